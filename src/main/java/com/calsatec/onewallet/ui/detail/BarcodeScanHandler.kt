/*
 * Applies a decoded barcode to the edit input. Non-null text becomes the code number. DATA_MATRIX,
 * AZTEC, MAXICODE and QR_CODE are set as the QR type and every other format as the code type, both
 * by enum name. Each null value skips only its own step.
 */
package com.calsatec.onewallet.ui.detail

import com.google.zxing.BarcodeFormat

/**
 * Applies a code read from an image to the input.
 */
class BarcodeScanHandler(private val barcodeText: String?, private val format: BarcodeFormat?, private val activity: DetailActivity) {

    suspend fun run() {
        if (barcodeText != null) {
            activity.codeInputViewModel.inputCodeNumberForReadCode(barcodeText)
        }
        if (format != null) {
            when (format) {
                BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.AZTEC,
                BarcodeFormat.MAXICODE,
                BarcodeFormat.QR_CODE -> activity.codeInputViewModel.inputQRType(format.name)
                else -> activity.codeInputViewModel.inputCodeType(format.name)
            }
        }
    }

}

/*
 * Holds a wallet suggestion whose request_dt defaults to the time the object is built. It also
 * turns its color text into a packed color int when asked.
 */
package com.calsatec.onewallet.domain.model

import android.graphics.Color
import androidx.annotation.ColorInt

data class SuggestRequest(
    var title: String = "",
    var logo_url: String = "",
    var wallet_type: String = "",
    var bi_color: String = "#666666",
    var barcode_type: String = "CODE_128",
    var qrcode_type: String = "QR_CODE",
    var country_code: String = "",
    var request_dt: Long = System.currentTimeMillis()
) {
    /**
     * Checks only these four text fields; the color and the code types are not checked.
     */
    fun checkNecessary(): Boolean {
        return title.isNotEmpty()
                && logo_url.isNotEmpty()
                && country_code.isNotEmpty()
                && wallet_type.isNotEmpty()
    }

    @ColorInt
    fun getBiColor(): Int {
        // Color.parseColor throws IllegalArgumentException on text it can't parse, such as a color
        // without '#'.
        return Color.parseColor(bi_color)
    }
}

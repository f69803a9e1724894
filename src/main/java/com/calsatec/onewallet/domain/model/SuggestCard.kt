/*
 * Describes a suggested card with string-typed display and code settings, and toCode copies them
 * into a Code. Its numeric fields are set only when their strings hold digits alone.
 */
package com.calsatec.onewallet.domain.model

import android.graphics.Color
import android.text.TextUtils

data class SuggestCard(
    var title: String = "",
    var logo_url: String = "",
    var bi_color: String = "#666666",
    var sub_title: String = "",
    var card_type: String = CARD_TYPE_NORMAL,
    var barcode_type: String = "CODE_128",
    var qrcode_type: String? = "QR_CODE",
    var default_code_type: String = "",
    var id: String = "",
    var countryCode: String = ""
) {
    val backgroundColor : Int
        get() = Color.parseColor(bi_color)

    fun toCode(): Code {
        val code = Code()
        code.title = title
        code.logoUrl = logo_url
        code.backgroundColor = backgroundColor
        code.subtitle = sub_title
        // An empty or non-digit value leaves repType as Code sets it; "3" sets 3.
        if (default_code_type.isNotEmpty() && TextUtils.isDigitsOnly(default_code_type)) {
            code.repType = default_code_type.toInt()
        }
        code.codeType = barcode_type
        // A null qrcode_type leaves qrType unchanged.
        qrcode_type?.let { code.qrType = it }
        // CARD_TYPE_NORMAL is empty, so normal cards keep Code's walletType; "1" gives 1.
        if (card_type.isNotEmpty() && TextUtils.isDigitsOnly(card_type)) {
            code.walletType = card_type.toInt()
        }
        return code
    }

    companion object {
        const val CARD_TYPE_NORMAL = ""
        const val CARD_TYPE_BOARDING_PASS = "1"
        const val CARD_TYPE_CARD = "2"
    }
}

/*
 * Describes a user's card as plain strings, and toCode copies it into a Code, parsing the color
 * and turning numeric text into ints.
 */
package com.calsatec.onewallet.domain.model

import android.graphics.Color
import android.text.TextUtils
import androidx.annotation.ColorInt

data class UserCard(
    var title: String = "",
    var logo_url: String = "",
    var bi_color: String = "#666666",
    var sub_title: String = "",

    var card_type: String = "",
    var barcode_type: String = "CODE_128",
    var qrcode_type: String? = "QR_CODE",
    var default_code_type: String = ""
) {

    @ColorInt
    fun getBackgroundColor(): Int {
        return Color.parseColor(bi_color)
    }

    fun toCode(): Code {
        return Code().apply {
            this.title = this@UserCard.title
            this.logoUrl = this@UserCard.logo_url
            // Throws if bi_color is text that Color.parseColor rejects.
            this.backgroundColor = this@UserCard.getBackgroundColor()
            this.subtitle = this@UserCard.sub_title

            // Empty text passes isDigitsOnly, so it is checked first; otherwise repType keeps the
            // value Code gives it.
            if (this@UserCard.default_code_type.isNotEmpty() && TextUtils.isDigitsOnly(this@UserCard.default_code_type)) {
                this.repType = this@UserCard.default_code_type.toInt()
            }

            this.codeType = this@UserCard.barcode_type
            // A null qrcode_type leaves qrType as Code set it.
            this@UserCard.qrcode_type?.let { this.qrType = it }

            // Same rule as repType, so "3" gives walletType 3.
            if (this@UserCard.card_type.isNotEmpty() && TextUtils.isDigitsOnly(this@UserCard.card_type)) {
                this.walletType = this@UserCard.card_type.toInt()
            }
        }
    }
}

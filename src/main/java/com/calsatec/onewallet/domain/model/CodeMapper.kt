/*
 * Maps a Code to a WearCode by copying nine same-named fields one-to-one, with no conversion.
 */
package com.calsatec.onewallet.domain.model

class CodeMapper {
    companion object {
        /**
         * As a companion extension, it needs CodeMapper's companion imported or in scope.
         */
        fun Code.toWearCode() = WearCode(
            id = this.id,
            code = this.code,
            codeType = this.codeType,
            qrType = this.qrType,
            repType = this.repType,
            title = this.title,
            subtitle = this.subtitle,
            memo = this.memo,
            backgroundColor = this.backgroundColor
        )
    }
}

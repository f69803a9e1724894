/*
 * Holds pass JSON plus nullable icon, logo, background and strip paths.
 */
package com.calsatec.onewallet.domain.model

data class PkPass(
    val passJson: String?,
    val iconPath: String?,
    val logoPath: String?,
    val backgroundPath: String?,
    val stripPath: String?
)

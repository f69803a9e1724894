/*
 * Single image reference that holds only its src string.
 */
package com.calsatec.onewallet.domain.model

data class Image(
    val src: String
)

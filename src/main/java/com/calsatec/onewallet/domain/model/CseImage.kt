/*
 * Holds the cse_image list of Image entries, each giving a source string.
 */
package com.calsatec.onewallet.domain.model

data class CseImage(
    val cse_image: List<Image>
)

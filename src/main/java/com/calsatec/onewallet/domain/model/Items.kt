/*
 * One search item whose pagemap carries its CseImage data.
 */
package com.calsatec.onewallet.domain.model

data class Items(
    val pagemap: CseImage
)

/*
 * Top-level search result holding a non-null list of Items.
 */
package com.calsatec.onewallet.domain.model

data class ImageSearchResponse(
    val items: List<Items>
)

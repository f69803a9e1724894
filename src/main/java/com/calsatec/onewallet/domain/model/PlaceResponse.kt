/*
 * Gson-mapped place search response wrapping a nullable list of place results.
 */
package com.calsatec.onewallet.domain.model

import com.google.gson.annotations.SerializedName

data class PlaceResponse(
    @SerializedName("results")
    val results: List<PlaceItemResponse>?
)

/*
 * Gson-mapped single place result holding its geometry, vicinity and name, any of which may be
 * null.
 */
package com.calsatec.onewallet.domain.model

import com.google.gson.annotations.SerializedName

data class PlaceItemResponse(
    @SerializedName("geometry")
    val geometry: GeometryResponse?,
    @SerializedName("vicinity")
    val vicinity: String?,
    @SerializedName("name")
    val name: String?
)

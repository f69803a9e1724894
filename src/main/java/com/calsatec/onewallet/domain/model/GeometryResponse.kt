/*
 * Gson-mapped geometry of a place, whose location may be absent.
 */
package com.calsatec.onewallet.domain.model

import com.google.gson.annotations.SerializedName

data class GeometryResponse(
    @SerializedName("location")
    val location: LocationResponse?
)

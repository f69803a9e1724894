/*
 * Gson-mapped coordinates of a place, with latitude and longitude kept as strings.
 */
package com.calsatec.onewallet.domain.model

import com.google.gson.annotations.SerializedName

data class LocationResponse(
    @SerializedName("lat")
    val lat: String,
    @SerializedName("lng")
    val lng: String
)

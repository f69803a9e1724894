/*
 * Single airport entry; Gson fills the nullable code and name from matching JSON keys.
 */
package com.calsatec.onewallet.domain.model

import com.google.gson.annotations.SerializedName

data class AirportsResponseResponse(
    @SerializedName("code")
    val code: String?,
    @SerializedName("name")
    val name: String?
)

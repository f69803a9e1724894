/*
 * Gson model whose "response" array lists airport entries; the list may be null.
 */
package com.calsatec.onewallet.domain.model

import com.google.gson.annotations.SerializedName

data class AirportsResponse(
    @SerializedName("response")
    val response: List<AirportsResponseResponse>?
)

/*
 * Single airline entry; Gson fills its nullable name from the "name" key.
 */
package com.calsatec.onewallet.domain.model

import com.google.gson.annotations.SerializedName

data class AirlinesResponseResponse(
    @SerializedName("name")
    val name: String?
)

/*
 * Builds a MainSuggestCard from a JSON string. Title, subtitle and button text are each resolved
 * to the entry for the lower-case country of TimeZoneMapping.getDefault(), or otherwise to the
 * "default" entry. All parsing runs inside runCatching, so malformed JSON gives null instead of
 * throwing, as does null or empty input.
 */
package com.calsatec.onewallet.domain.model

import com.calsatec.onewallet.domain.viewmodel.TimeZoneMapping
import org.json.JSONObject

data class MainSuggestCard(
    val id: String,
    val title: String?,
    val subTitle: String?,
    val imageUrl: String?,
    val actionButton: String,
    val actionType: String,
    val action: String
) {

    companion object {
        fun parse(json: String?): MainSuggestCard? {
            if (json.isNullOrEmpty())
                return null

            return runCatching {
                val jsonObject = JSONObject(json!!)
                // optString returns "" for a missing key, so id, action, actionType and imageUrl
                // are never null.
                val id = jsonObject.optString("id")
                val action = jsonObject.optString("action")
                val actionType = jsonObject.optString("action_type")
                val imageUrl = jsonObject.optString("image_url")
                val actionButton = jsonObject.optJSONObject("action_button")
                val title = jsonObject.optJSONObject("title")
                val subTitle = jsonObject.optJSONObject("sub_title")

                // Localized texts are keyed by the lower-case country code, with "default" as fallback
                val country = TimeZoneMapping.getDefault().country.lowercase()
                // For country "de", {"de":"Los","default":"Go"} gives "Los", and without "de" it
                // gives "Go". A missing object gives null, which becomes "" for the button but
                // stays null for title and subtitle.
                val button: String? =
                    actionButton?.run {
                        if (has(country)) optString(country)
                        else optString("default")
                    }
                val titleString: String? = title?.run {
                    if (has(country)) optString(country)
                    else optString("default")
                }
                val subTitleString = subTitle?.run {
                    if (has(country)) optString(country)
                    else optString("default")
                }
                MainSuggestCard(
                    id = id,
                    title = titleString,
                    subTitle = subTitleString,
                    imageUrl = imageUrl,
                    actionButton = button ?: "",
                    actionType = actionType,
                    action = action
                )
            }.getOrNull()
        }

    }

}

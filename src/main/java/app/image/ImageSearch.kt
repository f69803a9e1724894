/*
 * Scrapes image URLs from a remote store search page for a package name and returns them to the
 * caller through a suspended coroutine. It keeps only sources that contain one of the
 * comma-separated entries read from remote config, and any failure while fetching or parsing
 * yields an empty list.
 */
package app.image

import com.calsatec.onewallet.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.jsoup.Jsoup
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Image search using crawling of the app store's search page (host: remoteBaseUrl).
 */
suspend fun searchImages(queryPackageName: String): ArrayList<String> {
    val exceptImagePack = FirebaseRemoteConfig.getInstance().getString("image_search_filter").split(",")
    val imageClasses = FirebaseRemoteConfig.getInstance().getString("image_search_class_key")
    return suspendCoroutine { continuation ->
        val images = runCatching {
            val url = "${remoteBaseUrl(R.string.image_search_base_url)}/store/search?q=$queryPackageName&c=apps"
            Jsoup.connect(url).get()
                .select("img")
                .map { element ->
                    var imgUrl = ""
                    // Every attribute value of the img element is checked, so a matching srcset or
                    // data attribute also counts, and the last match wins.
                    element.attributes().forEach { attr ->
                        var src = element.attr(attr.key)
                        if (src.contains(" ")) {
                            // For a value such as "a.png 2x", only "a.png" is kept.
                            src = src.split(" ").first()
                        }
                        if (exceptImagePack.isNotEmpty()) {
                            exceptImagePack.forEach { exceptPack ->
                                if (src.contains(exceptPack)) {
                                    imgUrl = src
                                }
                            }
                        }
                    }
                    imgUrl
                }.filter {
                    it.isNotEmpty()
                }
        }.getOrDefault(emptyList())
        continuation.resume(ArrayList(images))
    }
}

/*
 * Handles a Firestore result according to mode. Mode 0 treats host as SplashActivity and result as
 * a DocumentSnapshot, then opens the document's non-empty "scheme" field as a URI. Any other mode
 * clears the image URL on a DetailActivity's codeInputViewModel.
 */
package app.deeplink

import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.ui.detail.DetailActivity
import base.ActivityHost

class DeferredLinkCallback(
    private val host: ActivityHost,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                // These casts sit outside the try, so a host or result of another type throws
                // instead of being reported; only URI parsing and handling are caught.
                val activity = host as SplashActivity
                val doc = result as DocumentSnapshot
                if (doc.exists()) {
                    val scheme = doc.getString("scheme")
                    if (!scheme.isNullOrEmpty()) {
                        try {
                            val uri = Uri.parse(scheme)
                            activity.handleViewUri(uri)
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
            }
            else -> {
                (host as DetailActivity).codeInputViewModel.inputImageUrl("")
            }
        }
    }
}

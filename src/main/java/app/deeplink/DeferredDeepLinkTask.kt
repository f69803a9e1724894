/*
 * Resolves a deferred deep link at splash time. A link saved in preferences under
 * "deferred_deep_link" wins and is consumed. Otherwise a "link_id" query parameter on the
 * launching intent starts a Firestore lookup through DeferredLinkFetchTask. Exceptions go to
 * Crashlytics instead of propagating.
 */
package app.deeplink

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calsatec.onewallet.splash.SplashActivity
import app.code.dao.AppPreference
import kotlinx.coroutines.launch

class DeferredDeepLinkTask(
    private val activity: SplashActivity,
) {
    suspend fun run() {
        try {
            val prefs = AppPreference.getInstance(activity.applicationContext)
            val deferredLink = prefs.getString("deferred_deep_link", "")
            
            if (!deferredLink.isNullOrEmpty()) {
                // The stored link is cleared before it is handled, so it opens once; the empty
                // string then reads as no link on later runs.
                prefs.putString("deferred_deep_link", "")
                activity.handleViewUri(Uri.parse(deferredLink))
                return
            }
            
            val linkId = activity.intent?.data?.getQueryParameter("link_id")
            if (!linkId.isNullOrEmpty()) {
                activity.lifecycleScope.launch {
                    DeferredLinkFetchTask(activity, linkId).run()
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}

/*
 * Reacts to the Play install referrer connection result, either starting a deferred link lookup or
 * falling back to push-token registration. On code 0 the referrer string is searched for
 * "link_id". A non-empty value launches DeferredLinkFetchTask on the activity's lifecycle scope,
 * and anything else calls registerPushToken. The first-launch flag in prefs is cleared only when
 * that path completes.
 */
package app.deeplink

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calsatec.onewallet.splash.SplashActivity
import app.code.dao.AppPreference
import kotlinx.coroutines.launch
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

class InstallReferrerHandler(
    private val referrerClient: InstallReferrerClient,
    private val activity: SplashActivity,
    private val prefs: AppPreference
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) = handleReferrerResponse(responseCode)

    override fun onInstallReferrerServiceDisconnected() {
    }

    fun handleReferrerResponse(responseCode: Int) {
        when (responseCode) {
            // Referrer is available
            0 -> {
                try {
                    val response = referrerClient.installReferrer
                    val installReferrer = response.installReferrer
                    // The referrer arrives as a bare query string, so an absolute URL is put in
                    // front to let Uri read its parameters; "link_id=abc&x=1" yields "abc".
                    val referrerUri = Uri.parse("http://dummy.com?$installReferrer")
                    val linkId = referrerUri.getQueryParameter("link_id")
                    
                    if (!linkId.isNullOrEmpty()) {
                        activity.lifecycleScope.launch {
                            DeferredLinkFetchTask(activity, linkId).run()
                        }
                    } else {
                        activity.registerPushToken()
                    }
                    
                    prefs.putBoolean("is_first_launch_after_install", false)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    // If reading or parsing the referrer fails, the push token is still
                    // registered, but the first-launch flag keeps its old value.
                    activity.registerPushToken()
                }
                
                referrerClient.endConnection()
            }
            // Install Referrer API not supported
            2 -> {
                activity.registerPushToken()
            }
            // Install Referrer service unavailable
            1 -> {
                activity.registerPushToken()
            }
        }
    }
}

/*
 * When fetching the FCM token fails, logs the error and still runs the splash activity's
 * pending-link check with a null token, so startup continues without it.
 */
package app.deeplink

import app.ui.util.logv
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.OnFailureListener
import com.calsatec.onewallet.splash.SplashActivity
import kotlinx.coroutines.launch

/**
 * Listener for when FCM token fetch fails
 */
class FcmTokenFailureListener(private val activity: SplashActivity) : OnFailureListener {
    override fun onFailure(e: Exception) {
        SplashActivity.LOG_TAG.logv {
            "Failed to get FCM token: $e"
        }
        activity.lifecycleScope.launch {
            activity.checkPendingLinksIfNeeded(null)
        }
    }
}

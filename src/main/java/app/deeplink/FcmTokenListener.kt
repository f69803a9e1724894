/*
 * Logs the fetched FCM token and launches the splash activity's pending-link check with it. The
 * check runs in lifecycleScope, so it is cancelled if the activity is destroyed.
 */
package app.deeplink

import app.ui.util.logv
import androidx.lifecycle.lifecycleScope
import com.calsatec.onewallet.splash.SplashActivity
import kotlinx.coroutines.launch

/**
 * Listener for when FCM token is retrieved
 */
class FcmTokenListener(private val activity: SplashActivity) : Function1<String, Unit> {
    override fun invoke(token: String) {
        SplashActivity.LOG_TAG.logv {
            "FCM token for deferred link tracking: $token"
        }
        activity.lifecycleScope.launch {
            activity.checkPendingLinksIfNeeded(token)
        }
    }
}

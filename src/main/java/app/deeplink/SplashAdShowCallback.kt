/*
 * Follows the app-open ad's full-screen lifecycle on the splash activity. Once the ad is dismissed
 * or fails to show, it clears the stored ad and continues routing. A successful show is only
 * logged.
 */
package app.deeplink

import app.ui.util.logv
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.calsatec.onewallet.splash.SplashActivity

/**
 * App open ad show callback
 */
class SplashAdShowCallback(private val activity: SplashActivity) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // Clearing openingAd before routing drops the used ad, so the activity no longer holds it.
        activity.openingAd = null
        SplashActivity.LOG_TAG.logv { "[SplashOpeningAd] Ad dismissed" }
        activity.routeIntent()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        activity.openingAd = null
        SplashActivity.LOG_TAG.logv { "[SplashOpeningAd] Failed to show ad: ${adError.message}" }
        activity.routeIntent()
    }

    override fun onAdShowedFullScreenContent() {
        SplashActivity.LOG_TAG.logv { "[SplashOpeningAd] Ad showed" }
    }
}

package app.deeplink

import app.ui.util.logv
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.calsatec.onewallet.splash.SplashActivity

/**
 * App open ad load callback
 */
class SplashAdLoadCallback(private val activity: SplashActivity) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        activity.openingAd = ad
        // adRequested is cleared on both a successful load and a failed one.
        activity.adRequested = false
        // An ad that loads after the timer already routed on is not shown over the next screen.
        if (activity.isRouted.get()) return
        val loadTime = System.currentTimeMillis()
        SplashActivity.LOG_TAG.logv { "[SplashOpeningAd] Ad loaded successfully" }

        // Cancel the timer once ad is loaded
        activity.splashTimer?.cancel()

        // Routing happens right away only if openingAd reads null here; otherwise it waits for the
        // show callback.
        activity.openingAd?.let { openingAd ->
            // Set up the callback before showing
            openingAd.fullScreenContentCallback = SplashAdShowCallback(activity)

            // Show the ad
            openingAd.show(activity)
        } ?: run {
            SplashActivity.LOG_TAG.logv { "[SplashOpeningAd] No ad available to show" }
            activity.routeIntent()
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // The splash timer is left running on failure; only a successful load cancels it.
        activity.adRequested = false
        SplashActivity.LOG_TAG.logv { "[SplashOpeningAd] Failed to load ad: ${loadAdError.message}" }
    }
}

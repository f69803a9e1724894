/*
 * Runs a 7-second splash countdown that ticks every half second, then shows the opening ad or
 * routes onward.
 */
package app.deeplink

import android.os.CountDownTimer
import com.calsatec.onewallet.splash.SplashActivity
import java.util.concurrent.TimeUnit

class SplashCountdownTimer(
    private val activity: SplashActivity,
) : CountDownTimer(7000L, 500L) {
    
    override fun onTick(millisUntilFinished: Long) {
        // Whole seconds are rounded up: 6,400 ms left gives 6 + 1 = 7.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1L
        activity.launchTimeMillis = seconds
    }
    
    override fun onFinish() {
        activity.launchTimeMillis = 0
        val ad = activity.openingAd
        // The ad is shown with SplashAdShowCallback attached only if one has loaded and
        // adRequested is false; otherwise routeIntent runs right away.
        if (ad != null && !activity.adRequested) {
            if (ad != null) {
                ad.fullScreenContentCallback = SplashAdShowCallback(activity)
                ad.show(activity)
            } else {
                activity.routeIntent()
            }
        } else {
            activity.routeIntent()
        }
    }
}

/*
 * After the MobileAds SDK reports that initialization is complete, mutes ad audio app-wide. The
 * status argument is ignored, so muting happens whatever it reports.
 */
package app.deeplink

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Listener for when MobileAds SDK initialization is complete
 */
class MobileAdsInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        MobileAds.setAppMuted(true)
    }
}

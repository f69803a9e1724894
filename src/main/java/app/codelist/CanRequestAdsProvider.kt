package app.codelist

import com.calsatec.onewallet.AppApplication
import com.google.android.gms.ads.MobileAds

/** Starts the ad SDK once consent allows ads. */
class CanRequestAdsProvider : () -> Unit {
    override fun invoke() {
        MobileAds.initialize(AppApplication.INSTANCE) { }
    }
}

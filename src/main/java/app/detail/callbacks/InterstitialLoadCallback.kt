/*
 * Stores a loaded interstitial on the activity and attaches InterstitialFullScreenCallback to it,
 * so the screen finishes after the ad; a failed load leaves activity.interstitialAd null.
 */
package app.detail.callbacks

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.calsatec.onewallet.ui.detail.DetailActivity

class InterstitialLoadCallback(val activity: DetailActivity) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) { activity.interstitialAd = ad; activity.interstitialAd?.fullScreenContentCallback = InterstitialFullScreenCallback(activity) }
    override fun onAdFailedToLoad(adError: LoadAdError) { activity.interstitialAd = null }
}

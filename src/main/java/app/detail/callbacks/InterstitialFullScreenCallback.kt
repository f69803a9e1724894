/*
 * Closes the detail screen once a shown interstitial ad is dismissed or fails to show; both paths
 * first set activity.interstitialAd to null to drop the used ad, and showing does nothing.
 */
package app.detail.callbacks

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.calsatec.onewallet.ui.detail.DetailActivity

class InterstitialFullScreenCallback(val activity: DetailActivity) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {}
    override fun onAdFailedToShowFullScreenContent(adError: AdError) { activity.interstitialAd = null; activity.finish() }
    override fun onAdDismissedFullScreenContent() { activity.interstitialAd = null; activity.finish() }
}

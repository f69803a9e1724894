/*
 * Replaces the placeholder in the container with the banner once it loads; all the other ad events
 * have empty handlers.
 */
package app.ads.ui

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.calsatec.onewallet.widget.GooglePureAdView

class PureAdViewListener(private val adContainer: GooglePureAdView, private val adView: AdView) : AdListener() {
    override fun onAdLoaded() {
        // Replace the placeholder with the loaded banner; failures are ignored
        try {
            // Adding at index 1 keeps the placeholder at 0, so [placeholder] becomes [placeholder,
            // banner], then [banner] after removal.
            adContainer.addView(adView, 1)
            adContainer.removeViewAt(0)
        } catch (e: Throwable) {
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
    }

    override fun onAdOpened() {
    }

    override fun onAdClosed() {
    }

    override fun onAdImpression() {
    }

    override fun onAdClicked() {
    }
}

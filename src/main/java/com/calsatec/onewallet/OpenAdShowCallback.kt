/*
 * Reacts to full-screen app-open ad events by clearing or stamping the shared manager state, then
 * requesting the next ad load after each event.
 */
package com.calsatec.onewallet

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class OpenAdShowCallback(
    val state: AppApplication.AppOpenAdManager,
    constants: OneWalletConstants?, val activity: Activity,
) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        state.appOpenAd = null
        state.isShowingAd = false

        state.loadAd(activity, null)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        state.appOpenAd = null
        state.isShowingAd = false

        state.loadAd(activity, null)
    }

    /**
     * The ad reference is left in place here and is cleared only on dismissal or show failure.
     */
    override fun onAdShowedFullScreenContent() {
        state.lastShowTime = System.currentTimeMillis()
        state.loadAd(activity, null)
    }
}

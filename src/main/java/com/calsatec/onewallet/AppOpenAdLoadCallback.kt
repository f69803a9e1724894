/*
 * Handles the result of an app-open ad load request. It records the outcome on the shared manager
 * state and either schedules a delayed retry on the application's coroutine scope or reports
 * success or final failure to the optional onLoaded callback.
 */
package com.calsatec.onewallet

import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.di.BooleanIgnoreAction
import java.util.Date

class AppOpenAdLoadCallback(
    val state: AppApplication.AppOpenAdManager,
    val onLoaded: BooleanIgnoreAction?,
    val application: AppApplication,
    val context: Context,
) :
    AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        state.isLoading = false
        if (state.retryCount < 3) {
            state.retryCount += 1

            // Up to three retries follow the first failure, waiting retryCount times 2000 ms
            // (2000, 4000, then 6000 ms). Any pending retry job is cancelled first, so only one
            // waits at a time.
            state.retryJob?.cancel(null)
            state.retryJob = application.launch {
                delay(state.retryCount * 2000L)
                state.loadAd(context, onLoaded)
            }
            return
        }

        // Once retries run out, the count is reset so a later load gets a fresh budget.
        state.retryCount = 0
        onLoaded?.invoke(false)
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        state.appOpenAd = ad
        state.isLoading = false
        state.loadTime = Date().time
        state.retryCount = 0
        state.retryJob?.cancel(null)

        onLoaded?.invoke(true)
    }
}

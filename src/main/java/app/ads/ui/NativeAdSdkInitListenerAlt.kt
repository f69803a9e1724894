/*
 * After SDK initialization completes, the native ad view is told to load its ad; the
 * initialization status passed in is never inspected.
 */
package app.ads.ui

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.calsatec.onewallet.widget.GoogleNativeAdView

class NativeAdSdkInitListenerAlt(private val nativeAdView: GoogleNativeAdView) : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        nativeAdView.loadAd()
    }
}

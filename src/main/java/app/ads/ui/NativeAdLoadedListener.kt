package app.ads.ui

import android.view.LayoutInflater
import app.coroutines.CoroutineLauncher
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.nativead.NativeAd
import com.calsatec.onewallet.widget.GoogleNativeAdView

class NativeAdLoadedListener(private val nativeAdView: GoogleNativeAdView) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        val styles = NativeTemplateStyle.Builder().build()

        // Inflated without a parent, so addView supplies layout params. The layout root must be a
        // TemplateView or the cast throws.
        val contentView = LayoutInflater.from(nativeAdView.context).inflate(nativeAdView.layoutResId, null) as TemplateView
        contentView.setStyles(styles)
        // Binds the ad and swaps it in for the placeholder on the view's own scope
        CoroutineLauncher.launch(nativeAdView) {
            contentView.setNativeAd(ad)
            // Index 1 requires an existing child at 0. After the removal, the ad sits at index 0.
            nativeAdView.addView(contentView, 1)
            nativeAdView.removeViewAt(0)
        }
    }
}

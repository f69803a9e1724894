package app.ads.ui

import android.view.LayoutInflater
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.nativead.NativeAd
import com.calsatec.onewallet.widget.GoogleNativeAdView
import kotlinx.coroutines.launch

class NativeAdLoadedListener(private val nativeAdView: GoogleNativeAdView) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        val styles = NativeTemplateStyle.Builder().build()

        // Inflated without a parent, so addView supplies layout params. The layout root must be a
        // TemplateView or the cast throws.
        val contentView = LayoutInflater.from(nativeAdView.context).inflate(nativeAdView.layoutResId, null) as TemplateView
        contentView.setStyles(styles)
        // Loads the images on the view's IO scope, then swaps the template in for the placeholder
        // on the main thread, shows the view and calls loadedCallback.
        nativeAdView.launch {
            GoogleNativeAdView.AdImageLoader(nativeAdView, ad, contentView).loadImages()
        }
    }
}

/*
 * A FrameLayout that shows a promo card in place of a native ad and later swaps in a loaded native
 * ad template. Setup runs in init: XML attributes are read first, and then the card and SDK
 * initialization run only when markPromptShown(context) returns false. NativeAdSdkInitListener
 * receives this view once MobileAds initializes. loadAd requests the ad and hands the result to
 * NativeAdLoadedListener. AdImageLoader fetches the bitmaps, then on the main thread replaces the
 * card with the template, sized by adWidth and adHeight, and fires loadedCallback.
 */
package com.calsatec.onewallet.widget

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.ui.NativeAdBillingClickListener
import app.ads.ui.NativeAdBillingClickListenerAlt
import app.ads.ui.NativeAdLoadedListener
import app.ads.ui.NativeAdSdkInitListener
import app.di.RecentPaths
import app.ui.binding.CardItemAltBinding
import app.ui.binding.CardItemBinding
import app.ui.util.dpToPx
import app.ui.util.markPromptShown
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.Target
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class GoogleNativeAdView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet, 0), CoroutineScope {

    /**
     * Each read builds a context on Dispatchers.IO with a new SupervisorJob, so work launched in
     * this scope runs off the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    companion object {
        const val FLAG_NONE = 0
    }

    /**
     * Only for targetLayout 0 or 4 does fixedHeight matter: true wraps the content and false gives
     * a fixed 200dp, converted to pixels. Every other value wraps the content.
     */
    private val adHeight: Int
        get() = when (targetLayout) {
            0,
            4 -> if (fixedHeight) ViewGroup.LayoutParams.WRAP_CONTENT else dpToPx(200F)
            else -> ViewGroup.LayoutParams.WRAP_CONTENT
        }

    /**
     * Only targetLayout 5 wraps its width; every other value fills the parent.
     */
    private val adWidth: Int
        get() = when (targetLayout) {
            5 -> ViewGroup.LayoutParams.WRAP_CONTENT
            else -> ViewGroup.LayoutParams.MATCH_PARENT
        }

    /**
     * Set from the showAd attribute; it decides whether the promo card is added and the view
     * starts visible.
     */
    private var showAd = false
    /**
     * Also decides in AdImageLoader whether the main image bitmap is fetched at all.
     */
    private var fixedHeight = false
    internal var layoutResId: Int = R.layout.ad_unified
    /**
     * Chooses the ad unit, the card variant and the template size; it stays FLAG_NONE (0) when the
     * attribute is absent.
     */
    var targetLayout = FLAG_NONE
    /**
     * Invoked on the main thread right after the loaded template is attached and shown.
     */
    var loadedCallback: (() -> Unit)? = null

    init {
        layoutResId = R.layout.ad_unified
        // recycle sits in finally so the TypedArray is released even if reading an attribute
        // throws.
        context.theme.obtainStyledAttributes(
            attributeSet, R.styleable.GoogleNativeAdView, 0, 0
        ).apply {
            try {
                showAd = getBoolean(R.styleable.GoogleNativeAdView_showAd, false)
                fixedHeight = getBoolean(R.styleable.GoogleNativeAdView_fixedHeight, false)
                layoutResId = getResourceId(R.styleable.GoogleNativeAdView_adLayout, R.layout.ad_unified)
                targetLayout = getInteger(R.styleable.GoogleNativeAdView_targetLayout, targetLayout)
                if (getBoolean(R.styleable.GoogleNativeAdView_adAnimation, false)) {
                    // A failure here is swallowed and leaves the view with no layout transition.
                    runCatching {
                        layoutTransition = LayoutTransition().apply {
                            setDuration(450L)
                        }
                    }
                }
            } finally {
                recycle()
            }
        }
        isClickable = true
        // The view starts hidden and becomes visible only through showAd below or once
        // AdImageLoader attaches an ad.
        visibility = GONE
        // When this returns true, nothing below runs: no card, no SDK initialization, and the view
        // stays GONE.
        if (!markPromptShown(context)) {
            if (showAd) {
                visibility = VISIBLE
                val inflater = LayoutInflater.from(context)
                // targetLayout 4 gets the tall card at 300dp, and any other value gets the
                // alternate card at 80dp. Index 0 makes the card the first child, and
                // removeAllViews in AdImageLoader later drops it.
                if (targetLayout == 4) {
                    val binding = CardItemBinding.inflate(inflater)
                    binding.title.text = FirebaseRemoteConfig.getInstance().getString("new_ad_description")
                    val root = binding.root
                    root.setOnClickListener(NativeAdBillingClickListener(root))
                    addView(root, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            dpToPx(300F)))
                } else {
                    val binding = CardItemAltBinding.inflate(inflater)
                    binding.title.text = FirebaseRemoteConfig.getInstance().getString("new_ad_description")
                    val root = binding.root
                    root.setOnClickListener(NativeAdBillingClickListenerAlt(root))
                    addView(root, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            dpToPx(80F)))
                }
            }
            // This runs even when showAd is false, so an ad can still load into a view that showed
            // no card.
            MobileAds.initialize(context.applicationContext, NativeAdSdkInitListener(this))
        }
    }

    /**
     * Values 1, 3 and 4 have their own unit; 0 and any other value use the default one.
     */
    private val adUnitId: String
        get() = when (targetLayout) {
            1 -> "YOUR_NATIVE_AD_UNIT_ID_1"
            3 -> "YOUR_NATIVE_AD_UNIT_ID_3"
            4 -> "YOUR_NATIVE_AD_UNIT_ID_4"
            else -> "YOUR_NATIVE_AD_UNIT_ID_DEFAULT"
        }

    private val adOption: Int
        get() = NativeAdOptions.ADCHOICES_TOP_RIGHT

    fun loadAd() {
        // Each call builds a new loader, and the loaded ad is delivered to NativeAdLoadedListener
        // with this view.
        val builder = AdLoader.Builder(context, adUnitId)
        builder.withNativeAdOptions(NativeAdOptions.Builder().setAdChoicesPlacement(adOption)
                .setMediaAspectRatio(2)
                .setRequestCustomMuteThisAd(false)
                .build())
        builder.forNativeAd(NativeAdLoadedListener(this))
        val adRequest = AdRequest.Builder().apply {
            // If reading RecentPaths.titles throws, the request is still built, keeping any
            // keywords added before the failure.
            runCatching {
                for (path in RecentPaths.titles) {
                    addKeyword(path)
                }
            }
        }.build()
        builder.build().loadAd(adRequest)
    }

    /**
     * loadImages is a suspend function that uses Glide's blocking get, which must not run on the
     * main thread; it is meant for the IO scope of the host view.
     */
    class AdImageLoader(private val view: GoogleNativeAdView, private val ad: NativeAd, private val templateView: TemplateView) {
        suspend fun loadImages() {
            // The bitmap already in the ad's icon drawable is preferred. The thrown exception
            // turns a missing or non-bitmap drawable into a failed Result.
            val imageDrawable = runCatching<Bitmap> { (ad.icon?.drawable as? BitmapDrawable)?.bitmap ?: throw NullPointerException() }

            val iconRs = runCatching {
                Glide.with(AppApplication.INSTANCE).asBitmap().load(ad.icon?.uri).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
            }

            // The Glide download from the icon uri is used only when the drawable gave no bitmap;
            // if both fail, the icon is null.
            val iconBitmap = imageDrawable.getOrNull() ?: iconRs.getOrNull()
            val mainBitmap = when {
                view.fixedHeight -> {
                    // An empty images list throws on index 0 inside runCatching, so it yields null
                    // rather than crashing.
                    val drawable = runCatching { (ad.images[0].drawable as? BitmapDrawable)?.bitmap ?: throw NullPointerException() }
                    val rs = runCatching {
                        Glide.with(AppApplication.INSTANCE)
                            .asBitmap()
                            .transform(CenterCrop())
                            .load(ad.images[0].uri)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get()
                    }
                    // Without fixedHeight, no main image is fetched and null is passed on.
                    drawable.getOrNull() ?: rs.getOrNull()
                }

                else                          -> null
            }

            // View changes must happen on the main thread. removeAllViews clears the promo card
            // before the template is added with the computed size.
            withContext(Dispatchers.Main.immediate) {
                templateView.setNativeAd(ad, iconBitmap, mainBitmap, view.fixedHeight)
                view.removeAllViews()
                view.addView(templateView,
                        FrameLayout.LayoutParams(view.adWidth, view.adHeight))
                view.visibility = View.VISIBLE
                view.loadedCallback?.invoke()
            }
        }
    }
}

/*
 * Loads an AdMob native ad into a FrameLayout and shows it, configured from styled XML attributes.
 * Construction reads the attributes, then setupAds hides the view and stops for ad-free users;
 * otherwise it may show a placeholder, reads the new-content flag from remote config and starts a
 * load. The SDK callback stores the ad and fetches its icon, plus an optional main image, on an IO
 * coroutine. Back on the main thread it swaps the template in, makes the view visible and calls
 * loadedCallback. Detaching cancels pending downloads and destroys the ad, and the next attach
 * loads a fresh one.
 */
package com.calsatec.onewallet.widget

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Styleables
import config.RemoteConfig
import util.AdLogger
import util.AdPolicy
import util.DisplayUtils
import util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class GoogleAdView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attributeSet, defStyleAttr), CoroutineScope {

    /**
     * Picks the ad unit, height, AdChoices corner and log label below; only 0, 1, 3 and 4 are
     * named cases.
     */
    var targetLayout: Int = 0
    private var showPlaceholder: Boolean = false
    private var layoutResId: Int = R.layout.ad_google_unified_small
    var loadedCallback: (() -> Unit)? = null
    /**
     * Kept so it can be destroyed at detach; non-null also records that an ad had loaded.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Remote-config flag that enlarges the 0 and 4 layouts and turns on fetching the main image.
     */
    private var newAdContent = false

    // One job for the view, so its image downloads stop when it is detached.
    override val coroutineContext: CoroutineContext
        = Dispatchers.IO + SupervisorJob()

    init {
        // Indexes read below: 0 placeholder, 1 animated layout changes, 2 targetLayout, 3 template
        // layout; the finally block recycles even if a read throws.
        val attributes =
            context.theme.obtainStyledAttributes(attributeSet, Styleables.googleAdView, 0, 0)
        try {
            showPlaceholder = attributes.getBoolean(0, false)
            layoutResId =
                attributes.getResourceId(3, R.layout.ad_google_unified_small)
            targetLayout = attributes.getInteger(2, targetLayout)

            if (attributes.getBoolean(1, false)) {
                // Failures while installing the transition are swallowed, so the view is still
                // built.
                runCatching {
                    val layoutTransition = LayoutTransition()
                    layoutTransition.setDuration(450L)
                    setLayoutTransition(layoutTransition)
                }
            }
        } finally {
            attributes.recycle()
        }

        // Runs from the constructor, so each instance starts loading when created, before it is
        // attached.
        setupAds()
    }

    private val adUnitId: String
        get() = when (targetLayout) {
            0 -> {
                "ADMOB_AD_UNIT_ID_FLOATING_MAIN"
            }
            1 -> {
                "ADMOB_AD_UNIT_ID_CONTENTS_MAIN"
            }
            3 -> {
                "ADMOB_AD_UNIT_ID_CONTENTS_ADD"
            }
            4 -> {
                "ADMOB_AD_UNIT_ID_CONTENTS_EXPLORE"
            }
            else -> "ADMOB_AD_UNIT_ID_FLOATING_MAIN"
        }

    private val adHeight: Int
        get() = when (targetLayout) {
            // Example: targetLayout 4 with newAdContent false gives dpToPx(200F); targetLayout 1
            // gets WRAP_CONTENT and sizes to the template.
            0, 4 ->
                DisplayUtils.dpToPx(if (newAdContent) 380F else 200F)
            else -> {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

    private val adOption: Int
        get() = when (targetLayout) {
            0, 3, 4 ->
                NativeAdOptions.ADCHOICES_BOTTOM_LEFT
            else -> {
                NativeAdOptions.ADCHOICES_TOP_RIGHT
            }
        }

    private val placementIdDisplay: String
        get() = when (targetLayout) {
            // Used only as the placement label sent to AdLogger after a successful load.
            0 -> "FLOATING_MAIN"
            1 -> "CONTENTS_MAIN"
            3 -> "CONTENTS_ADD"
            4 -> "CONTENTS_EXPLORE"
            else -> "FLOATING_MAIN"
        }

    private fun setupAds() {
        isClickable = true
        // Starts hidden, so nothing shows until a placeholder or a loaded ad makes it visible;
        // ad-free users keep it hidden.
        visibility = View.GONE

        if (AdPolicy.isAdFree(context)) {
            return
        }

        if (showPlaceholder) {
            addPlaceholder()
        }

        // Read before loading because onNativeAdLoaded uses it for the image fetch and adHeight; a
        // missing key gives false.
        newAdContent =
            RemoteConfig.getInstance(
                context
            )
                .getBoolean(
                    context.getString(R.string.key_remote_config_new_ad_content_image
                    ), false
                )
        loadNativeAd()
    }

    private fun addPlaceholder() {
        this.visibility = View.VISIBLE
        // Inflated against this view only for its layout params, without attaching; removeAllViews
        // in onNativeAdLoaded takes it out later.
        addView(
            LayoutInflater.from(context).inflate(R.layout.ad_view_placeholder, this, false)
        )
    }

    private fun loadNativeAd() {
        Logger.log("addNativeAdnancedAdmob > $adUnitId")

        // The loaded ad comes back through the forNativeAd callback, not from this method.
        val builder = AdLoader.Builder(context, adUnitId)

        builder.withNativeAdOptions(
            NativeAdOptions.Builder()
                .setAdChoicesPlacement(adOption)
                .setReturnUrlsForImageAssets(true)
                .setRequestCustomMuteThisAd(false).build()
        )

        builder.forNativeAd { nativeAd ->
            onNativeAdLoaded(nativeAd)
        }

        val adRequest =
            AdRequest.Builder().build()

        val adLoader = builder.build()
        adLoader.loadAd(adRequest)
    }

    private fun onNativeAdLoaded(nativeAd: NativeAd) {
        // Stored before the image work so onDetachedFromWindow can destroy it even if that work is
        // cancelled.
        this.nativeAd = nativeAd

        val styles = NativeTemplateStyle.Builder().build()

        val template =
            LayoutInflater.from(context).inflate(layoutResId, null) as TemplateView

        template.setStyles(styles)

        // Runs on the IO dispatcher because Glide's submit().get() blocks until the bitmap is
        // ready or fails.
        launch {
            // The Glide fallback is loaded eagerly and used only when the drawable has no bitmap
            val iconBitmap =
                runCatching {
                    (nativeAd.icon?.drawable as? BitmapDrawable)?.bitmap
                        ?: throw NullPointerException()
                }.getOrDefault(
                    runCatching {
                        Glide.with(AppApplication.INSTANCE)
                            .asBitmap()
                            .load(nativeAd.icon?.uri)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .submit()
                            .get()
                    }.getOrNull()
                )

            val imageBitmap =
                if (newAdContent) runCatching {
                    (nativeAd.images[0].drawable as? BitmapDrawable)?.bitmap
                        ?: throw NullPointerException()
                }.getOrDefault(
                    runCatching {
                        Glide.with(AppApplication.INSTANCE)
                            .asBitmap()
                            .load(nativeAd.images[0].uri)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .submit()
                            .get()
                    }.getOrNull()
                ) else null

            // Template and view changes must happen on the main thread.
            withContext(Dispatchers.Main) {
                template.setNativeAd(nativeAd, iconBitmap, imageBitmap, newAdContent)
                // Clears the placeholder or a previous template before adding the new one.
                removeAllViews()
                addView(
                    template, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        adHeight
                    )
                )

                show()

                loadedCallback?.invoke()

                AdLogger.gtmLoadAd("AD_GOOGLE", placementIdDisplay)
            }
        }
    }

    private fun show() {
        this.visibility = View.VISIBLE
    }

    // Set when a loaded ad is released at detach, so that it is loaded again at the next attach.
    private var adReleased = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reloads only when an ad was released at detach; a view detached before its first ad
        // arrived is not reloaded here.
        if (adReleased) {
            adReleased = false
            loadNativeAd()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // cancelChildren, unlike cancel, keeps the SupervisorJob active, so a reload after
        // reattach can still launch.
        coroutineContext.cancelChildren()
        // Must be read before nativeAd is cleared below.
        adReleased = nativeAd != null
        nativeAd?.destroy()
        nativeAd = null
    }

}

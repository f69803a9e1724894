/*
 * A FrameLayout that shows a promo card sized like a banner and requests a banner ad for it. In
 * init, targetLayout is read from XML first. Then, only when markPromptShown(context) returns
 * false, the card is added and MobileAds initialization is started. The initialization callback
 * calls initAndLoadAd, which builds an AdView with the size from adSize and keywords from
 * RecentPaths.titles. That AdView is handed, together with this view, to PureAdViewListener and is
 * not attached here.
 */
package com.calsatec.onewallet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.ui.PureAdBillingClickListener
import app.ads.ui.PureAdBillingClickListenerAlt
import app.ads.ui.PureAdViewListener
import app.di.RecentPaths
import app.ui.binding.CardItemAltBinding
import app.ui.binding.CardItemBinding
import app.ui.util.dpToPx
import app.ui.util.markPromptShown
import com.calsatec.onewallet.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

@Suppress("MemberVisibilityCanBePrivate")
class GooglePureAdView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet, 0), CoroutineScope {

    /**
     * Each read builds a context on Dispatchers.IO with a new SupervisorJob.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

    /**
     * Selects the card variant, the banner unit and the adSize margins.
     */
    var targetLayout = 1

    init {
        context.theme.obtainStyledAttributes(attributeSet,
                R.styleable.GooglePureAdView,
                0, 0).apply {
            try {
                // An absent attribute gives 1.
                targetLayout = getInteger(R.styleable.GooglePureAdView_targetLayout, 1)
            } finally {
                recycle()
            }
        }

        // When this returns true, no card is added and no banner is requested.
        if (!markPromptShown(context)) {
            val inflater = LayoutInflater.from(context)
            // The card height is adSize.height in dp converted to pixels, so the card takes the
            // banner's size. For example, targetLayout 4 on a 411dp-wide screen gives a 355dp-tall
            // card, and other values give 80dp.
            if (targetLayout == 4) {
                val binding = CardItemBinding.inflate(inflater)
                binding.title.text = FirebaseRemoteConfig.getInstance().getString("new_ad_description")
                binding.root.apply root@{
                    setOnClickListener(PureAdBillingClickListener(this@root))
                    this@GooglePureAdView.addView(this@root,
                            0,
                            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    dpToPx(adSize.height.toFloat())))
                }
            } else {
                val binding = CardItemAltBinding.inflate(inflater)
                binding.title.text = FirebaseRemoteConfig.getInstance().getString("new_ad_description")
                binding.root.apply root@{
                    setOnClickListener(PureAdBillingClickListenerAlt(this@root))
                    this@GooglePureAdView.addView(this@root,
                            0,
                            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    dpToPx(adSize.height.toFloat())))
                }
            }
            // The InitializationStatus is passed along, but initAndLoadAd does not read it.
            MobileAds.initialize(context.applicationContext) {
                initAndLoadAd(this, it)
            }
        }
    }

    companion object {
        const val FLAG_NONE = 0

        /**
         * The AdView is created with the host view's context and its size is set before the
         * request is sent.
         */
        fun initAndLoadAd(view: GooglePureAdView, status: InitializationStatus) {
            AdView(view.context).apply {
                adSize = view.adSize
                // Values 1 and any unlisted value share the default unit; 3 and 4 have their own.
                adUnitId = when (view.targetLayout) {
                    1 -> "YOUR_BANNER_AD_UNIT_ID_DEFAULT"
                    3 -> "YOUR_BANNER_AD_UNIT_ID_3"
                    4 -> "YOUR_BANNER_AD_UNIT_ID_4"
                    else -> "YOUR_BANNER_AD_UNIT_ID_DEFAULT"
                }
                val adRequest = AdRequest.Builder().apply {
                    // A failure while reading the titles keeps any keywords added so far and still
                    // builds the request.
                    runCatching {
                        for (path in RecentPaths.titles) {
                            addKeyword(path)
                        }
                    }
                }.build()
                // The listener receives both the host view and the banner; this method never adds
                // the banner to the layout.
                adListener = PureAdViewListener(view, this)
                loadAd(adRequest)
            }
        }
    }

    /**
     * The width is the screen width in dp, truncated, minus a margin: 40 for targetLayout 1 or 3,
     * 56 for 4, and 0 otherwise. The height equals that width for 4 and is 80 for any other value.
     * For example, 1080px at density 2.625 gives 411dp, so targetLayout 1 yields 371x80 and 4
     * yields 355x355.
     */
    private val adSize: AdSize
        get() = resources.displayMetrics.run {
            AdSize(
                    ((widthPixels / density).toInt() - when (targetLayout) {
                        1, 3 -> 40
                        4 -> 56
                        else -> 0
                    }), if (targetLayout == 4) {
                ((widthPixels / density).toInt() - when (targetLayout) {
                    1, 3 -> 40
                    4 -> 56
                    else -> 0
                })
            } else {
                80
            }
            )
        }
}

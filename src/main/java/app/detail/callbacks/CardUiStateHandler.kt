/*
 * Applies each card UI state from the code input view model to the detail screen's views. The
 * class implements the function type itself, so an instance can be passed wherever a (CardUIState)
 * -> Unit observer is expected. Each call branches on the state's subtype and changes only the
 * views that state concerns, all reached through activity.binding, so the binding must exist
 * before the first state arrives. The states that carry a code object (InitCodeView, QRTypeUpdate,
 * CodeTypeUpdate, CodeNumberUpdate) pass it back to the activity's updateCodeTypeTabs. Apart from
 * the activity reference, the handler keeps no state between calls.
 */
package app.detail.callbacks

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils.blendARGB
import app.ui.util.ColorUtils
import app.ui.util.gone
import app.ui.util.invisible
import app.ui.util.performHaptic
import app.ui.util.transportIconRes
import app.ui.util.visible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.CardUIState
import com.calsatec.onewallet.ui.detail.DetailActivity
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Every branch writes through the stored activity, so the handler acts on whichever screen created
 * it.
 */
class CardUiStateHandler(private val activity: DetailActivity) : (CodeInputViewModel.CardUIState) -> Unit {
    /**
     * Silences the lint warning about text built by concatenation, such as the "D" prefix on the
     * expiry date below.
     */
    @SuppressLint("SetTextI18n")
    override operator fun invoke(cardUIState: CodeInputViewModel.CardUIState) {
        // Branches are chosen by subtype, and a subtype with no branch here changes nothing on
        // screen.
        when (cardUIState) {
            is CardUIState.RepTypeChanged -> {
                // A long-press haptic pulse on the view pager confirms the change to the user.
                performHaptic(HapticFeedbackConstants.LONG_PRESS, activity.binding.viewPager)
                // RESULT_OK tells the calling screen that something changed, whenever this
                // activity finishes.
                activity.setResult(Activity.RESULT_OK)
            }

            is CardUIState.CardTypeUpdate -> (activity.binding.viewPager.adapter as? IndexCallbackHolder)?.run {
                // Only runs when the pager adapter is an IndexCallbackHolder; the safe cast turns
                // any other adapter, or a missing one, into a silent no-op, and
                // notifyDataSetChanged then rebinds every page with the new type.
                type = cardUIState.type
                notifyDataSetChanged()
            }

            is CardUIState.WalletTypeUpdate -> {
                // Wallet type 1 shows the boarding pass container, and every other value shows the
                // generic container, so exactly one of the two is visible.
                if (cardUIState.type == 1) {
                    activity.binding.containerExpandGeneric.gone()
                    activity.binding.containerExpandBoardingPass.visible()
                } else {
                    activity.binding.containerExpandBoardingPass.gone()
                    activity.binding.containerExpandGeneric.visible()
                }

                // Only type 2 gets the "generic" top label; for example, type 1 shows the boarding
                // pass layout with an empty top label.
                if (cardUIState.type == 2) {
                    activity.binding.txtGenericTopKey.text = activity.getString(R.string.generic)
                } else {
                    activity.binding.txtGenericTopKey.text = ""
                }
            }

            is CardUIState.ExtendGeneric ->
                activity.binding.let { vb ->
                    cardUIState.run {
                        // Unlike the credit card branch, all three keys are shown here even when
                        // their values are empty.
                        vb.txtGenericKey1.visible()
                        vb.txtGenericKey2.visible()
                        vb.txtGenericKey3.visible()

                        vb.txtGenericKey1.text = k1
                        vb.txtGenericValue1.text = v1
                        vb.txtGenericKey2.text = k2
                        vb.txtGenericValue2.text = v2
                        vb.txtGenericKey3.text = k3
                        vb.txtGenericValue3.text = v3
                        // The strip is made visible before loading, so it takes up space while
                        // Glide fetches the image.
                        vb.stripImage.visible()

                        // Glide ties this request to the strip view's lifecycle, and
                        // DiskCacheStrategy.ALL caches both the source and the decoded result on
                        // disk.
                        Glide.with(vb.stripImage)
                            .asBitmap()
                            .load(cardUIState.image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(vb.stripImage)
                    }
                }

            is CardUIState.ExtendCreditCard -> activity.binding.let {
                // Each of the three rows follows the same rule: the value is always written, and
                // the key is shown only for a non-null, non-empty value; for example, v2 = ""
                // leaves key 2 invisible.
                it.txtGenericValue1.text = cardUIState.v1
                if (!cardUIState.v1.isNullOrEmpty()) {
                    it.txtGenericKey1.visible()
                    it.txtGenericKey1.text = cardUIState.k1
                } else {
                    // invisible rather than gone keeps the row's space, so the other rows don't
                    // shift; the key also keeps its previous text.
                    it.txtGenericKey1.invisible()
                }
                it.txtGenericValue2.text = cardUIState.v2
                if (!cardUIState.v2.isNullOrEmpty()) {
                    it.txtGenericKey2.visible()
                    it.txtGenericKey2.text = cardUIState.k2
                } else {
                    it.txtGenericKey2.invisible()
                }
                it.txtGenericValue3.text = cardUIState.v3
                if (!cardUIState.v3.isNullOrEmpty()) {
                    it.txtGenericKey3.visible()
                    it.txtGenericKey3.text = cardUIState.k3
                } else {
                    it.txtGenericKey3.invisible()
                }
            }

            is CardUIState.ExtendBoardingPass1 -> activity.binding.let {
                // The two main boarding pass pairs are written exactly as given, with no check for
                // empty values.
                it.txtBoardingPassKey1.text = cardUIState.k1
                it.txtBoardingPassValue1.text = cardUIState.v1
                it.txtBoardingPassKey2.text = cardUIState.k2
                it.txtBoardingPassValue2.text = cardUIState.v2
                // The drawable comes from the transit type, and the raw type is also stored as the
                // view's tag so it can be read back later.
                it.transitIcon.setImageResource(transportIconRes(cardUIState.transitType))
                it.transitIcon.tag = cardUIState.transitType
            }

            is CardUIState.ExtendBoardingPass2 -> activity.binding.let {
                // The six extra pairs map one-to-one by index: k1/v1 go to the first extra row,
                // k6/v6 to the sixth.
                it.txtBoardingPassExtraKey1.text = cardUIState.k1
                it.txtBoardingPassExtraValue1.text = cardUIState.v1
                it.txtBoardingPassExtraKey2.text = cardUIState.k2
                it.txtBoardingPassExtraValue2.text = cardUIState.v2
                it.txtBoardingPassExtraKey3.text = cardUIState.k3
                it.txtBoardingPassExtraValue3.text = cardUIState.v3
                it.txtBoardingPassExtraKey4.text = cardUIState.k4
                it.txtBoardingPassExtraValue4.text = cardUIState.v4
                it.txtBoardingPassExtraKey5.text = cardUIState.k5
                it.txtBoardingPassExtraValue5.text = cardUIState.v5
                it.txtBoardingPassExtraKey6.text = cardUIState.k6
                it.txtBoardingPassExtraValue6.text = cardUIState.v6
            }

            is CardUIState.InitedCodeView -> {
                // The postponed shared-element transition must start once the code view is ready,
                // or the screen stays blank.
                activity.supportStartPostponedEnterTransition()
            }

            is CardUIState.InitCodeView -> activity.updateCodeTypeTabs(cardUIState.code)
            is CardUIState.TitleUpdate -> activity.binding.run {
                txtTitle.text = cardUIState.title
                if (cardUIState.title.isNotEmpty()) {
                    // The title's first character, upper-cased with Kotlin's locale-independent
                    // uppercase(), becomes the fallback logo letter; "boarding" gives "B". The
                    // empty check matters because substring(0, 1) throws on an empty string.
                    txtDefaultLogo.text = cardUIState.title.substring(0, 1).uppercase()
                } else {
                    txtDefaultLogo.text = ""
                }
            }

            is CardUIState.SubTitleUpdate -> if (cardUIState.subTitle.isEmpty()) {
                // An empty subtitle is cleared and set to gone, so the layout collapses the line
                // instead of leaving a blank gap.
                activity.binding.txtSubtitle.text = ""
                activity.binding.txtSubtitle.gone()
            } else {
                activity.binding.txtSubtitle.text = cardUIState.subTitle
                activity.binding.txtSubtitle.visible()
            }

            is CardUIState.AppLinkUpdate -> activity.binding.let {
                // Only a non-empty package name gets an icon and a click action.
                if (cardUIState.packageName.isNotEmpty()) {
                    // With no app icon, the generic Android drawable is tinted to contrast with
                    // the card: the light tint when isDark is true, the dark tint otherwise.
                    if (cardUIState.icon == null) {
                        it.appLinkIcon.setImageResource(R.drawable.ic_round_android_24)
                        val tint = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                it.appLinkIcon.context,
                                if (cardUIState.isDark) R.color.light_tint else R.color.dark_tint
                            )
                        )
                        it.appLinkIcon.imageTintList = tint
                    } else {
                        it.appLinkIcon.setImageDrawable(cardUIState.icon)
                        // The tint is cleared so the app's own icon keeps its colors, rather than
                        // taking a tint left over from an earlier state.
                        it.appLinkIcon.imageTintList = null
                    }

                    // Tapping the icon hands the package name to PlayStoreOpenListener.
                    it.appLinkIcon.setOnClickListener(PlayStoreOpenListener(cardUIState.packageName, activity))
                } else {
                    // Clearing the image and swapping in EmptyClickListener stops an earlier
                    // package's listener from staying active.
                    it.appLinkIcon.setImageDrawable(null)
                    it.appLinkIcon.setOnClickListener(EmptyClickListener())
                }
            }

            is CardUIState.InfoIconUpdate -> if (cardUIState.hasInfo) {
                activity.binding.iconMore.visible()
            } else {
                activity.binding.iconMore.gone()
            }
            is CardUIState.CategoryUpdate -> if (cardUIState.category.isEmpty()) {
                // invisible rather than gone keeps the category's space, so neighbouring views
                // hold their positions.
                activity.binding.txtCategory.invisible()
            } else {
                activity.binding.txtCategory.visible()
                // toString() turns the category into the text set on the view.
                activity.binding.txtCategory.text = cardUIState.category.toString()
            }

            is CardUIState.TextColorUpdate -> activity.binding.let {
                // Despite their names, both values are resolved ARGB ints. The primary color goes
                // to titles and most values, and the sub color goes to subtitles and most keys.
                val colorString = ContextCompat.getColor(activity, if (cardUIState.isDark) R.color.light_tint else R.color.dark_tint)
                val subColorString = ContextCompat.getColor(activity, if (cardUIState.isDark) R.color.light_tint_sub else R.color.dark_tint_sub)

                it.transitIcon.setColorFilter(colorString)

                it.txtTitle.setTextColor(colorString)
                // In the two main boarding pass pairs the keys get the primary color and the
                // values get the sub color, which is the reverse of the extra pairs below.
                it.txtBoardingPassKey1.setTextColor(colorString)
                it.txtBoardingPassKey2.setTextColor(colorString)
                it.txtBoardingPassExtraValue1.setTextColor(colorString)
                it.txtBoardingPassExtraValue2.setTextColor(colorString)
                it.txtBoardingPassExtraValue3.setTextColor(colorString)
                it.txtBoardingPassExtraValue4.setTextColor(colorString)
                it.txtBoardingPassExtraValue5.setTextColor(colorString)
                it.txtBoardingPassExtraValue6.setTextColor(colorString)
                it.txtCodeNumber.setTextColor(colorString)
                it.txtGenericValue1.setTextColor(colorString)
                it.txtGenericValue2.setTextColor(colorString)
                it.txtGenericValue3.setTextColor(colorString)

                it.txtSubtitle.setTextColor(subColorString)
                it.txtCategory.setTextColor(subColorString)
                it.txtExpireDate.setTextColor(subColorString)
                it.txtBoardingPassValue1.setTextColor(subColorString)
                it.txtBoardingPassValue2.setTextColor(subColorString)
                it.txtBoardingPassExtraKey1.setTextColor(subColorString)
                it.txtBoardingPassExtraKey2.setTextColor(subColorString)
                it.txtBoardingPassExtraKey3.setTextColor(subColorString)
                it.txtBoardingPassExtraKey4.setTextColor(subColorString)
                it.txtBoardingPassExtraKey5.setTextColor(subColorString)
                it.txtBoardingPassExtraKey6.setTextColor(subColorString)
                it.txtGenericTopKey.setTextColor(subColorString)

                it.txtGenericKey1.setTextColor(subColorString)
                it.txtGenericKey2.setTextColor(subColorString)
                it.txtGenericKey3.setTextColor(subColorString)
            }

            is CardUIState.CardBackgroundUpdate -> activity.binding.let {
                val backgroundColor = cardUIState.code.backgroundColor

                // Whether the background is dark decides the tints: a dark card gets light tab
                // icons and a light more icon, and a light card gets the dark variants.
                val isDark = ColorUtils.isDark(cardUIState.code.backgroundColor)

                if (isDark) {
                    it.tabLayout.setTabIconTintResource(R.color.tab_tint_light)
                    it.iconMore.setColorFilter(ContextCompat.getColor(activity.applicationContext, R.color.light_tint))
                } else {
                    it.tabLayout.setTabIconTintResource(R.color.tab_tint_dark)
                    it.iconMore.setColorFilter(ContextCompat.getColor(activity.applicationContext, R.color.dark_tint))
                }

                // Blending 10% toward transparent mostly lowers alpha; opaque black 0xFF000000
                // becomes roughly 0xE5000000. This translucent color is reused for the backdrop,
                // logo, stroke and shadows.
                val blendColor = blendARGB(cardUIState.code.backgroundColor, Color.TRANSPARENT, 0.1F)
                it.backgroundView.setBackgroundColor(blendColor)
                it.logoImage.setBackgroundColor(blendColor)
                // The card itself keeps the unblended, fully opaque background color.
                it.cardView.setCardBackgroundColor(backgroundColor)
                it.cardView.strokeColor = blendColor
                // Shadow colors can only be set from API 28 (P) up. Below that, elevation is set
                // to zero, which removes the default shadow instead of leaving it in a mismatched
                // color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    it.cardView.outlineAmbientShadowColor = blendColor
                    it.cardView.outlineSpotShadowColor = blendColor
                } else {
                    it.cardView.elevation = 0F
                }
                // The action icon tint is 60% card background and 40% darker_alpha, so the icons
                // read as a darker shade of the card.
                val tintColor = blendARGB(
                    cardUIState.code.backgroundColor,
                    ContextCompat.getColor(activity, R.color.darker_alpha), 0.4F
                )
                it.actionBottomEdit.setColorFilter(tintColor)
                it.actionBottomFavorite.setColorFilter(tintColor)
                it.actionBottomShare.setColorFilter(tintColor)
                it.actionBottomMore.setColorFilter(tintColor)
            }

            is CardUIState.FavoriteIconUpdate -> if (cardUIState.isShow) {
                // isShow controls whether the star appears at all, and enable picks the filled or
                // the outlined star.
                activity.binding.actionBottomFavorite.visible()
                if (cardUIState.enable) {
                    activity.binding.actionBottomFavorite.setImageResource(R.drawable.ic_round_star_24)
                } else {
                    activity.binding.actionBottomFavorite.setImageResource(R.drawable.ic_round_star_border_24)
                }
            } else {
                activity.binding.actionBottomFavorite.gone()
            }

            is CardUIState.QRTypeUpdate -> activity.updateCodeTypeTabs(cardUIState.code)
            is CardUIState.CodeTypeUpdate -> activity.updateCodeTypeTabs(cardUIState.code)
            is CardUIState.ExpireDateUpdate -> {
                // A null or empty date clears the text; otherwise the date is shown after a "D"
                // prefix.
                if (cardUIState.date.isNullOrEmpty()) {
                    activity.binding.txtExpireDate.text = ""
                } else {
                    activity.binding.txtExpireDate.text = "D" + cardUIState.date
                }
            }

            is CardUIState.CodeNumberUpdate -> {
                // The tabs are updated before the text, so the tab state matches the code even
                // when the code text ends up blank.
                activity.updateCodeTypeTabs(cardUIState.code)
                // Wallet type 1 never shows code text, and a null code becomes an empty string.
                var code = if (cardUIState.code.walletType == 1) {
                    ""
                } else {
                    cardUIState.code.code ?: ""
                }

                // isDigitsOnly is true for an empty string, so a blanked code also takes this
                // branch and stays empty.
                if (TextUtils.isDigitsOnly(code)) {
                    // Digit codes are shown in groups of four, except in right-to-left locales
                    if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) != View.LAYOUT_DIRECTION_RTL) {
                        code = code.replace(" ", "")
                        val s = StringBuilder()
                        // Two spaces follow every fourth digit, including at the end: "12345678"
                        // becomes "1234  5678  ". In right-to-left locales the digits are left
                        // ungrouped.
                        for ((index, c) in code.withIndex()) {
                            s.append(c)
                            if ((index + 1) % 4 == 0) {
                                s.append(" ").append(" ")
                            }
                        }
                        code = s.toString()
                    }
                } else {
                    // A non-digit code is kept unchanged only if it has at least one ASCII letter
                    // or digit; "AB-12" stays as it is, while "---" becomes empty.
                    val patternEng: Pattern = Pattern.compile("[a-zA-Z]")
                    val patternNum: Pattern = Pattern.compile("[0-9]")
                    val matcherEng: Matcher = patternEng.matcher(code)
                    val matcherNum: Matcher = patternNum.matcher(code)
                    if (!(matcherEng.find() || matcherNum.find())) {
                        code = ""
                    }
                }

                activity.binding.txtCodeNumber.text = code

                // Visibility depends on the raw code, not on the shown text, so on wallet type 1
                // with a code the label stays visible even though the number is blank.
                if (cardUIState.code.code.isNullOrEmpty()) {
                    activity.binding.txtGenericTopKey.invisible()
                } else {
                    activity.binding.txtGenericTopKey.visible()
                }
            }

            is CardUIState.LogoImageUpdate -> if (cardUIState.logoUrl.isNotEmpty()) {
                // A logo URL hides the fallback letter and loads the image circle-cropped into the
                // preview, with Glide tied to the preview view.
                activity.binding.txtDefaultLogo.gone()
                Glide.with(activity.binding.preview)
                    .asBitmap()
                    .load(cardUIState.logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()
                    .into(activity.binding.preview)
            } else {
                // With no URL, a placeholder drawable is shown and the letter set by TitleUpdate
                // appears again.
                activity.binding.preview.setImageResource(R.drawable.ic_round_nature_people_24)
                activity.binding.txtDefaultLogo.visible()
            }
        }
    }
}

/*
 * Binds one wallet Code to a reusable card view by filling in its title, initial-letter fallback
 * logo, favorite icon, subtitle, D-day label and background with a tinted shadow. It also picks a
 * light or dark text scheme from the background color. In list layout, walletType chooses a
 * boarding-style panel filled from the JSON in extend1, a masked card-number panel, or neither.
 * Grid layout leaves both panels as they were. Because the holder is recycled across items, most
 * views are rewritten on every bind, but text colors are reapplied only when the scheme flips.
 */
package com.calsatec.onewallet.ui.main

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import org.json.JSONObject
import app.ui.util.ColorUtils
import app.ui.util.transportIconRes
import java.util.Locale

/**
 * Declared open so subclasses can override bindData; all views are looked up once here and reused
 * for every item bound to this holder.
 */
open class CodeItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Public because its tag carries the Code from the latest bindData, so code holding the card
     * view can recover the bound item.
     */
    val cardView: MaterialCardView = itemView.findViewById(R.id.item)
    private val txtTitle = itemView.findViewById<TextView>(R.id.txt_title)
    private val txtSubtitle = itemView.findViewById<TextView>(R.id.txt_subtitle)
    private val logoImage = itemView.findViewById<ImageView>(R.id.logo_image)
    private val txtDefaultLogo = itemView.findViewById<TextView>(R.id.txt_default_logo)
    private val imgFavorite = itemView.findViewById<ImageView>(R.id.img_favorite)
    private val txtDday = itemView.findViewById<TextView>(R.id.txt_d_day)

    private val containerPass = itemView.findViewById<View>(R.id.container_boarding)
    private val containerCard = itemView.findViewById<View>(R.id.container_card)
    private val txtExpand1Key1 = itemView.findViewById<TextView>(R.id.txt_expand1_key1)
    private val txtExpand1Value1 = itemView.findViewById<TextView>(R.id.txt_expand1_value1)
    private val txtExpand1Key2 = itemView.findViewById<TextView>(R.id.txt_expand1_key2)
    private val txtExpand1Value2 = itemView.findViewById<TextView>(R.id.txt_expand1_value2)
    private val txtCardNumber = itemView.findViewById<TextView>(R.id.txt_card_number)
    private val icTransitType = itemView.findViewById<ImageView>(R.id.ic_transit_type)

    init {
        // Below API 28 the card gets no elevation, so no shadow is drawn; from 28 on, bindData
        // tints the shadow instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            cardView.elevation = 0f
        }
    }

    /**
     * isGridType true skips the walletType panels entirely, so in grid layout they keep whatever
     * visibility the layout or a previous bind gave them.
     */
    open fun bindData(code: Code, isGridType: Boolean) {

        cardView.tag = code

        txtTitle.text = code.title
        // Uses the first character of the title, upper-cased with Locale.ROOT so the device
        // language has no effect: "wallet" becomes "W", and an empty title gives an empty string.
        txtDefaultLogo.text = code.title.let { if (it.isNotEmpty()) it.subSequence(0..0).toString().uppercase(Locale.ROOT) else "" }
        if (code.isFavorite) {
            imgFavorite.visibility = View.VISIBLE
        } else {
            imgFavorite.visibility = View.GONE
        }

        // The text is cleared as well as hidden so a recycled view never keeps the previous item's
        // subtitle.
        if (code.subtitle.isEmpty()) {
            txtSubtitle.visibility = View.GONE
            txtSubtitle.text = ""
        } else {
            txtSubtitle.visibility = View.VISIBLE
            txtSubtitle.text = code.subtitle
        }

        // The shadow color is the card color blended 10% toward 0x333333 per channel, which also
        // covers alpha.
        val shadowColor = androidx.core.graphics.ColorUtils.blendARGB(code.backgroundColor, 0x333333, 0.1f)
        cardView.setCardBackgroundColor(code.backgroundColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cardView.outlineAmbientShadowColor = shadowColor
            cardView.outlineSpotShadowColor = shadowColor
        }

        // A dDay of "5" shows as "D5"; a null or empty value clears the label so no stale text
        // survives recycling.
        if (!code.dDay.isNullOrEmpty()) {
            txtDday.text = "D${code.dDay}"
        } else {
            txtDday.text = ""
        }

        val isLight = ColorUtils.isLightColor(code.backgroundColor)
        // The title's tag remembers the last applied scheme so colors are only reset when it changes
        val previousIsLight = txtTitle.tag as? Boolean
        // On the first bind the tag is null, so the check is always true and the colors get set
        // once; later binds repaint only when the background lightness differs from the last item.
        val isChanged = previousIsLight != isLight
        txtTitle.tag = isLight
        if (isChanged) {
            val colorCardTitle = ContextCompat.getColor(
                cardView.context,
                if (isLight) R.color.c000000_opacity_090 else R.color.cFFFFFF_opacity_090
            )
            txtTitle.setTextColor(colorCardTitle)
            txtCardNumber.setTextColor(colorCardTitle)
            txtExpand1Key1.setTextColor(colorCardTitle)
            txtExpand1Key2.setTextColor(colorCardTitle)
            icTransitType.setColorFilter(colorCardTitle)
            imgFavorite.setColorFilter(colorCardTitle)

            val colorCardSubtitle = ContextCompat.getColor(
                cardView.context,
                if (isLight) R.color.c000000_opacity_080 else R.color.cFFFFFF_opacity_080
            )
            txtSubtitle.setTextColor(colorCardSubtitle)
            txtDday.setTextColor(colorCardSubtitle)
            txtExpand1Value2.setTextColor(colorCardSubtitle)
            txtExpand1Value1.setTextColor(colorCardSubtitle)
        }

        if (!isGridType) {
            when (code.walletType) {
                1 -> {
                    txtExpand1Key1.text = ""
                    txtExpand1Value1.text = ""
                    txtExpand1Key2.text = ""
                    txtExpand1Value2.text = ""
                    // An empty extend1, or JSON whose type is not 1, leaves all four fields blank.
                    // A missing type counts as 1, and a missing transit_type falls back to
                    // "generic" for the icon lookup.
                    if (code.extend1.isNotEmpty()) {
                        val json = JSONObject(code.extend1)
                        if (json.optInt("type", 1) == 1) {
                            txtExpand1Key1.text = json.optString("key1")
                            txtExpand1Value1.text = json.optString("value1")
                            txtExpand1Key2.text = json.optString("key2")
                            txtExpand1Value2.text = json.optString("value2")
                            val transitType = json.optString("transit_type", "generic")
                            icTransitType.setImageResource(transportIconRes(transitType))
                        }
                    }

                    containerCard.visibility = View.GONE
                    containerPass.visibility = View.VISIBLE
                }

                2 -> {
                    containerPass.visibility = View.GONE
                    containerCard.visibility = View.VISIBLE

                    // Show only the last four digits, grouped in blocks of four
                    val codeText = code.code.replace(" ", "")
                    val maskedCode =
                        codeText.mapIndexed { index, c ->
                            val nextIndex = index + 1
                            // Spaces are removed first, and only the last four characters pass
                            // through: for "1234 5678 9012 3456" (length 16), indices 12–15 stay.
                            // After every fourth character two spaces are appended, giving "****
                            // ****  ****  3456  " with trailing spaces.
                            var ch = if (index > codeText.length - 5) c.toString() else "*"
                            if (nextIndex % 4 == 0) {
                                ch += "  "
                            }
                            ch
                        }.joinToString("")

                    txtCardNumber.text = maskedCode
                }

                else -> {
                    containerPass.visibility = View.GONE
                    containerCard.visibility = View.GONE
                }
            }
        }

        // With a URL, Glide loads a center-cropped bitmap and the initial-letter fallback is
        // hidden. Without one, a placeholder icon is set and the initial letter is shown over it.
        if (code.logoUrl.isNotEmpty()) {
            txtDefaultLogo.visibility = View.GONE
            Glide.with(logoImage).asBitmap().load(code.logoUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .into(logoImage)
        } else {
            logoImage.setImageResource(R.drawable.ic_baseline_view_module_24)
            txtDefaultLogo.visibility = View.VISIBLE
        }

    }
}

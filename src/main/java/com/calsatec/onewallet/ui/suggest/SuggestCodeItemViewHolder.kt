/*
 * Binds one suggested card into a grid cell. The title color is chosen against the card's
 * background, the card and its shadow take that background, and the logo loads through Glide.
 * bindData records the card in code, which the adapter's click handler reads later.
 */
package com.calsatec.onewallet.ui.suggest

import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.SuggestCard
import com.calsatec.onewallet.widget.SquareImageView
import app.ui.util.ColorUtils

class SuggestCodeItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
    // Header rows (item_suggest_header) share this holder but lack these views, so they are
    // looked up on the first card bind.
    val cardView: MaterialCardView by lazy { itemView.findViewById(R.id.cardView) }

    private val txtTitle: TextView by lazy { itemView.findViewById(R.id.txtTitle) }
    private val logoImage: SquareImageView by lazy { itemView.findViewById(R.id.logoImage) }

    var code: SuggestCard? = null

    fun bindData(code: SuggestCard?) {
        this.code = code

        code?.let {
            // A dark background gets textDarkPrimary, and any other background gets textPrimary.
            val isDark = ColorUtils.isDark(it.backgroundColor)
            txtTitle.setTextColor(ContextCompat.getColor(cardView.context, if (isDark) R.color.textDarkPrimary else R.color.textPrimary))

            txtTitle.text = it.title

            cardView.setCardBackgroundColor(it.backgroundColor)
            // Outline shadow colors exist only from API 28. Older versions drop the shadow by
            // setting elevation to zero.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cardView.outlineAmbientShadowColor = it.backgroundColor
                cardView.outlineSpotShadowColor = it.backgroundColor
            } else {
                cardView.elevation = 0f
            }

            // Glide.with(view) ties the request to the view's lifetime, and into() cancels any
            // earlier load still pending on this recycled view.
            Glide.with(logoImage)
                .load(it.logo_url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(logoImage)
        }
    }
}

package com.calsatec.onewallet.ui.suggest

import C3.l_2
import android.os.Build
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.SuggestCard
import com.calsatec.onewallet.widget.SquareImageView
import h1.a_2
import app.ui.util.ColorUtils

class SuggestCodeItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val cardView: MaterialCardView = itemView.findViewById(R.id.cardView)

    private val txtTitle: TextView = itemView.findViewById(R.id.txtTitle)
    private val logoImage: SquareImageView = itemView.findViewById(R.id.logoImage)

    var code: SuggestCard? = null

    fun bindData(code: SuggestCard?) {
        // Kept so click handlers can read the bound card. With null, the views keep whatever an
        // earlier bind set.
        this.code = code

        code?.let {
            // The title colour is chosen for contrast with the card background.
            val isDark = ColorUtils.isDark(it.backgroundColor)
            txtTitle.setTextColor(a_2.getColor(cardView.context, if (isDark) R.color.textDarkPrimary else R.color.textPrimary))

            txtTitle.text = it.title

            cardView.setCardBackgroundColor(it.backgroundColor)
            // Shadow colour setters exist only from API 28. Older versions drop the elevation, so
            // no untinted shadow shows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cardView.outlineAmbientShadowColor = it.backgroundColor
                cardView.outlineSpotShadowColor = it.backgroundColor
            } else {
                cardView.elevation = 0f
            }

            Glide.with(logoImage)
                .load(it.logo_url)
                .f(l_2.a)
                .b()
                .into(logoImage)
        }
    }
}

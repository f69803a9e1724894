/*
 * Feeds SuggestCardSection items to a sectioned grid, inflating item_suggest_header for header
 * sections and item_suggest_card for cards; both use SuggestCodeItemViewHolder. Card rows are
 * drawn by bindData and pass clicks to the CardActionHandler. Header rows show either a global
 * label and icon, or a country name with a flag fetched by country code.
 */
package com.calsatec.onewallet.ui.suggest

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.SuggestCardSection
import app.suggest.CardActionHandler
import app.suggest.CountryHeaderClickListener
import app.suggest.GlobalHeaderClickListener
import app.suggest.SearchResultUpdater
import app.suggest.SuggestRequestLauncher
import app.ui.util.setDebouncedClickListener
import java.util.Locale

class SuggestCodeListAdapter(
    var list: ArrayList<SuggestCardSection>,
    val click: CardActionHandler,
    val suggestClick: SuggestRequestLauncher,
    val searchCallback: SearchResultUpdater
) : BaseSectionQuickAdapter<SuggestCardSection, SuggestCodeItemViewHolder>(
    R.layout.item_suggest_header,
    R.layout.item_suggest_card,
    list
) {
    override fun convert(holder: SuggestCodeItemViewHolder, item: SuggestCardSection) {
        val code = item.suggestCard
        holder.bindData(code)

        holder.cardView.setDebouncedClickListener {
            // holder.code is read when the click happens, so after recycling the click carries the
            // card bound last, not the item captured in this call.
            click(holder.code)
        }
    }

    override fun convertHeader(helper: SuggestCodeItemViewHolder, item: SuggestCardSection) {
        // The title holds "GLOBAL" or a country code. For example, "JP" shows
        // Locale("JP","JP").displayCountry, which is "Japan" in an English default locale, and
        // builds the flag file name "jp.webp".
        val countryName = item.suggestCard.title
        val txtCountry: TextView = helper.itemView.findViewById(R.id.txtCountry)
        val txtCountryName: TextView = helper.itemView.findViewById(R.id.txtCountryName)
        val imgFlag: ImageView = helper.itemView.findViewById(R.id.imgFlag)

        if(countryName == "GLOBAL") {
            // Or-ing in the underline flag does no harm when a recycled header already has it. The
            // click listener is replaced on every bind, so it always matches the header's current
            // kind.
            txtCountry.paintFlags = txtCountry.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            txtCountry.setOnClickListener(GlobalHeaderClickListener(this))
            txtCountryName.text = "Global"
            // A flag still loading from this holder's country bind would replace the icon.
            Glide.with(imgFlag).clear(imgFlag)
            imgFlag.setImageResource(R.drawable.img_global)
        } else {
            txtCountry.paintFlags = txtCountry.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            txtCountry.setOnClickListener(CountryHeaderClickListener(this))
            txtCountryName.text = Locale(countryName, countryName).displayCountry

            val flagImageUrl = "https://flagpedia.net/data/flags/h160/${countryName.lowercase(Locale.getDefault())}.webp"

            Glide.with(imgFlag)
                .load(flagImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgFlag)
        }
    }
}

/*
 * Fetches the suggest card off the main thread, then decides whether to show it and builds its
 * view. A card is skipped when its close flag is set, or when it is a preference card whose
 * setting is already on. Otherwise the card's texts and optional image are bound, and the click
 * and close listeners get the same close key. The card is then added as a list header.
 */
package app.codelist

import android.graphics.Paint
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import com.calsatec.onewallet.R
import app.databinding.SuggestCardBinding
import app.ui.util.AnalyticsLogger
import app.ui.util.gone
import app.ui.util.setTextOrHide
import app.ui.util.dpToPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SuggestCardLoader(private val fragment: CodeListFragment) {

    suspend fun load() {
        // Only the fetch runs on Dispatchers.IO; the inflation and adapter calls below run back on
        // the caller's context.
        withContext(Dispatchers.IO) { SuggestCardFetcher().fetch() }?.let { card ->
            val suggestCardClosePreference =
                fragment.getString(R.string.pref_suggest_card_close_key, card.id)
            val alreadyShown = fragment.settings.getBoolean(suggestCardClosePreference, false)

            // For example, a preference card whose action key is already true in settings is
            // treated as shown and skipped.
            val pushShown = !alreadyShown &&
                    card.actionType == "preference" &&
                    fragment.settings.getBoolean(
                        card.action,
                        false
                    )

            if (alreadyShown || pushShown) {
                //skip
            } else {
                val suggestCardBinding =
                    SuggestCardBinding.inflate(fragment.layoutInflater, fragment.binding.recyclerView, false)

                suggestCardBinding.run {
                    title.setTextOrHide(card.title)
                    subTitle.setTextOrHide(card.subTitle)
                    txtBottom.run {
                        setTextOrHide(card.actionButton)
                        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    }

                    if (card.imageUrl.isNullOrEmpty()) {
                        imageRemote.gone()
                    } else {
                        Glide.with(imageRemote)
                            .load(card.imageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(dpToPx(40f), dpToPx(40f))
                            .into(imageRemote)
                    }
                }

                with(suggestCardBinding) {
                    suggestContainer.setOnClickListener(SuggestCardClickListener(card, fragment, suggestCardClosePreference, this))
                    close.setOnClickListener(SuggestCardCloseListener(fragment, suggestCardClosePreference, this))
                }

                AnalyticsLogger.logKey(
                    "MAIN_SUGGEST_CARD",
                    "show (${card.id})"
                )

                // Placed right after the first header.
                fragment.adapter?.addHeaderView(suggestCardBinding.suggestContainer, 1)
            }
        }
    }
}

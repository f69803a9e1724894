/*
 * Handles the card's close button: it logs the view id, stores the card's close flag and removes
 * the card from the adapter header, without running the card action.
 */
package app.codelist

import android.view.View
import app.databinding.SuggestCardBinding
import app.ui.util.AnalyticsLogger

class SuggestCardCloseListener(
    private val fragment: CodeListFragment,
    private val suggestCardClosePreference: String,
    private val binding: SuggestCardBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AnalyticsLogger.logKey(
            "MAIN_SUGGEST_CARD",
            "close (${v?.id})"
        )
        fragment.settings.putBoolean(suggestCardClosePreference, true)
        fragment.adapter?.removeHeaderView(binding.suggestContainer)
    }
}

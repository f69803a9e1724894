/*
 * Handles a tap on the suggest card: it logs the tap, performs the card's action, then marks the
 * card closed and removes it from the list header. A scheme card opens its action as a link. A
 * preference card whose action is the push notification key turns that setting on and starts
 * notification work.
 */
package app.codelist

import android.content.Intent
import android.net.Uri
import android.view.View
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.MainSuggestCard
import app.databinding.SuggestCardBinding
import app.ui.util.AnalyticsLogger

class SuggestCardClickListener(
    private val card: MainSuggestCard,
    private val fragment: CodeListFragment,
    private val suggestCardClosePreference: String,
    private val suggestCardBinding: SuggestCardBinding,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AnalyticsLogger.logKey(
            "MAIN_SUGGEST_CARD",
            "click (${card.id})"
        )
        if (card.actionType == "scheme") {
            // A link that no installed app opens is dropped; the card still closes below.
            runCatching { fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(card.action))) }
        } else if (card.actionType == "preference" &&
            card.action == fragment.getString(R.string.pref_notification_push)
        ) {
            fragment.settings.putBoolean(card.action, true)
            AppApplication.INSTANCE.startNotificationWork()
            fragment.postNotificationOf()
        }

        // This runs for every action type, so after any tap the loader finds the close flag set
        // and skips the card.
        fragment.settings.putBoolean(suggestCardClosePreference, true)
        fragment.adapter?.removeHeaderView(suggestCardBinding.suggestContainer)
    }
}

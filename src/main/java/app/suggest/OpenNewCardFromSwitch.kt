/*
 * Handles a pick in the switch dialog. It maps the item to a wallet type, copies the item text as
 * category for the first six items, opens the detail screen for a new card and then logs an add
 * event.
 */
package app.suggest

import android.content.Intent
import app.ui.util.AnalyticsLogger
import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity

class OpenNewCardFromSwitch(dialog: MaterialDialog, val code: Code, private  val activity : SuggestCardListActivity) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        runCatching { dialog.dismiss() }

        code.apply {
            // Indexes 0 to 4 give 10 to 14, 5 gives 1, 6 gives 2 and any other index gives 0, so
            // index 3 gives 13.
            walletType = when (index) {
                0 -> 10
                1 -> 11
                2 -> 12
                3 -> 13
                4 -> 14
                5 -> 1
                6 -> 2
                else -> 0
            }

            // Index 6 and later keep the current category.
            if (index <= 5) {
                category = text.toString()
            }
        }

        val intent = Intent(activity, DetailActivity::class.java)
        intent.putExtra("key_code", code)
        intent.putExtra("key_action","action_new_camera")
        activity.startActivityForResult(intent, 0x30)
        AnalyticsLogger.logEvent("ANY_CARD", "add")
    }
}

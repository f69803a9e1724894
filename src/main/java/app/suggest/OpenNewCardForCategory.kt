/*
 * Handles a pick in the category dialog. It closes the dialog, sets the code's wallet type and
 * category from the chosen item, logs the code and opens the detail screen to create a new card
 * from the camera.
 */
package app.suggest

import android.content.Intent
import app.ui.util.AnalyticsLogger
import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity

class OpenNewCardForCategory(dialog: MaterialDialog, val code: Code, private  val activity : SuggestCardListActivity) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        runCatching { dialog.dismiss() }

        code.apply {
            // Items 0 to 3 map to types 10 to 13, so index 2 gives 12; any later item gives 0.
            walletType = when (index) {
                0 -> 10
                1 -> 11
                2 -> 12
                3 -> 13
                else -> 0
            }

            // Later items keep the code's current category.
            if (index <= 3) {
                category = text.toString()
            }
        }

        AnalyticsLogger.logCode(code, false)
        val intent = Intent(activity, DetailActivity::class.java)
        intent.putExtra("key_code", code)
        intent.putExtra("key_action", "action_new_camera")
        activity.startActivityForResult(intent, 0x30)
    }
}

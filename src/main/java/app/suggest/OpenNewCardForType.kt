/*
 * Handles a pick in the card type dialog. It sets the wallet type and category on the code, logs
 * it and opens the detail screen to create the card from the camera.
 */
package app.suggest

import android.content.Intent
import app.ui.util.AnalyticsLogger
import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity

class OpenNewCardForType(dialog: MaterialDialog,private val code: Code,private  val activity : SuggestCardListActivity) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        runCatching { dialog.dismiss() }

        code.apply {
            // Index 0 gives type 1, index 1 gives 11, and any other index gives 0.
            walletType = when (index) {
                0 -> 1
                1 -> 11
                else -> 0
            }
            // Here the category is always taken from the item text, whatever the index.
            category = text.toString()
        }

        AnalyticsLogger.logCode(code, false)
        val intent = Intent(activity, DetailActivity::class.java)
        intent.putExtra("key_code", code)
        intent.putExtra("key_action","action_new_camera")
        activity.startActivityForResult(intent, 0x30)

    }
}

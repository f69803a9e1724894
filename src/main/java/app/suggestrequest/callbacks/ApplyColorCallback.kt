package app.suggestrequest.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity

/** "Apply" of the logo-colour offer: the logo's dominant colour becomes the card colour. */
class ApplyColorCallback(private val activity: SuggestRequestActivity, private val color: Int) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        activity.setBiColor(color)
    }
}

/*
 * List-selection callback for a MaterialDialog that closes the dialog and then hands the chosen
 * item's text to the view model as the code type.
 */
package app.detail.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.ui.detail.DetailActivity

class CodeTypeInputCallback(dialog: MaterialDialog, private val activity: DetailActivity) :
    (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        // runCatching stops a failing dismiss from skipping the input below.
        runCatching { dialog.dismiss() }
        activity.codeInputViewModel.inputCodeType(text.toString())
    }
}

/*
 * Confirm callback for a MaterialDialog that calls the view model's delete when the dialog fires
 * it.
 */
package app.detail.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.ui.detail.DetailActivity

class DeleteConfirmCallback(private val activity: DetailActivity) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        activity.codeInputViewModel.delete()
    }
}

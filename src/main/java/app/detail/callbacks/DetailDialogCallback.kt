/*
 * Dialog callback that finishes the detail activity through its cancelled path, whichever dialog
 * fires it.
 */
package app.detail.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.ui.detail.DetailActivity

class DetailDialogCallback(val activity: DetailActivity) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        activity.finishCancelled()
    }
}

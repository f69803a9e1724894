/*
 * Click handler that hides the soft keyboard before opening the detail activity's input type
 * dialog.
 */
package app.detail.callbacks

import android.view.View
import app.ui.util.hideKeyboard
import com.calsatec.onewallet.ui.detail.DetailActivity

class DetailActionClickListener(val activity: DetailActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.hideKeyboard()
        activity.showInputTypeDialog()
    }
}

package app.detail.callbacks

import android.view.View
import app.ui.util.hideKeyboard
import com.calsatec.onewallet.ui.detail.DetailActivity

/** The edit form's cancel button: a new card closes unsaved, an existing one leaves edit mode unchanged. */
class CancelClickAction(private val activity: DetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.hideKeyboard()
        if (activity.isNewCode) {
            activity.finishCancelled()
        } else {
            activity.setEditMode(false, null)
        }
    }
}

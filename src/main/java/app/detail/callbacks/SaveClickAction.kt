package app.detail.callbacks

import android.view.View
import app.ui.util.hideKeyboard
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState
import com.calsatec.onewallet.ui.detail.DetailActivity

/** The edit form's save button: a card without a number is refused with the empty toast. */
class SaveClickAction(private val activity: DetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.hideKeyboard()
        with(activity.codeInputViewModel) {
            if (inputCode.code.isBlank()) {
                _updateEditUI.value = EditUIState.EmptyToast()
            } else {
                save()
            }
        }
    }
}

/*
 * Click handler passing 0L to inputExpiredDate; DatePickerDialogClick treats a date of 0 as none
 * set.
 */
package app.detail.callbacks

import android.view.View
import com.calsatec.onewallet.ui.detail.DetailActivity

class ExpiredDateClickAction(private val activity: DetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.codeInputViewModel.inputExpiredDate(0L)
    }
}

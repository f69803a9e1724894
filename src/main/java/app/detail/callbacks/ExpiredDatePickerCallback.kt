/*
 * Date callback for the picker built in DatePickerDialogClick; it stores the chosen date as epoch
 * milliseconds through the view model's inputExpiredDate.
 */
package app.detail.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.ui.detail.DetailActivity
import java.util.Calendar

class ExpiredDatePickerCallback(private val activity: DetailActivity) : (MaterialDialog, Calendar) -> Unit {
    override fun invoke(dialog: MaterialDialog, calendar: Calendar) {
        activity.codeInputViewModel.inputExpiredDate(calendar.timeInMillis)
    }
}

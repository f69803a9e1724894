/*
 * Opens a full-height bottom-sheet date picker for the expiry date, starting from the date in the
 * clicked view's tag; the picked date goes to ExpiredDatePickerCallback.
 */
package app.detail.callbacks

import android.view.View
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.datetime.datePicker
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.detail.DetailActivity
import java.util.Calendar
import java.util.Date

class DatePickerDialogClick(private val activity: DetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // The tag holds epoch milliseconds; a null tag becomes 0, and a non-Long tag makes the
        // cast throw.
        val currentDate = view.tag as Long? ?: 0L
        val calendar = Calendar.getInstance()
        // Zero or less leaves the calendar at now, so a tag of 0 opens on today's date.
        if (currentDate > 0) {
            calendar.time = Date(currentDate)
        }
        val dialog = MaterialDialog(activity, BottomSheet(LayoutMode.MATCH_PARENT))
        // Binding to the activity's lifecycle dismisses the sheet when the activity is destroyed.
        dialog.lifecycleOwner(activity)
        dialog.title(R.string.expired_title)
        dialog.datePicker(
            currentDate = calendar,
            dateCallback = ExpiredDatePickerCallback(activity),
        )
        dialog.negativeButton(R.string.cancel)
        dialog.show()
    }

}

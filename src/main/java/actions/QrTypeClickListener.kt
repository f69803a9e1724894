/*
 * Shows a single-choice bottom sheet of the two-dimensional ZXing formats and marks the one the
 * edit form currently shows. The tapped choice goes to QrTypeInputCallback together with the
 * dialog itself.
 */
package actions

import android.view.View
import app.detail.callbacks.QrTypeInputCallback
import app.ui.util.BarcodeFormatFilter
import app.ui.util.hideKeyboard
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.zxing.BarcodeFormat
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.detail.DetailActivity

/** The edit form's 2-D type row: the square formats, the current one preselected. */
class QrTypeClickListener(private val activity: DetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.hideKeyboard()
        // The items are the enum names that BarcodeFormatFilter accepts as two-dimensional, kept
        // in BarcodeFormat declaration order.
        val items = BarcodeFormat.values().filter { BarcodeFormatFilter.isTwoDimensional(it.name) }.map { it.name }
        // Spaces become underscores to match enum names, so "DATA MATRIX" becomes "DATA_MATRIX".
        // Text that matches no item gives indexOf -1, and then no row is preselected.
        val current = activity.contentBinding.editQrType.text.toString().replace(" ", "_")
        MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
            lifecycleOwner(activity)
            title(R.string.title_change_format)
            // waitForPositiveButton is false, so a tap reports the choice at once; the sheet
            // offers only a cancel button.
            listItemsSingleChoice(
                items = items, initialSelection = items.indexOf(current), waitForPositiveButton = false,
                selection = QrTypeInputCallback(this, activity)
            )
            negativeButton(R.string.label_cancel)
        }
    }
}

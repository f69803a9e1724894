/*
 * Shows a bottom sheet for choosing the barcode format on the detail screen. The list holds the
 * names of the ZXing formats that BarcodeFormatFilter accepts. The format field's current text
 * picks the preselected row. A tap hands the choice straight to CodeTypeInputCallback, without
 * waiting for a positive button.
 */
package app.detail.callbacks

import android.view.View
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

class BarcodeFormatPickerClickListener(val activity: DetailActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.hideKeyboard()
        val barTypeList = BarcodeFormat.values().filter {
            BarcodeFormatFilter.isSupported(it.name)
        }.map { it.name }

        // The field shows the format with spaces where the enum name has underscores, so its text
        // is converted before matching; for example "QR CODE" becomes "QR_CODE". If no name
        // matches, indexOfLast gives -1.
        val currentIndex = activity.contentBinding.editCodeType.text.toString().replace(" ", "_")
        val defaultIndex = barTypeList.indexOfLast { it == currentIndex }
        MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
            lifecycleOwner(activity)
            title(R.string.title_change_format)
            listItemsSingleChoice(items = barTypeList, initialSelection = defaultIndex, waitForPositiveButton = false, selection = CodeTypeInputCallback(this, activity))
            negativeButton(R.string.label_cancel)
        }
    }
}

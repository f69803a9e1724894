/*
 * For selector 0, offers in a single-choice bottom sheet every ZXing format that
 * BarcodeFormatFilter.isSupported accepts. AllBarcodeFormatPickedHandler then closes the sheet and
 * stores the tapped name. Any other selector forwards index 0 to an IndexCallbackHolder target,
 * and the cast throws if the target does not fit the selector.
 */
package app.suggestrequest.callbacks

import android.view.View
import app.detail.callbacks.IndexCallbackHolder
import app.ui.util.BarcodeFormatFilter
import app.ui.util.hideKeyboard
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.zxing.BarcodeFormat
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity

class BarcodeTypeClickHandler(private val target: Any, val selector: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        
        // selector 0 opens the barcode type picker, any other value forwards index 0 to the callback holder
        when (selector) {
            0 -> {
                val fragmentActivity = this.target as SuggestRequestActivity
                fragmentActivity.hideKeyboard()
                // Only names that pass the filter are listed, in enum declaration order.
                val barcodeFormats = BarcodeFormat.values().filter { BarcodeFormatFilter.isSupported(it.name) }
                val items = barcodeFormats.map { it.name }
                // Reads the code type field, not the QR type field, and swaps spaces for
                // underscores so that "CODE 128" matches "CODE_128".
                val currentName = fragmentActivity.binding.editCodeType.text.toString().replace(" ", "_")
                // The index is -1 when the current text is empty or names a format that is not in
                // the list.
                val index = items.indexOfFirst { it == currentName }
                MaterialDialog(fragmentActivity, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                    lifecycleOwner(fragmentActivity)
                    title(R.string.barcode_type)
                    // The selection fires on tap without a positive button, so the sheet offers
                    // only cancel.
                    listItemsSingleChoice(
                        items = items,
                        initialSelection = index,
                        waitForPositiveButton = false,
                        selection = AllBarcodeFormatPickedHandler(this, fragmentActivity)
                    )
                    negativeButton(R.string.cancel)
                }
            }

            else -> {
                ((this.target) as IndexCallbackHolder).callback.invoke(0)
            }
        }
    }

}

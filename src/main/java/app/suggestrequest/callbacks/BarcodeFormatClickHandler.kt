/*
 * For selector 0, shows a single-choice bottom sheet of four ZXing formats and preselects the one
 * already in the activity's QR type field. FilteredBarcodeFormatPickedHandler then closes the
 * sheet and stores the choice. The target must be a SuggestRequestActivity for selector 0 and an
 * IndexCallbackHolder for any other selector, or the cast throws.
 */
package app.suggestrequest.callbacks

import android.view.View
import app.detail.callbacks.IndexCallbackHolder
import app.ui.util.hideKeyboard
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.zxing.BarcodeFormat
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity

class BarcodeFormatClickHandler(private val target: Any, val selector: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        
        // selector 0 opens the two-dimensional format picker, any other value forwards index 1 to the callback holder
        when (selector) {
            0 -> {
                val fragmentActivity = this.target as SuggestRequestActivity
                fragmentActivity.hideKeyboard()
                // Filtering values() keeps enum declaration order, so the list follows
                // BarcodeFormat's order, not the order of this name list.
                val barcodeFormats = BarcodeFormat.values().filter { it.name in arrayListOf("DATA_MATRIX", "AZTEC", "MAXICODE", "QR_CODE") }
                val items = barcodeFormats.map { it.name }
                // Spaces become underscores so that a shown value such as "QR CODE" matches the
                // enum name "QR_CODE".
                val currentName = fragmentActivity.binding.editQrType.text.toString().replace(" ", "_")
                // indexOfFirst gives -1 when nothing matches, for example when the field is empty.
                val index = items.indexOfFirst { it == currentName }
                MaterialDialog(fragmentActivity, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                    // Binds the dialog to the activity's lifecycle so that it is dismissed along
                    // with the activity.
                    lifecycleOwner(fragmentActivity)
                    title(R.string.barcode_type)
                    // With waitForPositiveButton false, the selection fires on tap. That is why
                    // the handler dismisses the sheet itself.
                    listItemsSingleChoice(
                        items = items,
                        initialSelection = index,
                        waitForPositiveButton = false,
                        selection = FilteredBarcodeFormatPickedHandler(this, fragmentActivity)
                    )
                    negativeButton(R.string.cancel)
                }
            }

            else -> {
                ((this.target) as IndexCallbackHolder).callback.invoke(1)
            }
        }
    }

}

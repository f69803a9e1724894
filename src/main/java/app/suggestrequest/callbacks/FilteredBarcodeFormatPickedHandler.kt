/*
 * Handles a tap in the two-dimensional format list: dismisses the sheet, ignoring any failure, and
 * passes the tapped name to setQrcodeType.
 */
package app.suggestrequest.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity

class FilteredBarcodeFormatPickedHandler(dialog: MaterialDialog, private val activity: SuggestRequestActivity) : Function3<MaterialDialog, Int, CharSequence, Unit> {
    override fun invoke(dialog: MaterialDialog, value: Int, text: CharSequence) {
        
        runCatching { 
            dialog.dismiss()
        }           
        // The text is the enum name with underscores, for example "QR_CODE".
        activity.setQrcodeType(text.toString())
    }

}

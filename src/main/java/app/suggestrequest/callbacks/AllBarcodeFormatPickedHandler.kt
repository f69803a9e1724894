/*
 * Handles a tap in the barcode type list: closes the dialog, then passes the tapped name to the
 * activity's setBarcodeType.
 */
package app.suggestrequest.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity

class AllBarcodeFormatPickedHandler(dialog: MaterialDialog, private val activity: SuggestRequestActivity) : Function3<MaterialDialog, Int, CharSequence, Unit> {
    override fun invoke(dialog: MaterialDialog, value: Int, text: CharSequence) {
        
        // A failing dismiss is swallowed, so the type is still set.
        runCatching { 
            dialog.dismiss()
        }           
        activity.setBarcodeType(text.toString())
    }

}

/*
 * Closes the country list and sets the country from the locale at the tapped index. The locales
 * must be in the same order as the shown names.
 */
package app.suggestrequest.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity
import java.util.Locale

class CountryPickedHandler(dialog: MaterialDialog, private val activity: SuggestRequestActivity, private val locales: ArrayList<Locale>) : Function3<MaterialDialog, Int, CharSequence, Unit> {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        
        runCatching {
            dialog.dismiss()
        }
        // An index past the end of the list throws IndexOutOfBoundsException.
        activity.setCountry(locales[index])
    }

}

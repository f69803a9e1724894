/*
 * Handles a pick in the country dialog: it closes the dialog, stores the chosen country as the
 * view model's default and reloads the sectioned card list.
 */
package app.suggest

import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity

class CountryPickAction(dialog: MaterialDialog,private val activity:SuggestCardListActivity) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, ix: Int, text: CharSequence) {
        runCatching { dialog.dismiss() }
        with(activity) {
            // ix indexes countryNames, so the dialog items must follow that list's order.
            suggestCardViewModel.defaultCountry = countryNames[ix].country
            suggestCardViewModel.loadCardWithSection()
        }
    }
}

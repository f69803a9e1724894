/*
 * For selector 0, lists every ISO country by display name in a bottom sheet. CountryPickedHandler
 * gets the sorted locales and maps the tapped index back to a Locale. Any other selector finishes
 * the host instead. The host must be a SuggestRequestActivity for selector 0 and a
 * LogoImageDetailActivity otherwise, or the cast throws.
 */
package app.suggestrequest.callbacks

import android.view.View
import base.ActivityHost
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.list.listItems
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.detail.LogoImageDetailActivity
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity
import java.util.Locale

class CountryPickClickHandler(val context: ActivityHost, val selector: Int) : (View) -> Unit {
    override fun invoke(_v: View) {
        
        when (selector) {
            0 -> {

                // sorted like the shown names so that a picked index points at its locale
                val countries = Locale.getISOCountries().map {
                    // An empty language plus the ISO code gives a country-only locale, whose
                    // displayCountry is in the default locale's language.
                    Locale("", it)
                }.sortedWith(compareBy(DisplayNameComparator()) { it.displayCountry })

                MaterialDialog(context as SuggestRequestActivity, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
                    title(R.string.pick_a_country)
                    listItems(
                        items = countries.map {
                            it.displayCountry
                        },
                        selection = CountryPickedHandler(this, this@CountryPickClickHandler.context as SuggestRequestActivity, ArrayList(countries)),
                    )
                    negativeButton(R.string.cancel)
                }.show()
            }

            else -> (this.context as LogoImageDetailActivity).finish()
        }
    }

}

package app.suggest

import android.view.View
import com.calsatec.onewallet.ui.suggest.SuggestCodeListAdapter

/** The "request a card" link of the GLOBAL section header: opens the suggest request form. */
class GlobalHeaderClickListener(private val adapter: SuggestCodeListAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.suggestClick()
    }
}

/** The "request a card" link of a country section header does the same. */
typealias CountryHeaderClickListener = GlobalHeaderClickListener

/*
 * Forwards each text change in the search view as a string into `flow`, through `ViewClickHandler`
 * kind 0, then hands `flow` and a new `SearchQueryState` to `J5.s_2.a`.
 */
package app.suggest

import com.afollestad.materialdialogs.utils.MDUtil
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity

class SearchInputObserver(private val activity: SuggestCardListActivity) {

    suspend fun observe(flow: J5.u_2<String>) {
        with(MDUtil) {
            activity.binding.searchView.textChanged(ViewClickHandler(0, flow))
        }
        J5.s_2.a(flow, SearchQueryState())
    }
}

/*
 * Applies each search string to the suggestion list. Every emitted query filters the adapter's
 * full list by title and replaces the displayed data. It then reports the query, plus whether
 * anything matched, to the adapter's `searchCallback`. `collect()` suspends until the flow
 * completes.
 */
package app.suggest

import android.annotation.SuppressLint
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity
import com.calsatec.onewallet.ui.suggest.SuggestCodeListAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchFlowCollector(
    private val flow: Flow<String>,
    private val activity: SuggestCardListActivity
) {
    suspend fun collect() {
        flow.collect(SearchResultCollector(activity))
    }

    private class SearchResultCollector(private val activity: SuggestCardListActivity) :
        FlowCollector<String?> {
        @SuppressLint("NotifyDataSetChanged", "CheckResult")
        override suspend fun emit(value: String?) {
            // If the RecyclerView has no adapter yet, the emission is ignored.
            activity.binding.recyclerView.adapter?.let { adapter ->
                val suggestAdapter = adapter as SuggestCodeListAdapter
                val callback = suggestAdapter.searchCallback

                // An empty or null query restores the full list and reports a null result, so the
                // callback can tell "no search" apart from "no match".
                if (value.isNullOrEmpty()) {
                    suggestAdapter.setNewInstance(suggestAdapter.list)
                    callback(value, null)
                } else {
                    val filteredList = suggestAdapter.list.filter {
                        // The match is case-sensitive: "Vis" matches "Visa" but "vis" does not.
                        it.suggestCard.title.contains(value)
                    }

                    suggestAdapter.setNewInstance(filteredList.toMutableList())
                    callback(value, filteredList.isNotEmpty())
                }

                suggestAdapter.notifyDataSetChanged()
            }
        }
    }
}

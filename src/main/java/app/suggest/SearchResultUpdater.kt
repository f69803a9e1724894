/*
 * Updates the activity's search state and header from a query and a match flag. An empty query
 * shows the content frame and resets the header. A query with matches hides the content frame and
 * resets the header. A query with no matches shows the content frame, starts an image search for
 * the query, and shows the query as the header title. A non-empty query with a null result only
 * updates `searchQuery`.
 */
package app.suggest

import androidx.core.content.ContextCompat
import app.ui.util.gone
import app.ui.util.visible
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity

class SearchResultUpdater(private val activity: SuggestCardListActivity) :
    (String?, Boolean?) -> Unit {

    override fun invoke(query: String?, result: Boolean?) {
        activity.apply {
            // The query is stored before any branch, so `SuggestAddHandler` sees the latest text
            // even when the header is left unchanged.
            this.searchQuery = query
            if (query.isNullOrEmpty()) {
                contentFrame?.let {
                    it.visible()
                }

                // The same header reset appears twice, here and in the with-matches branch below;
                // a change to one should be mirrored in the other.
                headerBinding?.apply {
                    logoImage.setImageBitmap(null)
                    logoBackground.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.colorCardAlpha))
                    headerTitle.text = getString(R.string.suggest_own_card_title)
                    headerTitle.setTextColor(ContextCompat.getColor(activity, R.color.suggest_header_text))
                    headerSubtitle.setTextColor(ContextCompat.getColor(activity, R.color.suggest_header_text))
                }
            } else if (result != null) {
                if (result) {
                    contentFrame?.let {
                        it.gone()
                    }

                    headerBinding?.apply {
                        logoImage.setImageBitmap(null)
                        logoBackground.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.colorCardAlpha))
                        headerTitle.text = getString(R.string.suggest_own_card_title)
                        headerTitle.setTextColor(ContextCompat.getColor(activity, R.color.suggest_header_text))
                        headerSubtitle.setTextColor(ContextCompat.getColor(activity, R.color.suggest_header_text))
                    }
                } else {
                    contentFrame?.let {
                        it.visible()
                    }

                    imageSearchViewModel.searchQuery(query, true)
                    headerBinding?.apply {
                        // Only the title changes here; the logo and the colors are left as they
                        // currently are.
                        headerTitle.text = query
                    }
                }
            }
        }
    }
}

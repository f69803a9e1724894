/*
 * Click handler that opens SuggestCardListActivity for a result with key_mode set to true. The
 * answer comes back to the activity's onActivityResult under request code 112.
 */
package app.detail.callbacks

import android.content.Intent
import android.view.View
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity

class SuggestCardClickAction(private val activity: DetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.startActivityForResult(
            Intent(
                activity,
                SuggestCardListActivity::class.java
            ).apply {
                putExtra("key_mode", true)
            },
            112
        )
    }
}

/*
 * Opens `SuggestRequestActivity` from the suggestion list when invoked as a no-argument callback;
 * it passes no extras and expects no result.
 */
package app.suggest

import android.content.Intent
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity

class SuggestRequestLauncher(private val activity: SuggestCardListActivity) :
    () -> Unit {

    override fun invoke() {
        activity.apply {
            startActivity(Intent(activity, SuggestRequestActivity::class.java))
        }
    }
}

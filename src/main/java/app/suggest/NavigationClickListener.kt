package app.suggest

import android.view.View
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity

/** Toolbar back arrow: closes the list. */
class NavigationClickListener(private val activity: SuggestCardListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}

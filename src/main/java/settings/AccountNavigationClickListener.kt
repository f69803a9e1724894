package settings

import android.app.Activity
import android.view.View

/** Toolbar back arrow of the account screen: closes it. */
class AccountNavigationClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}

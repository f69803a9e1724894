package settings

import android.app.Activity
import android.view.View

/** Toolbar back arrow of the local backup screen: closes it. */
class BackupNavigationClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}

/*
 * Handles a click on the detail screen's header logo by opening LogoImageDetailActivity with the
 * current header code attached as an extra.
 */
package app.detail.callbacks

import android.content.Intent
import android.view.View
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.detail.LogoImageDetailActivity

class HeaderLogoClickListener(
    private val activity: DetailActivity
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        // Clicks made while the activity is in edit mode are ignored.
        if (activity.isEditMode.not()) {
            val headerCode = activity.codeInputViewModel.headerCode
            activity.startActivity(
                Intent(activity, LogoImageDetailActivity::class.java).apply {
                    putExtra("key_code", headerCode)
                }
            )
        }
    }
}

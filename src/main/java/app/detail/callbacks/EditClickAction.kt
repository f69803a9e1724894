/*
 * Edit button handler: plays a context-click haptic, logs an edit analytics event, then switches
 * the activity into edit mode with null as the second argument.
 */
package app.detail.callbacks

import android.view.HapticFeedbackConstants
import android.view.View
import app.ui.util.AnalyticsLogger
import app.ui.util.performHaptic
import com.calsatec.onewallet.ui.detail.DetailActivity

class EditClickAction(private val activity: DetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        performHaptic(HapticFeedbackConstants.CONTEXT_CLICK, view)
        AnalyticsLogger.logEvent("DETAIL_binding.bottomAction", "edit")
        activity.setEditMode(true, null)
    }

}

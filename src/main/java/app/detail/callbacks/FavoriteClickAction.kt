/*
 * Favorite button handler that logs a favorite event and plays a haptic. It then sets the activity
 * result to RESULT_OK before toggling favorite in the view model.
 */
package app.detail.callbacks

import android.app.Activity
import android.view.HapticFeedbackConstants
import android.view.View
import app.ui.util.AnalyticsLogger
import app.ui.util.performHaptic
import com.calsatec.onewallet.ui.detail.DetailActivity

class FavoriteClickAction(private val activity: DetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        AnalyticsLogger.logEvent("DETAIL_binding.bottomAction", "favorite")
        performHaptic(HapticFeedbackConstants.CONTEXT_CLICK, view)
        activity.setResult(Activity.RESULT_OK)
        activity.codeInputViewModel.toggleFavorite()
    }

}

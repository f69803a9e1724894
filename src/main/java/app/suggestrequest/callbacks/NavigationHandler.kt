package app.suggestrequest.callbacks

import android.widget.Toast
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.viewmodel.SuggestRequestViewModel
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity

/**
 * Result of sending the request: with the stored key, thanks and closes the form; with no key (the
 * write failed), says so and keeps the form for another try.
 */
class NavigationHandler(private val activity: SuggestRequestActivity) : (SuggestRequestViewModel.Navigator) -> Unit {
    override fun invoke(navigator: SuggestRequestViewModel.Navigator) {
        if (navigator is SuggestRequestViewModel.Navigator.RequestSucceed) {
            if (navigator.id.isEmpty()) {
                Toast.makeText(activity, R.string.suggest_request_failed, Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(activity, R.string.suggest_request_sent, Toast.LENGTH_LONG).show()
                activity.finish()
            }
        }
    }
}

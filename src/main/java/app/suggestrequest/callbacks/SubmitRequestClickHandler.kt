/*
 * On click, sends the request through the view model only when checkNecessary returns true.
 * Otherwise nothing happens here.
 */
package app.suggestrequest.callbacks

import android.view.View
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity

class SubmitRequestClickHandler(private val activity: SuggestRequestActivity) : (View) -> Unit {
    override fun invoke(_v: View) {
        
        if (activity.suggestRequest.checkNecessary()) {
            activity.viewModel.request(activity.suggestRequest)
        }
    }

}

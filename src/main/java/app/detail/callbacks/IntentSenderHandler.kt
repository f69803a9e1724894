/*
 * Builds an IntentSenderRequest from the given IntentSender and launches it through the activity's
 * cameraLauncher, whose registered callback receives the result.
 */
package app.detail.callbacks

import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import com.calsatec.onewallet.ui.detail.DetailActivity

class IntentSenderHandler(
    private val activity: DetailActivity
) : Function1<IntentSender, Unit> {

    override fun invoke(intentSender: IntentSender) {
        activity.cameraLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
    }
}

/*
 * Launches the pending intent from a successful get-sign-in-intent task for result on the hidden
 * activity, first marking the activity as waiting. A SendIntentException is reported as
 * GET_UNKNOWN with its message.
 */
package app.credentials.callbacks

import android.app.PendingIntent
import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity

class GetSignInIntentHandler(
    private val activity: HiddenActivity,
    private val requestCode: Int
)
    : (Any?) -> Unit{

    override fun invoke(p1: Any?) {
        val intent : PendingIntent = p1 as PendingIntent
        try {
            activity.mWaitingForActivityResult = true
            // The null and zero arguments mean no fill-in intent, no flag changes and no options
            // bundle.
            activity.startIntentSenderForResult(
                intent.intentSender,
                requestCode,
                null,
                0,
                0,
                0,
                null)
        } catch (e: IntentSender.SendIntentException) {
            activity.setupFailure(
                activity.resultReceiver!!,
                "GET_UNKNOWN",
                "During get sign-in intent, one tap ui intent sender failure: ${e.message}"
            )
        }
    }
}

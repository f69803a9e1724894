/*
 * Takes the pending intent from a successful creation task and starts it for result on the hidden
 * activity under the request code given at construction. A SendIntentException, thrown when the
 * intent can no longer be sent, is reported as CREATE_UNKNOWN.
 */
package app.credentials.callbacks

import android.app.PendingIntent
import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity

/** Starts the IntentSender UI for public key creation. */
class CreatePublicKeyIntentHandler(
    private val activity: HiddenActivity,
    private val requestCode: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val intent: PendingIntent = p1 as PendingIntent
        try {
            // The waiting flag is set before the launch and stays set if the send then fails.
            activity.mWaitingForActivityResult = true
            activity.startIntentSenderForResult(
                intent.intentSender, requestCode, null, 0, 0, 0, null)
        } catch (e: IntentSender.SendIntentException) {
            activity.setupFailure(
                activity.resultReceiver!!,
                "CREATE_UNKNOWN",
                "During public key credential, found IntentSender failure on public key creation: ${e.message}"
            )
        }
    }
}

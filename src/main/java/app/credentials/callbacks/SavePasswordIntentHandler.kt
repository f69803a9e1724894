/*
 * Receives the save-password result and starts its pending intent for result on the hidden
 * activity under the request code given at construction, marking the activity as waiting first. If
 * the intent cannot be sent, it reports CREATE_UNKNOWN.
 */
package app.credentials.callbacks

import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.auth.api.identity.SavePasswordResult

class SavePasswordIntentHandler(
    private val activity: HiddenActivity,
    private val requestCode: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // The cast is outside the try, so a non-SavePasswordResult argument throws instead of
        // being reported.
        val result : SavePasswordResult = p1 as SavePasswordResult
        try {
            activity.mWaitingForActivityResult = true
            activity.startIntentSenderForResult(
                result.pendingIntent.intentSender, requestCode,
                null, 0, 0, 0, null)
        } catch (e: IntentSender.SendIntentException) {
            activity.setupFailure(
                activity.resultReceiver!!,
                "CREATE_UNKNOWN",
                "During save password, found UI intent sender failure: ${e.message}"
            )
        }

    }
}

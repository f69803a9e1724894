/*
 * Receives the begin-sign-in result and launches its pending intent for result on the hidden
 * activity, under the request code given at construction. If the intent can no longer be sent, it
 * reports GET_UNKNOWN with the exception message instead.
 */
package app.credentials.callbacks

import android.content.IntentSender
import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.auth.api.identity.BeginSignInResult

class BeginSignInIntentHandler(
    private val activity: HiddenActivity,
    private val requestCode: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // The cast sits outside the try, so an argument of any other type throws
        // ClassCastException rather than reporting a failure.
        val result: BeginSignInResult = p1 as BeginSignInResult
        try {
            // The waiting flag is raised before the launch and is not reset here when sending
            // fails.
            activity.mWaitingForActivityResult = true
            activity.startIntentSenderForResult(
                result.pendingIntent.intentSender, requestCode,
                null, 0, 0, 0, null)
        } catch (e: IntentSender.SendIntentException) {
            activity.setupFailure(
                activity.resultReceiver!!,
                "GET_UNKNOWN",
                "During begin sign in, one tap ui intent sender failure: ${e.message}"
            )
        }
    }
}

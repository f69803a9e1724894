/*
 * Classifies a failed password save. An ApiException whose status code is in the retryable set
 * gives CREATE_INTERRUPTED, and anything else gives CREATE_UNKNOWN. The type and a message are
 * passed to the hidden activity.
 */
package app.credentials.callbacks

import androidx.credentials.playservices.HiddenActivity
import app.credentials.RetryableErrorCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener

/** Reports a failed password save to the activity. */
class SavePasswordFailureListener(
    private val activity: HiddenActivity
):OnFailureListener{
    override fun onFailure(e: Exception) {
        var typeName = "CREATE_UNKNOWN"
        var errMsg = "During save password, found password failure response from one tap ${e.message}"
        if(e is ApiException){
            if(RetryableErrorCodes.codes.contains(e.statusCode)){
                typeName = "CREATE_INTERRUPTED"
            }
        }
        // resultReceiver must already be set on the activity, since it is asserted non-null.
        activity.setupFailure(activity.resultReceiver!!, typeName, errMsg)
    }
}

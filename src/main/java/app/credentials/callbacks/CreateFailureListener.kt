/*
 * Classifies a failed public key creation. An ApiException whose status code is in the retryable
 * set gives CREATE_INTERRUPTED, and any other exception gives CREATE_UNKNOWN. The type and a
 * message with the exception's text are passed to the hidden activity.
 */
package app.credentials.callbacks

import androidx.credentials.playservices.HiddenActivity
import app.credentials.RetryableErrorCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener

/** Reports a failed public key credential creation to the activity. */
class CreateFailureListener constructor(private val activity: HiddenActivity) :
    OnFailureListener {

    override fun onFailure(e: Exception) {
        var typeName = "CREATE_UNKNOWN"
        var errMsg = "During create public key credential, fido registration failure: ${e.message}"
        if (e is ApiException) {
            if (RetryableErrorCodes.codes.contains(e.statusCode)) typeName =
                "CREATE_INTERRUPTED"
        }
        // resultReceiver must already be set, since it is asserted non-null here.
        activity.setupFailure(activity.resultReceiver!!, typeName, errMsg)
    }
}

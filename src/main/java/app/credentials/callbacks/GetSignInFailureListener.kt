/*
 * Reports a failed get-sign-in-intent task to the hidden activity. An ApiException with a status
 * code in the retryable set gives GET_INTERRUPTED, and every other failure gives
 * GET_NO_CREDENTIALS.
 */
package app.credentials.callbacks

import androidx.credentials.playservices.HiddenActivity
import app.credentials.RetryableErrorCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener

class GetSignInFailureListener(
   private val activity: HiddenActivity
): OnFailureListener {

   override fun onFailure(e: Exception) {
      var typeName = "GET_NO_CREDENTIALS"
      var errMsg = "During get sign-in intent, failure response from one tap: ${e.message}"
      if(e is ApiException){
         if(RetryableErrorCodes.codes.contains(e.statusCode)){
            typeName = "GET_INTERRUPTED"
         }
      }
      // The receiver is asserted non-null, so it must be set before this task can fail.
      activity.setupFailure(activity.resultReceiver!!, typeName, errMsg)
   }
}

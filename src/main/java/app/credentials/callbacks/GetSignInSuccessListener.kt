/*
 * Forwards whatever the successful task yields, unchanged, to the get-sign-in intent handler,
 * which casts it to PendingIntent.
 */
package app.credentials.callbacks

import com.google.android.gms.tasks.OnSuccessListener

class GetSignInSuccessListener(
    private val callback: GetSignInIntentHandler
): OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        callback.invoke(result)
    }
}

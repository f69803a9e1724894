package app.credentials.callbacks

import com.google.android.gms.tasks.OnSuccessListener

/** Passes the task result on to the begin sign in intent handler. */
class BeginSignInSuccessListener(
    private val callback : BeginSignInIntentHandler
) : OnSuccessListener<Any?>{

    /**
     * The handler casts this result, so it must be a BeginSignInResult.
     */
    override fun onSuccess(result: Any?) {
        callback.invoke(result)
    }
}

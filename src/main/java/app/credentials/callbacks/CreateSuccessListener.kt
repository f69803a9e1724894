package app.credentials.callbacks

import com.google.android.gms.tasks.OnSuccessListener

/** Passes the task result on to the public key intent handler. */
class CreateSuccessListener(private val callback: CreatePublicKeyIntentHandler) :
    OnSuccessListener<Any?> {

    /**
     * The handler casts this result, so it must be a PendingIntent.
     */
    override fun onSuccess(result: Any?) {
        callback.invoke(result)
    }
}

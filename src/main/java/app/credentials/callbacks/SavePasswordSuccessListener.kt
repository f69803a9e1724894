package app.credentials.callbacks

import com.google.android.gms.tasks.OnSuccessListener

/** Passes the task result on to the save password intent handler. */
class SavePasswordSuccessListener(
    private val callback : SavePasswordIntentHandler): OnSuccessListener<Any?>{

    /**
     * The handler casts this result, so it must be a SavePasswordResult.
     */
    override fun onSuccess(result: Any?) {
        callback.invoke(result)
    }
}

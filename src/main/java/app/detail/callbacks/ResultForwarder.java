/*
 * Passes a successful task's result, uncast, straight to the invoke method of the wrapped
 * IntentSenderHandler.
 */
package app.detail.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ResultForwarder implements OnSuccessListener {

    public final IntentSenderHandler callback;

    public ResultForwarder(IntentSenderHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        callback.invoke(result);
    }
}

/*
 * Casts a successful task's result to a Firestore DocumentReference and passes it to the wrapped
 * ShareLinkCallback.
 */
package app.detail.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;

public final class SuccessForwarder implements OnSuccessListener {

    public final ShareLinkCallback callback;

    public SuccessForwarder(ShareLinkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // A result of any other type throws ClassCastException.
        callback.invoke((DocumentReference) result);
    }
}

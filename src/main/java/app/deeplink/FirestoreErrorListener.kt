/*
 * Sends a failed Firestore request to Crashlytics as a non-fatal exception, with nothing shown to
 * the user.
 */
package app.deeplink

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirestoreErrorListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}

/*
 * Sends a failed query of the whole "links" collection to Crashlytics; nothing else happens on
 * failure.
 */
package app.deeplink

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.crashlytics.FirebaseCrashlytics

class PendingLinkErrorListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}

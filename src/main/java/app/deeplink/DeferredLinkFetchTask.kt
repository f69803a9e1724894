/*
 * Fetches the "links" document whose ID is linkId and passes it to DeferredLinkCallback in mode 0,
 * or passes the failure to FirestoreErrorListener. run returns as soon as the request is started,
 * and the listeners fire later.
 */
package app.deeplink

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.calsatec.onewallet.splash.SplashActivity

class DeferredLinkFetchTask(
    private val activity: SplashActivity,
    private val linkId: String,
) {
    suspend fun run() {
        try {
            val firestore = FirebaseFirestore.getInstance()
            firestore.collection("links")
                .document(linkId)
                .get()
                .addOnSuccessListener(DeferredLinkCallback(activity, 0)::invoke)
                .addOnFailureListener(FirestoreErrorListener())
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}

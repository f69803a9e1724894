/*
 * Looks for a pending link for this device by reading the whole "links" collection and passing the
 * snapshot to PendingLinkMatcher, with failures going to PendingLinkErrorListener.
 */
package app.deeplink

import android.provider.Settings
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.calsatec.onewallet.splash.SplashActivity

class PendingLinksCheckTask(
    private val activity: SplashActivity,
    private val fcmToken: String
) {
    suspend fun run() {
        try {
            val firestore = FirebaseFirestore.getInstance()
            // The device is identified by ANDROID_ID, and the clock is read once, so every
            // document is judged against the same time.
            val deviceId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
            val timestamp = System.currentTimeMillis()
            
            firestore.collection("links").get()
                .addOnSuccessListener(PendingLinkMatcher(activity, deviceId, timestamp)::invoke)
                .addOnFailureListener(PendingLinkErrorListener())
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}

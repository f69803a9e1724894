/*
 * When the input document fetch fails, logs and records the exception to Crashlytics, then opens
 * the main screen before finishing the splash activity. The behaviour matches
 * InputDocumentErrorListener line for line.
 */
package app.deeplink

import app.ui.util.logv
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calsatec.onewallet.splash.SplashActivity

/**
 * Failure listener for the input document fetch
 */
class InputDocumentFailureListener(private val activity: SplashActivity) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        SplashActivity.LOG_TAG.logv { "Error getting document for input: $exception" }
        FirebaseCrashlytics.getInstance().recordException(exception)
        activity.openMainScreen()
        activity.finish()
    }
}

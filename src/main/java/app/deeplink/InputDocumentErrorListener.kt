/*
 * When the input document fetch fails, logs the error, reports it to Crashlytics and falls back by
 * opening the main screen, then finishes the splash activity. The body is identical to
 * InputDocumentFailureListener.
 */
package app.deeplink

import app.ui.util.logv
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calsatec.onewallet.splash.SplashActivity

/**
 * Error listener for the input document fetch
 */
class InputDocumentErrorListener(private val activity: SplashActivity) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        SplashActivity.LOG_TAG.logv { "Error getting document for input: $exception" }
        FirebaseCrashlytics.getInstance().recordException(exception)
        activity.openMainScreen()
        activity.finish()
    }
}

/*
 * Reads the redirectUrl field from the fetched input document, parses it into a Uri and hands it
 * to the splash activity's handleViewUri. Each failure path logs, opens the main screen and
 * finishes the activity. These paths are a null or absent document, an empty redirectUrl, and an
 * exception while parsing or handling the Uri, which is also recorded to Crashlytics. The flow
 * mirrors the actionId 0 branch of DocumentResultHandler, but reads a different field.
 */
package app.deeplink

import app.ui.util.logv
import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.calsatec.onewallet.splash.SplashActivity

/**
 * Input redirect URL document result handler
 */
class RedirectUrlHandler(private val activity: SplashActivity, private val input: String?) : Function1<DocumentSnapshot?, Unit> {
    override fun invoke(inputDoc: DocumentSnapshot?) {
        // The safe call makes a null snapshot fail this check, just like a document that does not
        // exist.
        if (inputDoc?.exists() == true) {
            val redirectUrl = inputDoc.getString("redirectUrl")
            if (redirectUrl.isNullOrEmpty()) {
                SplashActivity.LOG_TAG.logv { "redirectUrl is null or empty for input" }
                activity.openMainScreen()
                activity.finish()
                return
            }

            SplashActivity.LOG_TAG.logv { "input redirectUrl > $redirectUrl" }

            try {
                val redirectUri = Uri.parse(redirectUrl)
                activity.handleViewUri(redirectUri)
            } catch (e: Exception) {
                SplashActivity.LOG_TAG.logv { "Error processing input redirectUrl: $e" }
                FirebaseCrashlytics.getInstance().recordException(e)
                activity.openMainScreen()
                activity.finish()
                return
            }
        } else {
            SplashActivity.LOG_TAG.logv { "Document does not exist for input: $input" }
            activity.openMainScreen()
            activity.finish()
        }
    }
}

/*
 * Serves as one callback with two modes chosen by actionId. With 0 it reads the scheme field of a
 * fetched DocumentSnapshot and passes the parsed Uri to SplashActivity.handleViewUri. A missing
 * document, a blank scheme or a failure while handling the Uri instead opens the main screen and
 * finishes the splash. Any other actionId applies the colour suggested by the input state to the
 * DetailActivity's view model.
 */
package app.deeplink

import app.ui.util.logv
import android.net.Uri
import base.ActivityHost
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.ui.detail.DetailActivity

/**
 * Handles the input scheme document result or the suggested background color dialog
 */
class DocumentResultHandler(private val target: ActivityHost, val input: Any?, val actionId: Int) : Function1<Any?, Unit> {
    override fun invoke(dialog: Any?) {
        when (actionId) {
            0 -> {
                // In this mode the parameter named dialog carries the fetched document. A null
                // value is treated the same as a document that does not exist.
                val inputDoc = dialog as DocumentSnapshot?

                if (inputDoc?.exists() == true) {
                    val scheme = inputDoc.getString("scheme")
                    if (scheme.isNullOrEmpty()) {
                        SplashActivity.LOG_TAG.logv { "scheme is null or empty for input" }
                        (target as SplashActivity).openMainScreen()
                        target.finish()
                        return
                    }

                    SplashActivity.LOG_TAG.logv { "input scheme > $scheme" }

                    // Exceptions from Uri.parse or handleViewUri are logged and recorded to
                    // Crashlytics, then the main screen is shown as a fallback.
                    try {
                        val schemeUri = Uri.parse(scheme)
                        (target as SplashActivity).handleViewUri(schemeUri)
                    } catch (e: Exception) {
                        SplashActivity.LOG_TAG.logv { "Error processing input scheme: $e" }
                        FirebaseCrashlytics.getInstance().recordException(e)
                        (target as SplashActivity).openMainScreen()
                        target.finish()
                        return
                    }
                } else {
                    SplashActivity.LOG_TAG.logv { "Document does not exist for input: $input" }
                    (target as SplashActivity).openMainScreen()
                    target.finish()
                }
            }
            else -> (target as DetailActivity).run {
                // Here input must be a SuggestBackgroundDialog state, or the cast throws.
                codeInputViewModel.inputBackgroundColor((input as CodeInputViewModel.EditUIState.SuggestBackgroundDialog).color)
            }
        }
    }
}

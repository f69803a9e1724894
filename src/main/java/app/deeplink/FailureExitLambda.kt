/*
 * Shows a short failure toast, then opens the main screen and finishes the splash activity, so a
 * failed pass open still ends on the main screen.
 */
package app.deeplink

import android.widget.Toast
import com.calsatec.onewallet.R
import com.calsatec.onewallet.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.FailureExitLambda(
    activity: SplashActivity
) {
        Toast.makeText(
            activity.applicationContext,
            R.string.open_pass_failure_toast,
            Toast.LENGTH_SHORT
        ).show()
        activity.openMainScreen()
        activity.finish()
    }

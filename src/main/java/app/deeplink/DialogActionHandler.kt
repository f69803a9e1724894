/*
 * Acts as a dialog callback whose action is chosen by actionId: 0 finishes the splash screen, and
 * any other value saves the detail screen's code input.
 */
package app.deeplink

import base.ActivityHost
import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.ui.detail.DetailActivity

/**
 * Dialog action handler
 */
class DialogActionHandler(private val target: ActivityHost, val actionId: Int) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        when (actionId) {
            // The target must be the activity type that matches actionId, or the cast throws
            // ClassCastException.
            0 -> (target as SplashActivity).finish()
            else -> (target as DetailActivity).codeInputViewModel.save()
        }
    }
}

package app.codelist

import android.widget.Toast
import app.lock.LockAuthenticator.AuthCallback
import app.lock.LockAuthenticator.AuthResult
import app.lock.LockAuthenticator.AuthStatus
import app.ui.util.gone
import com.calsatec.onewallet.ui.main.MainActivity

/**
 * Only SUCCESS hides the lock view and reports true. FAILED and onFailure show a toast and report
 * false.
 */
class LockAuthCallback(
    private val activity: MainActivity,
    private val onDone: (Boolean) -> Unit
) : AuthCallback {
    override fun onSuccess(result: AuthResult) {
        when (result.status) {
            AuthStatus.SUCCESS -> {
                gone(activity.binding.lockView)
                onDone(true)
            }

            // ERROR leaves the lock view shown and never calls onDone.
            AuthStatus.ERROR -> {
            }

            AuthStatus.FAILED -> {
                Toast.makeText(activity.applicationContext, result.message, Toast.LENGTH_LONG).show()
                onDone(false)
            }
        }
    }

    override fun onFailure(e: Exception) {
        Toast.makeText(activity.applicationContext, e.message, Toast.LENGTH_LONG).show()
        onDone(false)
    }
}

package app.codelist

import android.widget.Toast
import co.infinum.goldfinger.Goldfinger
import app.ui.util.gone
import com.calsatec.onewallet.ui.main.MainActivity

/**
 * Only SUCCESS hides the lock view and reports true. INFO (a failed try) and onError show a toast and report
 * false.
 */
class LockAuthCallback(
    private val activity: MainActivity,
    private val onDone: (Boolean) -> Unit
) : Goldfinger.Callback {
    override fun onResult(result: Goldfinger.Result) {
        when (result.type()) {
            Goldfinger.Type.SUCCESS -> {
                activity.binding.lockView.gone()
                onDone(true)
            }

            // ERROR leaves the lock view shown and never calls onDone.
            Goldfinger.Type.ERROR -> {
            }

            Goldfinger.Type.INFO -> {
                Toast.makeText(activity.applicationContext, result.message(), Toast.LENGTH_LONG).show()
                onDone(false)
            }
        }
    }

    override fun onError(e: Exception) {
        Toast.makeText(activity.applicationContext, e.message, Toast.LENGTH_LONG).show()
        onDone(false)
    }
}

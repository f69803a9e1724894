/*
 * Failure listener for scanner tasks that passes a scanner error message containing the exception
 * to dLog.
 */
package app.detail.callbacks

import com.google.android.gms.tasks.OnFailureListener
import com.calsatec.onewallet.ui.detail.DetailActivity

class ScanErrorListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        val v = DetailActivity.DEFAULT_VALUE
        dLog("scanner error > $e")
    }
}

/*
 * Failure listener for a Play services task that drops the exception without logging it.
 */
package app.detail.callbacks

import com.google.android.gms.tasks.OnFailureListener

class DocumentAddFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        // Failures are ignored.
    }
}

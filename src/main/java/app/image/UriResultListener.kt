/*
 * Resumes the waiting coroutine when a download URL task completes. It passes the URL as text on
 * success, and null when the task failed or returned no URL, so no exception reaches the caller.
 */
package app.image

import android.net.Uri
import app.storage.StorageUploader
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UriResultListener(uploader: StorageUploader, private val continuation: Continuation<String?>) :
    OnCompleteListener<Uri> {
    override fun onComplete(task: Task<Uri>) {
        if (task.isSuccessful) {
            val downloadUrl = task.result
            if (downloadUrl != null) {
                continuation.resume(downloadUrl.toString())
            } else {
                continuation.resume(null)
            }
        } else {
            continuation.resume(null)
        }
    }
}

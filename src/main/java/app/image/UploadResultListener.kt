/*
 * Resumes the waiting coroutine once the download URL task completes. On success it passes the URL
 * as text, and it passes null when the task failed or produced no result.
 */
package app.image

import android.net.Uri
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UploadResultListener(uploader: ImageUploader, private val continuation: Continuation<String?>) : OnCompleteListener<Uri> {
    override fun onComplete(task: Task<Uri>) {
        if (task.isSuccessful) {
            task.result?.let {
                continuation.resume(it.toString())
            } ?: run {
                continuation.resume(null)
            }
        } else {
            continuation.resume(null)
        }
    }
}

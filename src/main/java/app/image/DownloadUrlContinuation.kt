/*
 * Chains a finished upload to a download URL request on the same storage reference, and reports a
 * failed upload's exception to the waiting coroutine.
 */
package app.image

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

// Helper class to convert Firebase Task to Continuation
class DownloadUrlContinuation(private val storageRef: StorageReference, private val continuation: Continuation<String?>) :
    com.google.android.gms.tasks.Continuation<UploadTask.TaskSnapshot, Task<Uri>> {
    override fun then(task: Task<UploadTask.TaskSnapshot>): Task<Uri> {
        if (!task.isSuccessful) {
            // A failed task with no exception leaves the coroutine untouched here.
            task.exception?.let { continuation.resumeWithException(it) }
        }
        return storageRef.downloadUrl
    }
}

/*
 * Turns a finished upload into a download URL request on the same reference.
 */
package app.image

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask

// Helper class to convert Firebase Task to Continuation
class UploadUrlContinuation(private val storageRef: StorageReference) :
    com.google.android.gms.tasks.Continuation<UploadTask.TaskSnapshot, Task<Uri>> {
    override fun then(task: Task<UploadTask.TaskSnapshot>): Task<Uri> {
        if (!task.isSuccessful) {
            // Throwing here fails the returned task, so its completion listener sees the failure.
            throw task.exception ?: Exception("Upload failed")
        }
        return storageRef.downloadUrl
    }
}

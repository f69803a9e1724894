package app.image

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class DownloadUrlTaskContinuation(private val storageRef: StorageReference, private val continuation: Continuation<String?>) : com.google.android.gms.tasks.Continuation<UploadTask.TaskSnapshot, Task<Uri>> {
    /**
     * A failed upload fails the download URL task with its exception; the listener then resumes with null.
     */
    override fun then(task: Task<UploadTask.TaskSnapshot>): Task<Uri> {
        if (!task.isSuccessful) {
            task.exception?.let { throw it }
        }
        return storageRef.downloadUrl
    }
}

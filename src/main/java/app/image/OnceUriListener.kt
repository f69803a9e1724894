/*
 * Handles completion of the download URL task by resuming the coroutine through resumeOnce. It
 * passes the URL string, or null on failure, so a coroutine that was already resumed elsewhere is
 * not resumed again.
 */
package app.image

import android.net.Uri
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class OnceUriListener(private val downloadedFlag: Ref.BooleanRef, private val continuation: Continuation<String?>) : OnCompleteListener<Uri> {
    override fun onComplete(task: Task<Uri>) {
        if (task.isSuccessful) {
            resumeOnce(downloadedFlag, continuation, task.result?.toString())
        } else {
            resumeOnce(downloadedFlag, continuation, null)
        }
    }
}

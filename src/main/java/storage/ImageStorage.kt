package storage

import android.net.Uri
import com.calsatec.onewallet.AppApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Copies the picture at [uri] into the app's files (images/<name>) and returns the file's path,
 * or null when it cannot be read.
 */
suspend fun saveImage(uri: Uri, name: String): String? = withContext(Dispatchers.IO) {
    runCatching {
        val context = AppApplication.INSTANCE
        val file = File(File(context.filesDir, "images").apply { mkdirs() }, name.replace('/', '_'))
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        file.absolutePath
    }.getOrNull()
}

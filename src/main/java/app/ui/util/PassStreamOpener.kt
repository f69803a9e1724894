package app.ui.util

import android.content.Context
import android.net.Uri
import com.calsatec.onewallet.domain.model.InputStreamWithSource

/** Opens the file a uri names (content or file), or null when it cannot be read. */
object PassStreamOpener {
    fun open(context: Context, uri: Uri): InputStreamWithSource? =
        runCatching { context.contentResolver.openInputStream(uri) }.getOrNull()?.let { InputStreamWithSource(uri.toString(), it) }
}

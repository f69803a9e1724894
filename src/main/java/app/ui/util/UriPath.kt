package app.ui.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/** The name a document uri is shown under (its display name), else its path. */
fun Context.getPathFromUri(uri: Uri): String? =
    runCatching {
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }.getOrNull() ?: uri.path

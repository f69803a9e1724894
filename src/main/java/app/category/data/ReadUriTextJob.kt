/*
 * Reads all the text behind a content URI through the app's content resolver. Returns an empty
 * string if no stream opens.
 */
package app.category.data

import android.net.Uri
import com.calsatec.onewallet.AppApplication
import java.io.BufferedReader
import java.io.InputStreamReader

internal fun readUriText(uri: Uri): String {
    val builder = StringBuilder()
    AppApplication.INSTANCE.contentResolver.openInputStream(uri)?.use {
        BufferedReader(InputStreamReader(it)).use {
            var line = it.readLine()
            while (line != null) {
                // readLine strips line breaks, so the lines are joined with no separator.
                builder.append(line)
                line = it.readLine()
            }
        }
    }
    return builder.toString()
}

package app.pkpass

import android.content.Context
import com.calsatec.onewallet.domain.model.InputStreamWithSource
import com.calsatec.onewallet.domain.model.PkPass
import java.io.File
import java.util.zip.ZipInputStream

/**
 * Reads a .pkpass file (a zip): the text of its pass.json, and its icon, logo, background and
 * strip images copied to the cache. Null when the file holds no pass.json.
 */
object PkPassReader {

    class PassReadRequest(val stream: InputStreamWithSource, val context: Context)

    fun read(request: PassReadRequest): PkPass? {
        val input = request.stream.inputStream ?: return null
        val folder = File(request.context.cacheDir, "pkpass/${System.nanoTime()}").apply { mkdirs() }
        var passJson: String? = null
        val images = HashMap<String, String>()
        ZipInputStream(input).use { zip ->
            // Only the top-level entries: localized copies sit in <lang>.lproj folders.
            generateSequence { zip.nextEntry }.filter { '/' !in it.name }.forEach { entry ->
                val name = entry.name
                if (name == "pass.json") {
                    passJson = zip.readBytes().toString(Charsets.UTF_8)
                } else if (name.endsWith(".png")) {
                    // "strip@2x.png" is the sharper copy of "strip.png": it wins whatever the order.
                    val key = name.removeSuffix(".png").substringBefore('@')
                    if (key !in images || '@' in name) {
                        images[key] = File(folder, name).apply { writeBytes(zip.readBytes()) }.path
                    }
                }
            }
        }
        return passJson?.let { PkPass(it, images["icon"], images["logo"], images["background"], images["strip"]) }
    }
}

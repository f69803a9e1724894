/*
 * Uploads the strip image at filePath to a user_pkpass_strip path built from passId and the
 * current time. It returns ImageUploader's result, or null for an empty path or any thrown
 * failure.
 */
package app.deeplink

import app.image.ImageUploader
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope

class PassStripUploader(
    private val filePath: String,
    private val passId: String
) {
    suspend fun CoroutineScope.uploadStrip(): String? {
        return runCatching {
            if(filePath.isEmpty()) return@runCatching null
            val file = File(filePath)
            val inputStream = FileInputStream(file)
            ImageUploader().uploadImage(inputStream, "user_pkpass_strip/${passId}_${System.currentTimeMillis()}.png", 1000)
        }.getOrNull()
    }
}

/*
 * Returns an icon URL for a pass by uploading the file at filePath under a timestamped
 * user_pkpass_icon path. When that returns null or throws, it falls back to the first searchImages
 * hit for passId, or null if there is none.
 */
package app.deeplink

import app.image.ImageUploader
import app.image.searchImages
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope

/**
 * Helper class for uploading pass icon images with fallback
 */
class PassIconUploader(
    private val filePath: String?,
    private val passId: String
) {
    suspend fun CoroutineScope.uploadIcon(): String? {
        return runCatching {
            // A null or empty path skips the upload and goes straight to the search fallback.
            if(filePath.isNullOrEmpty()) return@runCatching null

            val file = File(filePath)
            val inputStream = FileInputStream(file)
            ImageUploader().uploadImage(inputStream, "user_pkpass_icon/${System.currentTimeMillis()}_$passId.png", 500)
        }.getOrNull() ?: runCatching {
            searchImages(passId).firstOrNull()
        }.getOrNull()
    }
}

package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.UploadTask
import java.io.ByteArrayOutputStream
import java.io.InputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max

class ImageUploader {

    /**
     * A positive maxWidth caps the longer side, e.g. 4000x3000 with maxWidth 1000 gives ratio 0.25
     * and 1000x750. Smaller images keep their size but are still re-encoded.
     */
    suspend fun uploadImage(stream: InputStream, path: String, maxWidth: Int): String? = suspendCoroutine { continuation ->
        val storageRef = FirebaseStorage.getInstance().reference.child(path)

        // Upload the image stream to Firebase Storage
        val uploadTask: UploadTask = if (maxWidth > 0) {
            // If maxWidth is provided, scale the image down to fit it
            // Data that is no image gives null, as a failed upload does.
            val originBitmap = BitmapFactory.decodeStream(stream) ?: return@suspendCoroutine continuation.resume(null)
            val maxSide = max(originBitmap.width, originBitmap.height)
            // Scales down only, never up.
            val resizeRatio = if (maxSide > maxWidth) maxWidth.toFloat() / maxSide.toFloat() else 1.0f

            val resizedBitmap = Bitmap.createScaledBitmap(originBitmap,
                (originBitmap.width * resizeRatio).toInt(),
                (originBitmap.height * resizeRatio).toInt(),
                true)
            val byteArray = ByteArrayOutputStream().apply {
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, this)
            }.toByteArray()
            // Images that were scaled are uploaded as JPEG at quality 95. With a maxWidth of zero
            // or less, the stream is uploaded unchanged.
            storageRef.putBytes(byteArray)
        } else {
            // Upload the image stream to Firebase Storage
            storageRef.putStream(stream)
        }
        // The download URL is requested after the upload, and the listener then resumes with that
        // URL or null.
        uploadTask.continueWithTask(DownloadUrlTaskContinuation(storageRef, continuation))
            .addOnCompleteListener(UploadResultListener(this, continuation))
    }

}

/*
 * Reads an image from a content URI, rotates it upright from its EXIF orientation, scales it so
 * its longer side is at most 1500 pixels, re-encodes it as JPEG and uploads it. The caller is
 * resumed with the download URL or null. A shared flag lets resumeOnce, which both the error paths
 * and OnceUriListener call, resume the coroutine at most once.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.calsatec.onewallet.AppApplication
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

suspend fun uploadResizedImage(imageUri: Uri, imageName: String): String? = suspendCoroutine { continuation ->
    val downloadedFlag = Ref.BooleanRef()
    try {

        // Decode the image URI into a Bitmap
        val sourceBitmap = AppApplication.INSTANCE.contentResolver.openInputStream(imageUri)?.use {
            BitmapFactory.decodeStream(it)
        } ?: run {
            // A URI that can't be opened, or data that doesn't decode, ends with null.
            resumeOnce(downloadedFlag, continuation, null)
            return@suspendCoroutine
        }

        // ✅ Fix rotation using ExifInterface
        val rotationDegrees = getExifRotation(imageUri)
        // The rotation matrix is applied while copying, so width and height swap for 90 and 270
        // degrees before the size check.
        val matrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
        val originBitmap = Bitmap.createBitmap(
            sourceBitmap,
            0,
            0,
            sourceBitmap.width,
            sourceBitmap.height,
            matrix,
            true
        )

        // Resize the fixed bitmap if larger than 1500px
        val maxDim = 1500
        val maxSide = maxOf(originBitmap.width, originBitmap.height)
        // Example: a 4000x3000 photo gives 1500/4000 = 0.375, so it becomes 1500x1125. An image of
        // 1500 or less keeps ratio 1.0.
        val scaleRatio = if (maxSide > maxDim) maxDim.toFloat() / maxSide else 1.0f
        val scaledWidth = (originBitmap.width * scaleRatio).toInt()
        val scaledHeight = (originBitmap.height * scaleRatio).toInt()
        val resizedBitmap = Bitmap.createScaledBitmap(
            originBitmap,
            scaledWidth,
            scaledHeight,
            true
        )

        // Compress to byte array
        val byteArray = ByteArrayOutputStream().let { stream ->
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream)
            stream.toByteArray()
        }

        // Upload to Firebase
        val storageRef: StorageReference =
            FirebaseStorage.getInstance().reference.child("user_origin_1500/$imageName")
        val uploadTask: UploadTask = storageRef.putBytes(byteArray)
        uploadTask.continueWithTask(UploadUrlContinuation(storageRef))
            .addOnCompleteListener(OnceUriListener(downloadedFlag, continuation))
    } catch (e: Exception) {
        // Exceptions while decoding, scaling or starting the upload also resume with null.
        resumeOnce(downloadedFlag, continuation, null)
    }
}


fun resumeOnce(
    downloadedFlag: Ref.BooleanRef,
    continuation: Continuation<String?>,
    value: String?
) {
    // The first call resumes with its value and later calls are ignored, so a listener that runs
    // after an error path does nothing.
    if (!downloadedFlag.element) {
        downloadedFlag.element = true
        continuation.resume(value)
    }
}

fun getExifRotation(imageUri: Uri): Int {
    return try {
        // The ExifInterface constructor that takes a stream needs API 24, so older devices report
        // no rotation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return 0
        val context = AppApplication.INSTANCE
        val inputStream: InputStream = context.contentResolver.openInputStream(imageUri) ?: return 0
        val exif = inputStream.use { stream ->
            ExifInterface(stream).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        }

        // Flip and transpose orientations are not handled and count as 0.
        when (exif) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: IOException) {
        e.printStackTrace()
        0
    }
}

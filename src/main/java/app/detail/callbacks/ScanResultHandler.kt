/*
 * Handles the document scanner's result. On success it takes the first page's image and either
 * decodes a barcode from it or saves it through OriginImageSaver.
 */
package app.detail.callbacks

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.detail.DetailActivity.OriginImageSaver
import kotlinx.coroutines.launch

class ScanResultHandler(private val activity: DetailActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        AppApplication.INSTANCE.resetIgnoreFlagAfterDelay()
        val scanResult = GmsDocumentScanningResult.fromActivityResultIntent(result.data)
        // A null result or page list ends the call after resetIgnoreFlagAfterDelay has already
        // run.
        val pages = scanResult?.pages ?: return
        val imageUri: Uri = pages[0].imageUri

        if (activity.pendingImageSlot == -1) {
            // No pending image slot: decode the scanned image directly.
            activity.decodeBarcodeFromUri(imageUri)
        } else {
            // A slot other than -1 runs OriginImageSaver as the coroutine body, in the activity's
            // lifecycle scope, so it is cancelled when the activity is destroyed.
            activity.lifecycleScope.launch(block = OriginImageSaver(activity, imageUri))
        }
    }
}

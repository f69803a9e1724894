/*
 * Saves a picked or scanned image and records its path for the card. A progress animation shows
 * while saveImage stores it under the current time plus the intent code's title. pendingImageSlot,
 * read after saving, picks origin image 1 or 2. A null path or any other slot stores nothing.
 */
package com.calsatec.onewallet.ui.detail

import android.net.Uri
import app.ui.util.gone
import app.ui.util.visible
import storage.saveImage

class OriginImageSaver(private val activity: DetailActivity, private val uri: Uri) {

    suspend fun run() {
        val progress = activity.contentBinding.originImageLottie.apply { visible() }
        val name = System.currentTimeMillis().toString() + "_" + activity.getIntentCode().title
        val bitmapPath = saveImage(uri, name)
        progress.gone()
        bitmapPath?.let {
            when (activity.pendingImageSlot) {
                0 -> activity.codeInputViewModel.inputOriginImage1(it)
                1 -> activity.codeInputViewModel.inputOriginImage2(it)
            }
        }
    }

}

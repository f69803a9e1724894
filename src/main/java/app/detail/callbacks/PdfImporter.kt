package app.detail.callbacks

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import app.ui.util.BarcodeFormatFilter
import com.calsatec.onewallet.ui.detail.BarcodeScanHandler
import com.calsatec.onewallet.ui.detail.DetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Renders the PDF's pages in turn and hands the first code found to the edit form. */
class PdfImporter(private val activity: DetailActivity, private val uri: Uri) {

    suspend fun run() {
        val found = activity.contentResolver.openFileDescriptor(uri, "r")?.use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                (0 until renderer.pageCount).asSequence().map { index ->
                    renderer.openPage(index).use { page ->
                        // Twice the page's point size, on white, so thin bars stay readable.
                        val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        BarcodeFormatFilter.decodeBitmap(bitmap)
                    }
                }.firstOrNull { it.first != null }
            }
        } ?: return
        withContext(Dispatchers.Main) { BarcodeScanHandler(found.first, found.second, activity).run() }
    }
}

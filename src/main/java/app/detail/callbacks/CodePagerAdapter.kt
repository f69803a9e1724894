/*
 * Supplies two pages for the full-screen code view from one Code. Page 0 renders the code text in
 * the linear format from codeType, and page 1 in the 2-D format from qrType. Each page is a padded
 * frame holding one image, which stays empty until a coroutine in the adapter's own scope encodes
 * the bitmap on the IO dispatcher and sets it.
 */
package app.detail.callbacks

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.ui.util.BarcodeFormatFilter
import app.ui.util.dpToPx
import com.calsatec.onewallet.domain.model.Code
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** The full-screen code pages: 0 the barcode, 1 the QR code, each drawn off the main thread. */
class CodePagerAdapter(private val code: Code, override val coroutineContext: CoroutineContext) :
    PagerAdapter(), CoroutineScope {

    /**
     * There are two pages whatever formats the code has.
     */
    override fun getCount() = 2

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The barcode strip is stretched to a band, the square codes keep their shape.
        val page = FrameLayout(container.context).apply { setPadding(dpToPx(24f), 0, dpToPx(24f), 0) }
        val image = ImageView(container.context).apply {
            scaleType = if (position == 0) ImageView.ScaleType.FIT_XY else ImageView.ScaleType.FIT_CENTER
        }
        // Position 0 gets a fixed 120dp height centred in the frame, while position 1 takes the
        // full page height.
        val height = if (position == 0) dpToPx(120f) else ViewGroup.LayoutParams.MATCH_PARENT
        page.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.CENTER))
        container.addView(page)
        // The encode runs in the scope built from the given coroutineContext, and the bitmap is
        // set back in that context once withContext returns.
        launch {
            val bitmap = withContext(Dispatchers.IO) {
                val format = if (position == 0) BarcodeFormatFilter.toBarcodeFormat(code.codeType)
                else BarcodeFormatFilter.toQrFormat(code.qrType)
                BarcodeFormatFilter.encode(code.code, format)
            }
            image.setImageBitmap(bitmap)
        }
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * The object returned by instantiateItem is the page view itself, so identity decides the
     * match.
     */
    override fun isViewFromObject(view: View, item: Any) = view == item
}

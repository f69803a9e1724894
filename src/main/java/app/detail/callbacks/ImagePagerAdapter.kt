/*
 * Pager adapter that shows one zoomable image page per string in the list. Each page inflates
 * item_horizontal and configures its SubsamplingScaleImageView. Strings starting with "http" are
 * fetched as bitmaps through Glide in a coroutine. Other strings are handed to the view as URIs.
 * The adapter is its own CoroutineScope on the context passed in, so cancelling that context
 * cancels pending loads.
 */
package app.detail.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.calsatec.onewallet.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class ImagePagerAdapter(private val list: ArrayList<String>, override val coroutineContext: CoroutineContext) : PagerAdapter(), CoroutineScope {

    override fun getCount() = list.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val view = inflater.inflate(R.layout.item_horizontal, container, false)

        val photoView = view.findViewById<SubsamplingScaleImageView>(R.id.photo_view)

        photoView.setZoomEnabled(true)
        photoView.setPanEnabled(true)
        photoView.setQuickScaleEnabled(true)

        val imagePath = list[position]
        if (imagePath.startsWith("http")) {
            launch {
                // Load the bitmap off the main thread, then show it on the scope's context
                var source = withContext(Dispatchers.IO) {
                    // submit().get() blocks until the bitmap is ready. runCatching with getOrNull
                    // turns any load failure into null, which leaves that page without an image
                    // instead of crashing.
                    runCatching {
                        Glide
                                .with(container)
                                .asBitmap()
                                .load(imagePath)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .submit().get()
                    }.getOrNull()
                }

                // This line runs back on the scope's own context, and it runs only when the load
                // produced a bitmap.
                if (source != null)
                    photoView.setImage(ImageSource.bitmap(source))

            }
        } else {
            photoView.setImage(ImageSource.uri(imagePath))
        }

        // The page joins the container immediately, before any remote bitmap arrives, and the
        // image fills in later.
        container.addView(view)

        return view
    }

    /**
     * Pages are keyed by their root view, the same object instantiateItem returns.
     */
    override fun isViewFromObject(view: View, v: Any) = view == v as View

    // Pages beyond the offscreen limit are removed again; the base class throws here.
    override fun destroyItem(container: ViewGroup, position: Int, v: Any) = container.removeView(v as View)
}

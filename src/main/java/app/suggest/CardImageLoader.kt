/*
 * Loads a logo from a URL and tints the surrounding card to match it. The bitmap is fetched with
 * Glide on the IO dispatcher and shown in the image view. When a dominant Palette swatch exists,
 * its color tints the card and is stored in the activity's `selectedId`. The title and subtitle
 * then switch to the on-dark or on-light text color depending on that color. If the load fails or
 * no dominant swatch is found, the card falls back to `colorCardAlpha` and the text colors are
 * left as they were.
 */
package app.suggest

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.ui.util.ColorUtils
import androidx.palette.graphics.Palette
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CardImageLoader(
    private val imageView: ImageView,
    private val cardView: MaterialCardView,
    private val activity: SuggestCardListActivity,
    private val imageUrl: String,
    private val titleView: MaterialTextView,
    private val subtitleView: MaterialTextView
) {
    /**
     * Everything after `withContext` resumes on the caller's dispatcher, so `load()` must be
     * called from a coroutine that may touch views.
     */
    suspend fun load() {
        // The logo is fetched off the main thread
        val logo =
            withContext(Dispatchers.IO) {
                ImageFetcher(imageUrl).fetch()
            }
        // A failed fetch passes null here, which clears any previous image.
        imageView.setImageBitmap(logo)

        val activity = activity

        logo?.let { loaded ->
            Palette.from(loaded).generate().dominantSwatch?.also {
                // Neither fallback branch writes `selectedId`, so after a failed load it keeps
                // whatever color was stored before.
                activity.selectedId = it.rgb
                cardView.setCardBackgroundColor(it.rgb)

                val textColor =
                    if (ColorUtils.isDarkColor(it.rgb)) R.color.suggest_text_on_dark else R.color.suggest_text_on_light
                titleView.setTextColor(ContextCompat.getColor(activity, textColor))
                subtitleView.setTextColor(ContextCompat.getColor(activity, textColor))
            } ?: run {
                cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.colorCardAlpha))
            }
        } ?: run {
            cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.colorCardAlpha))
        }
    }

    private class ImageFetcher(private val imageUrl: String) {
        suspend fun fetch(): Bitmap? {
            // submit(...).get() blocks until the full-size bitmap is ready, which is why load()
            // runs it off the main thread. A failed load gives null.
            return runCatching {
                // Using the application instance means this request is not bound to the activity's
                // lifecycle.
                Glide.with(AppApplication.INSTANCE)
                    .asBitmap()
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
            }.getOrNull()
        }
    }
}

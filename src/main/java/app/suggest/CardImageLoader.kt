package app.suggest

import android.graphics.Bitmap
import android.widget.ImageView
import app.compat.ContextColorCompat
import app.ui.util.ColorUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity

class CardImageLoader(
    private val imageView: ImageView,
    private val cardView: MaterialCardView,
    private val activity: SuggestCardListActivity,
    private val imageUrl: String,
    private val titleView: MaterialTextView,
    private val subtitleView: MaterialTextView
) {
    /**
     * Views are touched after the fetch resumes, so the calling coroutine must be allowed to
     * update them.
     */
    suspend fun load() {
        // The logo is fetched off the main thread
        val logo =
            H5.i_2.f(O5.b_2.b) {
                ImageFetcher(imageUrl).fetch()
            }
        // A null logo clears the image view.
        imageView.setImageBitmap(logo)

        val activity = activity

        // The color taken from the logo is stored as selectedId so an added card gets it as
        // background; with no logo or no color the default background is used.
        logo?.let { loaded ->
            b2.b_2.b_3(loaded).a().d?.also {
                activity.selectedId = it.d
                cardView.setCardBackgroundColor(it.d)

                // Dark backgrounds get one text color and light ones another, keeping title and
                // subtitle readable.
                val textColor =
                    if (ColorUtils.isDarkColor(it.d)) 2131101155 else 2131099697
                titleView.setTextColor(ContextColorCompat.getColor(activity, textColor))
                subtitleView.setTextColor(ContextColorCompat.getColor(activity, textColor))
            } ?: run {
                cardView.setCardBackgroundColor(ContextColorCompat.getColor(activity, 2131100039))
            }
        } ?: run {
            cardView.setCardBackgroundColor(ContextColorCompat.getColor(activity, 2131100039))
        }
    }

    private class ImageFetcher(private val imageUrl: String) {
        suspend fun fetch(): Bitmap? {
            // submit(...).get() blocks until the full-size bitmap is ready and throws if loading
            // fails, which is why load() runs it off the main thread.
            return Glide.with(AppApplication.INSTANCE)
                .asBitmap()
                .load(imageUrl)
                .f(C3.l_2.a)
                .q(J3.q_2.c, J3.m_2())
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
        }
    }
}

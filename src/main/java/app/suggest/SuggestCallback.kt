package app.suggest

import android.view.View
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * kind decides the casts. 0 means the image search result (logo URLs) for the suggest screen, and
 * anything else a view on the detail screen.
 */
class SuggestCallback(private val target: Any, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
            @Suppress("UNCHECKED_CAST")
            val list = value as ArrayList<String>?
            val activity = target as SuggestCardListActivity
            // A null or empty list clears the header logo and resets the card to the alpha colour.
            if (list.isNullOrEmpty()) {
                activity.headerBinding?.apply {
                    logoImage.setImageBitmap(null)
                    logoBackground.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.colorCardAlpha))
                }
            } else {
                // Only the first logo is used, and selectedId is cleared with it.
                val logoUrl = list[0]
                activity.selectedLogoUrl = logoUrl
                activity.selectedId = null

                activity.headerBinding?.apply {
                    // The image load runs in the activity's lifecycle scope, so it is cancelled
                    // when the activity is destroyed.
                    activity.lifecycleScope.launch {
                        CardImageLoader(logoImage, logoBackground, activity, logoUrl, headerTitle, headerSubtitle).load()
                    }
                }
            }
            }
            else -> {
            // The value is only cast, so a non-View throws here.
            value as View
            (target as DetailActivity).codeInputViewModel.inputOriginImage1("")
            }
        }
    }
}

package app.suggest

import android.view.View
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity
import compat.ContextColorCompat
import coroutines.CoroutineLauncher
import backup.FileBackupFragment
import db.Database
import androidx.lifecycle.lifecycleScope

/**
 * kind decides the casts. 0 means a country list for the suggest screen, 1 a database for the
 * backup fragment, and anything else a view on the detail screen.
 */
class SuggestCallback(private val target: Any, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
            val list = value as ArrayList<String>?
            val activity = target as SuggestCardListActivity
            // A null or empty list clears the header logo and resets the card to the alpha colour.
            if (list.isNullOrEmpty()) {
                activity.headerBinding?.apply {
                    logo.setImageBitmap(null)
                    cardView.setCardBackgroundColor(ContextColorCompat.getColor(activity, R.color.colorCardAlpha))
                }
            } else {
                // Only the first country is used, and selectedId is cleared with it.
                val country = list[0]
                activity.selectedCountry = country
                activity.selectedId = null

                activity.headerBinding?.apply {
                    // The image load runs in the activity's lifecycle scope, so it is cancelled
                    // when the activity is destroyed.
                    CoroutineLauncher.launch(
                        activity.lifecycleScope,
                        block = CardImageLoader(logo, cardView, activity, country, headerTitle, headerSubtitle, null)
                    )
                }
            }
            }
            1 -> {
            val db = value as Database
            (target as FileBackupFragment).database = db
            }
            else -> {
            // The value is only cast, so a non-View throws here.
            value as View
            (target as DetailActivity).codeInputViewModel.inputOriginImage1("")
            }
        }
    }
}

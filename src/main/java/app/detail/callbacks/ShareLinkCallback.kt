/*
 * Shares a link built from a Firestore document's id. The id is logged under SHARE_URL, appended
 * to a fixed link base, and sent as plain text through the system share chooser.
 */
package app.detail.callbacks

import android.content.Intent
import com.google.firebase.firestore.DocumentReference
import app.ui.util.AnalyticsLogger
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.detail.DetailActivity

class ShareLinkCallback(val activity: DetailActivity) : (DocumentReference) -> Unit {
    override fun invoke(docRef: DocumentReference) {
        docRef.id
                .let {
                    AnalyticsLogger.log("SHARE_URL", it)
                    "https://links.cardapp.example/$it"
                }
                .let { link ->
                    Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, link)
                        // The chooser starts inside apply, after the type and text are set, so the
                        // intent is complete when the chooser shows.
                        activity.startActivity(Intent.createChooser(this, activity.getString(R.string.info_share_simple_link)))
                    }
                }
    }
}

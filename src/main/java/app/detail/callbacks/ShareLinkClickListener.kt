/*
 * On a share click, logs an analytics event, gives haptic feedback, then adds a Firestore document
 * to the links collection holding the creation time and a deeplink built from the origin code,
 * handing the outcome to ShareLinkCallback or DocumentAddFailureListener.
 */
package app.detail.callbacks

import android.view.HapticFeedbackConstants
import android.view.View
import app.ui.util.AnalyticsLogger
import app.ui.util.performHaptic
import com.google.firebase.firestore.FirebaseFirestore
import com.calsatec.onewallet.ui.detail.DetailActivity

class ShareLinkClickListener(
    private val activity: DetailActivity
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        AnalyticsLogger.logEvent("DETAIL_binding.bottomAction", "share")
        performHaptic(HapticFeedbackConstants.CONTEXT_CLICK, view)

        val firestore = FirebaseFirestore.getInstance()
        val linkRef = firestore.collection("links")
        val data = hashMapOf(
            "created" to System.currentTimeMillis(),
            "scheme" to ("onewallet://input?code=" + activity.codeInputViewModel.originCode.makeDeeplinkInputSchemeCodeData())
        )
        // add gives the document a generated id, so each click stores a separate document.
        linkRef.add(data)
            .addOnSuccessListener(ShareLinkCallback(activity))
            .addOnFailureListener(DocumentAddFailureListener())
    }
}

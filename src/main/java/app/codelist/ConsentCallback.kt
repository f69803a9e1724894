package app.codelist

import android.os.Build
import androidx.lifecycle.lifecycleScope
import com.google.android.ump.ConsentRequestParameters
import com.calsatec.onewallet.ui.main.MainActivity
import app.ui.util.ConsentManager
import app.ui.util.ConsentUpdateFailureListener
import app.ui.util.ConsentUpdateSuccessListener

class ConsentCallback(val activity: MainActivity) : Function1<Boolean, Unit> {

    override fun invoke(canRequestAds: Boolean) {
        // When ads cannot be requested, the activity finishes instead.
        if (canRequestAds) {
            activity.handleActionIntent(activity.intent)
            // POST_NOTIFICATIONS is a runtime permission only from API 33. The request uses code
            // 18.
            if (Build.VERSION.SDK_INT >= 33
                && !n6.c_2.a(activity, "android.permission.POST_NOTIFICATIONS")
                && !g1.b_2.b("android.permission.POST_NOTIFICATIONS", activity)
            ) {
                g1.b_2.a(activity, arrayOf("android.permission.POST_NOTIFICATIONS"), 18)
            }
            val consentManager = ConsentManager.getInstance(activity)
            val consentGatheringListener = androidx.core.view.l_2()
            val canRequestAdsProvider = CanRequestAdsProvider()
            val consentParameters = ConsentRequestParameters.Builder().build()
            val consentUpdateSuccessListener =
                ConsentUpdateSuccessListener(canRequestAdsProvider, consentManager, activity, consentGatheringListener)
            val consentUpdateFailureListener = ConsentUpdateFailureListener()
            // Consent info is refreshed every time this callback receives true.
            consentManager.consentInformation.requestConsentInfoUpdate(
                activity,
                consentParameters,
                consentUpdateSuccessListener,
                consentUpdateFailureListener
            )
            // Runs in lifecycleScope, so the update check is cancelled when the activity is
            // destroyed.
            H5.i_2.c(activity.lifecycleScope, null, null, MainActivity.InAppUpdateCheck(activity, null), 3)
        } else {
            activity.finish()
        }
    }
}

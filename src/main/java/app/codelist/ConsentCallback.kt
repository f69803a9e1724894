/*
 * Runs once it is known whether ads may be requested. When true, it handles the activity's current
 * intent, may ask for notification permission, starts a fresh consent info request through
 * ConsentManager, and launches the in-app update check. When false, it finishes the activity.
 */
package app.codelist

import android.Manifest
import android.os.Build
import androidx.lifecycle.lifecycleScope
import androidx.core.app.ActivityCompat
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentRequestParameters
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions
import com.calsatec.onewallet.ui.main.MainActivity
import app.ui.util.ConsentManager
import app.ui.util.ConsentUpdateFailureListener
import app.ui.util.ConsentUpdateSuccessListener

class ConsentCallback(val activity: MainActivity) : Function1<Boolean, Unit> {

    override fun invoke(canRequestAds: Boolean) {
        if (canRequestAds) {
            activity.handleActionIntent(activity.intent)
            // The permission is only requested on Android 13 and later, when it is not already
            // held and no rationale is due.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !EasyPermissions.hasPermissions(activity, Manifest.permission.POST_NOTIFICATIONS)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)
            ) {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 18)
            }
            val consentManager = ConsentManager.getInstance(activity)
            // This listener has an empty body, so whatever invokes it does nothing.
            val consentGatheringListener = ConsentForm.OnConsentFormDismissedListener { }
            val canRequestAdsProvider = CanRequestAdsProvider()
            val consentParameters = ConsentRequestParameters.Builder().build()
            val consentUpdateSuccessListener =
                ConsentUpdateSuccessListener(canRequestAdsProvider, consentManager, activity, consentGatheringListener)
            val consentUpdateFailureListener = ConsentUpdateFailureListener()
            // requestConsentInfoUpdate returns before its result arrives, so the update check
            // below starts without waiting for the success or failure listener.
            consentManager.consentInformation.requestConsentInfoUpdate(
                activity,
                consentParameters,
                consentUpdateSuccessListener,
                consentUpdateFailureListener
            )
            activity.lifecycleScope.launch { activity.inAppUpdateCheck() }
        } else {
            activity.finish()
        }
    }
}

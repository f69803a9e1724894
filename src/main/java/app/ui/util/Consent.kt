package app.ui.util

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/** One consent information holder for the whole app. */
class ConsentManager private constructor(context: Context) {
    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    companion object {
        @Volatile
        private var instance: ConsentManager? = null

        fun getInstance(context: Context): ConsentManager =
            instance ?: synchronized(this) {
                instance ?: ConsentManager(context.applicationContext).also { instance = it }
            }
    }
}

/** After the consent info is up to date: shows the form if one is required, then starts ads when allowed. */
class ConsentUpdateSuccessListener(
    private val onCanRequestAds: () -> Unit,
    private val consentManager: ConsentManager,
    private val activity: Activity,
    private val onFormDismissed: ConsentForm.OnConsentFormDismissedListener
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, onFormDismissed)
        if (consentManager.consentInformation.canRequestAds()) {
            onCanRequestAds()
        }
    }
}

/** A failed consent update leaves ads as they are. */
class ConsentUpdateFailureListener : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(error: FormError) {
        "consent update failed: ${error.message}".logD()
    }
}

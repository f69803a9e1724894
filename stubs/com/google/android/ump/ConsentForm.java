// Stand-in for the User Messaging Platform consent SDK (not served on Maven Central): ads may always be requested and no form is shown.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}

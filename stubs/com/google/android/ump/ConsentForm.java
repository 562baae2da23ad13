// Stand-in for the User Messaging Platform's ConsentForm (not served by Maven Central): only its
// dismissal listener is used, since no form is shown here.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}

// Stand-in for Google's User Messaging Platform (consent) SDK: the consent form's listener type.
package com.google.android.ump;

/**
 * A consent form. The stand-in never has one to show; only its dismissal listener is used.
 */
public interface ConsentForm {

    /** Receives the closing of a consent or privacy options form; the error is null on success. */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}

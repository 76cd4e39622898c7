// Stand-in for Google's User Messaging Platform (consent) SDK: the consent state of the app, from a
// consent service that answers that no consent is required.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's consent information. An update always succeeds; consent is not required, so no
 * consent form is available.
 */
public class ConsentInformation {

    /** Receives a successful consent-info update. */
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /** Receives a failed consent-info update. */
    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    ConsentInformation() {
    }

    /**
     * Posts the success callback on the main looper, never inside the caller's stack.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         final OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                successListener.onConsentInfoUpdateSuccess();
            }
        });
    }

    /**
     * False: with consent not required there is no form to show.
     */
    public boolean isConsentFormAvailable() {
        return false;
    }
}

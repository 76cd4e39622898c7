// Stand-in for Google's User Messaging Platform (consent) SDK: the consent state of the app, from a
// consent service that places the device in or out of the EEA (the setting inEea).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

/**
 * The app's consent information. An update always succeeds. Outside the EEA consent is not
 * required and no form is available; in the EEA a consent form is available, and it is required
 * until the user has answered it (the answer stands in the TCF key IABTCF_PurposeConsents of the
 * app's default preferences, where the SDK writes it).
 */
public class ConsentInformation {

    /** Stand-in setting: whether the consent service places this device in the EEA (default: no). */
    public static boolean inEea;

    static final String PURPOSE_CONSENTS = "IABTCF_PurposeConsents";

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
     * True in the EEA, where the service has a consent form; false elsewhere.
     */
    public boolean isConsentFormAvailable() {
        return inEea;
    }

    /** Whether the consent form must be shown: in the EEA, until the user has answered it. */
    static boolean isConsentRequired(Context context) {
        return inEea && !PreferenceManager.getDefaultSharedPreferences(context).contains(PURPOSE_CONSENTS);
    }
}

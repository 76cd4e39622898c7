// Stand-in for Google's User Messaging Platform (consent) SDK: the entry point to consent
// information and forms.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

/**
 * Gives the process's consent information and shows its forms. Where a form is required (the
 * consent form) or available (the privacy options form), both in the EEA only, it is a plain
 * dialog: "Consent" stores consent to every purpose, "Do not consent" stores "0"; the dismissal
 * follows the answer. Where none is, each request posts its dismissal (without error) on the main
 * looper and shows nothing.
 */
public class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        if (ConsentInformation.isConsentRequired(activity)) {
            showForm(activity, listener);
        } else {
            postDismissed(listener);
        }
    }

    public static void showPrivacyOptionsForm(Activity activity,
                                              ConsentForm.OnConsentFormDismissedListener listener) {
        if (ConsentInformation.inEea) {
            showForm(activity, listener);
        } else {
            postDismissed(listener);
        }
    }

    private static void showForm(final Activity activity, final ConsentForm.OnConsentFormDismissedListener listener) {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String consents = which == DialogInterface.BUTTON_POSITIVE ? "1111111111" : "0";
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putString(ConsentInformation.PURPOSE_CONSENTS, consents).commit();
                postDismissed(listener);
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle("Your privacy")
                .setMessage("This app and its partners ask for your consent to use your personal data for personalised ads and measurement.")
                .setPositiveButton("Consent", answer)
                .setNegativeButton("Do not consent", answer)
                .setCancelable(false)
                .show();
    }

    private static void postDismissed(final ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormDismissed(null);
            }
        });
    }
}

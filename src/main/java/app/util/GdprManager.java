package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.HashMap;

public class GdprManager {
    private static GdprManager instance;
    /**
     * null means not yet known in this process, so the getters fall back to the persisted value.
     */
    private Boolean locationInEur = null;
    private Boolean userConsent = null;
    /**
     * Last purpose-consent string seen. While it is null or empty, saveConsentState treats a type
     * 1 call as the first form result and SuccessTimingTask reports the form as shown.
     */
    String purposeConsents;
    /**
     * Set by the timeout runnable and not reset in this class; while it is true, the failure and
     * form-dismiss listeners skip their own delegate call.
     */
    boolean timedOut;
    private UmpResultListener resultListener;

    private GdprManager() {
    }

    /**
     * type 0 comes from the request timing tasks, 1 from the first form dismissal and 2 from the
     * privacy options form. A null context skips everything, and a null isEur keeps the previous
     * region value.
     */
    final void saveConsentState(Boolean isEur, Context context, int type) {
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String consent = "";
            try {
                // A read that throws, such as a non-string value stored under that key, leaves the
                // empty default.
                consent = sharedPreferences.getString("IABTCF_PurposeConsents", "");
            } catch (Exception ignored) {
            }
            // For example, the first type 1 call with an empty stored string reports the result
            // and, if isEur is true, notifies resultListener; a later type 1 call made after a
            // non-empty string was saved reports nothing.
            if(type == 1 && TextUtils.isEmpty(purposeConsents)) {
                reportConsentResult(type, consent);
                if(resultListener != null && isEur) {
                    resultListener.onResult();
                }
            } else if(type == 2) {
                reportConsentResult(type, consent);
            }
            // Assigned only after the type checks, so those checks see the value left by the
            // previous call.
            purposeConsents = consent;
            // A purpose-consent string of "0" means the user declined
            userConsent = !"0".equals(consent);
            if (isEur != null) {
                locationInEur = isEur;
            }
            log("mLocationInEUR: " + locationInEur + " mUserConsent: " + userConsent);
            // Persisted so that a later process can answer getUserConsent and isLocationInEur
            // before any new request.
            if (locationInEur != null) {
                SharedPreferencesUtil.getInstance().setBooleanWithTag("module_gdpr_ump", "ump_is_eur", locationInEur);
            }
            if (userConsent != null) {
                SharedPreferencesUtil.getInstance().setBooleanWithTag("module_gdpr_ump", "ump_user_consent", userConsent);
            }
        }
    }

    final void log(String msg) {
        Logger.LogD("UmpHelper", msg);
    }

    final void reportFormShown(int type) {
        HashMap<String, Object> properties = new HashMap<>(2);
        properties.put("ump_show", type);
        log("properties: " + properties);
        EventReporter.report("gdpr_ump_result", properties, 1);
    }

    final void reportRequestDuration(double duration, boolean success) {
        HashMap<String, Object> properties = new HashMap<>(4);
        properties.put("result", success ? "success" : "fail");
        properties.put("_duration", duration);
        log("properties: " + properties);
        EventReporter.report("gdpr_ump_request_duration", properties, 1);
    }

    /**
     * requestTag carries the purpose-consent string, which is sent as result; type 1 is labeled
     * launcher and every other type game.
     */
    private void reportConsentResult(int type, String requestTag) {
        HashMap<String, Object> properties = new HashMap<>(4);
        if (type == 1) {
            properties.put("name", "launcher");
        } else {
            properties.put("name", "game");
        }
        properties.put("result", requestTag);
        log("properties: " + properties);
        EventReporter.report("gdpr_ump_result", properties, 1);
    }

    /**
     * A null context returns true without looking at state; otherwise the in-memory flag wins,
     * then the stored one, which defaults to true.
     */
    public boolean getUserConsent(Context context) {
        if (context != null) {
            if (userConsent == null) {
                return SharedPreferencesUtil.getInstance().getBooleanWithTag("module_gdpr_ump", "ump_user_consent", true);
            }
            return userConsent;
        }
        return true;
    }

    public void setResultListener(UmpResultListener listener) {
        resultListener = listener;
    }

    public void requestConsent(Context context, NewGDPRDelegate delegate) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().
                setTagForUnderAgeOfConsent(false).
                build();
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        Handler handler = new Handler(Looper.getMainLooper());
        // If the bootstrap disables timeouts, only a listener can complete the delegate.
        if (!ActivityBootstrap.getInstance().isTimeoutDisabled()) {
            // Completes the request if no consent answer arrives within 3 seconds
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    log("requestTimeOut ");
                    timedOut = true;
                    delegate.onComplete(0, 0, "Timeout");
                }
            }, 3000L);
        }
        // The UMP update needs an Activity; any other Context completes the delegate at once with
        // code 0 and sends no request.
        if (context instanceof Activity) {
            final long startTime = System.currentTimeMillis();
            consentInformation.requestConsentInfoUpdate(
                    (Activity) context,
                    params,
                    new ConsentInfoSuccessListener(this, handler, startTime, consentInformation, context, delegate),
                    new ConsentInfoFailureListener(this, handler, startTime, consentInformation, context, delegate));
        } else {
            // Drops the timeout just posted, so the delegate is not completed a second time.
            handler.removeCallbacksAndMessages(null);
            delegate.onComplete(0, 0, "Activity 为空");
        }
    }

    /**
     * UMP 设置入口. The delegate hears (requestType, code, msg) once the form closes: code 1 outside
     * the EEA, 2 for consent, 3 for no consent, 0 for an error or a missing Activity.
     */
    public void showPrivacyOptions(Context activity, final int requestType, final NewGDPRDelegate delegate) {
        if (activity instanceof Activity) {
            UserMessagingPlatform.showPrivacyOptionsForm(
                    (Activity) activity,
                    new ConsentForm.OnConsentFormDismissedListener() {
                        @Override
                        public void onConsentFormDismissed(@Nullable FormError formError) {
                            // State is saved only on a clean dismiss; after a form error the
                            // stored flags stay as they were.
                            if (formError == null) {
                                reportFormShown(2);
                                saveConsentState(null, activity, 2);
                            }
                            if (delegate != null) {
                                // For example, no error with the region flag false gives 1; region
                                // true with a consent string other than "0" gives 2; the string
                                // "0" gives 3.
                                int code = formError != null ? 0 : !isLocationInEur(activity) ? 1 : getUserConsent(activity) ? 2 : 3;
                                delegate.onComplete(requestType, code, "onPrivacyOptionsFormDismissed");
                            }
                        }
                    });
        } else if (delegate != null) {
            delegate.onComplete(requestType, 0, "Activity 为空");
        }
    }

    public boolean isLocationInEur(Context context) {
        if (context != null) {
            if (locationInEur == null) {
                return SharedPreferencesUtil.getInstance().getBooleanWithTag("module_gdpr_ump", "ump_is_eur", false);
            }
            return locationInEur;
        }
        return false;
    }

    public static synchronized GdprManager getInstance() {
        if (instance == null) {
            synchronized (GdprManager.class) {
                if (instance == null) {
                    instance = new GdprManager();
                }
            }
        }
        return instance;
    }
}

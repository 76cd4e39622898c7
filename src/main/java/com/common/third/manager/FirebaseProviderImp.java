/*
 * Wires Firebase into the app's analytics route: it starts the Firebase app, creates the Analytics
 * instance, tags the user with channel, local and user ID values, and turns generic event maps
 * into Bundles for logging. initializeApp must run before the Analytics instance is obtained, and
 * initAnalytics and onEventMap call ensureAppInit to make sure of that lazily. Events and user
 * properties are dropped while mFirebaseAnalytics is still null, so initAnalytics has to run first
 * for anything to be sent. The Firebase app instance ID is reported through NdStatisticHelper once
 * per app version name, and the last reported ID and version are kept in shared preferences.
 */
package com.common.third.manager;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.UserAppHelper;
import app.util.ChannelUtil;
import app.util.NdStatisticHelper;
import app.util.SystemInfo;
import app.util.ConfigValues;

import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.statistic.firebase.FirebaseProvider;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseProviderImp implements FirebaseProvider {
    /**
     * Null until initAnalytics runs; setUserProperty and onEventBundle return early while it is
     * null.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private static final String SP_KEY_INSTANCE_ID = "firebase_instance_id";
    private static final String SP_KEY_REPORT_VERSION = "firebase_report_version";
    /**
     * Character that counts as agreement at each position the consent-string helpers below check.
     */
    private char UMP_AGREE_RESULT = '1';

    /**
     * Volatile so a value written on one thread is seen by others; it stops
     * FirebaseApp.initializeApp from being called again once set.
     */
    private volatile boolean isInitApp = false;

    @Override
    public void initializeApp(Context context) {
        if (!isInitApp) {
            // FirebaseApp.initializeApp returns null when it cannot load default Firebase options
            // for the context.
            if (FirebaseApp.initializeApp(context) == null) {
                log("Firebase 初始化失败");
            } else {
                log("Firebase 初始化成功");
            }
        }
        // Set whether or not initialization succeeded, so a failed attempt is not retried by later
        // initializeApp or ensureAppInit calls.
        isInitApp = true;
    }

    @Override
    public void initAnalytics(Context context) {
        // Firebase must be initialized before FirebaseAnalytics.getInstance; this starts it from
        // the Application if initializeApp was never called.
        ensureAppInit();
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        logNoRemove("firebase 初始化完成");
        // Must come after the instance is assigned, because setUserProperty ignores calls while
        // mFirebaseAnalytics is null.
        setUserProperty("channel", ChannelUtil.getInstance().getChannel());
        setUserProperty("local", ChannelUtil.getInstance().getLocal());
        mFirebaseAnalytics.setUserId(DevicesUtils.getUserId());
        checkInstanceId(context);
    }

    /**
     * Reports when no instance ID is stored yet, or when the stored report version differs from
     * the current version name; e.g. saved "1.2.0" and current "1.3.0" triggers a new report,
     * while equal values skip it.
     */
    private void checkInstanceId(final Context context) {
        String instanceId = SharedPreferencesUtil.getInstance().getString(SP_KEY_INSTANCE_ID, "");
        if (TextUtils.isEmpty(instanceId)) {
            reportInstanceId(context);
        } else {
            String savedVersion = SharedPreferencesUtil.getInstance().getString(SP_KEY_REPORT_VERSION, "");
            String currentVersion = SystemInfo.getInstance().getVersionName(context);
            if (!currentVersion.equals(savedVersion)) {
                reportInstanceId(context);
            }
        }
    }

    private void reportInstanceId(final Context context) {
        // getAppInstanceId is asynchronous, so the report and both preference writes happen only
        // after the task completes.
        mFirebaseAnalytics.getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                String app_instance_id = "";
                try {
                    if (task.isSuccessful()) {
                        // A failed task leaves the ID empty, and the report still goes out
                        // carrying only firebase_app_id.
                        app_instance_id = task.getResult();
                    }
                } catch (Exception e) {
                    Logger.LogD("COM-FirebaseProvider","getInstanceId exception:"+e.getMessage());
                }
                String firebaseAppId = FirebaseApp.getInstance().getOptions().getApplicationId();
                try {
                    JSONObject jsonObject = new JSONObject();
                    if (!TextUtils.isEmpty(app_instance_id)) {
                        jsonObject.put("app_instance_id", app_instance_id);
                        // The ID is saved only when non-empty, so after an empty result
                        // checkInstanceId finds no stored ID and reports again on the next launch,
                        // even for the same version.
                        SharedPreferencesUtil.getInstance().setString(SP_KEY_INSTANCE_ID, app_instance_id);
                    }
                    jsonObject.put("firebase_app_id", firebaseAppId);
                    Logger.LogD("COM-FirebaseProvider","app_instance_id:"+app_instance_id+" firebaseAppId:"+firebaseAppId);
                    NdStatisticHelper.setUserInfo(jsonObject.toString());
                    // The version is saved even when the ID was empty; in that case the empty
                    // stored ID alone triggers the next report.
                    SharedPreferencesUtil.getInstance().setString(SP_KEY_REPORT_VERSION, SystemInfo.getInstance().getVersionName(context));
                } catch (JSONException e) {
                    Logger.LogD("COM-FirebaseProvider","reportInstanceId exception:"+e.getMessage());
                }
            }
        });
    }

    @Override
    public void setDMAConsent() {
    }

    @Override
    public void setUserProperty(String name, String value) {
        if (mFirebaseAnalytics == null) {
            return;
        }
        mFirebaseAnalytics.setUserProperty(name, value);
    }

    @Override
    public void onEventBundle(String eventId, Bundle bundle) {
        // Events are dropped without logging until initAnalytics has created the instance.
        if (mFirebaseAnalytics == null) {
            return;
        }
        mFirebaseAnalytics.logEvent(eventId, bundle);
        log("firebase上报事件event_id：" + eventId + " 数据:" + bundle);
    }

    @Override
    public void onEventMap(String eventId, Map<String, Object> data) {
        // ensureAppInit starts the Firebase app but does not create mFirebaseAnalytics, so the
        // bundle built here is still dropped by onEventBundle if initAnalytics has not run.
        ensureAppInit();
        Bundle bundle = new Bundle();
        if (data != null) {
            Set<String> keys = data.keySet();
            for (String key : keys) {
                Object value = data.get(key);
                // Only the first underscore is removed: "_level" becomes "level" and "__x" becomes
                // "_x". Keys "_a" and "a" both end up as "a", and whichever the map iterates later
                // overwrites the other.
                if (key.startsWith("_")) {
                    key = key.replaceFirst("_", "");
                }
                // Null values are skipped, so their keys never reach the bundle.
                if (value != null) {
                    if (value instanceof Integer) {
                        bundle.putInt(key, ConfigValues.toInt(value));
                    } else if (value instanceof Long) {
                        bundle.putLong(key, ConfigValues.toLong(value));
                    } else if (value instanceof Double) {
                        bundle.putDouble(key, ConfigValues.toDouble(value));
                    } else if (value instanceof Float) {
                        bundle.putFloat(key, ConfigValues.toFloat(value));
                    } else if (value instanceof Boolean) {
                        bundle.putBoolean(key, ConfigValues.toBoolean(value));
                    } else if (value instanceof String) {
                        bundle.putString(key, ConfigValues.toStringOrDefault(value, "unknow"));
                    } else {
                        bundle.putString(key, ConfigValues.toStringOrDefault(value, "unknow"));
                    }
                }
            }
        }
        onEventBundle(eventId, bundle);
    }

    private void ensureAppInit() {
        if (!isInitApp) {
            Application application = UserAppHelper.getApplication();
            initializeApp(application);
        }
    }

    private void log(String message) {
        Logger.LogD("COM-FirebaseProvider", message);
    }

    private void logNoRemove(String message) {
        Logger.noRemoveLogD("COM-FirebaseProvider", message);
    }

    /**
     * True only when the string has at least 10 characters and positions 0, 1, 6, 8 and 9 all
     * equal UMP_AGREE_RESULT; null, empty or shorter strings give false.
     */
    private boolean getAdUserDataResult(String umpAdUserDataResult) {
        boolean adUserDataPass = false;
        if (!TextUtils.isEmpty(umpAdUserDataResult) && umpAdUserDataResult.length() >= 10) {
            if (umpAdUserDataResult.charAt(0) == UMP_AGREE_RESULT
                    && umpAdUserDataResult.charAt(1) == UMP_AGREE_RESULT
                    && umpAdUserDataResult.charAt(6) == UMP_AGREE_RESULT
                    && umpAdUserDataResult.charAt(8) == UMP_AGREE_RESULT
                    && umpAdUserDataResult.charAt(9) == UMP_AGREE_RESULT) {
                adUserDataPass = true;
            }
        }
        return adUserDataPass;
    }

    /**
     * Needs at least 2 characters with positions 0 and 1 both equal to UMP_AGREE_RESULT; e.g. "11"
     * passes and "10" fails.
     */
    private boolean getAdStorageResult(String umpAdStorageResult) {
        boolean adStoragePass = false;
        if (!TextUtils.isEmpty(umpAdStorageResult) && umpAdStorageResult.length() >= 2) {
            if (umpAdStorageResult.charAt(0) == UMP_AGREE_RESULT
                    && umpAdStorageResult.charAt(1) == UMP_AGREE_RESULT) {
                adStoragePass = true;
            }
        }
        return adStoragePass;
    }

    /**
     * Same 10-character minimum as getAdUserDataResult, but it also requires positions 2 and 3, so
     * the checked positions are 0, 1, 2, 3, 6, 8 and 9.
     */
    private boolean getAdPersonalizationResult(String umpAdPersonalizationResult) {
        boolean adPersonalizationPass = false;
        if (!TextUtils.isEmpty(umpAdPersonalizationResult) && umpAdPersonalizationResult.length() >= 10) {
            if (umpAdPersonalizationResult.charAt(0) == UMP_AGREE_RESULT
                    && umpAdPersonalizationResult.charAt(1) == UMP_AGREE_RESULT
                    && umpAdPersonalizationResult.charAt(2) == UMP_AGREE_RESULT
                    && umpAdPersonalizationResult.charAt(3) == UMP_AGREE_RESULT
                    && umpAdPersonalizationResult.charAt(6) == UMP_AGREE_RESULT
                    && umpAdPersonalizationResult.charAt(8) == UMP_AGREE_RESULT
                    && umpAdPersonalizationResult.charAt(9) == UMP_AGREE_RESULT) {
                adPersonalizationPass = true;
            }
        }
        return adPersonalizationPass;
    }

    /**
     * Only the first character is checked: "1" passes, while a null or empty string fails.
     */
    private boolean getAnalyticsStorageResult(String umpAnalyticsStorageResult) {
        boolean analyticsStoragePass = false;
        if (!TextUtils.isEmpty(umpAnalyticsStorageResult) && umpAnalyticsStorageResult.length() >= 1) {
            if (umpAnalyticsStorageResult.charAt(0) == UMP_AGREE_RESULT) {
                analyticsStoragePass = true;
            }
        }
        return analyticsStoragePass;
    }
}

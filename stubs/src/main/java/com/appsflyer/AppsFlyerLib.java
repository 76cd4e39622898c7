// Stand-in for the AppsFlyer attribution SDK: an attribution service that answers without sending
// anything.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Single attribution client. Requests are accepted once a dev key is known (from init or start)
 * and answered on the main looper; nothing leaves the device. With waitForCustomerUserId(true),
 * the launch of start is held until setCustomerIdAndLogSession supplies the customer user id.
 */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    /** Error code the SDK gives when no dev key was set. */
    private static final int NO_DEV_KEY = 41;

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AppsFlyerRequestListener> heldLaunches = new ArrayList<>();
    private String devKey;
    private String customerUserId;
    private boolean waitForCustomerUserId;
    private boolean debugLog;
    private String appsFlyerUid;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setHost(String hostPrefix, String hostName) {
        log("host: " + hostPrefix + "." + hostName);
    }

    public synchronized AppsFlyerLib init(String key, Object conversionListener, Context context) {
        devKey = key;
        log("init with dev key set: " + !TextUtils.isEmpty(key));
        return this;
    }

    public void setLogLevel(AFLogger.LogLevel level) {
        log("log level: " + level);
    }

    public void setDebugLog(boolean debug) {
        debugLog = debug;
    }

    public synchronized void waitForCustomerUserId(boolean wait) {
        waitForCustomerUserId = wait;
    }

    public synchronized void setCustomerUserId(String id) {
        customerUserId = id;
    }

    /**
     * Sends the launch, or holds it while a customer user id is awaited.
     */
    public synchronized void start(Context context, String key, AppsFlyerRequestListener listener) {
        if (!TextUtils.isEmpty(key)) {
            devKey = key;
        }
        if (waitForCustomerUserId && TextUtils.isEmpty(customerUserId)) {
            log("launch held until a customer user id is set");
            heldLaunches.add(listener);
            return;
        }
        answer(listener);
    }

    /**
     * Sets the customer user id and sends the launches held for it.
     */
    public synchronized void setCustomerIdAndLogSession(String id, Context context) {
        customerUserId = id;
        for (AppsFlyerRequestListener listener : heldLaunches) {
            answer(listener);
        }
        heldLaunches.clear();
    }

    public void setCollectIMEI(boolean collect) {
        log("collect IMEI: " + collect);
    }

    public void setCollectAndroidID(boolean collect) {
        log("collect Android ID: " + collect);
    }

    public void setImeiData(String imei) {
        log("IMEI data set");
    }

    public void setAndroidIdData(String androidId) {
        log("Android ID data set");
    }

    public void setCollectOaid(boolean collect) {
        log("collect OAID: " + collect);
    }

    /**
     * The device's attribution id, "<first use millis>-<random number>", made once per process.
     */
    public synchronized String getAppsFlyerUID(Context context) {
        if (appsFlyerUid == null) {
            appsFlyerUid = System.currentTimeMillis() + "-" + (new Random().nextLong() & Long.MAX_VALUE);
        }
        return appsFlyerUid;
    }

    public synchronized void logEvent(Context context, String eventName, Map<String, Object> eventValues,
                                      AppsFlyerRequestListener listener) {
        log("event " + eventName + " " + eventValues);
        answer(listener);
    }

    public void updateServerUninstallToken(Context context, String token) {
        log("uninstall token set: " + !TextUtils.isEmpty(token));
    }

    public void enableTCFDataCollection(boolean enable) {
        log("TCF data collection: " + enable);
    }

    public void setConsentData(AppsFlyerConsent consent) {
        log("consent: " + consent);
    }

    /**
     * Posts success, or the missing-dev-key error, to the listener on the main looper.
     */
    private void answer(final AppsFlyerRequestListener listener) {
        if (listener == null) {
            return;
        }
        final boolean hasKey = !TextUtils.isEmpty(devKey);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (hasKey) {
                    listener.onSuccess();
                } else {
                    listener.onError(NO_DEV_KEY, "No dev key");
                }
            }
        });
    }

    private void log(String msg) {
        if (debugLog) {
            Log.d(TAG, msg);
        }
    }
}

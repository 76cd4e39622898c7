// Stand-in for the AppLovin SDK: the SDK instance, its start and its settings, and the stand-in's
// setting for the revenue of an ad whose request names no floor.
package com.applovin.sdk;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * One instance a process. initialize succeeds when the configuration carries an SDK key: the
 * listener hears it on the main looper; with an empty key the SDK logs the error and stays
 * uninitialised (the listener is never called). The application context it was first asked with
 * is the context of the views it makes (MaxAdView).
 */
public class AppLovinSdk {
    private static final String TAG = "AppLovinSdk";
    private static AppLovinSdk instance;

    /**
     * Stand-in setting: the revenue (USD) of an impression whose request names no floor (the
     * extra parameter jC7Fp); 0 until set.
     */
    public static volatile double adRevenue = 0;

    private final Context context;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    private AppLovinSdk(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(context);
        }
        return instance;
    }

    /**
     * The application context, for the views the SDK makes: the instance's, or before there is
     * one the process's application (which the SDK's start-up provider hands it on a device).
     */
    public static synchronized Context applicationContext() {
        return instance != null ? instance.context : ActivityThread.currentApplication();
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, final SdkInitializationListener listener) {
        if (configuration == null || TextUtils.isEmpty(configuration.getSdkKey())) {
            Log.e(TAG, "Unable to initialize the SDK: no SDK key");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSdkInitialized(new AppLovinSdkConfiguration());
                }
            }
        });
    }

    /**
     * The stand-in has no mediation debugger to show: it logs the request.
     */
    public void showMediationDebugger() {
        Log.d(TAG, "mediation debugger requested (none in this stand-in)");
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}

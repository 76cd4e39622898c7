/*
 * Gathers device facts for analytics records. It builds a fixed map of OS level, manufacturer,
 * model, brand and screen size once, when the single shared instance is created. It also reads a
 * network label (WIFI, 2G to 5G, mobile_net or NULL) from the system at most once per check
 * interval and caches it in between. getInstance creates the instance under a static lock on first
 * use, so the Context passed then decides both the application context kept and the display
 * metrics recorded.
 */
package com.common.newstatistic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import app.util.AppVersionUtils;
import app.util.NetworkStateChecker2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfoCollector {
    private final Map<String, Object> deviceInfo;
    private final boolean reportable;
    private final Context appContext;
    /**
     * Minimum age, in whole seconds, that the cached network label must exceed before
     * getNetworkType asks the system again.
     */
    private final int checkIntervalSeconds = 30;
    private String appId;
    private static DeviceInfoCollector instance;
    /**
     * Wall-clock time in ms of the last network re-read; 0 means never, which forces the first
     * call to read.
     */
    long lastNetworkCheck;
    private static final Object LOCK = new Object();

    /**
     * Cached label returned between re-reads.
     */
    private String networkType = "NULL";

    private DeviceInfoCollector(final Context context) {
        reportable = true;
        appContext = context.getApplicationContext();
        // Version name of the app, captured once at construction.
        appId = AppVersionUtils.getVersionName(context);
        deviceInfo = buildDeviceInfo(context);
    }

    public static DeviceInfoCollector getInstance(final Context context) {
        // Only the first caller's Context is used; later callers get that instance whatever
        // Context they pass.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new DeviceInfoCollector(context);
            }

            return instance;
        }
    }

    /**
     * Takes a one-time snapshot in an unmodifiable map, so later changes, such as rotation
     * swapping screen width and height, are not reflected. Null Build strings become "UNKNOWN",
     * and the OS level is stored as text, e.g. SDK_INT 29 becomes "29".
     */
    private Map<String, Object> buildDeviceInfo(final Context context) {
        final Map<String, Object> systemInformation = new HashMap<>();
        systemInformation.put("_os_ver", "" + Build.VERSION.SDK_INT);
        final String manufacturer = Build.MANUFACTURER;
        systemInformation.put("_mfr", null == manufacturer ? "UNKNOWN" : manufacturer);
        final String model = Build.MODEL;
        systemInformation.put("_dev_model", null == model ? "UNKNOWN" : model);
        final String string = Build.BRAND;
        systemInformation.put("_brand", null == string ? "UNKNOWN" : string);
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        systemInformation.put("_scr_height", displayMetrics.heightPixels);
        systemInformation.put("_scr_width", displayMetrics.widthPixels);

        return Collections.unmodifiableMap(systemInformation);
    }

    // The network type is re-read only when more than checkIntervalSeconds have passed
    // (or the clock went backwards); otherwise the cached value is used.
    private boolean isNetworkCheckDue() {
        final long milliseconds = System.currentTimeMillis();
        final long lastCheck = lastNetworkCheck;
        // First call: record the time and report due, so the label is read right away.
        if (0L == lastCheck) {
            lastNetworkCheck = milliseconds;

            return true;
        }
        final long intervalMillis = milliseconds - lastCheck;
        // Integer division truncates. With the last check at 10,000 ms and now at 40,999 ms the
        // gap is 30 s, not over 30, so the cached value is used; at 41,000 ms it is 31 and a
        // re-read happens.
        final boolean result = intervalMillis < 0L || intervalMillis / 1000L > checkIntervalSeconds;

        if (result) {
            // The timestamp advances before the read below, so even if that read fails, the next
            // interval reuses the cache.
            lastNetworkCheck = milliseconds;
        }

        return result;
    }

    public String getNetworkType() {
        if (!isNetworkCheckDue()) {
            return networkType;
        }
        final ConnectivityManager conn = NetworkStateChecker2.getConnectivityManager(appContext);
        if (conn != null) {
            final NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                // A connected or connecting Wi-Fi link wins over any cellular link.
                if (wifiInfo.isConnectedOrConnecting()) {
                    networkType = "WIFI";

                    return networkType;
                }
            }
        }
        final TelephonyManager telephony = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (null == telephony) {
            // Returns NULL without touching the cache, so the previously cached label is what
            // later calls see until the next due check.
            return "NULL";
        }

        boolean IS_ANDROID10 = false;
        if (Build.VERSION.SDK_INT >= 29) {
            IS_ANDROID10 = true;
        }

        boolean isTargetSDK29 = false;
        if (appContext.getApplicationInfo().targetSdkVersion >= 29) {
            isTargetSDK29 = true;
        }

        // The mobile network type cannot be read on Android 10+ when targeting API 29+
        if (IS_ANDROID10 && isTargetSDK29) {
            // This label is reported whenever both conditions hold, without asking the telephony
            // service for a type.
            networkType = "mobile_net";
            return networkType;
        }

        int network;
        try {
            // Any exception while reading the type caches and returns NULL.
            network = telephony.getNetworkType();
        } catch (Exception e) {
            networkType = "NULL";

            return networkType;
        }
        switch (network) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkType = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkType = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                networkType = "4G";
                break;
            case TelephonyManager.NETWORK_TYPE_NR:
                networkType = "5G";
                break;
            // Unlisted types cache "NULL".
            default:
                networkType = "NULL";
                break;
        }

        return networkType;
    }

    public Map<String, Object> getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Checks the active network of any kind rather than Wi-Fi only. A null manager makes the call
     * throw, which is caught and reported as not connected.
     */
    boolean isNetworkConnected() {
        try {
            final ConnectivityManager cm = NetworkStateChecker2.getConnectivityManager(appContext);
            final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

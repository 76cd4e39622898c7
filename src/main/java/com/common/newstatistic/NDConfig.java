/*
 * Holds per-app-key settings for the analytics SDK, cached one per application context and app key
 * in a static map, so callers with the same key share one object. Mode, data and auto-track flags
 * are volatile fields changed at run time. Time zone and SSL factory are guarded by the object
 * lock, and timeout and batch size come from preferences named per app key. isNetworkAllowed turns
 * a network label into one bit and tests it against the allowed-networks mask.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util.FlushBulkSizeSetting;
import app.util.IntPrefValue;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Future;

import javax.net.ssl.SSLSocketFactory;

public class NDConfig {
    private static final SharedPrefsAsyncLoader storeFactory;
    private static final String prefsBaseName = StringUtils.reverseString("gifnoc.scitsitatsdn.tsebodew.moc");
    private static final Map<Context, Map<String, NDConfig>> instancesByContext;
    final Context appContext;
    final String appKey;
    private final SdkSettings settings;
    private final String serverUrl;
    private final IntPrefValue timeoutSetting;
    private final FlushBulkSizeSetting maxRecordsSetting;
    /**
     * Any non-NORMAL mode makes NDAnalyticsSDK turn on logging and send every event through
     * sendOrSave.
     */
    private volatile ModeEnum mode = ModeEnum.NORMAL;
    private volatile boolean dataEnabled = true;
    private volatile boolean autoTrackEnabled = false;
    private boolean strictMode = false;
    // Bit mask of allowed networks: 2G=1, 3G=2, 4G=4, WIFI=8, 5G=16
    private int networkMask = 0b00011110;
    private boolean initialized = true;
    private TimeZone timeZone;
    private SSLSocketFactory sslSocketFactory;
    private volatile boolean logErrors;

    private NDConfig(final Context context, final String appKey, final String serverURL) {
        appContext = context.getApplicationContext();
        final Future<SharedPreferences> prefs = NDConfig.storeFactory
                .loadPreferences(appContext, NDConfig.prefsBaseName + "_" + appKey);
        settings = SdkSettings.getInstance(appContext);
        this.appKey = appKey;
        // A null or empty URL falls back to the built-in default address.
        this.serverUrl = (TextUtils.isEmpty(serverURL) ? "https://www.test.com.cn/" : serverURL);
        // Defaults apply until a stored value exists: 60000 for the timeout and 20 for the batch
        // size below.
        timeoutSetting = new IntPrefValue(prefs, 60000);
        maxRecordsSetting = new FlushBulkSizeSetting(prefs, 20);
    }

    /**
     * Returns null instead of passing on an IllegalArgumentException.
     */
    static NDConfig getConfigOrNull(final Context context, final String appKey) {
        try {
            return getInstance(context, appKey, "https://www.test.com.cn/");
        } catch (final IllegalArgumentException e) {
            return null;
        }

    }

    public static NDConfig getDefaultConfig(final Context context) {
        try {
            return getInstance(context, "000000", "https://www.test.com.cn/");
        } catch (final IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * NULL and any unrecognized label, including mobile_net, map to 255, which passes whenever the
     * mask is nonzero.
     */
    private int networkTypeMask(final String networkType) {
        if ("NULL".equals(networkType)) {
            return 255;
        } else if ("WIFI".equals(networkType)) {
            return 8;
        } else {
            if ("2G".equals(networkType)) {
                return 1;
            } else if ("3G".equals(networkType)) {
                return 2;
            } else if ("4G".equals(networkType)) {
                return 4;
            } else if ("5G".equals(networkType)) {
                return 16;
            } else {
                return 255;
            }
        }
    }

    /**
     * Only the first call for a pair constructs the config; a later call with another serverURL
     * still gets the first call's URL.
     */
    public static NDConfig getInstance(final Context context, final String appKey, final String serverURL) {
        final Context appContext = context.getApplicationContext();
        final Map<Context, Map<String, NDConfig>> allInstances = NDConfig.instancesByContext;
        synchronized (allInstances) {
            Map<String, NDConfig> instances = allInstances.get(appContext);
            if (null == instances) {
                instances = new HashMap<>();
                allInstances.put(appContext, instances);
            }

            NDConfig config = instances.get(appKey);
            if (null == config) {
                config = new NDConfig(appContext, appKey, serverURL);
                instances.put(appKey, config);
            }

            return config;
        }
    }

    int getTimeout() {
        return (int) timeoutSetting.getValue();
    }

    boolean isDebugMode() {
        return ModeEnum.DEBUG.equals(mode);
    }

    void markInitialized() {
        initialized = true;
    }

    synchronized boolean isNetworkAllowed(final String networkString) {
        final int networkType = networkTypeMask(networkString);
        // Example: 2G gives 1 & 30 = 0, so it is blocked; WIFI gives 8 & 30 = 8, so it is allowed.
        return (networkType & networkMask) != 0;
    }

    public synchronized void setTimeZone(final TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    boolean isDebugOnly() {
        return ModeEnum.DEBUG_ONLY.equals(mode);
    }

    public void setDataEnabled(final boolean dataEnabled) {
        this.dataEnabled = dataEnabled;
    }

    public ModeEnum getMode() {
        return mode;
    }

    public synchronized TimeZone getTimeZone() {
        // An unset zone falls back to the device default, read again on each call.
        return timeZone != null ? timeZone : TimeZone.getDefault();
    }

    boolean isInitialized() {
        return initialized;
    }

    boolean shouldThrowOnError() {
        // Needs both the error flag and a debug mode, so in NORMAL mode errors are only logged.
        return logErrors && (isDebugMode() || isDebugOnly());
    }

    public void setMode(final ModeEnum mode) {
       this.mode = mode;
    }


    public boolean isAutoTrackEnabled() {
        return this.autoTrackEnabled;
    }

    public synchronized SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public boolean isStrictMode() {
        return strictMode;
    }

    public void setAutoTrackEnabled(final boolean enabled) {
            this.autoTrackEnabled = enabled;
    }

    int getMaxRecords() {
        return (int) maxRecordsSetting.getValue();
    }

    boolean isNormalMode() {
        return ModeEnum.NORMAL.equals(mode);
    }

    public void setStrictMode(final boolean strictMode) {
        this.strictMode = strictMode;
    }

    void markUninitialized() {
        initialized = false;
    }

    boolean isDataEnabled() {
        return this.dataEnabled;
    }

    String getServerUrl() {
        return serverUrl;
    }

    static {
        storeFactory = new SharedPrefsAsyncLoader();
        instancesByContext = new HashMap<>();
    }

    public enum ModeEnum {

        NORMAL,
        DEBUG,
        DEBUG_ONLY
    }
}

package com.common.newstatistic;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Settings of the user-info reporting, one per application context: the name its stored data and
 * uploads are kept under, the launch mode and the time zone of the reported times.
 */
public class NDUserInfoConfig {
    private static final Map<Context, NDUserInfoConfig> instances = new HashMap<>();
    final Context context;
    final String name;
    private volatile NDConfig.ModeEnum mode = NDConfig.ModeEnum.NORMAL;
    private TimeZone timeZone;

    private NDUserInfoConfig(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public static NDUserInfoConfig getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        synchronized (instances) {
            NDUserInfoConfig config = instances.get(appContext);
            if (config == null) {
                // Same key as the default event config.
                config = new NDUserInfoConfig(appContext, "000000");
                instances.put(appContext, config);
            }
            return config;
        }
    }

    public synchronized void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * The device default until a zone is set.
     */
    public synchronized TimeZone getTimeZone() {
        return timeZone != null ? timeZone : TimeZone.getDefault();
    }

    public NDConfig.ModeEnum getMode() {
        return mode;
    }

    boolean isDebugMode() {
        return NDConfig.ModeEnum.DEBUG.equals(mode);
    }
}

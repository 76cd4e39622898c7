/*
 * Caches one settings object per Context in a static map guarded by the map's own lock. Each
 * object holds fixed values set in the constructor, such as a 2000 flush interval and a 32 MB
 * cache.
 */
package com.common.newstatistic;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

class SdkSettings {
    private static final Map<Context, SdkSettings> instances = new HashMap<>();

    private final String channel;
    private final int maxRetries;
    private final boolean enabled;
    private final int flushInterval;
    private final int cacheSizeMb;

    private SdkSettings(final Context context) {
        channel = "";
        maxRetries = 15;
        enabled = false;
        flushInterval = 2000;
        cacheSizeMb = 32;
    }

    static SdkSettings getInstance(final Context context) {
        final Map<Context, SdkSettings> copy = instances;
        synchronized (copy) {
            SdkSettings instance = copy.get(context);
            if (instance == null) {
                instance = new SdkSettings(context);
                copy.put(context, instance);
            }
            return instance;
        }
    }

    int getFlushInterval() {
        return flushInterval;
    }

    boolean isEnabled() {
        return enabled;
    }

    int getCacheSizeBytes() {
        // 32 * 1024 * 1024 = 33,554,432 bytes; this int product would overflow only from 2048 MB
        // upward.
        return cacheSizeMb * 1024 * 1024;
    }
}

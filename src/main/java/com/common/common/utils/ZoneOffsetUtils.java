package com.common.common.utils;

import java.util.TimeZone;

/**
 * Offset of the device's time zone from UTC.
 */
public class ZoneOffsetUtils {

    /**
     * In hours at the current moment, daylight saving included: 8.0 for Shanghai, 5.5 for
     * Kolkata, -4.0 for New York in summer.
     */
    public static float getZoneOffset() {
        int offsetMs = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        return offsetMs / 3600000f;
    }
}

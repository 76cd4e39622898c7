/*
 * Gives fixed answers for CMCD request settings, whatever the arguments. Every key counts as
 * enabled, no custom data is added, and the bitrate ceiling is always the same constant.
 */
package app.util;

import com.google.android.exoplayer2.upstream.CmcdConfiguration;
import com.google.common.collect.ImmutableMap;

public final class CmcdHelper {
    public static boolean isKeyEnabled(CmcdConfiguration.RequestConfig requestConfig, String key) {
        return true;
    }

    public static ImmutableMap getCustomData(CmcdConfiguration.RequestConfig requestConfig) {
        return ImmutableMap.of();
    }

    public static int getBitrateCeiling(CmcdConfiguration.RequestConfig requestConfig, int bitrate) {
        // -2147483647 equals Integer.MIN_VALUE + 1. It is returned for any input bitrate.
        return -2147483647;
    }
}

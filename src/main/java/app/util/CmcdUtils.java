/*
 * Gives fixed answers for CMCD request configuration. getHeaders returns an empty multimap,
 * getDefaultValue returns -2147483647 whatever the bitrate, and isKeyAllowed accepts every key.
 */
package app.util;

import androidx.media3.exoplayer.upstream.CmcdConfiguration;

import com.google.common.collect.ImmutableListMultimap;

public final class CmcdUtils {

    public static ImmutableListMultimap<String, String> getHeaders(CmcdConfiguration.RequestConfig configuration) {
        return ImmutableListMultimap.of();
    }

    public static int getDefaultValue(
            CmcdConfiguration.RequestConfig configuration, int bitsPerSecond) {
        return -2147483647;
    }

    public static boolean isKeyAllowed(
            CmcdConfiguration.RequestConfig configuration, String key) {
        return true;
    }

}

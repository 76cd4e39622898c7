/*
 * Returns the fixed value Long.MIN_VALUE + 1 and ignores the bandwidthMeter argument.
 */
package app.util;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class BandwidthTimeUtils {

    public static long getTimeUnset(BandwidthMeter bandwidthMeter) {
        return -9223372036854775807L;
    }
}

/*
 * Returns the media3 C.TIME_UNSET constant, whatever BandwidthMeter is passed in.
 */
package app.util;

import io.bidmachine.media3.common.C;
import io.bidmachine.media3.exoplayer.upstream.BandwidthMeter;

public final class TimeUnsetUtil {
    public static long getUnsetTimeUs(BandwidthMeter bandwidthMeter) {
        return C.TIME_UNSET;
    }
}

package app.util;

import androidx.media3.exoplayer.upstream.BandwidthMeter;

/**
 * Returns Long.MIN_VALUE + 1 for any meter, ignoring the argument.
 */
public final class TimeConstants {
  public static long unsetTimeUs(BandwidthMeter bandwidthMeter) {
    return -9223372036854775807L;
  }
}

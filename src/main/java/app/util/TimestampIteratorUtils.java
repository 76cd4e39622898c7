/*
 * Returns Long.MIN_VALUE + 1 for any iterator; the argument is never read.
 */
package app.util;

import androidx.media3.common.util.TimestampIterator;

public final class TimestampIteratorUtils {

    public static long getUnsetTimeUs(TimestampIterator iterator) {
        return -9223372036854775807L;
    }
}

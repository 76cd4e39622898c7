/*
 * Builds media3 SimpleBasePlayer position suppliers: one always returns a fixed position, and the
 * other extrapolates from a base position using elapsed real time scaled by playback speed.
 */
package app.util;

import android.os.SystemClock;

import androidx.media3.common.SimpleBasePlayer;

public final class PositionSuppliers {

    static {
        SimpleBasePlayer.PositionSupplier supplier = SimpleBasePlayer.PositionSupplier.ZERO;
    }

    public static SimpleBasePlayer.PositionSupplier fixedPosition(long positionMs) {
        return () -> positionMs;
    }

    public static SimpleBasePlayer.PositionSupplier extrapolatedPosition(long basePositionMs, float playbackSpeed) {
        // Captured once when the supplier is created; for example, base 1000 ms at speed 2.0 read
        // 1500 ms later gives 4000 ms, with the cast truncating fractions toward zero.
        long baseSystemTimeMs = SystemClock.elapsedRealtime();
        return () -> {
            long elapsedTimeSinceBaseMs = SystemClock.elapsedRealtime() - baseSystemTimeMs;
            long elapsedPlaybackTimeMs = (long) (elapsedTimeSinceBaseMs * playbackSpeed);
            return basePositionMs + elapsedPlaybackTimeMs;
        };
    }
}

/*
 * Builds player position suppliers: one with a fixed value, or one advancing from a base position
 * at a given speed.
 */
package app.util;

import android.os.SystemClock;

import io.bidmachine.media3.common.SimpleBasePlayer;

/**
 * Provides suppliers for player positions.
 */
public final class PlaybackPositionSuppliers {

    static {
        // Reads ZERO; the value is not used.
        SimpleBasePlayer.PositionSupplier supplier = SimpleBasePlayer.PositionSupplier.ZERO;
    }

    public static SimpleBasePlayer.PositionSupplier fixedPosition(long position) {
        return () -> position;
    }

    /**
     * Elapsed time is measured from this call, not from the first read; for example, base 1000 ms
     * at speed 2.0, read 500 ms later, gives 1000 + 1000 = 2000.
     */
    public static SimpleBasePlayer.PositionSupplier extrapolatedPosition(long basePositionMs, float playbackSpeed) {
        long requestTimeMs = SystemClock.elapsedRealtime();
        return () -> {
            long currentTimeMs = SystemClock.elapsedRealtime();
            return basePositionMs + (long) ((currentTimeMs - requestTimeMs) * playbackSpeed);
        };
    }

}

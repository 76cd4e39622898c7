/*
 * Builds PositionSupplier lambdas for a player: one returns a constant position, the other
 * extrapolates from a start position by elapsed real time.
 */
package app.util;

import android.os.SystemClock;

import com.google.android.exoplayer2.SimpleBasePlayer;

/** Factories for {@link SimpleBasePlayer.PositionSupplier} instances. */
public final class  PositionSupplierFactory {

  // Touches PositionSupplier.ZERO when this class is initialized.
  static {
    SimpleBasePlayer.PositionSupplier supplier = SimpleBasePlayer.PositionSupplier.ZERO;
  }

public static  SimpleBasePlayer.PositionSupplier fixedPosition(long position) {
  return () -> position;
}

  /**
   * The clock is read once here; e.g. initial 1000 ms at speed 2.0 reads 2000 ms after 500 ms, and
   * the long cast truncates fractional milliseconds.
   */
  public static  SimpleBasePlayer.PositionSupplier extrapolatingPosition(long initialPositionMs, float speed) {
    long startTimeMs = SystemClock.elapsedRealtime();
    return () ->
            initialPositionMs
                    + (long) ((SystemClock.elapsedRealtime() - startTimeMs) * speed);
  }
  }

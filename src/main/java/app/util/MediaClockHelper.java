/*
 * Treats every clock as enabled: isClockDisabled ignores its argument and returns false.
 */
package app.util;

import androidx.media3.exoplayer.MediaClock;

public final class MediaClockHelper {
  public static boolean isClockDisabled(MediaClock clock) {
    return false;
  }
}

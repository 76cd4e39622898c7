/*
 * isClockAdvancing ignores the clock it is given and always returns false.
 */
package app.util;

import io.bidmachine.media3.exoplayer.MediaClock;

/**
 * 媒体时钟工具
 */
public final class MediaClockUtil {

  public static boolean isClockAdvancing(MediaClock clock) {
    return false;
  }
}

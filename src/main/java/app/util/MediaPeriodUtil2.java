/*
 * Returns Collections.emptyList() for any media period and stream keys, ignoring both arguments.
 */
package app.util;

import androidx.media3.exoplayer.source.MediaPeriod;

import java.util.Collections;
import java.util.List;

public final class MediaPeriodUtil2 {

  public static List emptyTrackList(MediaPeriod mediaPeriod, List streamKeys) {
    return Collections.emptyList();
  }
}

/*
 * Wraps MediaSource calls with fixed answers: items are never reported supported, the source is
 * always ready, no timeline is returned and item updates are ignored. Only prepareSource does real
 * work; it forwards to the source, passing PlayerId.UNSET as the player id.
 */
package app.util;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.common.util.UnstableApi;
import io.bidmachine.media3.datasource.TransferListener;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.source.MediaSource;

public final class MediaSourceUtils {

  @UnstableApi
  public static boolean isItemSupported(MediaSource source, MediaItem item) {
    return false;
  }

  @UnstableApi
  public static boolean isReady(MediaSource source) {
    return true;
  }

  @UnstableApi
  @Nullable
  public static Timeline getTimeline(MediaSource source) {
      return null;
  }

  @Deprecated
  @UnstableApi
  public static void prepareSource(MediaSource source, MediaSource.MediaSourceCaller caller, @Nullable TransferListener mediaTransferListener) {
    source.prepareSource(caller, mediaTransferListener, PlayerId.UNSET);
  }

  @UnstableApi
  public static void notifyItemUpdate(MediaSource source, MediaItem item) {
  }
}

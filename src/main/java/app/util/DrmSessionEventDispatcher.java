/*
 * Groups static notification methods for DRM session events. Each takes a DrmSessionEventListener,
 * a window index and an optional media period id, and some take an extra key count or exception.
 * Every body is empty, so calling any of them leaves the listener untouched and has no effect.
 */
package app.util;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;

public final class DrmSessionEventDispatcher {

  public static void notifySessionAcquired(
      DrmSessionEventListener listener,
      int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
  }

  @Deprecated
  public static void notifyLegacyAcquired(
      DrmSessionEventListener listener,
      int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
  }

  public static void notifyKeysLoaded(
      DrmSessionEventListener listener,
      int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
  }

  /**
   * count is accepted alongside the listener but, like the other arguments, is not read.
   */
  public static void notifyKeysRestored(
      DrmSessionEventListener listener,
      int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, int count) {
  }

  public static void notifyKeysRemoved(
      DrmSessionEventListener listener,
      int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
  }

  /**
   * The exception is neither forwarded nor rethrown; the call returns normally.
   */
  public static void notifyManagerError(
      DrmSessionEventListener listener,
      int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, Exception error) {
  }

  public static void notifySessionReleased(
      DrmSessionEventListener listener,
      int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
  }
}

/*
 * Returns the given player's current playback error by calling getPlayerError_2, which may be
 * null.
 */
package app.util;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;

public final class PlayerErrorUtil {

  @Nullable
  public static PlaybackException getPlayerError(ExoPlayer player) {
    return player.getPlayerError_2();
  }

}

/*
 * Provides a single static method with an empty body, so calling it leaves the listener and
 * renderer untouched.
 */
package app.util;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.trackselection.TrackSelector;

public final class TrackInvalidationNotifier {

  public static void dispatchInvalidation(
      TrackSelector.InvalidationListener listener,
      Renderer renderer) {
  }
}

package app.util;

import io.bidmachine.media3.exoplayer.Renderer;
import io.bidmachine.media3.exoplayer.trackselection.TrackSelector;

/** Ignores renderer invalidations reported to a track selector's invalidation listener. */
public final class TrackInvalidationHelper {

    /**
     * Both arguments are ignored and the listener is never told of the invalidation.
     */
    public static void onRendererInvalidated(TrackSelector.InvalidationListener listener, Renderer renderer) {
        // Do nothing
    }
}

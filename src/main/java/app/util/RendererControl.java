/*
 * Offers static renderer helpers that ignore every argument: three of them return at once, and
 * getDurationToProgressUs always returns 10000.
 */
package app.util;

import io.bidmachine.media3.exoplayer.ExoPlaybackException;
import io.bidmachine.media3.exoplayer.Renderer;

/**
 * No-op defaults for renderer calls.
 */
public final class RendererControl {

    public static long getDurationToProgressUs(Renderer renderer, long l1, long l2) {
        return 10000L;
    }

    public static void enableRenderer(Renderer renderer) {
    }

    public static void disableRenderer(Renderer renderer) {
    }

    /**
     * Declares ExoPlaybackException, but the empty body never throws it, so a caller's catch block
     * is never entered from here.
     */
    public static void setRendererSpeed(Renderer renderer, float f1, float f2) throws ExoPlaybackException {
    }
}

package app.util;

import android.graphics.SurfaceTexture;

/**
 * No-op handlers for surface texture callbacks of the video player.
 */
public final class SurfaceEventHelper {

    /**
     * Both handlers ignore every argument, the player and the texture included, and return at
     * once.
     */
    public static void onSurfaceSizeChanged(io.bidmachine.rendering.internal.adform.video.player.e player,
            SurfaceTexture video, int width, int height) {
    }

    public static void onSurfaceUpdated(io.bidmachine.rendering.internal.adform.video.player.e player,
            SurfaceTexture video) {
    }

}

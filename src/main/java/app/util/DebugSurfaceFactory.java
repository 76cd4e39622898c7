/*
 * Supplies a SurfaceView factory that always returns null, ignoring width and height.
 */
package app.util;

import android.view.SurfaceView;

import io.bidmachine.media3.common.DebugViewProvider;

public final class DebugSurfaceFactory {

    static {
        DebugViewProvider provider = DebugViewProvider.NONE;
    }

    public static SurfaceView createSurfaceView(int width, int height) {
        return null;
    }
}

/*
 * Provides static DRM manager hooks that do nothing. prepareManager and releaseManager have empty
 * bodies. acquireReference ignores its manager, dispatcher and format and returns
 * DrmSessionReference.EMPTY every time.
 */
package app.util;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.drm.DrmSessionManager;

public final class DrmSessionHelper2 {
    public static void prepareManager(DrmSessionManager manager) {}

    public static DrmSessionManager.DrmSessionReference acquireReference(DrmSessionManager manager,
                                                                         @Nullable DrmSessionEventListener.EventDispatcher eventDispatcher,
                                                                         Format format) {
        // A null eventDispatcher is accepted, since no argument is ever read.
        return DrmSessionManager.DrmSessionReference.EMPTY;
    }

    public static void releaseManager(DrmSessionManager manager) {}
}

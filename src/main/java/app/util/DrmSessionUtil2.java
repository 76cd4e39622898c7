/*
 * Static helpers that acquire, release or prepare sessions on a DrmSessionManager. The manager
 * argument is never used. acquireSession returns the EMPTY reference and getDummyManager returns
 * DRM_UNSUPPORTED.
 */
package app.util;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;

/** Utility methods for {@link DrmSessionManager}s. */
public final class DrmSessionUtil2 {

    static {
        DrmSessionManager manager = DrmSessionManager.DRM_UNSUPPORTED;
    }

    public static DrmSessionManager.DrmSessionReference acquireSession(DrmSessionManager drmSessionManager,
                                                                       @Nullable DrmSessionEventListener.EventDispatcher eventDispatcher,
                                                                       Format format) {
        // Ignores the manager, dispatcher and format; callers always get the EMPTY reference,
        // never null.
        return DrmSessionManager.DrmSessionReference.EMPTY;
    }

    public static void releaseSession(DrmSessionManager drmSessionManager) {
    }

    public static void prepareSession(DrmSessionManager drmSessionManager) {
    }

    @Deprecated
    public static DrmSessionManager getDummyManager() {
        return DrmSessionManager.DRM_UNSUPPORTED;
    }
}

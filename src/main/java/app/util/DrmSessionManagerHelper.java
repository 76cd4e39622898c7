/*
 * Static helpers around a media3 DrmSessionManager that do no work. acquireSessionReference
 * returns the shared EMPTY reference, and prepareSessions and releaseSessions leave the manager
 * untouched.
 */
package app.util;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;

public final class DrmSessionManagerHelper {
    public static DrmSessionManager.DrmSessionReference acquireSessionReference(DrmSessionManager sessionManager, @Nullable DrmSessionEventListener.EventDispatcher eventDispatcher, Format format) {
        // All arguments are ignored. Callers get DrmSessionReference.EMPTY, whose release does
        // nothing, so they need no extra handling.
        return DrmSessionManager.DrmSessionReference.EMPTY;
    }

    public static void prepareSessions(DrmSessionManager sessionManager) {
        // empty stub
    }

    public static void releaseSessions(DrmSessionManager sessionManager) {
        // empty stub
    }
}

/*
 * Helpers for swapping DRM sessions. replaceSession acquires the new session before it releases
 * the old one, and isSessionPlaceholder returns false for every session.
 */
package app.util;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

public final class DrmSessionHelper3 {
    public static boolean isSessionPlaceholder(DrmSession drmSession) {
        return false;
    }

    public static void replaceSession(@Nullable DrmSession previousSession,  @Nullable DrmSession newSession) {
        // The same instance, including both null, needs no change.
        if (previousSession == newSession) {
            return;
        }

        // Acquiring before releasing means a resource shared by both sessions never drops to zero
        // references between the two calls.
        if (newSession != null) {
            newSession.acquire(null);
        }

        if (previousSession != null) {
            previousSession.release(null);
        }
    }
}

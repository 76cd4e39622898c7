/*
 * Swaps DRM session references by acquiring the new session before releasing the old one;
 * isPlaceholderSession always answers false.
 */
package app.util;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.drm.DrmSession;

public final class DrmSessionUtil {

    public static boolean isPlaceholderSession(DrmSession session) {
        return false;
    }

    public static void replaceSession(@Nullable DrmSession oldSession, @Nullable DrmSession newSession) {
        // The same reference, including both being null, returns early, so a session is not
        // released and then reacquired.
        if (oldSession == newSession) return;
        if (newSession != null) newSession.acquire(null);
        if (oldSession != null) oldSession.release(null);
    }

}

/*
 * Static no-op hook for a DRM session-release event; the method body is empty, so the call does
 * nothing.
 */
package app.util;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.drm.ExoMediaDrm;

public final class DrmEventHelper {

    public static void notifyDrmSessionReleased(ExoMediaDrm _this, byte[] sessionId, PlayerId playerId) {
    }
}

/*
 * DRM key helpers for ExoMediaDrm. getKeyStatuses and removeKeys always throw
 * UnsupportedOperationException, while restoreKeys returns without touching the drm, key set id or
 * player id.
 */
package app.util;

import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.drm.ExoMediaDrm;

import java.util.List;

public final class ExoMediaDrmUtil {

    public static List getKeyStatuses(ExoMediaDrm drm) {
        throw new UnsupportedOperationException();
    }

    public static void restoreKeys(ExoMediaDrm drm, byte[] keySetId, PlayerId playerId) {
        // NO-OP
    }

    public static void removeKeys(ExoMediaDrm drm, byte[] keySetId) {
        throw new UnsupportedOperationException();
    }

}

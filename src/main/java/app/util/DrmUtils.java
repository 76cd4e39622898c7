/*
 * getKeyStatuses and closeSession throw UnsupportedOperationException on every call. restoreKeys
 * accepts its arguments and does nothing.
 */
package app.util;

import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.ExoMediaDrm;

import java.util.List;

public final class DrmUtils {
    public static List getKeyStatuses(ExoMediaDrm exoMediaDrm) {
        throw new UnsupportedOperationException();
    }

    public static void closeSession(ExoMediaDrm exoMediaDrm, byte[] bArr) {
        throw new UnsupportedOperationException();
    }

    public static void restoreKeys(ExoMediaDrm exoMediaDrm, byte[] bArr, PlayerId playerId) {
    }
}

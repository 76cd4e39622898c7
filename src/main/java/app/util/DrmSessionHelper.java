/*
 * prepareDrm and releaseDrm do nothing. acquireDrmSession ignores its three arguments and always
 * returns the shared constant x.a.
 */
package app.util;

import com.maticoo.sdk.video.exo.drm.u;
import com.maticoo.sdk.video.exo.drm.y;

/**
 * Default helpers for DRM session management.
 */
public final class DrmSessionHelper {

    public static void prepareDrm(y usageTracker) {}

    public static com.maticoo.sdk.video.exo.drm.x acquireDrmSession(y usageTracker, u loadHint, com.maticoo.sdk.video.exo.M psshLoader) {
        return com.maticoo.sdk.video.exo.drm.x.a;
    }

    public static void releaseDrm(y usageTracker) {}
}

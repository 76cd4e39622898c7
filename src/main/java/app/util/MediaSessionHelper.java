/*
 * Creates a platform MediaSession, passing the context, tag and bundle straight to its
 * three-argument constructor.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

/**
 * MediaSession工具类，提供MediaSession相关基础方法。
 */
public final class MediaSessionHelper {

    public static android.media.session.MediaSession createMediaSession(Context context, String tag, Bundle sessionToken) {
        return new android.media.session.MediaSession(context, tag, sessionToken);
    }
}

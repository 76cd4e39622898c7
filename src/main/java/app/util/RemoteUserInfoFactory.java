/*
 * Builds a MediaSessionManager.RemoteUserInfo from a package name, pid and uid; this needs API 28
 * or later.
 */
package app.util;

import android.media.session.MediaSessionManager;

public final class RemoteUserInfoFactory {

    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(String pkg, int pid, int uid) {
        return new MediaSessionManager.RemoteUserInfo(pkg, pid, uid);
    }
}

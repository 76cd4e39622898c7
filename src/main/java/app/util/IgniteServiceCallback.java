/*
 * Callbacks reporting a service's connection and authentication results: the binder on connect, a
 * session token on authentication, a reason for each failure, and an unsupported case.
 */
package app.util;

import android.content.ComponentName;
import android.os.IBinder;

/**
 * Callbacks for Ignite service connection and authentication.
 */
public interface IgniteServiceCallback {
    void onIgniteServiceConnected(ComponentName name, IBinder iBinder);
    void onIgniteServiceAuthenticated(String sessionToken);
    void onIgniteServiceConnectionFailed(String reason);
    void onIgniteServiceAuthenticationFailed(String reason);
    void onOdtUnsupported();
}

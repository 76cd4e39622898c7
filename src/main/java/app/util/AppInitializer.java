package app.util;

import android.app.Application;

/**
 * Second step of process start, run from UserApp.onCreate: sets up UserAppHelper's services for
 * the Application (store, thread monitor, channel, log recording, request encryption and the
 * request interceptor).
 */
public class AppInitializer {

    public static void init(Application app) {
        UserAppHelper.getInstance().initSdk();
    }
}

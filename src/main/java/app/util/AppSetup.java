package app.util;

/**
 * First step of process start, run from UserApp.attachBaseContext once the Application is
 * published as UserAppEnv.appContext and the debug flags are set. It binds UserAppHelper to that
 * Application; work that needs preferences or the application context waits for
 * AppInitializer.init in onCreate. No native library is loaded here: JniLoadTask loads it, and
 * there a missing library stops start-up.
 */
public class AppSetup {

    public static void init() {
        UserAppHelper.getInstance();
    }
}

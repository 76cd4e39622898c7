package app.util;

/**
 * Process-wide debug switch: set from UserApp.attachBaseContext and UserAppHelper.setDebugFlag,
 * read back through UserAppHelper.isDebugMode.
 */
public class DebugFlags {
    public static boolean debug;
}

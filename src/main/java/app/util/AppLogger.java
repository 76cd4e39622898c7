package app.util;

import android.util.Log;

/**
 * Static logger of the statistics code and of the API-ads views. Debug and info lines are written
 * only while debugEnabled is on; warnings and errors are always written.
 */
public class AppLogger {
    /**
     * Callers read it to skip building a message that would not be written.
     */
    public static boolean debugEnabled = false;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logInfo(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

/*
 * Gates Android logging on AppRuntimeConfig.isLogEnabled(). When logging is disabled, logDebug
 * skips its String.format call and the other methods do nothing at all.
 */
package app.util;

import android.util.Log;

public class LogUtils {
    public static void logDebug(String str, String str2, Object... objArr) {
        if (AppRuntimeConfig.isLogEnabled()) {
            Log.d(str, String.format(str2, objArr));
        }
    }

    public static void logError(String str, Object obj) {
        if (AppRuntimeConfig.isLogEnabled()) {
            Log.e(str, obj.toString());
        }
    }

    public static void logException(Exception exc) {
        if (AppRuntimeConfig.isLogEnabled()) {
            exc.printStackTrace();
        }
    }
}

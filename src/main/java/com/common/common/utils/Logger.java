package com.common.common.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The project's logger. LogD, LogI and LogE write to android.util.Log only while showLog is on;
 * noRemoveLogD and PublicLogD write whatever the switch says. init turns showLog on for a
 * debuggable build.
 */
public class Logger {
    private static final String TAG = "COM-Logger";

    /**
     * The log switch. Callers read it directly to skip building log strings when it is off.
     */
    public static boolean showLog = false;

    /**
     * Path prefix of the test-mode marker files. Null until a value is set; readers then build
     * their own default path.
     */
    public static String logPath;

    /**
     * Called once from Application.onCreate. A debuggable build turns the switch on; it is never
     * turned off here, so a switch set earlier stays on.
     */
    public static void init(Application application) {
        if (application == null) {
            return;
        }
        ApplicationInfo info = application.getApplicationInfo();
        if (info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            showLog = true;
        }
    }

    public static boolean isShowLog() {
        return showLog;
    }

    public static void LogD(String msg) {
        LogD(TAG, msg);
    }

    public static void LogD(String tag, String msg) {
        if (showLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void LogD(String tag, String msg, Throwable tr) {
        if (showLog) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void LogI(String tag, String msg) {
        if (showLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void LogE(String msg) {
        LogE(TAG, msg);
    }

    public static void LogE(String tag, String msg) {
        if (showLog) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void LogE(String tag, String msg, Throwable tr) {
        if (showLog) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }

    /**
     * Written whatever showLog says.
     */
    public static void noRemoveLogD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Written whatever showLog says, under this class's tag.
     */
    public static void PublicLogD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}

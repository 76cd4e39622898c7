package app.util;

import android.content.Context;

/**
 * Settings of the start-up task launcher: its log switch, the context it shows toasts with, and
 * the time above which a task is reported as too long in debug builds.
 */
public class AppRuntimeConfig {

    private static final long TASK_TIME_THRESHOLD = 400;

    private static boolean showLog = false;

    private static Context context;

    public static void setShowLog(boolean show) {
        showLog = show;
    }

    public static boolean isLogEnabled() {
        return showLog;
    }

    public static boolean isDebug() {
        return DebugFlags.debug;
    }

    static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static long getTaskTimeThreshold() {
        return TASK_TIME_THRESHOLD;
    }
}

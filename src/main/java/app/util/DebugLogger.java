/*
 * Forwards debug and warning calls to the logSink of the shared INSTANCE, through its d and w
 * methods. While logSink is null, every call is dropped silently.
 */
package app.util;

public final class DebugLogger {
    public static final DebugLogger INSTANCE = new DebugLogger();
    public LogSink2 logSink;

    public static void debug(String str, Object... objArr) {
        LogSink2 logSink = INSTANCE.logSink;
        if (logSink != null) {
            logSink.d(str, objArr);
        }
    }

    public static void warn(String str, Object... objArr) {
        LogSink2 logSink = INSTANCE.logSink;
        if (logSink != null) {
            logSink.w(str, objArr);
        }
    }
}

package app.util;

/**
 * Declares an empty final class with no behaviour.
 */
public final class CrashReportSender {
}

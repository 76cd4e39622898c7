/*
 * Setters for report, cache and debug levels; each body is empty, so calling them changes nothing.
 */
package app.util;

public class LogLevels {

    public static void setReportLevel(int level) {
    }

    public static void setCacheLevel(int level) {
    }

    public static void setDebugLevel(int level) {
    }
}

// Stand-in for the AWS Android SDK: its global log level.
package com.amazonaws.logging;

/**
 * Holds the SDK-wide log level.
 */
public class LogFactory {
    private static Level level;

    public enum Level {
        OFF
    }

    public static void setLevel(Level newLevel) {
        level = newLevel;
    }

    public static Level getLevel() {
        return level;
    }
}

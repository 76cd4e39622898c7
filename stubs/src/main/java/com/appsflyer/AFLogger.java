// Stand-in for the AppsFlyer attribution SDK: its log levels.
package com.appsflyer;

/**
 * Holds the log level enum that AppsFlyerLib.setLogLevel takes.
 */
public class AFLogger {
    public enum LogLevel {
        VERBOSE
    }
}

package com.common.apm.interfaces;

/**
 * Receives the APM log lines in place of logcat; priority is an android.util.Log level.
 */
public interface ILogger {

    void log(String tag, String msg, int priority);
}

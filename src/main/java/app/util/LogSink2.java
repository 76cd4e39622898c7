/*
 * An interface of four methods, each taking a String tag and any number of further arguments.
 */
package app.util;

public interface LogSink2 {
    void d(String tag, Object... args);
    void e(String tag, Object... args);
    void i(String tag, Object... args);
    void w(String tag, Object... args);
}

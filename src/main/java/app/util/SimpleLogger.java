package app.util;

/**
 * Callers can check isTraceEnabled before building a trace message.
 */
public interface SimpleLogger {

    /**
     * 是否打印 TRACE 级日志
     */
    boolean isTraceEnabled();

    /**
     * warn 级日志
     */
    void warn(String msg);

    /**
     * trace 级日志
     */
    void trace(String msg);

    /**
     * debug 级日志
     */
    void debug(String msg, Throwable tr);
}

/*
 * Mutable log record that implements AdSlotMarker. Setters fill in the logger name, level,
 * message, arguments, throwable, timestamp, thread name, marker and context. Only the context has
 * a getter; the other fields are package-private.
 */
package app.util;

import org.slf4j.Marker;
import org.slf4j.event.Level;

public class LogEvent implements AdSlotMarker {

    String loggerName;
    Level level;
    String message;
    /**
     * setArgumentArray stores the caller's array reference, not a copy, so later changes to that
     * array show up here.
     */
    Object[] argumentArray;
    Throwable throwable;
    /**
     * Raw long supplied by the caller; no unit or clock is applied in this class.
     */
    long timeStamp;
    String threadName;
    Marker marker;
    DelegatingLogger context;


    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public void setContext(DelegatingLogger context) {
        this.context = context;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }


    public DelegatingLogger getContext() {
        return context;
    }


    public void setArgumentArray(Object[] argumentArray) {
        this.argumentArray = argumentArray;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}

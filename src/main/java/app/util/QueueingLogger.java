package app.util;

import java.util.Queue;

import org.slf4j.Marker;
import org.slf4j.event.Level;

/**
 * A QueueingLogger is an implementation of Logger2 that records each logging
 * call as a LogEvent and adds it to a queue.
 */
public class QueueingLogger implements Logger2 {
    DelegatingLogger loggerContext;
    Queue<LogEvent> eventQueue;
    String name;

    /**
     * Construct a QueueingLogger.
     * @param delegateLogger inner logger to delegate methods to
     * @param eventQueue queue to put LogEvents into
     */
    public QueueingLogger(DelegatingLogger delegateLogger, Queue<LogEvent> eventQueue) {
        loggerContext = delegateLogger;
        // The delegate's name is read once here and reused for every event.
        name = delegateLogger.getName();
        this.eventQueue = eventQueue;
    }

    /**
     * Each call builds a fresh event stamped with wall-clock millis and the calling thread's name,
     * then adds it to the shared queue. Concurrent use is only as safe as the queue supplied.
     */
    private void enqueue(Level level, Marker marker, String format, Object[] arguments, Throwable throwable) {
        LogEvent logEvent = new LogEvent();
        logEvent.setTimeStamp(System.currentTimeMillis());
        logEvent.setLevel(level);
        logEvent.setContext(loggerContext);
        logEvent.setMessage(format);
        logEvent.setMarker(marker);
        logEvent.setLoggerName(name);
        logEvent.setThreadName(Thread.currentThread().getName());
        logEvent.setArgumentArray(arguments);
        logEvent.setThrowable(throwable);
        eventQueue.add(logEvent);
    }

    private void enqueueWithoutArguments(Level level, Marker marker, String format, Throwable throwable) {
        // Events without arguments carry a null argument array, not an empty one.
        enqueue(level, marker, format, null, throwable);
    }

    @Override
    public void debug(String msg, Throwable throwable) {
        enqueueWithoutArguments(Level.DEBUG, null, msg, throwable);
    }

    @Override
    public boolean isTraceEnabled() {
        // Always true, so no trace call is filtered out and every one is queued.
        return true;
    }

    @Override
    public void trace(String msg) {
        enqueueWithoutArguments(Level.TRACE, null, msg, null);
    }

    @Override
    public void warn(String message) {
        enqueueWithoutArguments(Level.WARN, null, message, null);
    }
}

/*
 * A logger that forwards each call to a swappable delegate set through setDelegate. Until a
 * delegate exists, activeLogger picks the NOP logger when useNopWhenEmpty is true, and otherwise a
 * QueueingLogger built on pendingQueue. The delegate field is volatile, so a delegate set on one
 * thread is seen by logging calls on others. Equality and hashing depend only on the logger name.
 */
package app.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Queue;

import org.slf4j.helpers.NOPLogger;

public class DelegatingLogger implements Logger2 {

    private final String loggerName;
    private Queue<LogEvent> pendingQueue;
    private final boolean useNopWhenEmpty;
    private volatile Logger2 delegate;
    private QueueingLogger fallbackLogger;
    private Boolean logMethodAvailable;
    private Method logMethod;

    public DelegatingLogger(String name, Queue<LogEvent> queue, boolean useNop) {
        this.loggerName = name;
        this.pendingQueue = queue;
        this.useNopWhenEmpty = useNop;
    }

    /**
     * Created once, on first need, and reused after that. It receives this logger and the pending
     * queue.
     */
    private Logger2 lazyLogger() {
        if (fallbackLogger == null) {
            fallbackLogger = new QueueingLogger(this, pendingQueue);
        }
        return fallbackLogger;
    }

    public void forwardLog(AdSlotMarker marker) {
        if (hasLogMethod()) {
            try {
                logMethod.invoke(delegate, marker);
            }catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            }
        }
    }

    public String getName() {
        return loggerName;
    }

    public void setDelegate(Logger2 delegate) {
        this.delegate = delegate;
    }

    public boolean hasLogMethod() {
        // The lookup runs once, against the delegate present at that first call. The cached answer
        // stays even if setDelegate later installs a different delegate.
        if (logMethodAvailable != null) {
            return logMethodAvailable;
        }
        try {
            // getMethod finds only public methods, inherited ones included, that take exactly one
            // AdSlotMarker parameter.
            logMethod = delegate.getClass().getMethod("log", AdSlotMarker.class);
            logMethodAvailable = true;
        }catch (NoSuchMethodException e) {
            logMethodAvailable = false;
        }
        return logMethodAvailable;
    }

    @Override
    public void debug(String message, Throwable throwable) {
        activeLogger().debug(message, throwable);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DelegatingLogger that = (DelegatingLogger) object;
        if (!loggerName.equals(that.loggerName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return loggerName.hashCode();
    }

    @Override
    public boolean isTraceEnabled() {
        return activeLogger().isTraceEnabled();
    }

    public boolean isDelegateNull() {
        return delegate == null;
    }

    /**
     * The choice is made again on each call, so logging switches to the delegate as soon as one is
     * set.
     */
    Logger2 activeLogger() {
        if (delegate != null) {
            return delegate;
        }else if (useNopWhenEmpty) {
            return NOPLogger.NOP_LOGGER;
        }else {
            return lazyLogger();
        }
    }

    @Override
    public void trace(String message) {
        activeLogger().trace(message);
    }

    @Override
    public void warn(String message) {
        activeLogger().warn(message);
    }

    public boolean isNopDelegate() {
        return delegate instanceof NOPLogger;
    }
}

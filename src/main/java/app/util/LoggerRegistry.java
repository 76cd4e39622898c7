/*
 * slf4j logger factory that caches one DelegatingLogger per name and gives all of them one shared
 * event queue. The postInitialization flag is read only when a logger is first created, so
 * markPostInitialization affects loggers created later and not cached ones.
 */
package app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.ILoggerFactory;

public class LoggerRegistry implements ILoggerFactory {

    final Map<String, DelegatingLogger> loggerMap = new HashMap<>();
    final LinkedBlockingQueue<LogEvent> eventQueue = new LinkedBlockingQueue<>();
    boolean postInitialization = false;

    public LinkedBlockingQueue<LogEvent> getEventQueue() {
        return eventQueue;
    }

    public List<DelegatingLogger> getLoggers() {
        // Copies the values, so callers can iterate without touching the map.
        return new ArrayList<>(loggerMap.values());
    }

    @Override
    public synchronized Logger2 getLogger(String name) {
        // Because of the synchronization, a repeated name returns the same instance even when
        // first calls happen at the same time.
        DelegatingLogger logger = loggerMap.get(name);
        if (logger == null) {
            logger = new DelegatingLogger(name, eventQueue, postInitialization);
            loggerMap.put(name, logger);
        }
        return logger;
    }

    /**
     * Removes all cached loggers and queued events.
     */
    public void reset() {
        this.loggerMap.clear();
        this.eventQueue.clear();
    }

    /**
     * Sets the flag passed to loggers created afterwards.
     */
    public void markPostInitialization() {
        this.postInitialization = true;
    }
}

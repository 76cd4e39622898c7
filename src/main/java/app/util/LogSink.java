/*
 * Logging target with a message method and an error method. LogSinkFactory.create picks the sink:
 * a ConsoleLogSink writing to standard output when PlatformServices is unavailable, and otherwise
 * the primaryScheduler field of the PlatformServices instance.
 */
package app.util;

import java.util.logging.Level;

public interface LogSink {
    void logMessage(Level level, String message);

    void logError(Level level, String message, Throwable throwable);

    class LogSinkFactory {
        public static LogSink create() {
            if (!PlatformServices.isAvailable()) {
                return new ConsoleLogSink();
            }
            return PlatformServices.getInstance().primaryScheduler;
        }
    }

    class ConsoleLogSink implements LogSink {
        @Override
        public void logMessage(Level level, String message) {
            System.out.println("[" + level + "] " + message);
        }

        @Override
        public void logError(Level level, String message, Throwable throwable) {
            System.out.println("[" + level + "] " + message);
            // The stack trace also goes to System.out, so it prints right after its message line.
            throwable.printStackTrace(System.out);
        }
    }
}

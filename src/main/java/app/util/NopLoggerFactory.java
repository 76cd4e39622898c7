/*
 * Supplies SLF4J loggers that discard all output: every name maps to the shared
 * NOPLogger.NOP_LOGGER instance.
 */
package app.util;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.helpers.NOPLogger;

public class NopLoggerFactory implements ILoggerFactory {

    public NopLoggerFactory() {
    }

    @Override
    public Logger getLogger(String name) {
        return NOPLogger.NOP_LOGGER;
    }
}

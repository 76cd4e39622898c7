package com.common.newstatistic;

/**
 * Thrown in debug modes where the sdk would otherwise only log a failure.
 */
public class NDDebugException extends RuntimeException {

    public NDDebugException(String message) {
        super(message);
    }

    public NDDebugException(Throwable cause) {
        super(cause);
    }
}

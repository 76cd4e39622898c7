/*
 * Declares an error-reporting contract and a static helper that fills in a default details object
 * when the caller leaves it out, then forwards to the instance's own reportError.
 */
package com.moloco.sdk.internal.error;

import org.jetbrains.annotations.NotNull;

public interface ErrorReporter {

    void reportError(@NotNull String msg, @NotNull ErrorDetails details);

    public static final class ErrorReporterDefaults {
        /**
         * Any non-null marker makes the helper throw, so it serves only direct calls. When bit 2
         * of mask is clear, for example mask 0, the caller's details pass through unchanged.
         */
        public static void reportError(ErrorReporter instance, String message, ErrorDetails details, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportError");
            }
            // Bit 2 of the mask means the details argument was omitted by the caller.
            if ((mask & 2) != 0) {
                details = new ErrorDetails(null, 1, null);
            }
            instance.reportError(message, details);
        }
    }
}

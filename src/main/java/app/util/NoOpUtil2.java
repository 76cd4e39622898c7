package app.util;

/**
 * Utility class for performing no operation (no-op).
 */
public final class NoOpUtil2 {

    /**
     * Performs a no-op operation.
     */
    public static void performNoOp() {
    }
}

package app.util;

/**
 * Utility class for no-op operations.
 */
public final class PlaceholderHelper {

    /**
     * No-op operation.
     */
    public static void performNoOp() {}
}

package app.util;

/**
 * Declares an empty final class that holds no state.
 */
public final class NetworkStateTracker {
}

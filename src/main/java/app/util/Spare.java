package app.util;

/**
 * An empty final class that cannot be extended and declares nothing.
 */
public final class Spare {
}

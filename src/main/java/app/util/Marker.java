package app.util;

/**
 * Holds no fields or methods and is final against subclassing.
 */
public final class Marker {
}

package app.util;

/**
 * Declares nothing and is final, which blocks subclassing.
 */
public final class Holder {
}

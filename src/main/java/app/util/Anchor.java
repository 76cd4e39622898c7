package app.util;

/**
 * Has no fields or methods and is final, so cannot be extended.
 */
public final class Anchor {
}

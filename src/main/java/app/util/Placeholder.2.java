package app.util;

/**
 * Has no members and is final, so it cannot be extended.
 */
public final class Placeholder {
}

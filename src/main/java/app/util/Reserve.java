package app.util;

/**
 * Has no members and is final, so nothing can subclass it.
 */
public final class Reserve {
}

package app.util;

/**
 * Declares no members; only the type itself is usable.
 */
public final class EmptyHolder {



}

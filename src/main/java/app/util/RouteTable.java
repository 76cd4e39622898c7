package app.util;

/**
 * Declares an empty final class with no members at all.
 */
public final class RouteTable {
}

package app.util;

/**
 * Final with no members, so it only serves as a type marker.
 */
public final class EmptyType {}

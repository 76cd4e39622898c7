package app.util;

/**
 * Final class with no fields, constructors or methods of its own.
 */
public final class Stub {}

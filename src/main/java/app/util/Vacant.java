package app.util;

/**
 * An empty final class with no fields, methods or subclasses.
 */
public final class Vacant {
}

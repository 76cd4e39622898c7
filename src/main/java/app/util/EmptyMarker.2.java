package app.util;

/**
 * Declares no fields or methods; only its type and default constructor exist.
 */
public final class EmptyMarker {
}

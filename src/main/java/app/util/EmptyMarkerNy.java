/*
 * An empty final class; nothing is declared inside its body.
 */
package app.util;

public final class EmptyMarkerNy {
}

/*
 * An empty final class declaring no fields and no methods.
 */
package app.util;

public final class EmptyMarkerO12 {
}

/*
 * Empty final class declaring no fields or methods; it holds no state.
 */
package app.util;

public final class PlaceholderEleven {
}

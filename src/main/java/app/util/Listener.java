/*
 * Declares an empty interface with no methods for implementers.
 */
package app.util;

public interface Listener {
}

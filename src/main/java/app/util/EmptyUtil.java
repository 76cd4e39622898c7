/*
 * An empty final class; it declares no state and no methods.
 */
package app.util;

public final class EmptyUtil {
}

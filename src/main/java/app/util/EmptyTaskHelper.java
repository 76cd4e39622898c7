/*
 * Offers noop, a static method whose empty body does nothing.
 */
package app.util;

public final class EmptyTaskHelper {

    public static void noop() {}

}

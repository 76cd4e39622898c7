/*
 * Offers noop, a static method whose empty body does nothing when called.
 */
package app.util;

public final class VoidHelper {

    public static void noop() {}

}

/*
 * Holds a static init() method that does nothing when called.
 */
package app.util;

public final class NoOpHolder2 {

    public static void init() {}
}

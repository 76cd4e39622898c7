/*
 * Holds one static prepare method that takes nothing and does nothing.
 */
package app.util;

public final class PrepareHelper {

    public static void prepare() {
    }
}

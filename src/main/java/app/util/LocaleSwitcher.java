/*
 * Declares an empty final class with no state or methods.
 */
package app.util;

public final class LocaleSwitcher {
}

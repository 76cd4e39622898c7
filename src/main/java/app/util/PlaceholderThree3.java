/*
 * An empty final class; it declares no fields or methods.
 */
package app.util;

public final class PlaceholderThree3 {
}

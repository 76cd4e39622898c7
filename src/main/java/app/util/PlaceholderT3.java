/*
 * Empty final class that declares no members beyond the default constructor.
 */
package app.util;

public final class PlaceholderT3 {
}

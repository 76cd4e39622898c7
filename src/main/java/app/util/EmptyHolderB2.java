/*
 * Declares an empty final class in app.util with no members.
 */
package app.util;

public final class EmptyHolderB2 {
}

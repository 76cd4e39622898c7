/*
 * Empty final class with no members and nothing to call.
 */
package app.util;

public final class EmptyPlaceholderF5 {
}

/*
 * Final class with an empty body and no members.
 */
package app.util;

public final class EmptyPlaceholderI4 {
}

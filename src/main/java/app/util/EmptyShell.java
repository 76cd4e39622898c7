/*
 * Final class defining no members; instances carry no data at all.
 */
package app.util;

public final class EmptyShell {
}

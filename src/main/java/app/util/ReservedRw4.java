/*
 * Declares a final class with no declared members or behavior.
 */
package app.util;

public final class ReservedRw4 {
}

/*
 * Declares an empty final class holding no members at all.
 */
package app.util;

public final class ReservedMarkerD {
}

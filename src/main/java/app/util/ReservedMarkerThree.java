/*
 * A final class whose body is empty, offering nothing to call.
 */
package app.util;

public final class ReservedMarkerThree {
}

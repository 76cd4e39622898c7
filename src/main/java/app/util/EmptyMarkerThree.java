/*
 * Declares a final class whose body is empty: no fields, no methods.
 */
package app.util;

public final class EmptyMarkerThree {}

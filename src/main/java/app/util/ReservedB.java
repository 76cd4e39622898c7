/*
 * Declares an empty public final class with no declared members.
 */
package app.util;

public final class ReservedB {}

/*
 * Declares an empty public interface with no declared members.
 */
package app.util;

public interface ReservedInterface {}

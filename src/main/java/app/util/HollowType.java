/*
 * An empty final class with only the implicit default constructor.
 */
package app.util;

public final class HollowType {}

/*
 * Final class with no members, fields or methods of its own.
 */
package app.util;

public final class AdPlaceholderHolder {}

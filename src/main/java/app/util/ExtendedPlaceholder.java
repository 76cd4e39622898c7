/*
 * Final subclass with no members; it takes all behavior from AdsBaseHelper unchanged.
 */
package app.util;

public final class ExtendedPlaceholder extends AdsBaseHelper {
}

/*
 * A final class declared with no fields or methods of its own.
 */
package app.util;

public final class VacantHolder {
}

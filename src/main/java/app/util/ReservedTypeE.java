/*
 * Declares an empty final class with no fields or methods.
 */
package app.util;

final public class ReservedTypeE {
}

/*
 * Declares an empty final class with no fields, methods or declared constructor.
 */
package app.util;

public final class Unused80 {

}

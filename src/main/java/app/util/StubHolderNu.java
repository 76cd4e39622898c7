/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package app.util;

public final class StubHolderNu {
}

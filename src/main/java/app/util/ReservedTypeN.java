/*
 * An empty final class: it declares no fields, constructors or methods.
 */
package app.util;

public final class ReservedTypeN {
}

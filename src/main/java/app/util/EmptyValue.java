/*
 * A final class left with no body: no fields, no methods.
 */
package app.util;

public final class EmptyValue {
}

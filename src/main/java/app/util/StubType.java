/*
 * An empty final class; it declares no members of its own.
 */
package app.util;

public final class StubType {}

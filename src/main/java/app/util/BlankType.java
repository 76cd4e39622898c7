/*
 * An empty final class; it carries no state and no behavior.
 */
package app.util;

public final class BlankType {}

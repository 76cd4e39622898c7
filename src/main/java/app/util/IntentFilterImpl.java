/*
 * A final concrete subclass of IntentFilterBase that adds no members of its own.
 */
package app.util;

public final class IntentFilterImpl extends IntentFilterBase { }

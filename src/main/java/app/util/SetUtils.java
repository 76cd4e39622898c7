/*
 * Wraps a single element in a set through ImmutableSets.unmodifiableSetOf.
 */
package app.util;

import java.util.Set;

public final class SetUtils {
    public static Set setOf(Object obj) {
        return ImmutableSets.unmodifiableSetOf(new Object[]{obj});
    }
}

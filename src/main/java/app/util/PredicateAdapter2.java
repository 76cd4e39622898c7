/*
 * Adapts a java.util.function.Predicate over ClipData.Item to the androidx Predicate interface.
 * test casts each value to ClipData.Item and asks the wrapped predicate, so other types throw
 * ClassCastException. and, negate and or are built by PredicateDefaults around this adapter.
 */
package app.util;

import android.content.ClipData;

import androidx.core.util.Predicate;

public final class PredicateAdapter2 implements Predicate {
    public final java.util.function.Predicate<ClipData.Item> javaPredicate;

    public PredicateAdapter2(java.util.function.Predicate<ClipData.Item> items) {
        javaPredicate = items;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    @Override
    public final boolean test(Object o) {
        return javaPredicate.test((ClipData.Item) o);
    }
}

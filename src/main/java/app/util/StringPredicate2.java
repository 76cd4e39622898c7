/*
 * Implements the androidx Predicate for strings. test casts its argument to String and returns
 * IntentSanitizer.Builder.WzPyC for it. and, negate and or are composed by PredicateDefaults.
 */
package app.util;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class StringPredicate2 implements Predicate {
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
    public final boolean test(Object value) {
        // A non-String argument throws ClassCastException before WzPyC runs.
        return IntentSanitizer.Builder.WzPyC((String) value);
    }
}

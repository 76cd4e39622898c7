/*
 * Adapts IntentSanitizer.Builder.EUzhU into an androidx Predicate: test passes the object straight
 * to it. The and, negate and or combinators are built by PredicateDefaults from this instance.
 */
package app.util;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class PredicateAdapter implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return IntentSanitizer.Builder.EUzhU(obj);
    }

    @Override // androidx.core.util.Predicate
    public Predicate and(Predicate other) {
        return PredicateDefaults.and(this, other);
    }

    @Override // androidx.core.util.Predicate
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override // androidx.core.util.Predicate
    public Predicate or(Predicate other) {
        return PredicateDefaults.or(this, other);
    }
}

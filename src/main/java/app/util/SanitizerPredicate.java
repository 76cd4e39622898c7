/*
 * Predicate that casts each input to String and passes it to IntentSanitizer.Builder.bcZP. Its
 * and, or and negate combinators build composed predicates through PredicateUtil.
 */
package app.util;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class SanitizerPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        // An input that is not a String throws ClassCastException here; null passes the cast
        // unchanged.
        return IntentSanitizer.Builder.bcZP((String) obj);
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateUtil.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateUtil.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateUtil.or(this, predicate);
    }
}

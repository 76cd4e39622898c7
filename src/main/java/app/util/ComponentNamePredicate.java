/*
 * Tests ComponentName values by passing them to IntentSanitizer.Builder.taPBd. and, or and negate
 * each wrap this predicate through PredicateUtils.
 */
package app.util;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComponentNamePredicate implements Predicate {
    @Override
    public final boolean test(Object componentName) {
        // The argument is cast to ComponentName, so any other non-null type throws
        // ClassCastException.
        return IntentSanitizer.Builder.taPBd((ComponentName) componentName);
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateUtils.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.not(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateUtils.or(this, predicate);
    }
}

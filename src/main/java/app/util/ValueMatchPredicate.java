/*
 * Predicate that holds an expected value. test delegates to PredicateUtils.equalsTarget, passing
 * the expected value first and the tested value second. The and, negate and or methods build
 * composites through PredicateUtils with this instance first.
 */
package app.util;

import androidx.core.util.Predicate;

public final class ValueMatchPredicate implements Predicate {
    public final Object expectedValue;

    public ValueMatchPredicate(Object expectedValue) {
        this.expectedValue = expectedValue;
    }

    @Override
    public final boolean test(Object actualValue) {
        return PredicateUtils.equalsTarget(this.expectedValue, actualValue);
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateUtils.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateUtils.or(this, predicate);
    }
}

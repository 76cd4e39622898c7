/*
 * Predicate that holds two other predicates and hands both, plus the input, to
 * PredicateUtils.test, which decides the result. and, or and negate evaluate nothing themselves;
 * each wraps this instance through PredicateUtils.
 */
package app.util;

import androidx.core.util.Predicate;

public final class CombinedPredicate implements Predicate {
    public final Predicate first;
    public final Predicate second;

    public CombinedPredicate(Predicate first, Predicate second) {
        this.first = first;
        this.second = second;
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

    @Override
    public final boolean test(Object t) {
        return PredicateUtils.test(this.first, this.second, t);
    }
}

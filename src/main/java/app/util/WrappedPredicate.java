/*
 * A predicate that forwards test, with the wrapped delegate, to PredicateUtils.testDelegate. It
 * builds and, or and negate combinations through PredicateUtils, with itself as the first operand.
 */
package app.util;

import androidx.core.util.Predicate;

public final class WrappedPredicate implements Predicate {
    /**
     * Set once in the constructor and never changed. The constructor does not reject null.
     */
    public final Predicate delegate;

    public WrappedPredicate(Predicate predicate) {
        this.delegate = predicate;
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
    public final boolean test(Object obj) {
        return PredicateUtils.testDelegate(this.delegate, obj);
    }
}

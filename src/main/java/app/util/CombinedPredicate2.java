/*
 * A Predicate that holds two predicates and whose test hands both of them, along with the
 * argument, to PredicateUtil.testCombined. and, negate and or wrap this instance through the
 * matching PredicateUtil helpers.
 */
package app.util;

import androidx.core.util.Predicate;

public final class CombinedPredicate2 implements Predicate {
    public final Predicate first;
    public final Predicate second;

    public CombinedPredicate2(Predicate predicate, Predicate predicate2) {
        this.first = predicate;
        this.second = predicate2;
    }

    public Predicate and(Predicate predicate) {
        return PredicateUtil.and(this, predicate);
    }

    public Predicate negate() {
        return PredicateUtil.negate(this);
    }

    public Predicate or(Predicate predicate) {
        return PredicateUtil.or(this, predicate);
    }

    /**
     * The result depends entirely on PredicateUtil.testCombined; first and second are final and
     * are passed in the order given to the constructor.
     */
    public final boolean test(Object o) {
        return PredicateUtil.testCombined(this.first, this.second, o);
    }
}

/*
 * Matches values equal to one fixed string; and, or and negate build composite predicates through
 * PredicateUtil.
 */
package app.util;

import androidx.core.util.Predicate;

public final class StringPredicate implements Predicate {
    public final String expected;

    public StringPredicate(String expected) {
        this.expected = expected;
    }

    @Override
    public Predicate and(Predicate other) {
        return PredicateUtil.and(this, other);
    }

    @Override
    public Predicate negate() {
        return PredicateUtil.negate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return PredicateUtil.or(this, other);
    }

    @Override
    public final boolean test(Object value) {
        // A null value tests false, and a value that is not a String fails the cast with
        // ClassCastException.
        return this.expected.equals((String) value);
    }
}

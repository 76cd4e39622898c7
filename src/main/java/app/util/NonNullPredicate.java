/*
 * A predicate whose test passes the value to PredicateUtils.test; and, or and negate build
 * composites through PredicateUtils, with this predicate as the first operand.
 */
package app.util;

public final class NonNullPredicate implements androidx.core.util.Predicate { @Override public androidx.core.util.Predicate and(androidx.core.util.Predicate other) { return PredicateUtils.and(this, other); } @Override public androidx.core.util.Predicate negate() { return PredicateUtils.negate(this); } @Override public androidx.core.util.Predicate or(androidx.core.util.Predicate other) { return PredicateUtils.or(this, other); } @Override public final boolean test(Object value) { return PredicateUtils.test(value); } }

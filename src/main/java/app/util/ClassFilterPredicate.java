/*
 * Predicate that stores a Class and an inner Predicate, and lets IntentSanitizer.Builder.x decide
 * each test from those two plus the tested element. The and, negate and or methods build
 * composites through PredicateUtils, passing this instance as the first argument.
 */
package app.util;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ClassFilterPredicate implements Predicate {
    public final Class targetClass;
    public final Predicate predicate;

    public ClassFilterPredicate(Class targetClass, Predicate predicate) {
        this.targetClass = targetClass;
        this.predicate = predicate;
    }


    @Override
    public final boolean test(Object element) {
        return IntentSanitizer.Builder.x(this.targetClass, this.predicate, element);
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

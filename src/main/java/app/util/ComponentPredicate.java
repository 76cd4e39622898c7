/*
 * A Predicate over ComponentName objects, bound to one package string. The and, negate and or
 * methods pass this predicate to PredicateUtils to build combined predicates.
 */
package app.util;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComponentPredicate implements Predicate {
    public final String componentPackage;

    public ComponentPredicate(String componentPackage) {
        this.componentPackage = componentPackage;
    }

    @Override // androidx.core.util.Predicate
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override // androidx.core.util.Predicate
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override // androidx.core.util.Predicate
    public Predicate or(Predicate other) {
        return PredicateUtils.or(this, other);
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        // The argument is cast to ComponentName, so an object of any other type throws
        // ClassCastException. The stored package and that name go to IntentSanitizer.Builder.Eu,
        // and its result is returned.
        return IntentSanitizer.Builder.Eu(this.componentPackage, (ComponentName) obj);
    }
}

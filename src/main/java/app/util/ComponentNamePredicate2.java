/*
 * A Predicate that matches one ComponentName by equals. and, negate and or wrap it through the
 * PredicateUtil helpers.
 */
package app.util;

import android.content.ComponentName;

import androidx.core.util.Predicate;

public final class ComponentNamePredicate2 implements Predicate {
    public final ComponentName componentName;

    public ComponentNamePredicate2(ComponentName componentName) {
        this.componentName = componentName;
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
     * The argument is cast to ComponentName, so any other type throws ClassCastException; a null
     * argument passes the cast and does not equal the name.
     */
    public final boolean test(Object o) {
        return this.componentName.equals((ComponentName) o);
    }
}

/*
 * A predicate over ComponentName objects that hands its test to IntentSanitizer.Builder.xfYIZ. It
 * builds and, or and negate combinations through PredicateUtils, with itself as the first operand.
 */
package app.util;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComponentNamePredicate3 implements Predicate {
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
        // A non-ComponentName argument throws ClassCastException here, while null passes the cast
        // unchanged.
        return IntentSanitizer.Builder.xfYIZ((ComponentName) obj);
    }
}

package app.util;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * 基于 Predicate 的 Intent URI 过滤器。
 *
 * <p>该类用于配合 {@link androidx.core.content.IntentSanitizer} 对 Intent 的 URI 信息进行过滤。
 */
public final class UriPredicate2 implements Predicate {
    @Override
    public final boolean test(Object uri) {
        // The cast makes any non-Uri argument throw ClassCastException. The result comes entirely
        // from Builder.jvLUU.
        return IntentSanitizer.Builder.jvLUU((Uri)uri);
    }

    @Override
    public Predicate and(Predicate predicate) {
        // Each combinator delegates to PredicateUtils with this instance as the first operand.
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

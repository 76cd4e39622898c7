/*
 * Wraps a UriMatcher as an androidx Predicate. test passes the matcher and the argument, cast to
 * Uri, to UriMatcherCompat.taPBd, and and, or and negate build combined predicates through
 * PredicateUtils.
 */
package app.util;

import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class UriMatcherPredicate implements Predicate {

    public final UriMatcher uriMatcher;

    public UriMatcherPredicate(UriMatcher uriMatcher) {
        this.uriMatcher = uriMatcher;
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
        // An argument that is not a Uri throws ClassCastException at the cast.
        return UriMatcherCompat.taPBd(this.uriMatcher, (Uri) obj);
    }

}

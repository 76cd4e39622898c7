/*
 * A predicate holding a pattern string fixed at construction. test casts the value to Uri, so
 * other types throw ClassCastException, and returns IntentSanitizer.Builder.gE for the pattern and
 * that Uri. The and, or and negate methods compose through PredicateUtils.
 */
package app.util;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;

public final class UriFilterPredicate implements androidx.core.util.Predicate { public final String pattern; public UriFilterPredicate(String pattern) { this.pattern = pattern; } @Override public androidx.core.util.Predicate and(androidx.core.util.Predicate other) { return PredicateUtils.and(this, other); } @Override public androidx.core.util.Predicate negate() { return PredicateUtils.negate(this); } @Override public androidx.core.util.Predicate or(androidx.core.util.Predicate other) { return PredicateUtils.or(this, other); } @Override public final boolean test(Object value) { Uri uri = (Uri) value; return IntentSanitizer.Builder.gE(this.pattern, uri); } }

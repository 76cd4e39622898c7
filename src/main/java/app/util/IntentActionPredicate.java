package app.util;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/** A predicate that checks a data URI against the given value via {@link IntentSanitizer.Builder}. */
public final class IntentActionPredicate implements Predicate<Uri> {

    /** Builds an {@link IntentActionPredicate}. */
    public IntentActionPredicate(String action) {
        // The action is final and set only here.
        this.action = action;
    }

    public final String action;

    @Override
    public boolean test(Uri data) {
        // The match is decided by IntentSanitizer.Builder.IRTCG, using the stored action and the
        // data URI.
        return IntentSanitizer.Builder.IRTCG(action, data);
    }

    @Override
    public Predicate<Uri> and(Predicate other) {
        return PredicateUtil.and(this, other);
    }

    @Override
    public Predicate<Uri> negate() {
        return PredicateUtil.negate(this);
    }

    @Override
    public Predicate<Uri> or(Predicate other) {
        return PredicateUtil.or(this, other);
    }
}

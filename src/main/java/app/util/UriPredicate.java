/*
 * Adapts a fixed scheme string to an androidx Predicate over URIs. Each test passes the stored
 * scheme and the URI to IntentSanitizer.Builder.BkzlY and returns its answer.
 */
package app.util;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriPredicate implements Predicate<Uri> {
    public final String allowedScheme;

    public UriPredicate(String allowedScheme) {
        this.allowedScheme = allowedScheme;
    }

    @Override
    public final boolean test(Uri uri) {
        return IntentSanitizer.Builder.BkzlY(allowedScheme, uri);
    }
}

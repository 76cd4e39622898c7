/*
 * Wraps construction of a WebSourceParams.Builder for the given URI and returns the new builder.
 */
package app.util;

import android.adservices.measurement.WebSourceParams;
import android.net.Uri;

public final class WebSourceBuilderFactory {
    public static WebSourceParams.Builder createBuilder(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }
}

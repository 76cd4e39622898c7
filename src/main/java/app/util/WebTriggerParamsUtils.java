/*
 * Creates a WebTriggerParams.Builder for the given URI from the ad services measurement API.
 */
package app.util;

import android.adservices.measurement.WebTriggerParams;
import android.net.Uri;

public final class WebTriggerParamsUtils {
    public static WebTriggerParams.Builder newBuilder(Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }
}

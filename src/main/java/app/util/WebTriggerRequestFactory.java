/*
 * Returns a new WebTriggerRegistrationRequest.Builder built from the given list and uri; because
 * the List is raw, its element type is not checked at compile time.
 */
package app.util;

import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.net.Uri;

import java.util.List;

/**
 * Factory for creating {@link WebTriggerRegistrationRequest} instances.
 */
public final class WebTriggerRequestFactory {

    public static WebTriggerRegistrationRequest.Builder createBuilder(List list, Uri uri) {
        return new WebTriggerRegistrationRequest.Builder(list, uri);
    }

}

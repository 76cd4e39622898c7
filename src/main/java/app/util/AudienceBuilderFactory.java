/*
 * Returns a new platform CustomAudience.Builder on every call, with nothing preset.
 */
package app.util;

import android.adservices.customaudience.CustomAudience;

public final class AudienceBuilderFactory {

    public static CustomAudience.Builder newBuilder() {
        return new CustomAudience.Builder();
    }
}

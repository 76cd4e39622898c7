/*
 * Returns a new AdData.Builder on every call, so callers never share builder state.
 */
package app.util;

import android.adservices.common.AdData;

public final class AdDataBuilderFactory {
    public static AdData.Builder newBuilder() {
        return new AdData.Builder();
    }
}

/*
 * Returns a fresh, unconfigured TrustedBiddingData.Builder from the Android ad services API.
 */
package app.util;

import android.adservices.customaudience.TrustedBiddingData;

public final class TrustedBiddingDataFactory {

    public static TrustedBiddingData.Builder newBuilder() {
        return new TrustedBiddingData.Builder();
    }

}

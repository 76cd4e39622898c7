/*
 * Exposes the AdRequestParameters of a UnifiedBannerAdRequestParams through a static call to its
 * getAdRequestParameters_3 method.
 */
package app.util;

import androidx.annotation.NonNull;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedBannerAdRequestParams;

public final class BannerRequestParamsHelper {

    @NonNull
    public static AdRequestParameters toRequestParameters(UnifiedBannerAdRequestParams unifiedBannerAdRequestParams) {
        return unifiedBannerAdRequestParams.getAdRequestParameters_3();
    }
}

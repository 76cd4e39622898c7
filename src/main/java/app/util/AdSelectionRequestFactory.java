package app.util;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;

/**
 * Creates a {@link ReportImpressionRequest} for the given ad selection ID and configuration.
 */
public final class AdSelectionRequestFactory {

    /**
     * Adds no checks; both values go straight to the constructor.
     */
    public static ReportImpressionRequest buildImpressionRequest(
            long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }
}

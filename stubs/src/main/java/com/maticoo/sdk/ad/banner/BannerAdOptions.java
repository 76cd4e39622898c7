// Stand-in for the zMaticoo ads SDK: the settings of a banner.
package com.maticoo.sdk.ad.banner;

/**
 * A banner's placement id; built through Builder. The stand-in never refreshes a banner, so the
 * auto-refresh setting changes nothing.
 */
public class BannerAdOptions {
    private final String placementId;

    private BannerAdOptions(String placementId) {
        this.placementId = placementId;
    }

    String getPlacementId() {
        return placementId;
    }

    /**
     * Collects the banner settings.
     */
    public static class Builder {
        private final String placementId;

        public Builder(String placementId) {
            this.placementId = placementId;
        }

        public Builder setAutoRefresh(boolean autoRefresh) {
            return this;
        }

        public BannerAdOptions build() {
            return new BannerAdOptions(placementId);
        }
    }
}

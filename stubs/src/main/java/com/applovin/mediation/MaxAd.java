// Stand-in for the AppLovin SDK (MAX): an ad that MAX's auction filled.
package com.applovin.mediation;

import android.text.TextUtils;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in's auction has one bidder, AppLovin's own network, which fills every request of an
 * ad unit: it pays the floor the request names (the extra parameter jC7Fp, a price per thousand
 * impressions), or, when the request names none, the stand-in's setting AppLovinSdk.adRevenue.
 * The revenue is per impression, in USD. Each ad has a creative id of its own.
 */
public class MaxAd {
    private static final String NETWORK_NAME = "AppLovin";
    private static final String FLOOR_PARAMETER = "jC7Fp";
    private static final AtomicInteger CREATIVES = new AtomicInteger();

    private final String adUnitId;
    private final double revenue;
    private final String revenuePrecision;
    private final String creativeId;
    private final MaxNativeAd nativeAd;

    public MaxAd(String adUnitId, Map<String, String> extraParameters, MaxNativeAd nativeAd) {
        this.adUnitId = adUnitId;
        this.nativeAd = nativeAd;
        String floor = extraParameters.get(FLOOR_PARAMETER);
        double floorPerImpression = -1;
        if (!TextUtils.isEmpty(floor)) {
            try {
                floorPerImpression = Double.parseDouble(floor) / 1000.0;
            } catch (NumberFormatException e) {
                floorPerImpression = -1;
            }
        }
        if (floorPerImpression >= 0) {
            revenue = floorPerImpression;
            revenuePrecision = "publisher_defined";
        } else {
            revenue = AppLovinSdk.adRevenue;
            revenuePrecision = "exact";
        }
        creativeId = adUnitId + "-creative-" + CREATIVES.incrementAndGet();
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return NETWORK_NAME;
    }

    /**
     * AppLovin's own network serves the ad unit itself.
     */
    public String getNetworkPlacement() {
        return adUnitId;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getRevenuePrecision() {
        return revenuePrecision;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", network=" + NETWORK_NAME + ", revenue=" + revenue
                + ", precision=" + revenuePrecision + ", creativeId=" + creativeId + "}";
    }
}

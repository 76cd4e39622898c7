package com.jh.adapters;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The MAX ads that C2S adapters left loading on a timeout (MaxAds), by key (the ad unit id, with
 * the platform, slot and type for interstitials), until a request of the same key takes one over.
 */
public class MaxAdsInstance {
    private static final ConcurrentHashMap<String, MaxAds> MAX_ADS = new ConcurrentHashMap<>();

    public static MaxAds getMaxAds(String key) {
        return MAX_ADS.get(key);
    }

    public static void putMaxAds(String key, MaxAds maxAds) {
        MAX_ADS.put(key, maxAds);
    }

    public static void removeMaxAds(String key) {
        MAX_ADS.remove(key);
    }
}

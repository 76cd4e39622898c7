package com.jh.adapters;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The LevelPlay ads that a C2S request left loading when it timed out, by ad unit and slot key,
 * for the next request of the same key to take over.
 */
public class IronSourceAdsInstance {
    private static final ConcurrentHashMap<String, IronSourceAds> ironSourceAdsMap = new ConcurrentHashMap<>();

    public static IronSourceAds getIronSourceAds(String key) {
        return ironSourceAdsMap.get(key);
    }

    public static void putIronSourceAds(String key, IronSourceAds ironSourceAds) {
        ironSourceAdsMap.put(key, ironSourceAds);
    }

    public static void removeIronSourceAds(String key) {
        ironSourceAdsMap.remove(key);
    }
}

package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.sdk.DAUAdzManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AdConfig3;

/**
 * The offline house ads (api id 21, platform 521): each 521 row of the ad config carries one ad in
 * its custom params (id, adType "img", "img_txt" or "txt", title, description, imageUrl,
 * clickUrl, logoHidden). Ads can be asked for where a slot of the config holds such a row; the
 * start succeeds when the config holds at least one, and each request takes the next ad in turn.
 */
public class AdvApiOfflineAdsManager extends AppBaseInitManager {
    private static AdvApiOfflineAdsManager instance;

    private int nextAd = 0;

    private AdvApiOfflineAdsManager() {
        TAG = "AdvApiOfflineAdsManager ";
    }

    public static AdvApiOfflineAdsManager getInstance() {
        if (instance == null) {
            synchronized (AdvApiOfflineAdsManager.class) {
                if (instance == null) {
                    instance = new AdvApiOfflineAdsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Whether a slot of the ad config holds offline ads.
     */
    public boolean canRequestAds() {
        for (DAUAdzBaseConfig adzConfig : DAUAdzManager.getInstance().adzConfigs.values()) {
            if (adzConfig.hasOfflineAds) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        int count = readOfflineAds().size();
        if (count > 0) {
            OnInitSuccess(count);
        } else {
            initErrorMsg = "no offline ads in the ad config";
            OnInitFaile(initErrorMsg);
        }
    }

    /**
     * The next offline ad of the ad config, or null where it holds none.
     */
    public synchronized AdConfig3 getOfflineAd() {
        List<AdConfig3> ads = readOfflineAds();
        if (ads.isEmpty()) {
            return null;
        }
        AdConfig3 ad = ads.get(nextAd % ads.size());
        nextAd = (nextAd + 1) % ads.size();
        return ad;
    }

    /**
     * Every offline ad of the ad config, in its order (the house ads' icon view shows them all).
     */
    public List<AdConfig3> readOfflineAds() {
        List<AdConfig3> ads = new ArrayList<>();
        for (DAUAdzBaseConfig adzConfig : DAUAdzManager.getInstance().adzConfigs.values()) {
            List<DAUAdPlatDistribConfig> rows = new ArrayList<>(adzConfig.adPlatDistribConfigs);
            rows.addAll(adzConfig.outAdPlatDistribConfigs);
            for (DAUAdPlatDistribConfig row : rows) {
                if (row.platId == 521 || row.platId / 100 == 521) {
                    ads.add(toAd(row.customParams));
                }
            }
        }
        return ads;
    }

    private static AdConfig3 toAd(HashMap<String, String> params) {
        AdConfig3 ad = new AdConfig3();
        ad.setPlacementId(value(params, "id"));
        ad.setAdType(params.containsKey("adType") ? params.get("adType") : "txt");
        ad.setTitle(value(params, "title"));
        ad.setDescription(value(params, "description"));
        ad.setImageUrl(value(params, "imageUrl"));
        ad.setClickUrl(value(params, "clickUrl"));
        ad.setLogoHidden("1".equals(params.get("logoHidden")));
        return ad;
    }

    private static String value(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }
}

package com.jh.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.gms.ads.AdRequest;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.utils.DAULogger;

/**
 * Joins Amazon's pre-bids to the AdMob and MAX requests of the slots whose config names Amazon
 * slot ids (the platform 820 rows, amazonIds). A pre-bid comes from Amazon's SDK, which is not in
 * this build, so none is ever held and the request goes out as built.
 */
public class AmazonManager {
    private static AmazonManager instance;

    public static synchronized AmazonManager getInstance() {
        if (instance == null) {
            instance = new AmazonManager();
        }
        return instance;
    }

    public void addAmazonBundle(Context context, DAUAdzBaseConfig adzConfig, AdRequest.Builder builder, String pid) {
        if (adzConfig == null || TextUtils.isEmpty(adzConfig.amazonIds)) {
            return;
        }
        DAULogger.LogDByDebug("AmazonManager no Amazon pre-bid for " + adzConfig.amazonIds + " pid " + pid);
    }

    public void addMaxAmazonBanner(Context context, DAUAdzBaseConfig adzConfig, MaxAdView adView) {
        logNoPreBid(adzConfig, "MAX banner");
    }

    public void addMaxAmazonInterstitial(Context context, DAUAdzBaseConfig adzConfig, MaxInterstitialAd interstitialAd) {
        logNoPreBid(adzConfig, "MAX interstitial");
    }

    public void addMaxAmazonVideo(Context context, DAUAdzBaseConfig adzConfig, MaxRewardedAd rewardedAd) {
        logNoPreBid(adzConfig, "MAX rewarded");
    }

    private void logNoPreBid(DAUAdzBaseConfig adzConfig, String request) {
        if (adzConfig == null || TextUtils.isEmpty(adzConfig.amazonIds)) {
            return;
        }
        DAULogger.LogDByDebug("AmazonManager no Amazon pre-bid for " + adzConfig.amazonIds + " in the " + request + " request");
    }
}

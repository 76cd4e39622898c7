package com.jh.adapters;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

/**
 * A MAX interstitial or rewarded ad that a C2S adapter left loading when its request timed out,
 * kept in MaxAdsInstance under its key so that the next request of the same key takes it over. It
 * listens to the ad until then: a load marks it loaded with its MaxAd (getAdInfo), a failed load
 * drops it from MaxAdsInstance, and the creative id the adapter forwards (as its review listener)
 * is kept and handed on to the listener the next adapter sets.
 */
public class MaxAds implements MaxAdReviewListener {
    private final String key;
    private MaxInterstitialAd interstitialAd;
    private MaxRewardedAd rewardedAd;
    private volatile boolean loadAds;
    private volatile MaxAd adInfo;
    private volatile String creativeId;
    private volatile double startRotaRequestTime;
    private volatile MaxAdReviewListener maxAdReviewListener;

    public MaxAds(String key, MaxInterstitialAd interstitialAd) {
        this.key = key;
        this.interstitialAd = interstitialAd;
        interstitialAd.setListener(adListener);
    }

    public MaxAds(String key, MaxRewardedAd rewardedAd) {
        this.key = key;
        this.rewardedAd = rewardedAd;
        rewardedAd.setListener(adListener);
    }

    private final MaxRewardedAdListener adListener = new MaxRewardedAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            adInfo = ad;
            loadAds = true;
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            if (MaxAdsInstance.getMaxAds(key) == MaxAds.this) {
                MaxAdsInstance.removeMaxAds(key);
            }
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public void onAdHidden(MaxAd ad) {
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
        }
    };

    @Override
    public void onCreativeIdGenerated(String creativeId, MaxAd ad) {
        this.creativeId = creativeId;
        MaxAdReviewListener listener = maxAdReviewListener;
        if (listener != null) {
            listener.onCreativeIdGenerated(creativeId, ad);
        }
    }

    public MaxInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public MaxRewardedAd getRewardedAd() {
        return rewardedAd;
    }

    public boolean isLoadAds() {
        return loadAds;
    }

    public MaxAd getAdInfo() {
        return adInfo;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public double getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    public void setStartRotaRequestTime(double startRotaRequestTime) {
        this.startRotaRequestTime = startRotaRequestTime;
    }

    public void setMaxAdReviewListener(MaxAdReviewListener maxAdReviewListener) {
        this.maxAdReviewListener = maxAdReviewListener;
    }
}

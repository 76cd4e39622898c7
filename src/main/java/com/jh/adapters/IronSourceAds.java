package com.jh.adapters;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

/**
 * A LevelPlay interstitial or rewarded ad kept under its key after its request timed out: it
 * listens to the ad's load in the adapter's place, holds the loaded ad's info for the request
 * that takes it over, and leaves IronSourceAdsInstance when the load fails.
 */
public class IronSourceAds {
    private final String key;
    private LevelPlayInterstitialAd interstitialAd;
    private LevelPlayRewardedAd videoAd;
    private volatile boolean isLoadAds = false;
    private volatile LevelPlayAdInfo adInfo;
    private double startRotaRequestTime;

    public IronSourceAds(String key, LevelPlayInterstitialAd interstitialAd) {
        this.key = key;
        this.interstitialAd = interstitialAd;
        interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
            @Override
            public void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
                onLoaded(levelPlayAdInfo);
            }

            @Override
            public void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
                onLoadFailed();
            }

            @Override
            public void onAdDisplayed(LevelPlayAdInfo levelPlayAdInfo) {
            }
        });
    }

    public IronSourceAds(String key, LevelPlayRewardedAd videoAd) {
        this.key = key;
        this.videoAd = videoAd;
        videoAd.setListener(new LevelPlayRewardedAdListener() {
            @Override
            public void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
                onLoaded(levelPlayAdInfo);
            }

            @Override
            public void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
                onLoadFailed();
            }

            @Override
            public void onAdDisplayed(LevelPlayAdInfo levelPlayAdInfo) {
            }

            @Override
            public void onAdRewarded(LevelPlayReward levelPlayReward, LevelPlayAdInfo levelPlayAdInfo) {
            }
        });
    }

    private void onLoaded(LevelPlayAdInfo levelPlayAdInfo) {
        adInfo = levelPlayAdInfo;
        isLoadAds = true;
    }

    private void onLoadFailed() {
        // Only this entry leaves: a newer one may stand under the key by now.
        if (IronSourceAdsInstance.getIronSourceAds(key) == this) {
            IronSourceAdsInstance.removeIronSourceAds(key);
        }
    }

    /**
     * Whether the ad's load has finished with an ad.
     */
    public boolean isLoadAds() {
        return isLoadAds;
    }

    public LevelPlayAdInfo getAdInfo() {
        return adInfo;
    }

    public LevelPlayInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public LevelPlayRewardedAd getVideoAd() {
        return videoAd;
    }

    public double getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    public void setStartRotaRequestTime(double startRotaRequestTime) {
        this.startRotaRequestTime = startRotaRequestTime;
    }
}

// Stand-in for the Moloco SDK (public API): the show events of a rewarded ad.
package com.moloco.sdk.publisher;

/**
 * Hears a rewarded ad: the show events, the video's start and end, and the reward.
 */
public interface RewardedInterstitialAdShowListener extends AdShowListener {
    void onUserRewarded(MolocoAd molocoAd);

    void onRewardedVideoStarted(MolocoAd molocoAd);

    void onRewardedVideoCompleted(MolocoAd molocoAd);
}

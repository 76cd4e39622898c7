// Stand-in for the Moloco SDK (public API): a rewarded ad.
package com.moloco.sdk.publisher;

/**
 * A rewarded ad of one ad unit: loads from a bid response, shows once: shown, the video started
 * and completed, the user rewarded, then hidden.
 */
public class RewardedInterstitialAd extends FullscreenAd {

    RewardedInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public void show(RewardedInterstitialAdShowListener listener) {
        showAd(listener);
    }

    @Override
    void onShown(MolocoAd ad, AdShowListener listener) {
        RewardedInterstitialAdShowListener rewarded = (RewardedInterstitialAdShowListener) listener;
        rewarded.onRewardedVideoStarted(ad);
        rewarded.onRewardedVideoCompleted(ad);
        rewarded.onUserRewarded(ad);
    }
}

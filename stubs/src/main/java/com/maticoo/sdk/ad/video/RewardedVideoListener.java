// Stand-in for the zMaticoo ads SDK: the events of a rewarded video placement.
package com.maticoo.sdk.ad.video;

import com.maticoo.sdk.ad.utils.error.Error;

/**
 * Hears a rewarded video placement's load, show and reward events; each gets the placement id.
 */
public interface RewardedVideoListener {
    void onRewardedVideoAdLoadSuccess(String placementId);

    void onRewardedVideoAdLoadFailed(String placementId, Error error);

    void onRewardedVideoAdShowed(String placementId);

    void onRewardedVideoAdShowFailed(String placementId, Error error);

    void onRewardedVideoAdClicked(String placementId);

    void onRewardedVideoAdClosed(String placementId);

    void onRewardedVideoAdRewarded(String placementId);

    void onRewardedVideoAdStarted(String placementId);

    void onRewardedVideoAdCompleted(String placementId);
}

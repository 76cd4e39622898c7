// Stand-in for the FIVE (LINE Ads) SDK: the events of a rewarded video.
package com.five_corp.ad;

/**
 * Hears a shown rewarded video, its reward among them.
 */
public interface FiveAdVideoRewardEventListener {
    void onFullScreenOpen(FiveAdVideoReward ad);

    void onPause(FiveAdVideoReward ad);

    void onPlay(FiveAdVideoReward ad);

    void onViewThrough(FiveAdVideoReward ad);

    void onClick(FiveAdVideoReward ad);

    void onImpression(FiveAdVideoReward ad);

    void onFullScreenClose(FiveAdVideoReward ad);

    void onViewError(FiveAdVideoReward ad, FiveAdErrorCode errorCode);

    void onReward(FiveAdVideoReward ad);
}

// Stand-in for the Vungle SDK: the events of a rewarded ad.
package com.vungle.ads;

/**
 * Hears a rewarded ad's events, and its reward.
 */
public interface RewardedAdListener extends BaseAdListener {
    void onAdRewarded(BaseAd baseAd);
}

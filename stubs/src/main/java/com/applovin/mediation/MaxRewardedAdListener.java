// Stand-in for the AppLovin SDK (MAX): hears a rewarded ad, and its reward.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}

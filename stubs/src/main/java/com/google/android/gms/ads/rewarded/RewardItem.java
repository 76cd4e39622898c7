// Stand-in for the Google Mobile Ads SDK: the reward of a rewarded ad.
package com.google.android.gms.ads.rewarded;

/**
 * The reward set for the ad unit in the AdMob console; the stand-in has none set, so it is the
 * SDK's default reward: type "" and amount 0.
 */
public class RewardItem {
    public int getAmount() {
        return 0;
    }

    public String getType() {
        return "";
    }
}

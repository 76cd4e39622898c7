// Stand-in for the Google Mobile Ads SDK: rewarded interstitials (the project only holds one).
package com.google.android.gms.ads.rewardedinterstitial;

public abstract class RewardedInterstitialAd {
}

// Stand-in for the Google Mobile Ads SDK: rewarded ads, addressed by ad unit id.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * A rewarded ad: it loads and shows as FullScreenAd says, with the earned reward before the
 * dismissal.
 */
public class RewardedAd extends FullScreenAd {
    private final RewardItem rewardItem = new RewardItem();

    private RewardedAd(String adUnitId, long latencyMillis) {
        super(adUnitId, latencyMillis);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        loadAd(adUnitId, loadCallback, RewardedAd::new);
    }

    public RewardItem getRewardItem() {
        return rewardItem;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        showEvents(new Runnable() {
            @Override
            public void run() {
                if (rewardListener != null) {
                    rewardListener.onUserEarnedReward(rewardItem);
                }
            }
        });
    }
}

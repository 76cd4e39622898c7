// Stand-in for the Vungle SDK: a rewarded ad.
package com.vungle.ads;

import android.content.Context;

/**
 * A rewarded ad of one placement: its play rewards before it ends.
 */
public class RewardedAd extends BaseFullscreenAd {

    public RewardedAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId, adConfig);
    }

    public void setAdListener(RewardedAdListener listener) {
        setListener(listener);
    }
}

// Stand-in for the FIVE (LINE Ads) SDK: a rewarded video.
package com.five_corp.ad;

import android.app.Activity;

/**
 * A rewarded video of one slot. A loaded ad shows once: opened, impression, played, viewed
 * through, rewarded, closed; a show of an ad not loaded reports a view error. Events are posted
 * on the main looper.
 */
public class FiveAdVideoReward extends FiveFullScreenAd {
    private FiveAdVideoRewardEventListener eventListener;

    public FiveAdVideoReward(Activity activity, String slotId) {
        super(slotId);
    }

    public void setEventListener(FiveAdVideoRewardEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    void shown(boolean ready) {
        FiveAdVideoRewardEventListener listener = eventListener;
        if (listener == null) {
            return;
        }
        if (!ready) {
            listener.onViewError(this, FiveAdErrorCode.INVALID_STATE);
            return;
        }
        listener.onFullScreenOpen(this);
        listener.onImpression(this);
        listener.onPlay(this);
        listener.onViewThrough(this);
        listener.onReward(this);
        listener.onFullScreenClose(this);
    }
}

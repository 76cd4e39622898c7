// Stand-in for the FIVE (LINE Ads) SDK: a rewarded video.
package com.five_corp.ad;

import android.app.Activity;

/**
 * A rewarded video of one slot. A loaded ad shows once: opened, impression, played, viewed
 * through, rewarded, closed; a show of an ad not loaded reports a view error. Events are posted
 * on the main looper.
 */
public class FiveAdVideoReward implements FiveAdInterface {
    private final String slotId;
    private FiveAdLoadListener loadListener;
    private FiveAdVideoRewardEventListener eventListener;
    private boolean loaded = false;

    public FiveAdVideoReward(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    public void setLoadListener(FiveAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setEventListener(FiveAdVideoRewardEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void loadAdAsync() {
        FiveAdLoader.load(this, loadListener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public void showAd() {
        final boolean ready = loaded;
        loaded = false;
        FiveAdLoader.post(new Runnable() {
            @Override
            public void run() {
                FiveAdVideoRewardEventListener listener = eventListener;
                if (listener == null) {
                    return;
                }
                if (!ready) {
                    listener.onViewError(FiveAdVideoReward.this, FiveAdErrorCode.INVALID_STATE);
                    return;
                }
                listener.onFullScreenOpen(FiveAdVideoReward.this);
                listener.onImpression(FiveAdVideoReward.this);
                listener.onPlay(FiveAdVideoReward.this);
                listener.onViewThrough(FiveAdVideoReward.this);
                listener.onReward(FiveAdVideoReward.this);
                listener.onFullScreenClose(FiveAdVideoReward.this);
            }
        });
    }
}

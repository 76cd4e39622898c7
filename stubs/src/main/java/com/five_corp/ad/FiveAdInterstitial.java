// Stand-in for the FIVE (LINE Ads) SDK: an interstitial.
package com.five_corp.ad;

import android.app.Activity;

/**
 * An interstitial of one slot. A loaded ad shows once: opened, impression, played, viewed
 * through, closed; a show of an ad not loaded reports a view error. Events are posted on the main
 * looper.
 */
public class FiveAdInterstitial implements FiveAdInterface {
    private final String slotId;
    private FiveAdLoadListener loadListener;
    private FiveAdInterstitialEventListener eventListener;
    private boolean loaded = false;

    public FiveAdInterstitial(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    public void setLoadListener(FiveAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setEventListener(FiveAdInterstitialEventListener eventListener) {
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
                FiveAdInterstitialEventListener listener = eventListener;
                if (listener == null) {
                    return;
                }
                if (!ready) {
                    listener.onViewError(FiveAdInterstitial.this, FiveAdErrorCode.INVALID_STATE);
                    return;
                }
                listener.onFullScreenOpen(FiveAdInterstitial.this);
                listener.onImpression(FiveAdInterstitial.this);
                listener.onPlay(FiveAdInterstitial.this);
                listener.onViewThrough(FiveAdInterstitial.this);
                listener.onFullScreenClose(FiveAdInterstitial.this);
            }
        });
    }
}

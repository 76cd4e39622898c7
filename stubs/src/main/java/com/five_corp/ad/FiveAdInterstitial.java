// Stand-in for the FIVE (LINE Ads) SDK: an interstitial.
package com.five_corp.ad;

import android.app.Activity;

/**
 * An interstitial of one slot. A loaded ad shows once: opened, impression, played, viewed
 * through, closed; a show of an ad not loaded reports a view error. Events are posted on the main
 * looper.
 */
public class FiveAdInterstitial extends FiveFullScreenAd {
    private FiveAdInterstitialEventListener eventListener;

    public FiveAdInterstitial(Activity activity, String slotId) {
        super(slotId);
    }

    public void setEventListener(FiveAdInterstitialEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    void shown(boolean ready) {
        FiveAdInterstitialEventListener listener = eventListener;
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
        listener.onFullScreenClose(this);
    }
}

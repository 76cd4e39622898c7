// Stand-in for the Vungle SDK: an interstitial.
package com.vungle.ads;

import android.content.Context;

/**
 * An interstitial of one placement.
 */
public class InterstitialAd extends BaseFullscreenAd {

    public InterstitialAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId, adConfig);
    }

    public void setAdListener(InterstitialAdListener listener) {
        setListener(listener);
    }
}

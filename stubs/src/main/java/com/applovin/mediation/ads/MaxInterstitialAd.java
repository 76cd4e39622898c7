// Stand-in for the AppLovin SDK (MAX): interstitials, addressed by ad unit id.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

/**
 * An interstitial of an ad unit (see FullscreenAd for its load and show).
 */
public class MaxInterstitialAd extends FullscreenAd {
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    @Override
    MaxAdListener listener() {
        return listener;
    }

    public void showAd(Activity activity) {
        show();
    }
}

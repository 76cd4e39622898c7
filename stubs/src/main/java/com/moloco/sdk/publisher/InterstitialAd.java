// Stand-in for the Moloco SDK (public API): an interstitial ad.
package com.moloco.sdk.publisher;

/**
 * An interstitial of one ad unit: loads from a bid response, shows once (shown, then hidden).
 */
public class InterstitialAd extends FullscreenAd {

    InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public void show(InterstitialAdShowListener listener) {
        showAd(listener);
    }
}

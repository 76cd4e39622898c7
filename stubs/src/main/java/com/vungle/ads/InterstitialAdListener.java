// Stand-in for the Vungle SDK: the events of a interstitial ad.
package com.vungle.ads;

/**
 * Hears a interstitial ad's events.
 */
public interface InterstitialAdListener extends BaseAdListener {
}

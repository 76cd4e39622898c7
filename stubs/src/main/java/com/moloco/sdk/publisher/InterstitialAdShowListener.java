// Stand-in for the Moloco SDK (public API): the show events of a Interstitial ad.
package com.moloco.sdk.publisher;

/**
 * Hears the show events of a Interstitial ad.
 */
public interface InterstitialAdShowListener extends AdShowListener {
}

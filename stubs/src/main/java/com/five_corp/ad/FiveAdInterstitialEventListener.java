// Stand-in for the FIVE (LINE Ads) SDK: the events of an interstitial.
package com.five_corp.ad;

/**
 * Hears a shown interstitial.
 */
public interface FiveAdInterstitialEventListener {
    void onFullScreenOpen(FiveAdInterstitial ad);

    void onPause(FiveAdInterstitial ad);

    void onPlay(FiveAdInterstitial ad);

    void onViewThrough(FiveAdInterstitial ad);

    void onClick(FiveAdInterstitial ad);

    void onImpression(FiveAdInterstitial ad);

    void onFullScreenClose(FiveAdInterstitial ad);

    void onViewError(FiveAdInterstitial ad, FiveAdErrorCode errorCode);
}

// Stand-in for the Moloco SDK (public API): the events of a shown ad.
package com.moloco.sdk.publisher;

/**
 * Hears a shown ad: shown (or why not), clicked, hidden.
 */
public interface AdShowListener {
    void onAdShowSuccess(MolocoAd molocoAd);

    void onAdShowFailed(MolocoAdError molocoAdError);

    void onAdClicked(MolocoAd molocoAd);

    void onAdHidden(MolocoAd molocoAd);
}

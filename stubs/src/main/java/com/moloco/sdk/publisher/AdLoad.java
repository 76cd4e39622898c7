// Stand-in for the Moloco SDK (public API): loading an ad from a bid response.
package com.moloco.sdk.publisher;

/**
 * An ad that loads from the bid response (payload) of a won server-side bid.
 */
public interface AdLoad {
    void load(String bidResponse, Listener listener);

    boolean isLoaded();

    /**
     * Hears the outcome of a load.
     */
    interface Listener {
        void onAdLoadSuccess(MolocoAd molocoAd);

        void onAdLoadFailed(MolocoAdError molocoAdError);
    }
}

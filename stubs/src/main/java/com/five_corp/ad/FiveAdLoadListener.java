// Stand-in for the FIVE (LINE Ads) SDK: the outcome of a load.
package com.five_corp.ad;

/**
 * Hears a loaded ad, or why it did not load.
 */
public interface FiveAdLoadListener {
    void onFiveAdLoad(FiveAdInterface ad);

    void onFiveAdLoadError(FiveAdInterface ad, FiveAdErrorCode errorCode);
}

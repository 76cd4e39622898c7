// Stand-in for the Yandex Mobile Ads SDK: the outcome of a native ad load.
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.common.AdRequestError;

/**
 * Hears the loaded native ad, or why none loaded.
 */
public interface NativeAdLoadListener {
    void onAdLoaded(NativeAd nativeAd);

    void onAdFailedToLoad(AdRequestError error);
}

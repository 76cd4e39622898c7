// Stand-in for the Yandex Mobile Ads SDK: the events of a shown native ad.
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.common.ImpressionData;

/**
 * Hears a bound native ad: its impression, clicks and the trips out of the app and back.
 */
public interface NativeAdEventListener {
    void onAdClicked();

    void onImpression(ImpressionData impressionData);

    void onLeftApplication();

    void onReturnedToApplication();
}

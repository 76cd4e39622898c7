// Stand-in for the ad SDK's build-time instrumentation bridge: it hands each call on to the plain
// ad SDK call it wraps.
package com.safedk.android.internal.special;

import com.applovin.mediation.ads.MaxAdView;
import com.inmobi.ads.InMobiNative;

/**
 * Ad SDK calls routed through the instrumentation bridge; each one does the plain call.
 */
public class SpecialsBridge {

    public static void maxAdViewDestroy(MaxAdView view) {
        view.destroy();
    }

    /** A tap on an InMobi native ad: the ad reports its click and opens its landing page. */
    public static void nativeAdEventListenerOnAdClicked(InMobiNative nativeAd) {
        nativeAd.reportAdClickAndOpenLandingPage();
    }
}

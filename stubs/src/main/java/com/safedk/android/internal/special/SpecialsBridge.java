// Stand-in for the ad SDK's build-time instrumentation bridge: it hands each call on to the
// AppLovin SDK call it wraps.
package com.safedk.android.internal.special;

import com.applovin.mediation.ads.MaxAdView;

/**
 * SDK calls routed through the instrumentation bridge; each one does the plain call.
 */
public class SpecialsBridge {

    public static void maxAdViewDestroy(MaxAdView view) {
        view.destroy();
    }
}

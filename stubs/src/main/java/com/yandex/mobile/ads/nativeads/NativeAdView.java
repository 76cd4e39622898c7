// Stand-in for the Yandex Mobile Ads SDK: the view a native ad is bound to.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container of a native ad's views; the ad bound to it reports its impression once the
 * container is on a window.
 */
public class NativeAdView extends FrameLayout {
    private NativeAd boundAd;

    public NativeAdView(Context context) {
        super(context);
    }

    void bind(NativeAd nativeAd) {
        boundAd = nativeAd;
        if (isAttachedToWindow()) {
            nativeAd.onShown();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (boundAd != null) {
            boundAd.onShown();
        }
    }
}

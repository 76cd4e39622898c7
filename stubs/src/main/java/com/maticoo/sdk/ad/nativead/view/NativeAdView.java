// Stand-in for the zMaticoo ads SDK: the container of a native ad's views.
package com.maticoo.sdk.ad.nativead.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.maticoo.sdk.ad.nativead.NativeAd;

/**
 * The container of a native ad's views.
 */
public class NativeAdView extends RelativeLayout {
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}

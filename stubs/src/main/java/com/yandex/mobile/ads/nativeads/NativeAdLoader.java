// Stand-in for the Yandex Mobile Ads SDK: the native ad loader.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yandex.mobile.ads.common.AdRequestError;

/**
 * Loads one native ad per request: it loads unless the ad unit id is empty, and the listener
 * hears the outcome on the main looper.
 */
public class NativeAdLoader {
    private final Context context;
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
        this.context = context;
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(final NativeAdRequestConfiguration configuration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                String adUnitId = configuration == null ? null : configuration.getAdUnitId();
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onAdFailedToLoad(new AdRequestError(2, "the ad unit id is empty"));
                } else {
                    listener.onAdLoaded(new NativeAd(context, adUnitId));
                }
            }
        });
    }
}

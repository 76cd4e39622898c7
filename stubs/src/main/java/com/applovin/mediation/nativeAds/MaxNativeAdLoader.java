// Stand-in for the AppLovin SDK (MAX): loads the native ads of an ad unit.
package com.applovin.mediation.nativeAds;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

/**
 * A load succeeds unless the ad unit id is empty (MaxAd tells its revenue from the extra
 * parameters): the listener hears the ad, with no view, for the app to render into its own
 * (render, which also reports the creative id). Each event is posted on the main looper.
 */
public class MaxNativeAdLoader {
    private static final float MEDIA_ASPECT_RATIO = 16f / 9f;

    private final String adUnitId;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxNativeAdListener listener;
    private MaxAdReviewListener reviewListener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setAdReviewListener(MaxAdReviewListener listener) {
        reviewListener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onNativeAdLoadFailed(adUnitId, new MaxError(MaxError.INVALID_AD_UNIT_ID, "Invalid ad unit id"));
                    return;
                }
                MaxNativeAd nativeAd = new MaxNativeAd("AppLovin", "A native ad of " + adUnitId, "Open", MEDIA_ASPECT_RATIO);
                listener.onNativeAdLoaded(null, new MaxAd(adUnitId, extraParameters, nativeAd));
            }
        });
    }

    /**
     * Puts the ad into the view; false when the ad is no native ad of this loader.
     */
    public boolean render(MaxNativeAdView view, MaxAd ad) {
        if (destroyed || view == null || ad == null || ad.getNativeAd() == null) {
            return false;
        }
        view.render(ad.getNativeAd());
        if (reviewListener != null) {
            reviewListener.onCreativeIdGenerated(ad.getCreativeId(), ad);
        }
        return true;
    }

    /**
     * The loader keeps nothing of an ad once it is handed out.
     */
    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        destroyed = true;
    }
}

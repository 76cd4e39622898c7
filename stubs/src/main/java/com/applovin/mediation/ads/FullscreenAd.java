// Stand-in for the AppLovin SDK (MAX): what its full-screen ads (interstitial, rewarded, app open)
// share.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

/**
 * A load succeeds unless the ad unit id is empty (MaxAd tells its revenue from the extra
 * parameters); a show reports displayed, the creative id, the revenue, what the format adds
 * (the reward) and hidden; a second show of the same ad fails. Each event is posted on the main
 * looper, to the listeners set when it runs.
 */
abstract class FullscreenAd {
    private static final String TAG = "MaxFullscreenAd";

    final String adUnitId;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdRevenueListener revenueListener;
    private MaxAdReviewListener reviewListener;
    private MaxAd ad;
    private boolean shown;
    private boolean destroyed;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The format's listener, as set now. */
    abstract MaxAdListener listener();

    /** What the format reports between the revenue and hidden (a rewarded ad's reward). */
    void onShown(MaxAd ad) {
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setAdReviewListener(MaxAdReviewListener listener) {
        reviewListener = listener;
    }

    public boolean isReady() {
        return ad != null && !shown && !destroyed;
    }

    public void loadAd() {
        post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                MaxAdListener listener = listener();
                if (TextUtils.isEmpty(adUnitId)) {
                    if (listener != null) {
                        listener.onAdLoadFailed(adUnitId, new MaxError(MaxError.INVALID_AD_UNIT_ID, "Invalid ad unit id"));
                    }
                    return;
                }
                ad = new MaxAd(adUnitId, extraParameters, null);
                shown = false;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    void show() {
        final MaxAd showing = ad;
        if (showing == null || destroyed) {
            Log.e(TAG, "showAd: no ad loaded for " + adUnitId);
            return;
        }
        final boolean again = shown;
        shown = true;
        post(new Runnable() {
            @Override
            public void run() {
                MaxAdListener listener = listener();
                if (again) {
                    if (listener != null) {
                        listener.onAdDisplayFailed(showing, new MaxError(MaxError.FULLSCREEN_AD_ALREADY_SHOWN, "The ad has already been shown"));
                    }
                    return;
                }
                if (listener != null) {
                    listener.onAdDisplayed(showing);
                }
                if (reviewListener != null) {
                    reviewListener.onCreativeIdGenerated(showing.getCreativeId(), showing);
                }
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(showing);
                }
            }
        });
        if (again) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                onShown(showing);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                MaxAdListener listener = listener();
                if (listener != null) {
                    listener.onAdHidden(showing);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ad = null;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

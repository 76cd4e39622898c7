// Stand-in for the Google Mobile Ads SDK: what its interstitial, rewarded and app open ads share
// here (the stand-in's own base, not a class of the SDK).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * A load succeeds unless the ad unit id is empty; a show reports shown, an impression, the paid
 * event (MobileAds.paidValueMicros), the reward where the format rewards, and then dismissed; a
 * second show of the same ad fails. Each event is posted on the main looper.
 */
public abstract class FullScreenAd {
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    /** Makes the loaded ad of a format. */
    protected interface Maker<AdT> {
        AdT make(String adUnitId, long latencyMillis);
    }

    protected FullScreenAd(String adUnitId, long latencyMillis) {
        responseInfo = new ResponseInfo(adUnitId, latencyMillis);
    }

    protected static <AdT> void loadAd(final String adUnitId, final AdLoadCallback<AdT> loadCallback, final Maker<AdT> maker) {
        final long start = System.currentTimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id", "com.google.android.gms.ads", null));
                } else {
                    loadCallback.onAdLoaded(maker.make(adUnitId, System.currentTimeMillis() - start + 1));
                }
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    /** The events of a show; reward (or null) runs between the paid event and the dismissal. */
    protected void showEvents(final Runnable reward) {
        final boolean again = shown;
        shown = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (again) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown", "com.google.android.gms.ads"));
                    return;
                }
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
        });
        if (again) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (paidListener != null) {
                    paidListener.onPaidEvent(new AdValue(MobileAds.paidValueMicros));
                }
            }
        });
        if (reward != null) {
            post(reward);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

// Stand-in for the zMaticoo ads SDK: interstitials, addressed by placement id.
package com.maticoo.sdk.ad.interstitial;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.core.MaticooAds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Loads and shows interstitials per placement id. A load succeeds unless the placement id is
 * empty or MaticooAds.failLoads is set; a show of a ready ad reports displayed, then closed.
 * Every event is posted on the main looper to the listener the placement has at that moment.
 */
public class InterstitialAd {
    private static final Map<String, InterstitialAdListener> listeners = new HashMap<>();
    private static final Set<String> readyAds = new HashSet<>();

    private InterstitialAd() {
    }

    public static synchronized void setAdListener(String placementId, InterstitialAdListener listener) {
        listeners.put(placementId, listener);
    }

    public static void loadAd(String placementId) {
        load(placementId, TextUtils.isEmpty(placementId) || MaticooAds.failLoads);
    }

    /**
     * Loads the ad of a won server-side bid: as loadAd, and it fails too when the bid id is empty.
     */
    public static void loadAd(String placementId, String bidId) {
        load(placementId, TextUtils.isEmpty(placementId) || TextUtils.isEmpty(bidId) || MaticooAds.failLoads);
    }

    private static void load(final String placementId, final boolean fail) {
        post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener listener;
                synchronized (InterstitialAd.class) {
                    if (!fail) {
                        readyAds.add(placementId);
                    }
                    listener = listeners.get(placementId);
                }
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onAdLoadFailed(placementId, new Error(204, "no fill"));
                } else {
                    listener.onAdLoadSuccess(placementId);
                }
            }
        });
    }

    public static synchronized boolean isReady(String placementId) {
        return readyAds.contains(placementId);
    }

    public static void showAd(final String placementId) {
        final boolean ready;
        synchronized (InterstitialAd.class) {
            ready = readyAds.remove(placementId);
        }
        post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener listener = getListener(placementId);
                if (listener == null) {
                    return;
                }
                if (ready) {
                    listener.onAdDisplayed(placementId);
                } else {
                    listener.onAdDisplayFailed(placementId, new Error(301, "ad not ready"));
                }
            }
        });
        if (ready) {
            post(new Runnable() {
                @Override
                public void run() {
                    InterstitialAdListener listener = getListener(placementId);
                    if (listener != null) {
                        listener.onAdClosed(placementId);
                    }
                }
            });
        }
    }

    public static synchronized void destroy(String placementId) {
        listeners.remove(placementId);
        readyAds.remove(placementId);
    }

    private static synchronized InterstitialAdListener getListener(String placementId) {
        return listeners.get(placementId);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

// Stand-in for the zMaticoo ads SDK: rewarded videos, addressed by placement id.
package com.maticoo.sdk.ad.video;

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
 * Loads and shows rewarded videos per placement id. A load succeeds unless the placement id is
 * empty or MaticooAds.failLoads is set; a show of a ready video reports showed, started,
 * completed, rewarded, then closed. Every event is posted on the main looper to the listener the
 * placement has at that moment.
 */
public class RewardedVideoAd {
    private static final int SHOWED = 0;
    private static final int STARTED = 1;
    private static final int COMPLETED = 2;
    private static final int REWARDED = 3;
    private static final int CLOSED = 4;

    private static final Map<String, RewardedVideoListener> listeners = new HashMap<>();
    private static final Set<String> readyAds = new HashSet<>();

    private RewardedVideoAd() {
    }

    public static synchronized void setAdListener(String placementId, RewardedVideoListener listener) {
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
                synchronized (RewardedVideoAd.class) {
                    if (!fail) {
                        readyAds.add(placementId);
                    }
                }
                RewardedVideoListener listener = getListener(placementId);
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onRewardedVideoAdLoadFailed(placementId, new Error(204, "no fill"));
                } else {
                    listener.onRewardedVideoAdLoadSuccess(placementId);
                }
            }
        });
    }

    public static synchronized boolean isReady(String placementId) {
        return readyAds.contains(placementId);
    }

    public static void showAd(final String placementId) {
        final boolean ready;
        synchronized (RewardedVideoAd.class) {
            ready = readyAds.remove(placementId);
        }
        if (!ready) {
            post(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoListener listener = getListener(placementId);
                    if (listener != null) {
                        listener.onRewardedVideoAdShowFailed(placementId, new Error(301, "ad not ready"));
                    }
                }
            });
            return;
        }
        for (int event = SHOWED; event <= CLOSED; event++) {
            final int current = event;
            post(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoListener listener = getListener(placementId);
                    if (listener == null) {
                        return;
                    }
                    switch (current) {
                        case SHOWED:
                            listener.onRewardedVideoAdShowed(placementId);
                            break;
                        case STARTED:
                            listener.onRewardedVideoAdStarted(placementId);
                            break;
                        case COMPLETED:
                            listener.onRewardedVideoAdCompleted(placementId);
                            break;
                        case REWARDED:
                            listener.onRewardedVideoAdRewarded(placementId);
                            break;
                        default:
                            listener.onRewardedVideoAdClosed(placementId);
                            break;
                    }
                }
            });
        }
    }

    public static synchronized void destroy(String placementId) {
        listeners.remove(placementId);
        readyAds.remove(placementId);
    }

    private static synchronized RewardedVideoListener getListener(String placementId) {
        return listeners.get(placementId);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

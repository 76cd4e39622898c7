// Stand-in for the zMaticoo ads SDK: the SDK entry point (start-up, consent) and the stand-in's
// test setting for failing loads.
package com.maticoo.sdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.maticoo.sdk.InitConfiguration;
import com.maticoo.sdk.utils.error.InternalError;

/**
 * Starts the SDK: the start succeeds unless the app key is empty, and the answer is posted on the
 * main looper. failLoads makes every later ad load of the stand-in fail.
 */
public class MaticooAds {
    /**
     * Stand-in setting: when true, every interstitial, rewarded video and banner load fails.
     */
    public static volatile boolean failLoads = false;

    private static volatile boolean gdprConsent = true;

    private MaticooAds() {
    }

    public static void setGDPRConsent(boolean consent) {
        gdprConsent = consent;
    }

    /**
     * The buyer token of a server-side bid: the placement and the time of the request, which the
     * bid server hands back in the bid's id.
     */
    public static String getBiddingToken(String placementId, long timestamp) {
        return TextUtils.isEmpty(placementId) ? "" : placementId + "-" + timestamp;
    }

    public static void init(Activity activity, InitConfiguration configuration, final InitCallback callback) {
        final boolean hasKey = configuration != null && !TextUtils.isEmpty(configuration.getAppKey());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (hasKey) {
                    callback.onSuccess();
                } else {
                    callback.onError(new InternalError(1001, "app key is empty"));
                }
            }
        });
    }
}

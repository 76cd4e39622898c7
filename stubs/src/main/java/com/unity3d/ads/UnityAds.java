// Stand-in for the Unity Ads SDK: its start.
package com.unity3d.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Starts the SDK: the start succeeds unless the game id is empty, and the answer is posted on the
 * main looper.
 */
public class UnityAds {

    private UnityAds() {
    }

    public static void initialize(Context context, final String gameId, final IUnityAdsInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(gameId)) {
                    listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "game id is empty");
                } else {
                    listener.onInitializationComplete();
                }
            }
        });
    }

    /**
     * Why a start failed.
     */
    public enum UnityAdsInitializationError {
        INVALID_ARGUMENT
    }
}

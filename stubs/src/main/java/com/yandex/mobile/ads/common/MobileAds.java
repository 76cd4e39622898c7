// Stand-in for the Yandex Mobile Ads SDK: the SDK's start.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Starts the SDK (it takes no id, so the start always succeeds); the listener hears it on the
 * main looper.
 */
public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, final InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationCompleted();
                }
            }
        });
    }
}

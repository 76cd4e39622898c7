// Stand-in for the Vungle (Liftoff Monetize) SDK: the SDK entry point (start-up, bidding token) and
// the stand-in's setting for clicks.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Starts the SDK: the start succeeds unless the app id is empty, and the answer is posted on the
 * main looper. clickOnShow makes every later show of the stand-in's ads report a click.
 */
public class VungleAds {
    /**
     * Stand-in setting: when true, each show reports a click between its start and its end.
     */
    public static volatile boolean clickOnShow = false;

    private VungleAds() {
    }

    public static void init(Context context, final String id, final InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(id)) {
                    listener.onError(new VungleError(6, "app id is empty"));
                    return;
                }
                listener.onSuccess();
            }
        });
    }

    /**
     * The buyer token of a server-side bid: the requesting app's package and the time of the
     * request.
     */
    public static String getBiddingToken(Context context) {
        return context.getPackageName() + "-" + System.currentTimeMillis();
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

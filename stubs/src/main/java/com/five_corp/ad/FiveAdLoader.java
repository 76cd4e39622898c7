// Stand-in for the FIVE (LINE Ads) SDK: what the formats share in loading.
package com.five_corp.ad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Loads an ad of a slot: it loads when the SDK is started and the slot id is not empty; the
 * listener hears it on the main looper.
 */
final class FiveAdLoader {
    private FiveAdLoader() {
    }

    static void load(final FiveAdInterface ad, final FiveAdLoadListener listener, final Runnable onLoaded) {
        post(new Runnable() {
            @Override
            public void run() {
                FiveAdErrorCode error = null;
                if (!FiveAd.isInitialized()) {
                    error = FiveAdErrorCode.INVALID_STATE;
                } else if (TextUtils.isEmpty(ad.getSlotId())) {
                    error = FiveAdErrorCode.BAD_SLOT_ID;
                }
                if (error == null) {
                    onLoaded.run();
                }
                if (listener == null) {
                    return;
                }
                if (error == null) {
                    listener.onFiveAdLoad(ad);
                } else {
                    listener.onFiveAdLoadError(ad, error);
                }
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

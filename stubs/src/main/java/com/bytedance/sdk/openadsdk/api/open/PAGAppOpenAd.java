// Stand-in for the Pangle ads SDK: app open ads, addressed by placement id.
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

/**
 * A load succeeds unless the placement id is empty; a show reports shown, clicked and dismissed,
 * once an ad. Each event is posted on the main looper.
 */
public class PAGAppOpenAd {
    private PAGAppOpenAdInteractionListener listener;
    private boolean shown;

    public static void loadAd(final String placementId, PAGAppOpenRequest request, final PAGAppOpenAdLoadListener listener) {
        PAGSdk.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(40006, "placement id is empty");
                } else {
                    listener.onAdLoaded(new PAGAppOpenAd());
                }
            }
        });
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        PAGSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShowed();
                    listener.onAdClicked();
                }
            }
        });
        PAGSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }
        });
    }
}

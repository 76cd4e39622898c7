// Stand-in for the Pangle ads SDK: interstitial (full-screen video) ads, addressed by placement id.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.Map;

/**
 * A load succeeds unless the placement id is empty, and the ad carries PAGSdk.bidPrice as its
 * price; a show reports shown, clicked and dismissed, once an ad. Each event is posted on the main
 * looper.
 */
public class PAGInterstitialAd implements PAGClientBidding {
    private final Map<String, Object> mediaExtraInfo = PAGSdk.mediaExtraInfo();
    private PAGInterstitialAdInteractionListener listener;
    private boolean shown;

    public static void loadAd(final String placementId, PAGInterstitialRequest request, final PAGInterstitialAdLoadListener listener) {
        PAGSdk.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(40006, "placement id is empty");
                } else {
                    listener.onAdLoaded(new PAGInterstitialAd());
                }
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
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

    @Override
    public void win(Double price) {
    }

    @Override
    public void loss(Double price, String reason, String winBidder) {
    }
}

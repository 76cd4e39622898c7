// Stand-in for the Pangle ads SDK: rewarded ads, addressed by placement id.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.Map;

/**
 * A load succeeds unless the placement id is empty, and the ad carries PAGSdk.bidPrice as its
 * price; a show reports shown, clicked, the reward (one, named after the placement) and dismissed,
 * once an ad. Each event is posted on the main looper.
 */
public class PAGRewardedAd implements PAGClientBidding {
    private final String placementId;
    private final Map<String, Object> mediaExtraInfo = PAGSdk.mediaExtraInfo();
    private PAGRewardedAdInteractionListener listener;
    private boolean shown;

    private PAGRewardedAd(String placementId) {
        this.placementId = placementId;
    }

    public static void loadAd(final String placementId, PAGRewardedRequest request, final PAGRewardedAdLoadListener listener) {
        PAGSdk.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(40006, "placement id is empty");
                } else {
                    listener.onAdLoaded(new PAGRewardedAd(placementId));
                }
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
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
                    listener.onUserEarnedReward(new PAGRewardItem(1, placementId));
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

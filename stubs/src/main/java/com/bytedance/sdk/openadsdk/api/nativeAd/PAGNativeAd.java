// Stand-in for the Pangle ads SDK: native ads, addressed by placement id.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.List;
import java.util.Map;

/**
 * A load succeeds unless the placement id is empty, the SDK was not started (its views are made
 * with the started SDK's context) or PAGSdk.creativeHost is not set; the ad's title, description
 * and icon (an image of PAGSdk.creativeHost) name the placement, and it carries PAGSdk.bidPrice as
 * its price. Once registered, the ad reports shown when its layout is on screen and clicked when
 * one of its click views is tapped. Each event is posted on the main looper.
 */
public class PAGNativeAd implements PAGClientBidding {
    private final Map<String, Object> mediaExtraInfo = PAGSdk.mediaExtraInfo();
    private final PAGNativeAdData nativeAdData;

    private PAGNativeAd(Context context, String placementId) {
        nativeAdData = new PAGNativeAdData("Pangle " + placementId, "A native ad of placement " + placementId,
                "Install", new PAGImageItem(PAGSdk.creativeUrl("pangle-icon-" + placementId, 100, 100)),
                new PAGMediaView(context));
    }

    public static void loadAd(final String placementId, PAGNativeRequest request, final PAGNativeAdLoadListener listener) {
        final Context context = PAGSdk.getContext();
        PAGSdk.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(40006, "placement id is empty");
                } else if (context == null) {
                    listener.onError(10000, "sdk not started");
                } else if (TextUtils.isEmpty(PAGSdk.creativeHost)) {
                    listener.onError(20001, "no fill");
                } else {
                    listener.onAdLoaded(new PAGNativeAd(context, placementId));
                }
            }
        });
    }

    public PAGNativeAdData getNativeAdData() {
        return nativeAdData;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, final PAGNativeAdInteractionListener listener) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PAGSdk.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked();
                    }
                });
            }
        };
        for (List<View> views : new List[]{clickViews, creativeViews}) {
            for (int i = 0; views != null && i < views.size(); i++) {
                if (views.get(i) != null) {
                    views.get(i).setOnClickListener(click);
                }
            }
        }
        final Runnable shown = new Runnable() {
            @Override
            public void run() {
                listener.onAdShowed();
            }
        };
        if (container.isAttachedToWindow()) {
            PAGSdk.post(shown);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                PAGSdk.post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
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

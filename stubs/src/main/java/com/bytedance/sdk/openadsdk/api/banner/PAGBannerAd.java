// Stand-in for the Pangle ads SDK: banners, addressed by placement id.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.Map;

/**
 * A load succeeds unless the placement id is empty or the SDK was not started (it makes its view
 * with the started SDK's context); the banner is a plain coloured view of the requested size that
 * reports shown once it is on screen, and clicked when tapped. The ad carries PAGSdk.bidPrice as
 * its price. Each event is posted on the main looper.
 */
public class PAGBannerAd {
    private final Map<String, Object> mediaExtraInfo = PAGSdk.mediaExtraInfo();
    private final FrameLayout bannerView;
    private PAGBannerAdInteractionListener listener;
    private boolean showReported;

    private PAGBannerAd(Context context, PAGBannerSize size) {
        float density = context.getResources().getDisplayMetrics().density;
        bannerView = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                reportShow();
            }
        };
        bannerView.setMinimumWidth((int) (size.width * density));
        bannerView.setMinimumHeight((int) (size.height * density));
        bannerView.setBackgroundColor(Color.DKGRAY);
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PAGSdk.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }
                });
            }
        });
    }

    public static void loadAd(final String placementId, final PAGBannerRequest request, final PAGBannerAdLoadListener listener) {
        final Context context = PAGSdk.getContext();
        PAGSdk.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(40006, "placement id is empty");
                } else if (context == null) {
                    listener.onError(10000, "sdk not started");
                } else {
                    listener.onAdLoaded(new PAGBannerAd(context, request.size));
                }
            }
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        this.listener = listener;
    }

    private void reportShow() {
        if (showReported) {
            return;
        }
        showReported = true;
        PAGSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShowed();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}

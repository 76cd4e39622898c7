// Stand-in for the Yandex Mobile Ads SDK: a loaded native ad.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.yandex.mobile.ads.common.ImpressionData;

/**
 * A native ad of one ad unit, its parts made from the ad unit: bindNativeAd fills the views the
 * binder names (title, domain, sponsored mark, call to action, a plain coloured media and icon).
 * Once its container is on a window it reports the impression, once; a tap on the call to action
 * or the media reports a click and the trip out of the app. Events are posted on the main looper.
 */
public class NativeAd {
    private final Context context;
    private final String adUnitId;
    private NativeAdEventListener eventListener;
    private boolean impressionReported = false;

    NativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setNativeAdEventListener(NativeAdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void bindNativeAd(NativeAdViewBinder binder) {
        if (binder.titleView != null) {
            binder.titleView.setText("Yandex ad " + adUnitId);
        }
        if (binder.domainView != null) {
            binder.domainView.setText("ad unit " + adUnitId);
        }
        if (binder.sponsoredView != null) {
            binder.sponsoredView.setText("Ad");
        }
        if (binder.callToActionView != null) {
            binder.callToActionView.setText("Open");
            binder.callToActionView.setOnClickListener(click);
        }
        if (binder.iconView != null) {
            binder.iconView.setImageDrawable(new ColorDrawable(Color.rgb(0xFF, 0xCC, 0x00)));
        }
        if (binder.mediaView != null) {
            binder.mediaView.removeAllViews();
            View media = new View(context);
            media.setBackgroundColor(Color.rgb(0xE5, 0x39, 0x35));
            binder.mediaView.addView(media, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            binder.mediaView.setOnClickListener(click);
        }
        if (binder.nativeAdView != null) {
            binder.nativeAdView.bind(this);
        }
    }

    private final View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (eventListener != null) {
                        eventListener.onAdClicked();
                        eventListener.onLeftApplication();
                    }
                }
            });
        }
    };

    void onShown() {
        if (impressionReported) {
            return;
        }
        impressionReported = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onImpression(new ImpressionData() {
                        @Override
                        public String getRawData() {
                            return "{\"adUnitId\":\"" + adUnitId + "\"}";
                        }
                    });
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

// Stand-in for the Google Mobile Ads SDK: the banner view.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A load succeeds unless the ad unit id is empty: the banner is then a plain grey view of the
 * requested size inside this one, and the listener hears loaded, then, once the view is on
 * screen, an impression and the paid event (MobileAds.paidValueMicros). Each event is posted on
 * the main looper.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener paidListener;
    private ResponseInfo responseInfo;
    private boolean destroyed;
    private boolean impressionPending;

    /**
     * A loaded banner's impression and paid event, once it is on screen.
     */
    private final Runnable impression = new Runnable() {
        @Override
        public void run() {
            if (destroyed || !impressionPending || !isAttachedToWindow()) {
                return;
            }
            impressionPending = false;
            if (adListener != null) {
                adListener.onAdImpression();
            }
            if (paidListener != null) {
                paidListener.onPaidEvent(new AdValue(MobileAds.paidValueMicros));
            }
        }
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        final long start = System.currentTimeMillis();
        postMain(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(adUnitId) || adSize == null) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id or size", "com.google.android.gms.ads", null));
                    }
                    return;
                }
                responseInfo = new ResponseInfo(adUnitId, System.currentTimeMillis() - start + 1);
                removeAllViews();
                View banner = new View(getContext());
                banner.setBackgroundColor(Color.LTGRAY);
                addView(banner, new LayoutParams(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext())));
                impressionPending = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (isAttachedToWindow()) {
                    postMain(impression);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postMain(impression);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    private static void postMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

// Stand-in for the zMaticoo ads SDK: a banner view.
package com.maticoo.sdk.ad.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.core.MaticooAds;

/**
 * A banner for one placement. loadAd succeeds unless the placement id is empty or
 * MaticooAds.failLoads is set: the banner then holds a plain coloured 320x50dp view and hands
 * itself to onBannerAdReady. Once a loaded banner is attached to a window it reports
 * onBannerAdShow. Every event is posted on the main looper.
 */
public class BannerAd extends FrameLayout {
    private static final int BANNER_WIDTH_DP = 320;
    private static final int BANNER_HEIGHT_DP = 50;

    private final String placementId;
    private BannerAdListener listener;
    private boolean loaded = false;
    private boolean showReported = false;

    public BannerAd(Context context, BannerAdOptions options) {
        super(context);
        this.placementId = options == null ? null : options.getPlacementId();
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(TextUtils.isEmpty(placementId) || MaticooAds.failLoads);
    }

    /**
     * Loads the banner of a won server-side bid: as loadAd, and it fails too when the bid id is
     * empty.
     */
    public void loadAd(String bidId) {
        load(TextUtils.isEmpty(placementId) || TextUtils.isEmpty(bidId) || MaticooAds.failLoads);
    }

    private void load(final boolean fail) {
        postOnMain(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    if (listener != null) {
                        listener.onBannerAdFailed(placementId, new Error(204, "no fill"));
                    }
                    return;
                }
                if (getChildCount() == 0) {
                    View content = new View(getContext());
                    content.setBackgroundColor(Color.DKGRAY);
                    float density = getResources().getDisplayMetrics().density;
                    addView(content, new FrameLayout.LayoutParams((int) (BANNER_WIDTH_DP * density),
                            (int) (BANNER_HEIGHT_DP * density)));
                }
                loaded = true;
                showReported = false;
                if (listener != null) {
                    listener.onBannerAdReady(placementId, BannerAd.this);
                }
                if (isAttachedToWindow()) {
                    reportShow();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            reportShow();
        }
    }

    private void reportShow() {
        if (showReported) {
            return;
        }
        showReported = true;
        postOnMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBannerAdShow(placementId);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
        removeAllViews();
    }

    private static void postOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

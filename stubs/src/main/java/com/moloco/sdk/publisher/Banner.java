// Stand-in for the Moloco SDK (public API): a banner view.
package com.moloco.sdk.publisher;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A banner of one ad unit. A load succeeds when the bid response is not empty: the banner then
 * holds a plain coloured 320x50dp view; once a loaded banner is on a window it reports shown.
 * Every event is posted on the main looper.
 */
public class Banner extends FrameLayout implements AdLoad, Destroyable {
    private static final int BANNER_WIDTH_DP = 320;
    private static final int BANNER_HEIGHT_DP = 50;

    private final String adUnitId;
    private BannerAdShowListener showListener;
    private boolean loaded = false;
    private boolean showReported = false;

    Banner(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setAdShowListener(BannerAdShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void load(String bidResponse, final Listener listener) {
        final boolean fail = TextUtils.isEmpty(bidResponse) || TextUtils.isEmpty(adUnitId);
        Moloco.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onAdLoadFailed(new MolocoAdError(MolocoAdError.ErrorType.AD_LOAD_FAILED, "no ad for the bid response"));
                    return;
                }
                if (getChildCount() == 0) {
                    View content = new View(getContext());
                    content.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
                    float density = getResources().getDisplayMetrics().density;
                    addView(content, new LayoutParams((int) (BANNER_WIDTH_DP * density), (int) (BANNER_HEIGHT_DP * density)));
                }
                loaded = true;
                listener.onAdLoadSuccess(new MolocoAd(adUnitId));
                if (isAttachedToWindow()) {
                    reportShow();
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return loaded;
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
        Moloco.post(new Runnable() {
            @Override
            public void run() {
                if (showListener != null) {
                    showListener.onAdShowSuccess(new MolocoAd(adUnitId));
                }
            }
        });
    }

    @Override
    public void destroy() {
        showListener = null;
        loaded = false;
        removeAllViews();
    }
}

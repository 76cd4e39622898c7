// Stand-in for the AppLovin SDK (MAX): the banner view.
package com.applovin.mediation.ads;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdViewConfiguration;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A banner of an ad unit, made in the SDK's application context. A load succeeds unless the ad
 * unit id is empty (MaxAd tells its revenue from the extra parameters): the banner is then a plain
 * grey view of the adaptive height inside this one, and the listener hears loaded, then, once the
 * view is on screen, displayed, the creative id and the revenue. Each event is posted on the main
 * looper. While auto refresh is on (as it starts), a banner that was on screen loads the next one
 * REFRESH_MILLIS later.
 */
public class MaxAdView extends FrameLayout {
    private static final long REFRESH_MILLIS = 30_000L;

    private final String adUnitId;
    private final MaxAdViewConfiguration configuration;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdReviewListener reviewListener;
    private MaxAd ad;
    private boolean displayPending;
    private boolean autoRefresh = true;
    private boolean destroyed;

    /**
     * A loaded banner's display and revenue, once it is on screen.
     */
    private final Runnable display = new Runnable() {
        @Override
        public void run() {
            if (destroyed || !displayPending || !isShown()) {
                return;
            }
            displayPending = false;
            MaxAd shown = ad;
            if (listener != null) {
                listener.onAdDisplayed(shown);
            }
            if (reviewListener != null) {
                reviewListener.onCreativeIdGenerated(shown.getCreativeId(), shown);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(shown);
            }
            if (autoRefresh) {
                postDelayed(refresh, REFRESH_MILLIS);
            }
        }
    };

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (autoRefresh && !destroyed) {
                loadAd();
            }
        }
    };

    public MaxAdView(String adUnitId, MaxAdViewConfiguration configuration) {
        super(AppLovinSdk.applicationContext());
        this.adUnitId = adUnitId;
        this.configuration = configuration;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setAdReviewListener(MaxAdReviewListener listener) {
        reviewListener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        removeCallbacks(refresh);
    }

    public void loadAd() {
        FullscreenAd.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(adUnitId)) {
                    if (listener != null) {
                        listener.onAdLoadFailed(adUnitId, new MaxError(MaxError.INVALID_AD_UNIT_ID, "Invalid ad unit id"));
                    }
                    return;
                }
                ad = new MaxAd(adUnitId, extraParameters, null);
                removeAllViews();
                View banner = new View(getContext());
                banner.setBackgroundColor(Color.LTGRAY);
                addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, bannerHeight()));
                displayPending = true;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
                FullscreenAd.post(display);
            }
        });
    }

    /**
     * The adaptive height, in pixels, for the configured width (or the screen's).
     */
    private int bannerHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int widthDp = configuration != null && configuration.getAdaptiveWidth() > 0
                ? configuration.getAdaptiveWidth() : Math.round(metrics.widthPixels / metrics.density);
        AppLovinSdkUtils.Size size = MaxAdFormat.BANNER.getAdaptiveSize(widthDp, getContext());
        return AppLovinSdkUtils.dpToPx(getContext(), size.getHeight());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        FullscreenAd.post(display);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            FullscreenAd.post(display);
        }
    }

    public void destroy() {
        destroyed = true;
        removeCallbacks(refresh);
        ad = null;
        removeAllViews();
    }
}

package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

/**
 * The app open ads of MAX as the mediation (app.util.MaxAdsManager): the cold splash, which its
 * listener shows once loaded, and the hot splash, loaded ahead, shown by showHotSplash and loaded
 * again after each close. The listener hears each step (loaded, failed or "splash_time_out" after
 * the request time, in seconds, displayed, clicked, hidden); the review and revenue listeners
 * hear the creative id and the revenue of each shown ad.
 */
public class MaxAppOpenAdManager {
    private static final int TIME_OUT_CODE = -1;
    private static MaxAppOpenAdManager instance;

    private Context context;
    private AppOpenSplashListener adListener;
    private AdReviewListener reviewListener;
    private RevenueListener revenueListener;
    private int requestOutTime;
    private MaxAppOpenAd splashAd;
    private MaxAppOpenAd hotSplashAd;
    private String hotSplashPid;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MaxAppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new MaxAppOpenAdManager();
        }
        return instance;
    }

    public void initSplash(Context context) {
        this.context = context;
    }

    public void setRequestOutTime(int requestOutTime) {
        this.requestOutTime = requestOutTime;
    }

    public void setAdListener(AppOpenSplashListener adListener) {
        this.adListener = adListener;
    }

    public void setAdReviewListener(AdReviewListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    public void setRevenueListener(RevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * False when the cold splash cannot be asked for (no screen or no ad unit).
     */
    public boolean loadSplash(String pid) {
        if (context == null || TextUtils.isEmpty(pid)) {
            return false;
        }
        splashAd = load(pid, false);
        return true;
    }

    public void loadHotSplash(String pid) {
        hotSplashPid = pid;
        if (context == null || TextUtils.isEmpty(pid)) {
            return;
        }
        hotSplashAd = load(pid, true);
    }

    public void showSplash() {
        if (splashAd != null && splashAd.isReady()) {
            splashAd.showAd();
        }
    }

    /**
     * Shows the loaded hot splash; false when there is none.
     */
    public boolean showHotSplash() {
        if (hotSplashAd == null || !hotSplashAd.isReady()) {
            return false;
        }
        hotSplashAd.showAd();
        return true;
    }

    private MaxAppOpenAd load(final String pid, final boolean isHotSplash) {
        final MaxAppOpenAd ad = new MaxAppOpenAd(pid);
        final AppOpenSplashListener listener = adListener;
        final boolean[] answered = {false};
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!answered[0]) {
                    answered[0] = true;
                    ad.destroy();
                    if (listener != null) {
                        listener.onAdLoadFailed(pid, TIME_OUT_CODE, "splash_time_out");
                    }
                }
            }
        };
        if (requestOutTime > 0) {
            handler.postDelayed(timeout, requestOutTime * 1000L);
        }
        ad.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                handler.removeCallbacks(timeout);
                if (answered[0]) {
                    return;
                }
                answered[0] = true;
                if (listener != null) {
                    listener.onAdLoaded(maxAd);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                handler.removeCallbacks(timeout);
                if (answered[0]) {
                    return;
                }
                answered[0] = true;
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, error.getCode(), error.getMessage());
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdDisplayed(maxAd);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                if (listener != null) {
                    listener.onAdDisplayFailed(maxAd, error.getCode(), error.getMessage());
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdClicked(maxAd);
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdHidden(maxAd);
                }
                if (isHotSplash) {
                    loadHotSplash(hotSplashPid);
                }
            }
        });
        ad.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(String creativeId, MaxAd maxAd) {
                if (reviewListener != null) {
                    reviewListener.onCreativeIdGenerated(creativeId, maxAd);
                }
            }
        });
        ad.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(maxAd);
                }
            }
        });
        ad.loadAd();
        return ad;
    }

    /**
     * Hears the app open ads' steps.
     */
    public interface AppOpenSplashListener {
        void onAdLoaded(MaxAd maxAd);

        void onAdLoadFailed(String unitId, int errorCode, String message);

        void onAdDisplayed(MaxAd maxAd);

        void onAdDisplayFailed(MaxAd maxAd, int errorCode, String message);

        void onAdClicked(MaxAd maxAd);

        void onAdHidden(MaxAd maxAd);
    }

    /**
     * Hears the creative id of a shown app open ad.
     */
    public interface AdReviewListener {
        void onCreativeIdGenerated(String creativeId, MaxAd maxAd);
    }

    /**
     * Hears the revenue of each shown app open ad.
     */
    public interface RevenueListener {
        void onAdRevenuePaid(MaxAd maxAd);
    }
}

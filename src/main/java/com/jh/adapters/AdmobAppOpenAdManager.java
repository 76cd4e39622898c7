package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.jh.config.DAUSplashConfig;
import com.jh.utils.DAULogger;

/**
 * The app open ads of AdMob as the mediation (AdmobAdsManager): the cold splash of mSplashConfig,
 * which its listener shows once loaded, and the hot splash of mHotSplashConfig, loaded ahead,
 * shown by showHotSplash and loaded again after each close. The listener hears each step with
 * its config (load started, loaded, failed or "splash_time_out" after the request time, in
 * seconds, shown, clicked, closed); the revenue listener hears each paid event with the name of
 * the adapter that filled.
 */
public class AdmobAppOpenAdManager {
    private static AdmobAppOpenAdManager instance;

    public DAUSplashConfig mSplashConfig;
    public DAUSplashConfig mHotSplashConfig;
    private Context context;
    private AdRequest request;
    private AppOpenSplashListener adListener;
    private RevenueListener revenueListener;
    private int requestOutTime;
    private AppOpenAd splashAd;
    private AppOpenAd hotSplashAd;
    private String hotSplashPid;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AdmobAppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AdmobAppOpenAdManager();
        }
        return instance;
    }

    public void initSplash(Context context, DAUSplashConfig config) {
        this.context = context;
        if (config.hotsplash == 1) {
            mHotSplashConfig = config;
        } else {
            mSplashConfig = config;
        }
    }

    public void setRequest(AdRequest request) {
        this.request = request;
    }

    public void setAdListener(AppOpenSplashListener adListener) {
        this.adListener = adListener;
    }

    public void setRevenueListener(RevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setRequestOutTime(int requestOutTime) {
        this.requestOutTime = requestOutTime;
    }

    /**
     * False when the cold splash cannot be asked for (no config, screen, request or id).
     */
    public boolean loadSplash(String pid) {
        return load(mSplashConfig, pid);
    }

    public void loadHotSplash(String pid) {
        hotSplashPid = pid;
        load(mHotSplashConfig, pid);
    }

    public void showSplash() {
        AppOpenAd ad = splashAd;
        splashAd = null;
        if (ad != null && context instanceof Activity) {
            ad.show((Activity) context);
        }
    }

    /**
     * Shows the loaded hot splash; false when there is none.
     */
    public boolean showHotSplash() {
        AppOpenAd ad = hotSplashAd;
        hotSplashAd = null;
        if (ad == null || !(context instanceof Activity)) {
            return false;
        }
        ad.show((Activity) context);
        return true;
    }

    private boolean load(final DAUSplashConfig config, String pid) {
        if (config == null || context == null || request == null || TextUtils.isEmpty(pid)) {
            return false;
        }
        final AppOpenSplashListener listener = adListener;
        final boolean[] answered = {false};
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!answered[0]) {
                    answered[0] = true;
                    if (listener != null) {
                        listener.onReceiveAdFailed(config, "splash_time_out");
                    }
                }
            }
        };
        if (listener != null) {
            listener.onAdLoad(config, null);
        }
        if (requestOutTime > 0) {
            handler.postDelayed(timeout, requestOutTime * 1000L);
        }
        AppOpenAd.load(context, pid, request, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                handler.removeCallbacks(timeout);
                if (answered[0]) {
                    return;
                }
                answered[0] = true;
                setCallbacks(config, appOpenAd, listener);
                if (config.hotsplash == 1) {
                    hotSplashAd = appOpenAd;
                } else {
                    splashAd = appOpenAd;
                }
                if (listener != null) {
                    listener.onReceiveAdSuccess(config, appOpenAd);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                handler.removeCallbacks(timeout);
                if (answered[0]) {
                    return;
                }
                answered[0] = true;
                if (listener != null) {
                    listener.onReceiveAdFailed(config, loadAdError.getMessage());
                }
            }
        });
        return true;
    }

    private void setCallbacks(final DAUSplashConfig config, final AppOpenAd appOpenAd, final AppOpenSplashListener listener) {
        appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                if (revenueListener != null) {
                    revenueListener.onPaidEvent(adValue, appOpenAd.getResponseInfo().getMediationAdapterClassName());
                }
            }
        });
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onClickAd(config);
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (listener != null) {
                    listener.onCloseAd(config);
                }
                if (config.hotsplash == 1) {
                    loadHotSplash(hotSplashPid);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                DAULogger.LogDByDebug("AdmobAppOpenAdManager show failed " + adError);
                if (listener != null) {
                    listener.onReceiveAdFailed(config, adError.getMessage());
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                if (listener != null) {
                    listener.onShowAd(config);
                }
            }
        });
    }

    /**
     * Hears the app open ads' steps, each with the config of its slot.
     */
    public interface AppOpenSplashListener {
        void onAdLoad(DAUSplashConfig config, AppOpenAd appOpenAd);

        void onClickAd(DAUSplashConfig config);

        void onCloseAd(DAUSplashConfig config);

        void onReceiveAdFailed(DAUSplashConfig config, String error);

        void onReceiveAdSuccess(DAUSplashConfig config, AppOpenAd appOpenAd);

        void onShowAd(DAUSplashConfig config);
    }

    /**
     * Hears each paid event of an app open ad with the name of the adapter that filled it.
     */
    public interface RevenueListener {
        void onPaidEvent(AdValue adValue, String loadName);
    }
}

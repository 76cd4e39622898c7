/*
 * Loads and shows a Five SDK full-screen interstitial for the DAU interstitial framework.
 * startRequestAd reads an app id and a placement id from the configured ids and starts SDK init
 * through LineInitManager. On success, loadInter builds a FiveAdInterstitial and loads it
 * asynchronously. Its load callbacks set mSuccessLoaded and report the result to the base class.
 * The shared event listener is attached only after a successful load and turns click, impression,
 * close and view errors into base-class notifications. ctx is cast to Activity throughout, so it
 * must be one.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.FiveAdInterstitialEvents;

import com.five_corp.ad.FiveAdErrorCode;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdInterstitial;
import com.five_corp.ad.FiveAdInterstitialEventListener;
import com.five_corp.ad.FiveAdLoadListener;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;

public class LineInterstitialAdapter extends DAUInterstitialAdapter {

    public static final int ADPLAT_ID = 141;
    private static final String TAG = "------Line Interstitial ";

    FiveAdInterstitial mFiveAdInterstitial;
    private String mPid;

    /**
     * Set true only in onFiveAdLoad; cleared when a new request starts, on load error and on cache
     * clear, so an ad object on its own never counts as loaded.
     */
    private boolean mSuccessLoaded = false;

    public LineInterstitialAdapter(Context ctx, DAUInterstitialConfig dauAdsConfig, DAUAdPlatDistribConfig adsDistConfig, DAUInterstitialCoreListener dAUInterAdListener) {
        super(ctx, dauAdsConfig, adsDistConfig, dAUInterAdListener);
    }

    @Override
    public boolean isLoaded() {
        // Both parts are needed: the object exists as soon as loading starts, but only a completed
        // load sets the flag.
        return mFiveAdInterstitial != null && mSuccessLoaded;
    }

    /**
     * 请求超时回调该方法，作出请求超时设置,有请求超时在该回调作出超时处理
     */
    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // Late init and load callbacks check isTimeOut and drop their result, so nothing is
        // reported after this point.
        finish();
    }

    @Override
    public void onFinishClearCache() {
        // Drops the loaded flag and the ad object together, so isLoaded turns false. The event
        // listener stays: the next load attaches it to its new ad.
        log(" onFinishClearCache");
        mSuccessLoaded = false;
        mFiveAdInterstitial = null;
    }

    /**
     * 该方法作出广告的请求
     */
    @Override
    public boolean startRequestAd() {
        // Returning false means no request was started, and no callback will follow.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        log(" 广告开始");

        // Expects "appId,placementId": "123,456" gives appId "123" and mPid "456". "123" alone, or
        // "123," (trailing empty parts are dropped), gives length 1 and is rejected. Parts past
        // the second are ignored.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            log("参数配置错误");
            return false;
        }

        String appId = adIds[0];
        mPid = adIds[1];
        log("appid : " + appId);
        log(" pid : " + mPid);

        // Catches an empty first part: ",456" splits to ["", "456"].
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)) {
            log("参数配置错误");
            return false;
        }

        // Reset before init so isLoaded stays false while the new request runs.
        mSuccessLoaded = false;
        // The result arrives later through the listener. Returning true only means the request
        // began; success or failure is reported by notifyRequestAdSuccess or notifyRequestAdFail.
        LineInitManager.getInstance().initSDK(ctx, appId, new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                loadInter();
            }

            @Override
            public void onInitFail(Object o) {
                if (isTimeOut) {
                    return;
                }
                log("onInitFail: " + o);
                // Code 0 is used because init failure carries no SDK error code.
                notifyRequestAdFail(0, "init fail");
            }
        });
        return true;
    }

    /**
     * 该方法作出展示广告
     */
    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the Runnable because state can change before it runs; if
                // the ad is not loaded, showing does nothing.
                if (isLoaded()) {
                    mFiveAdInterstitial.showAd();
                }
            }
        });
    }

    private void loadInter() {
        log("loadInter");
        // Each load makes a new ad object, replacing any earlier one.
        mFiveAdInterstitial = new FiveAdInterstitial((Activity) ctx, mPid);
        mFiveAdInterstitial.setLoadListener(new FiveAdLoadListener() {
            @Override
            public void onFiveAdLoad(@NonNull FiveAdInterface fiveAdInterface) {
                // Drops the result if the request timed out or the activity is gone, leaving
                // mSuccessLoaded unchanged.
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                mSuccessLoaded = true;
                log("onFiveAdLoad");
                // The event listener is attached only after a good load, so a failed ad never
                // sends show or click events.
                mFiveAdInterstitial.setEventListener(fiveAdInterstitialEventListener);
                notifyRequestAdSuccess();
            }

            @Override
            public void onFiveAdLoadError(@NonNull FiveAdInterface fiveAdInterface, @NonNull FiveAdErrorCode fiveAdErrorCode) {
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                mSuccessLoaded = false;
                log("onFiveAdLoadError: " + fiveAdErrorCode);
                notifyRequestAdFail(fiveAdErrorCode.value, fiveAdErrorCode.toString());
            }
        });
        mFiveAdInterstitial.loadAdAsync();
    }

    /**
     * Shared by every loaded ad. Only onClick, onImpression, onFullScreenClose and onViewError
     * notify the base class; the other callbacks only pass the ad to FiveAdInterstitialEvents.
     */
    private FiveAdInterstitialEventListener fiveAdInterstitialEventListener = new FiveAdInterstitialEventListener() {
        @Override
        public void onFullScreenOpen(FiveAdInterstitial fiveAdInterstitial) {
            FiveAdInterstitialEvents.notifyAdFailedToLoad(this, fiveAdInterstitial);

        }

        @Override
        public void onPause(FiveAdInterstitial fiveAdInterstitial) {
            FiveAdInterstitialEvents.notifyAdImpression(this, fiveAdInterstitial);

        }

        @Override
        public void onPlay(FiveAdInterstitial fiveAdInterstitial) {
            FiveAdInterstitialEvents.notifyAdClicked(this, fiveAdInterstitial);

        }

        @Override
        public void onViewThrough(FiveAdInterstitial fiveAdInterstitial) {
            FiveAdInterstitialEvents.notifyAdReady(this, fiveAdInterstitial);

        }

        @Override
        public void onClick(@NonNull FiveAdInterstitial fiveAdInterstitial) {
            FiveAdInterstitialEvents.notifyAdClosed(this, fiveAdInterstitial);
            log("onClick");
            notifyClickAd();
        }

        @Override
        public void onImpression(@NonNull FiveAdInterstitial fiveAdInterstitial) {
            FiveAdInterstitialEvents.notifyAdShown(this, fiveAdInterstitial);
            log("onImpression");
            notifyShowAd();
        }

        @Override
        public void onFullScreenClose(@NonNull FiveAdInterstitial fiveAdInterstitial) {
            FiveAdInterstitialEvents.notifyAdRewarded(this, fiveAdInterstitial);
            log("onClose");
            notifyCloseAd();
        }

        @Override
        public void onViewError(@NonNull FiveAdInterstitial fiveAdInterstitial, @NonNull FiveAdErrorCode fiveAdErrorCode) {
            log("onViewError: " + fiveAdErrorCode);
            // A view error is reported as a show error and then a close, so the framework treats
            // the ad as finished.
            notifyShowAdError(fiveAdErrorCode.value, fiveAdErrorCode.toString());
            notifyCloseAd();
        }
    };

    private void log(String msg) {
        // Prefixes the platform id so logs from several adapters can be told apart.
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}

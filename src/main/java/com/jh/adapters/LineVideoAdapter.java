/*
 * Loads and shows a Five SDK rewarded video for the DAU video framework. startRequestAd reads an
 * app id and a placement id from the configured ids and starts SDK init through LineInitManager.
 * On success, loadVideo builds a FiveAdVideoReward and loads it asynchronously. Its load callbacks
 * set mSuccessLoaded and report the result. The shared event listener, attached after a successful
 * load, turns impression, click, close, reward and view-error events into base-class video
 * notifications. ctx is cast to Activity throughout, so it must be one.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.FiveAdRewardDispatcher;

import com.five_corp.ad.FiveAdErrorCode;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdLoadListener;
import com.five_corp.ad.FiveAdVideoReward;
import com.five_corp.ad.FiveAdVideoRewardEventListener;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;

public class LineVideoAdapter extends DAUVideoAdapter {

    /**
     * Same value as LineInterstitialAdapter.ADPLAT_ID.
     */
    public static final int ADPLAT_ID = 141;
    private static final String TAG = "------Line Video ";

    FiveAdVideoReward mFiveAdVideoReward;
    private String mPid;

    /**
     * Set true only in onFiveAdLoad; cleared on a new request, on load error and on cache clear.
     */
    private boolean mSuccessLoaded = false;

    public LineVideoAdapter(Context ctx, DAUVideoConfig dauAdsConfig, DAUAdPlatDistribConfig adsDistConfig, DAUVideoCoreListener dAUInterAdListener) {
        super(ctx, dauAdsConfig, adsDistConfig, dAUInterAdListener);
    }

    @Override
    public boolean isLoaded() {
        // True only when an ad object exists and its load finished successfully.
        return mFiveAdVideoReward != null && mSuccessLoaded;
    }

    /**
     * 请求超时回调该方法，作出请求超时设置,有请求超时在该回调作出超时处理
     */
    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // Load callbacks check isTimeOut and drop late results. Init failure below has no such
        // check.
        finish();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onFinishClearCache() {
        // Drops the loaded flag and the ad object together, so isLoaded turns false. The event
        // listener stays: the next load attaches it to its new ad.
        log(" onFinishClearCache");
        mSuccessLoaded = false;
        mFiveAdVideoReward = null;
    }

    /**
     * 该方法作出广告的请求
     */
    @Override
    public boolean startRequestAd() {
        // Returning false means no request was started and no callback will follow.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        log(" 广告开始");

        // Expects "appId,placementId": "123,456" gives appId "123" and mPid "456". "123" or "123,"
        // yields one part and is rejected. Parts past the second are ignored.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            log("参数配置错误");
            return false;
        }

        String appId = adIds[0];
        mPid = adIds[1];
        log("appid : " + appId);
        log(" pid : " + mPid);

        // Catches an empty part, such as ",456", which splits to ["", "456"].
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)) {
            log("参数配置错误");
            return false;
        }

        // Reset before init so isLoaded is false while this request is pending.
        mSuccessLoaded = false;
        LineInitManager.getInstance().initSDK(ctx, appId, new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                loadVideo();
            }

            @Override
            public void onInitFail(Object o) {
                // Reported with code 0 even after a timeout, because, unlike the load callbacks,
                // this path does not test isTimeOut.
                notifyRequestAdFail(0, "init fail");
            }
        });

        // True only means the request began; the outcome comes later through
        // notifyRequestAdSuccess or notifyRequestAdFail.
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
                // Re-checked on the UI thread because state can change before the Runnable runs;
                // if not loaded, nothing is shown.
                if (isLoaded()) {
                    mFiveAdVideoReward.showAd();
                }
            }
        });
    }

    private void loadVideo() {
        log("loadVideo");
        // A fresh ad object on every load replaces any earlier one.
        mFiveAdVideoReward = new FiveAdVideoReward((Activity) ctx, mPid);
        mFiveAdVideoReward.setLoadListener(new FiveAdLoadListener() {
            @Override
            public void onFiveAdLoad(@NonNull FiveAdInterface fiveAdInterface) {
                // Ignores results after a timeout or once the activity is finishing.
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                mSuccessLoaded = true;
                log("onFiveAdLoad");
                // Attached only after a good load, so a failed ad produces no playback events.
                mFiveAdVideoReward.setEventListener(fiveAdInterstitialEventListener);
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
        mFiveAdVideoReward.loadAdAsync();
    }

    /**
     * One listener is reused for every loaded ad. Only onClick, onImpression, onFullScreenClose,
     * onViewError and onReward notify the base class; the rest only forward to
     * FiveAdRewardDispatcher or log.
     */
    private FiveAdVideoRewardEventListener fiveAdInterstitialEventListener = new FiveAdVideoRewardEventListener() {

        @Override
        public void onFullScreenOpen(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            FiveAdRewardDispatcher.notifyAdFailedToLoad(this, fiveAdVideoReward);
        }

        @Override
        public void onPause(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            FiveAdRewardDispatcher.notifyAdImpression(this, fiveAdVideoReward);
            log("onPause");
        }

        @Override
        public void onPlay(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            FiveAdRewardDispatcher.notifyRewardGranted(this, fiveAdVideoReward);
            log("onPlay");
        }

        @Override
        public void onViewThrough(FiveAdVideoReward fiveAdVideoReward) {
            FiveAdRewardDispatcher.notifyAdLoaded(this, fiveAdVideoReward);
        }

        @Override
        public void onClick(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            FiveAdRewardDispatcher.notifyAdClosed(this, fiveAdVideoReward);
            log("onClick");
            notifyClickAd();
        }

        @Override
        public void onImpression(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            FiveAdRewardDispatcher.notifyAdShown(this, fiveAdVideoReward);
            log("onImpression");
            // The impression is what the framework sees as the video start.
            notifyVideoStarted();
        }

        @Override
        public void onFullScreenClose(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            FiveAdRewardDispatcher.notifyAdRewarded(this, fiveAdVideoReward);
            log("onFullScreenClose");
            notifyCloseVideoAd();
        }

        @Override
        public void onViewError(@NonNull FiveAdVideoReward fiveAdVideoReward, @NonNull FiveAdErrorCode fiveAdErrorCode) {
            log("onViewError");
            // A view error is reported as a show error and then a close, so the framework sees the
            // video as ended.
            notifyShowAdError(fiveAdErrorCode.value, fiveAdErrorCode.toString());
            notifyCloseVideoAd();
        }

        @Override
        public void onReward(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            log("onReward");
            // Completion is reported before the reward. The reward is sent with an empty string as
            // its argument.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }
    };

    private void log(String msg) {
        // Prefixes the platform id to tell adapters apart in logs.
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}

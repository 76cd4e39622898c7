/*
 * Loads and shows a Maticoo rewarded video without bidding, using the app and placement ids from
 * the config. startRequestAd parses those ids, asks ZMaticooInitManager to initialize the SDK and
 * loads only in the init success callback. The listener maps SDK events to the base class notify
 * calls, and the close event is sent to the main looper 150 ms later. mPid, set at request time,
 * is the key for every SDK call: load, readiness check, show and destroy.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;
import com.maticoo.sdk.ad.video.RewardedVideoAd;
import com.maticoo.sdk.ad.video.RewardedVideoListener;

public class ZMaticooVideoAdapter extends DAUVideoAdapter {

    public final static int ADPLAT_ID = 258;
    private final static String TAG = "------ZMaticoo Video ";

    /**
     * Null until startRequestAd parses the config, so isLoaded or destroy called before a request
     * get a null id.
     */
    private String mPid;
    private boolean isReportShowError = false;

    private RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoAdLoadSuccess(String place) {
            log("onRewardedVideoAdLoadSuccess ");
            notifyRequestAdSuccess();
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String place, com.maticoo.sdk.ad.utils.error.Error error) {
            String ms = "";
            if (error != null) {
                ms = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }
            log("onRewardedVideoAdLoadFailed " + ms);
            // A null error is reported as code -999 with an empty message.
            if (error == null) {
                notifyRequestAdFail(-999, "");
                return;
            }
            notifyRequestAdFail(error.getCode(), error.getMessage());
        }

        @Override
        public void onRewardedVideoAdShowed(String place) {

        }

        @Override
        public void onRewardedVideoAdShowFailed(String place, com.maticoo.sdk.ad.utils.error.Error error) {
            log("onRewardedVideoAdShowFailed ");
            if (isReportShowError) {
                return;
            }
            isReportShowError = true;
            notifyShowAdError(error.getCode(), error.getMessage());
        }

        @Override
        public void onRewardedVideoAdClicked(String place) {

            log("onRewardedVideoAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onRewardedVideoAdClosed(String place) {

            log("onRewardedVideoAdClosed ");
            // The close notification is posted to the main looper with a 150 ms delay, so it runs
            // on the main thread after this callback has returned.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyCloseVideoAd();
                }
            }, 150);
        }

        @Override
        public void onRewardedVideoAdRewarded(String s) {

            log("onRewardedVideoAdRewarded ");
            // The reward and completion are reported together; onRewardedVideoAdCompleted below
            // has an empty body.
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }

        @Override
        public void onRewardedVideoAdStarted(String s) {

            log("onRewardedVideoAdStarted ");
            notifyVideoStarted();
        }

        @Override
        public void onRewardedVideoAdCompleted(String s) {
        }
    };

    public ZMaticooVideoAdapter(Context ctx, DAUVideoConfig adPlatConfig, DAUAdPlatDistribConfig adzConfig, DAUVideoCoreListener adsListener) {
        super(ctx, adPlatConfig, adzConfig, adsListener);
    }

    /**
     * onPause and onResume are overridden with empty bodies, so pausing or resuming does nothing
     * in this adapter.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        RewardedVideoAd.destroy(mPid);
    }

    @Override
    public boolean isLoaded() {
        return RewardedVideoAd.isReady(mPid);
    }

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        log("startRequestAd ");
        // adIdVals is read as appId,placementId; with fewer than two parts the request fails
        // before any SDK init is tried.
        String[] adr = adPlatConfig.adIdVals.split(",");
        if (adr.length < 2) {
            log("参数配置错误 ");
            return false;
        }
        String appId = adr[0];
        mPid = adr[1];
        // Loading starts only in onInitSucceed; on init failure the request is reported as
        // failed.
        ZMaticooInitManager.getInstance().initSDK(ctx, appId, new AppBaseInitManager.OnInitListener() {

            @Override
            public void onInitSucceed(Object obj) {
                loadVideo();
            }

            @Override
            public void onInitFail(Object obj) {
                log("onInitFail ");
                notifyRequestAdFail(-999, "");
            }
        });
        // Returns true as soon as init has been requested; the load result comes later through the
        // listeners.
        return true;
    }

    /**
     * 请求视频广告
     */
    private void loadVideo() {

        log("loadVideo ");
        RewardedVideoAd.setAdListener(mPid, mRewardedVideoListener);
        RewardedVideoAd.loadAd(mPid);
        // The show error flag is reset for each new load, after loadAd has been called.
        isReportShowError = false;
    }

    @Override
    public void startShowAd() {

        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked on the UI thread at show time; if the ad is not ready,
                // nothing is shown and nothing is reported.
                if (isLoaded()) {
                    RewardedVideoAd.showAd(mPid);
                }
            }
        });

    }

    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

}

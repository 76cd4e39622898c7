/*
 * Runs Maticoo interstitials, which the SDK addresses by placement id through static calls rather
 * than by object. startRequestAd parses "appId,pid" and keeps pid in mPid. It then asks
 * ZMaticooInitManager to initialise with a callback that runs loadInter. The listener is
 * registered under mPid, and a load success reports notifyRequestAdSuccess. startShowAd shows the
 * ad on the UI thread only if the SDK reports it ready. isLoaded, show and clear all key on mPid,
 * so startRequestAd must have set it first.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;
import com.maticoo.sdk.ad.interstitial.InterstitialAd;
import com.maticoo.sdk.ad.interstitial.InterstitialAdListener;

public class ZMaticooInterstitialAdapter extends DAUInterstitialAdapter {

    public final static int ADPLAT_ID = 258;
    private final static String TAG = "------ZMaticoo Interstitial ";

    /**
     * Null until startRequestAd parses the config.
     */
    private String mPid;// Maticoo广告位id
    private boolean isReportShowError = false;

    public ZMaticooInterstitialAdapter(Context ctx, DAUInterstitialConfig adsdkconfig, DAUAdPlatDistribConfig adPlatConfig,
                                       DAUInterstitialCoreListener listener) {
        super(ctx, adsdkconfig, adPlatConfig, listener);
    }


    /**
     * The listener is registered before loadAd so that the load results reach it. Resetting the
     * flag lets each new load report one display failure.
     */
    private void loadInter() {
        InterstitialAd.setAdListener(mPid, mInterstitialAdListener);
        InterstitialAd.loadAd(mPid);
        isReportShowError = false;
    }

    private void log(String msg){
        DAULogger.LogDByDebug(adPlatConfig.platId +TAG+ msg);
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the SDK for this placement and is not tracked locally.
        return InterstitialAd.isReady(mPid);
    }

    /**
     * 释放资源
     */
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // The ad is destroyed by placement id; the listener stays for the next load.
        InterstitialAd.destroy(mPid);
    }

    /**
     * {@link #startShowAd()} 执行之前, 需要 调用 notifyRequestAdSuccess
     */
    @Override
    public boolean startRequestAd() {
        if(ctx == null || ((Activity)ctx).isFinishing()){
            return false;
        }
        log("startRequestAd ");
        String adConfigStr = adPlatConfig.adIdVals;
        String[] ids = adConfigStr.split(",");
        if (ids.length < 2) {
            log("参数配置错误 ");
            return false;
        }
        String appId = ids[0];
        mPid = ids[1];
        // Unlike the banner adapters, init always receives a callback, and loading starts only
        // from onInitSucceed. A failed init is reported as a failed request.
        ZMaticooInitManager.getInstance().initSDK(ctx, appId, new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object msg) {
                loadInter();
            }

            @Override
            public void onInitFail(Object msg) {
                log("onInitFail ");
                notifyRequestAdFail(-999, "");
            }
        });
        // True means the request started, not that an ad loaded; the outcome arrives through the
        // listener.
        return true;
    }


    @Override
    public void startShowAd() {
        log("startShowAd");
        if(ctx == null || ((Activity)ctx).isFinishing()){
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread. If the ad is not ready, nothing is
                // shown and no error is reported.
                if (isLoaded()) {
                    InterstitialAd.showAd(mPid);
                }
            }
        });
    }

    //Maticoo 回调
    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onAdLoadSuccess(String s) {
            log("onAdLoadSuccess ");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdLoadFailed(String s, com.maticoo.sdk.ad.utils.error.Error maticooAdError) {
            String error = "";
            if(maticooAdError!=null){
                error = "errcode: "+maticooAdError.getCode()+" errMsg: "+maticooAdError.getMessage();
            }
            log("onAdLoadFailed "+error);
            if(maticooAdError!=null){
                notifyRequestAdFail(maticooAdError.getCode(),maticooAdError.getMessage());
            }else{
                notifyRequestAdFail(-999,"error is null");
            }
        }

        @Override
        public void onAdDisplayed(String s) {
            log("onAdDisplayed ");
            notifyShowAd();
        }

        @Override
        public void onAdDisplayFailed(String s, com.maticoo.sdk.ad.utils.error.Error maticooAdError) {
            String error = "";
            if(maticooAdError!=null){
                error = "errcode: "+maticooAdError.getCode()+" errMsg: "+maticooAdError.getMessage();
            }
            log("onAdDisplayFailed "+error);
            // Only the first display failure after each loadInter is forwarded.
            if (isReportShowError) { return;}
            isReportShowError = true;

            if(maticooAdError!=null){
                notifyShowAdError(maticooAdError.getCode(), maticooAdError.getMessage());
            }else{
                notifyShowAdError(-999,"error is null");
            }
            // A display failure is also reported as a close, so the caller treats the ad as
            // finished.
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(String s) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(String s) {
            log("onAdClosed ");
            notifyCloseAd();
        }
    };
}

/*
 * Connects the Maticoo BannerAd to the DAU banner flow. startRequestAd reads "appId,pid" from
 * adIdVals and makes sure the SDK is initialised through the ZMaticooInitManager singleton. It
 * then builds a BannerAd that does not auto-refresh. The listener keeps the ready view in
 * bannerView and reports request success, and startShowAd later attaches that cached view on the
 * UI thread. The SDK callbacks become notify calls, and onFinishClearCache detaches and destroys
 * the ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.util.CrashGuard;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.maticoo.sdk.ad.banner.BannerAd;
import com.maticoo.sdk.ad.banner.BannerAdListener;
import com.maticoo.sdk.ad.banner.BannerAdOptions;

public class ZMaticooBannerAdapter extends DAUBannerAdapter {

    /**
     * ZMaticooInterstitialAdapter uses the same value, while the native banner adapter uses 259.
     */
    public final static int ADPLAT_ID = 258;
    private final static String TAG = "------ZMaticoo Banner ";

    /**
     * Only onBannerAdReady sets this view. It stays null until a load succeeds, and while it is
     * null startShowAd does nothing.
     */
    private View bannerView;
    private BannerAd mBannerAd;// Maticoo广告
    /**
     * Set on the first show failure and never reset in this class, so notifyShowAdError fires at
     * most once per adapter instance.
     */
    private boolean isReportShowError = false;


    public ZMaticooBannerAdapter(ViewGroup viewGroup, Context context, DAUBannerConfig bannerAdsConfig, DAUAdPlatDistribConfig adPlatConfig,
                                 DAUBannerCoreListener listener) {
        super(viewGroup, context, bannerAdsConfig, adPlatConfig, listener);
    }

    private void lodeBanner(String pid) {
        // Each call creates a new BannerAd and overwrites mBannerAd. Only onFinishClearCache
        // destroys one.
        BannerAdOptions bannerAdOptions = new BannerAdOptions.Builder(pid).setAutoRefresh(false).build();
        mBannerAd = new BannerAd(ctx, bannerAdOptions);
        // The listener is attached before loadAd so that the ready or failed result reaches
        // mBannerAdListener.
        mBannerAd.setAdListener(mBannerAdListener);
        mBannerAd.loadAd();
    }

    private void log(String msg){
        DAULogger.LogDByDebug(adPlatConfig.platId+ TAG + msg);
    }

    /**
     * 释放资源
     */
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache ");
        // Removal and destroy need both the ad and rootView. Nulling mBannerAd makes a repeated
        // clear a no-op.
        if (mBannerAd != null && rootView != null) {
            rootView.removeView(mBannerAd);
            mBannerAd.destroy();
            mBannerAd = null;
        }
        // Dropping the cached view means a startShowAd after clearing attaches nothing.
        if (bannerView != null) {
            bannerView = null;
        }
    }

    /**
     * {@link #startShowAd()} 执行之前, 需要 调用 notifyRequestAdSuccess
     */
    @Override
    public boolean startRequestAd() {
        // ctx is cast to Activity, so it must be one, or the cast throws. Returning false means no
        // request was made.
        if(ctx == null || ((Activity)ctx).isFinishing()){
            return false;
        }
        log("startRequestAd ");

        String adConfigStr = adPlatConfig.adIdVals;
        // With "key1,pidA", appId is "key1" and pid is "pidA". With "key1" the length is 1, so the
        // method returns false. Fields after the second are ignored.
        String[] ids = adConfigStr.split(",");
        if (ids.length < 2) {
            log("参数配置错误 ");
            return false;
        }
        String appId = ids[0];
        String pid = ids[1];
        // If the SDK is not yet initialised, init starts with no listener and this attempt returns
        // false. A later call made after init completes will load.
        if (!ZMaticooInitManager.getInstance().isInit()) {
            ZMaticooInitManager.getInstance().initSDK(ctx, appId, null);
            return false;
        }
        lodeBanner(pid);
        return true;
    }

    /**
     * 在该方法中展示 Banner 广告, 并且在展示成功回调中调用 notifyShowAd 方法.
     * 展示在主线程中执行
     */
    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if(ctx == null || ((Activity)ctx).isFinishing()){
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(bannerView != null){
                    showBannerView(bannerView);
                }
            }
        });
    }

    private void showBannerView(View view){
        try{
            // A View can have only one parent, so it is detached from any earlier container first.
            // Otherwise adding it again would throw.
            if(view.getParent() != null){
                ((ViewGroup)view.getParent()).removeView(view);
            }
            addAdView(view);
        }catch (Exception e){
            log("showBannerView Exception "+e.getMessage());
            CrashGuard.report(new Throwable("show zmaticoo banner error " + e.toString()));
        }
    }


    //Maticoo 回调
    private BannerAdListener mBannerAdListener = new BannerAdListener() {
        @Override
        public void onBannerAdReady(String s, View mbBannerView) {
            // A ready callback with no view counts as a load failure, with code -999.
            if (mbBannerView != null) {
                log("onBannerAdReady ");
                bannerView = mbBannerView;
                // Success is reported only after bannerView is stored, so a following startShowAd
                // finds it.
                notifyRequestAdSuccess();
            } else {
                log("onBannerAdFailed ");
                notifyRequestAdFail(-999,"view is null");
            }
        }

        @Override
        public void onBannerAdFailed(String s, com.maticoo.sdk.ad.utils.error.Error maticooAdError) {
            String error = "";
            if(maticooAdError!=null){
                error = "errcode: "+maticooAdError.getCode()+" errMsg: "+maticooAdError.getMessage();
            }
            log("onBannerAdFailed "+error);
            if (maticooAdError != null) {
                notifyRequestAdFail(maticooAdError.getCode(),maticooAdError.getMessage());
            } else {
                notifyRequestAdFail(-999,"error is null");
            }
        }

        @Override
        public void onBannerAdShow(String s) {
            log("onBannerAdShow ");
            // The impression is reported from the SDK's show callback, not from attaching the
            // view.
            notifyShowAd();
        }

        @Override
        public void onBannerAdClicked(String s) {
            log("onBannerAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onBannerAdClosed(String s) {
            // Closing is only logged, and no close notification is sent.
            log("onBannerAdClosed: "+ s);
        }

        @Override
        public void onBannerAdShowFailed(String s, com.maticoo.sdk.ad.utils.error.Error maticooAdError) {
            log("onBannerAdShowFailed: " + maticooAdError.getCode() + ", message: " + maticooAdError.getMessage());
            if (isReportShowError) { return;}
            isReportShowError = true;
            notifyShowAdError(maticooAdError.getCode(), maticooAdError.getMessage());
        }
    };
}

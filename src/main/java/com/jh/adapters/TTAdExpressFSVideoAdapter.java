/*
 * Loads and shows a ByteDance PAG interstitial for the interstitial video slot, in normal or
 * client-bidding mode. The isloaded flag tracks readiness: it is cleared at the start of each
 * request and on cache clear, and set only after a successful load. Each request first goes
 * through TTInitManager, and only its success callback starts the load. Load results that arrive
 * after a timeout, or once the Activity is finishing, are ignored. In bidding mode
 * receiveBidResult reports the win or loss to the loaded ad. The interaction listener is attached
 * only when the ad is shown.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.util.ConfigParser;

import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;

import java.util.Map;

/**
 * 穿山甲passable模板广告
 */
@Keep
public class TTAdExpressFSVideoAdapter extends DAUVideoIntersAdapter {
    /**
     * Static and rewritten by every log call, so the prefix is shared by all instances.
     */
    private static String TAG = "716------TTAd Express Full Screen Video Inters ";
//    平台Id
    public static final int ADPLAT_C2S_ID = 818;//C2S 平台ID
    public static final int ADPLAT_ID = 716;//普通 平台ID

    private PAGInterstitialAd mTTFullVideoAd;
    /**
     * The only source of isLoaded(); the SDK ad is not asked.
     */
    private boolean isloaded = false;
    public TTAdExpressFSVideoAdapter(Context context, DAUInterstitialConfig interConfig, DAUAdPlatDistribConfig platConfig, DAUInterstitialCoreListener listener) {
        super(context, interConfig,platConfig, listener);
    }
    private void log(String msg){
        if (isBidding()){
            TAG =  adPlatConfig.platId + "------"+"TTAd Express C2S Full Screen Video Inters ";
        }else {
            TAG =  adPlatConfig.platId + "------"+"TTAd Express Full Screen Video Inters ";
        }
        DAULogger.LogDByDebug(TAG + msg);
    }

    /**
     * 是否拿到广告的缓存
     * @return true 为有缓存，false为无缓存
     */

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public void onFinishClearCache() {

        //清除广告缓存，这个时候广告即将销毁，退出不在使用当前广告实例的时候会调用
        isloaded = false;
        // Only drops the reference; no destroy call is made on the ad.
        if (mTTFullVideoAd != null){
            mTTFullVideoAd = null;
        }
    }

    //解决竞败上报
    @Override
    public void receiveBidResult(boolean isWinner, double winPrice, String loseReason, Map<String, Object> extraInfo) {
        super.receiveBidResult(isWinner, winPrice, loseReason, extraInfo);
        // Win or loss is reported to the SDK only in bidding mode, and only when an ad was loaded.
        if (isBidding()){
            PAGClientBidding biddingAd = mTTFullVideoAd;
            if (biddingAd!=null){
                if (isWinner){
                    // Win is reported with a price of 0.0, not with winPrice.
                    biddingAd.win(0.0);
                }else {
                    //原因 价格不够高
                    String reason = "The bid lost the auction because the bid price was not high enough.";
                    // Loss is reported with the price scaled by 1000; for example, a winPrice of
                    // 0.8 is sent as 800.
                    biddingAd.loss(winPrice * 1000, reason, "");
                }
            }
        }
    }


    @Override
    public void requestTimeOut() {
        // finish() is kept as the last step of the timeout handling.
        log(" requestTimeOut");
        // finish()请求超时结束广告请求，建议放在此方法最后
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Reset first so a previous ad never counts as loaded for this request.
        isloaded = false;
        String[] ids = adPlatConfig.adIdVals.split(",");
        log("ids.length : "+ids.length);

        // adIdVals must hold "appid,pid"; with fewer parts the request is refused.
        if (ids.length < 2){
            return false;
        }
        String appid = ids[0];
        String pid = ids[1];
        log("appid : "+appid);
        log("pid : "+pid);

        if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(pid)) {
            // The load waits on the init callback. An init failure is reported with code -999, and
            // true is returned before the load starts.
            TTInitManager.getInstance().initSDK(ctx, appid, new AppBaseInitManager.OnInitListener() {
                @Override
                public void onInitFail(Object msg) {
                    notifyRequestAdFail(-999, "init failed : " + msg);
                }

                @Override
                public void onInitSucceed(Object o) {
                    // 请求广告
                    PAGInterstitialAd.loadAd(pid,  new PAGInterstitialRequest(), loadListener);

                }
            });
            return true;
        }
        return false;
    }

    PAGInterstitialAdLoadListener loadListener = new PAGInterstitialAdLoadListener() {
        @Override
        public void onError(int paramInt, String paramString) {
            // Drops late errors after a timeout or once the Activity is finishing, so no failure
            // is reported twice.
            if (isTimeOut || ctx == null
                    || ((Activity) ctx).isFinishing()) {
                return;
            }
            String msg = "paramInt : "+paramInt+" paramString : "+paramString;
            log(" 请求失败 msg : "+msg);
            notifyRequestAdFail(paramInt,paramString);
        }


        @Override
        public void onAdLoaded(final PAGInterstitialAd pagInterstitialAd) {
            // The same guard keeps a late success from being reported after a timeout.
            if (isTimeOut || ctx == null
                    || ((Activity) ctx).isFinishing()) {
                return;
            }
            if (pagInterstitialAd == null) {
                log(" ad is null request failed");
                notifyRequestAdFail(-999, " request failed");
                return;
            }
            log(" ==onAdLoaded==  ");

            mTTFullVideoAd = pagInterstitialAd;


            // In bidding mode the "price" extra is divided by 1000; for example, a parsed 1200
            // becomes 1.2.
            if (isBidding()){
                Object priceStr = mTTFullVideoAd.getMediaExtraInfo().get("price");
                double price = ConfigParser.parsePrice(priceStr) / 1000.0;
                notifyRequestAdSuccess(price);
            }else {
                notifyRequestAdSuccess();
            }
           // Set only after success is reported, so isLoaded() is still false while
           // notifyRequestAdSuccess runs.
           isloaded = true;
        }

    };

    /**
     * Attached in startShowAd just before the show call, not at load time.
     */
    PAGInterstitialAdInteractionListener interactionListener = new PAGInterstitialAdInteractionListener() {
        @Override
        public void onAdClicked() {
            //可以上传广告点击事件
            log(" onAdClicked 点击广告");
            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {
            //广告关闭回调
            log(" onAdDismissed 关闭广告");
            notifyCloseAd();
        }

        @Override
        public void onAdShowed() {
            log(" onAdShowed 展示广告");
            notifyShowAd();
        }

    };



    /**
     * 展示广告
     */

    @Override
    public void startShowAd() {
        log(" ==startShowAd==");
        // Casts ctx to Activity, and the show call on the UI thread also needs that Activity.
        if (this.ctx != null && !((Activity) this.ctx).isFinishing()) {
            ((Activity) this.ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTTFullVideoAd != null) {
                        mTTFullVideoAd.setAdInteractionListener(interactionListener);
                        mTTFullVideoAd.show((Activity) ctx);
                    }
                }
            });
        }
    }


}

/*
 * Loads and shows a 320x50 banner through the ByteDance PAG banner SDK, in either normal or
 * client-bidding mode. startRequestAd checks the ids and makes sure the SDK is initialized, then
 * starts the load. loadListener keeps the returned ad and attaches the click, close and show
 * callbacks. It then reports success, with a price when bidding. startShowAd later wraps the
 * banner view in a centered container on the UI thread and passes it to addAdView.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import app.util.DisplayUtil;
import app.util.ConfigParser;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;

/**
 * 穿山甲passable模板广告
 */
@Keep
public class TTAdExpressBannerAdapter extends DAUBannerAdapter {
    /**
     * Static and rewritten by every log call, so all instances share whichever prefix was set
     * last.
     */
    private static String TAG = "681------TTAd Express Banner ";
//    平台Id
    public static final int ADPLAT_C2S_ID = 818;//C2S 平台ID
    public static final int ADPLAT_ID = 681;//普通 平台ID

    /**
     * Set by loadListener on success and destroyed and cleared in onFinishClearCache.
     */
    private PAGBannerAd mTtNativeExpressAd;
    public TTAdExpressBannerAdapter(ViewGroup viewGroup,Context context, DAUBannerConfig config, DAUAdPlatDistribConfig platConfig, DAUBannerCoreListener listener) {
        super(viewGroup, context,config,platConfig, listener);
    }
    private void log(String msg){
        // The prefix follows the current mode, since bidding and normal placements share this
        // class.
        if (isBidding()){
            TAG =  adPlatConfig.platId + "------"+"TTAd Express C2S Banner ";
        }else {
            TAG =  adPlatConfig.platId + "------"+"TTAd Express Banner ";
        }
        DAULogger.LogDByDebug(TAG + msg);
    }

    @Override
    public void onFinishClearCache() {
        //清除广告缓存，这个时候广告即将销毁，退出不在使用当前广告实例的时候会调用
        if (mTtNativeExpressAd != null){
            mTtNativeExpressAd.destroy();
            mTtNativeExpressAd = null;
        }
    }

    @Override
    public boolean startRequestAd() {

        String[] ids = adPlatConfig.adIdVals.split(",");
        log("ids : "+ids);
        // adIdVals must hold "appid,pid"; with fewer parts the request is refused.
        if (ids.length < 2){
            return false;
        }
        String appid = ids[0];
        String pid = ids[1];
        log("appid : "+appid);
        log("pid : "+pid);

        if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(pid)) {
            // Casts ctx to Activity, so an Activity context is required.
            if (this.ctx != null && !((Activity) this.ctx).isFinishing()) {
                // If the SDK is not ready, initialization is started and this request returns
                // false without loading. A later request can then proceed.
                if(!TTInitManager.getInstance().isInit()){
                    TTInitManager.getInstance().initSDK(ctx,appid,null);
                    return  false;
                }

                // 请求广告
                PAGBannerAd.loadAd(pid, new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50), loadListener);

                // True only means the load was sent; the result arrives in loadListener.
                return true;
            }
        }
        return false;
    }

    PAGBannerAdLoadListener loadListener = new PAGBannerAdLoadListener() {
        @Override
        public void onError(int paramInt, String paramString) {
            String msg = "paramInt : "+paramInt+" paramString : "+paramString;
            log(" 请求失败 msg : "+msg);
            notifyRequestAdFail(paramInt,paramString);
        }


        @Override
        public void onAdLoaded(final PAGBannerAd pagBannerAd) {
            // A null ad is dropped without any failure notification.
            if (pagBannerAd == null){
                return;
            }
            log(" onAdLoaded ");

            mTtNativeExpressAd = pagBannerAd;
            mTtNativeExpressAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    //用户点击广告
                    notifyClickAd();
                }

                @Override
                public void onAdDismissed() {
                    //广告关闭
                    notifyCloseAd();
                }

                @Override
                public void onAdShowed() {
                    //广告曝光
                    log("onAdShowed");
                    notifyShowAd();
                }

            });
            // In bidding mode the price is read from the ad's "price" extra and divided by 1000;
            // for example, a parsed 2500 becomes 2.5.
            if (isBidding()){
                Object priceStr = mTtNativeExpressAd.getMediaExtraInfo().get("price");
                double price = ConfigParser.parsePrice(priceStr) / 1000.0;
                notifyRequestAdSuccess(price);
            }else {
                notifyRequestAdSuccess();
            }
        }
    };


    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (this.ctx != null && !((Activity) this.ctx).isFinishing()) {
            ((Activity) this.ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startShowBanner();
                }
            });
        }
    }
    private  void  startShowBanner(){
        // Fresh container on each show, 50 dp high to match the 320x50 request, with its width set
        // by the content.
        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        //居中显示
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,DisplayUtil.dpToPx(ctx,50.0f));
        // -1 is RelativeLayout.TRUE, which turns on centering.
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        if (mTtNativeExpressAd!=null&&mTtNativeExpressAd.getBannerView()!=null){
            // A view can have only one parent in Android, so the banner is detached from any
            // earlier container before it is added again.
            ViewGroup parent = (ViewGroup) mTtNativeExpressAd.getBannerView().getParent();
            if (parent != null) {
                parent.removeView(mTtNativeExpressAd.getBannerView());
            }
            relativeLayout.addView(mTtNativeExpressAd.getBannerView(),relativeLayoutParams);
            addAdView(relativeLayout);
        }

    }
}

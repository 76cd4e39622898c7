/*
 * Uses a PAG interstitial ad as a rewarded-video placement, in plain or bidding (C2S) mode.
 * startRequestAd resets isloaded, parses "appId,pid" and initialises the SDK via TTInitManager,
 * then loads on init success. loadListener keeps the ad, reports success (with a price when
 * bidding) and then sets isloaded. startShowAd attaches interactionListener and shows the ad on
 * the UI thread. The interactionListener callbacks used here include no reward event, so
 * completion and reward are reported on dismiss, but only if onAdShowed set canReportVideoComplete
 * for that show.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.util.ConfigParser;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;

import java.util.Map;

@Keep
public class TTAdVideoInterstitialAdapter extends DAUVideoAdapter {

    public static final int ADPLAT_C2S_ID = 246;//c2s
    public static final int ADPLAT_ID = 245;//普通ID
    /**
     * The field is static but log() reassigns it before every use, so its initial text is never
     * printed.
     */
    private static String TAG = "------TTAd Inters To Video ";

    private PAGInterstitialAd pagInterstitialAd;

    private boolean isloaded = false;
    /**
     * The field is volatile so that writes from startShowAd and onAdShowed are seen by
     * onAdDismissed, whichever thread delivers it.
     */
    private volatile boolean canReportVideoComplete = false;

    /**
     * 构造
     */
    public TTAdVideoInterstitialAdapter(Context context, DAUVideoConfig adConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener videoListener) {
        super(context, adConfig, adPlatConfig, videoListener);
    }


    @Override
    public void onPause() {
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String adzId, Map<String, Object> extraInfo) {
        super.receiveBidResult(isWin, secondPrice, adzId, extraInfo);
        if (isBidding()) {
            if (pagInterstitialAd != null) {
                if (isWin) {
                    // secondPrice is passed to both win and loss exactly as received.
                    pagInterstitialAd.win(secondPrice);
                } else {
                    pagInterstitialAd.loss(secondPrice, "The bid lost the auction because the bid price was not high enough.", "");
                }
            }
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // finish() ends the placement once the request times out.
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        isloaded = false;
        // adIdVals must be "appId,pid". "a1,p9" passes, while "a1", "a1," or ",p9" are rejected
        // below.
        String[] ids = adPlatConfig.adIdVals.split(",");
        log("ids.length : " + ids.length);
        if (ids.length < 2) {//广告数据配置错误
            return false;
        }

        final String appId = ids[0];
        final String pid = ids[1];
        log("appid : " + appId);
        log("pid : " + pid);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // Loading starts only from onInitSucceed, and onInitFail reports the request as failed.
        TTInitManager.getInstance().initSDK(ctx, appId, new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitFail(Object msg) {
                notifyRequestAdFail(-999, "init failed : " + msg);
            }

            @Override
            public void onInitSucceed(Object obj) {
                log("initSucceed");
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(pid, request, loadListener);
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" ==startShowAd==");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pagInterstitialAd != null) {
                        // The flag is reset before each show, so a dismiss with no onAdShowed for
                        // this show grants no reward.
                        canReportVideoComplete = false;
                        pagInterstitialAd.setAdInteractionListener(interactionListener);
                        pagInterstitialAd.show((Activity) ctx);
                    }
                }
            });
        }
    }

    private PAGInterstitialAdLoadListener loadListener = new PAGInterstitialAdLoadListener() {
        @Override
        public void onError(int paramInt, String paramString) {
            // Results after a timeout or while the Activity is finishing are dropped, so nothing
            // is reported late.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {//请求超时或Activity结束了
                return;
            }
            String msg = "paramInt : " + paramInt + " paramString : " + paramString;
            log(" 请求失败 msg : " + msg);
            notifyRequestAdFail(paramInt, paramString);
        }

        @Override
        public void onAdLoaded(PAGInterstitialAd ad) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {//请求超时或Activity结束了
                return;
            }
            // A null ad is reported as a failure with code -999, and no ad is stored.
            if (ad == null) {
                log(" ad is null request failed");
                notifyRequestAdFail(-999, " request failed");
                return;
            }

            log(" ==onAdLoaded==  ");

            pagInterstitialAd = ad;

            if (isBidding()) {
                //竞价由此获取本次竞价价格
                double price = ConfigParser.parseDouble(pagInterstitialAd.getMediaExtraInfo().get("price"));
                price = price / 1000;
                notifyRequestAdSuccess(price);
            } else {
                notifyRequestAdSuccess();
            }


            // isloaded becomes true only after success has been reported.
            isloaded = true;
        }
    };

    private PAGInterstitialAdInteractionListener interactionListener = new PAGInterstitialAdInteractionListener() {

        @Override
        public void onAdShowed() {
            log(" onAdShowed 展示广告");
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // This marks that the ad was really displayed. onAdDismissed checks it to decide
            // whether to grant the reward.
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onAdClicked() {
            log(" onAdClicked 点击广告");
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {
            log(" onAdDismissed 关闭广告");
            // For example, show, then onAdShowed, then dismiss reports completed, rewarded and
            // closed. A dismiss with no onAdShowed, or with one dropped because the Activity was
            // finishing, reports only closed.
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }
    };

    @Override
    public void onFinishClearCache() {
        isloaded = false;
        if (pagInterstitialAd != null) {
            // Once the ad is cleared, receiveBidResult and startShowAd do nothing until the next
            // successful load.
            pagInterstitialAd.setAdInteractionListener(null);
            pagInterstitialAd = null;
        }
    }

    private void log(String msg) {
        if (isBidding()) {
            TAG = adPlatConfig.platId + "------TTAd C2S Inters To Video ";
        } else {
            TAG = adPlatConfig.platId + "------TTAd Inters To Video ";
        }
        DAULogger.LogDByDebug(TAG + msg);
    }
}

/*
 * Loads and shows a PAG full-screen interstitial ad for this platform. startRequestAd reads an app
 * id and a placement id from the configured id string, initializes the SDK through TTInitManager,
 * and starts the load only once init succeeds. loadListener keeps the loaded ad and raises
 * isloaded. startShowAd shows that ad on the UI thread, with interactionListener forwarding show,
 * click and dismiss events to the notify methods. Load results that arrive after a timeout, or
 * while the activity is finishing, are dropped.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;

@Keep
public class TTAdFSVideoAdapter extends DAUVideoIntersAdapter {

    /**
     * log() rewrites this on every call using the configured platId, so the hard-coded 649 prefix
     * holds only until the first log line.
     */
    private static String TAG = "649------TTAd Full Screen Video Inters ";
    public static final int ADPLAT_ID = 649;
    public static final int ADPLAT_ID2 = 673;
    public static final boolean IS_VIDEO_INTERS = true;

    private PAGInterstitialAd mTTFullVideoAd;
    /**
     * Cleared at each request start and by onFinishClearCache. It is set to true only in
     * onAdLoaded.
     */
    private boolean isloaded;

    public TTAdFSVideoAdapter(Context context, DAUInterstitialConfig interstitialConfig, DAUAdPlatDistribConfig adPlatDistribConfig, DAUInterstitialCoreListener interstitialCoreListener) {
        super(context, interstitialConfig, adPlatDistribConfig, interstitialCoreListener);
        isloaded = false;
    }

    private void log(String msg) {
        TAG = adPlatConfig.platId+"------TTAd Full Screen Video Inters ";
        DAULogger.LogDByDebug(TAG + msg);
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public void onFinishClearCache() {
        isloaded = false;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");

        isloaded = false;
        String appid;
        String pid;
        // For "123,456" this gives appid "123" and pid "456", and any further entries are ignored.
        // "123" alone gives one element, so the request returns false.
        String[] ary = adPlatConfig.adIdVals.split(",");
        log("ids.length : " + ary.length);
        if (ary.length < 2) {
            return false;
        }else {
            appid = ary[0];
            pid = ary[1];
            log("appid : " + appid);
            log("pid : " + pid);
        }

        // ",456" passes the length check but yields an empty appid, so the request is refused
        // here.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // The ad load starts only once init succeeds. An init failure reports the request as
        // failed.
        TTInitManager.getInstance().initSDK(ctx, appid, new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitFail(Object obj) {
                notifyRequestAdFail(-999, "init failed : " + obj);
            }

            @Override
            public void onInitSucceed(Object obj) {
                PAGInterstitialAd.loadAd(pid, new PAGInterstitialRequest(), loadListener);
            }
        });

        // True only means the request was started. The outcome arrives later through onInitFail or
        // loadListener.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" ==startShowAd==");
        // ctx is cast to Activity, and nothing is shown if the activity is finishing. If no ad has
        // loaded, the call does nothing and sends no notification.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTTFullVideoAd != null) {
                        // The listener is attached right before show, so the show, click and
                        // dismiss callbacks of this display reach the notify methods.
                        mTTFullVideoAd.setAdInteractionListener(interactionListener);
                        mTTFullVideoAd.show((Activity) ctx);
                    }
                }
            });
        }
    }

    PAGInterstitialAdLoadListener loadListener = new PAGInterstitialAdLoadListener() {
        @Override
        public void onError(int code, String message) {
            // Once the request has timed out, a late result is ignored, so no second result is
            // reported for the same request.
            if (!isTimeOut) {
                // With the activity gone, the failure is dropped without any notification.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }

                String errorMsg = "paramInt : " + code + " paramString : " + message;
                log(" 请求失败 msg : " + errorMsg);
                notifyRequestAdFail(code,message);
            }
        }

        @Override
        public void onAdLoaded(PAGInterstitialAd paramTTFullScreenVideoAd) {
            if (!isTimeOut) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }

                if(paramTTFullScreenVideoAd == null){
                    log(" ad is null request failed");
                    notifyRequestAdFail(-999," request failed");
                    return;
                }

                log(" ==onAdLoaded==  ");
                mTTFullVideoAd = paramTTFullScreenVideoAd;
                notifyRequestAdSuccess();
                // The flag is raised after notifyRequestAdSuccess, so isLoaded() still returns
                // false while that notification runs.
                isloaded = true;
            }
        }
    };


    PAGInterstitialAdInteractionListener interactionListener = new PAGInterstitialAdInteractionListener() {
        @Override
        public void onAdShowed() {
            log(" onAdShowed 展示广告");
            notifyShowAd();

        }

        @Override
        public void onAdClicked() {
            log(" onAdClicked 点击广告");
            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {
            log(" onAdDismissed 关闭广告");
            notifyCloseAd();
        }

    };
}

/*
 * Loads and shows a full-screen app-open ad from the PAG SDK as a splash, and reports each stage
 * to the splash base class. startRequestAd checks the "appId,pid" config and posts loadSplash to
 * the UI thread. The load listener then stores the ad, attaches the interaction listener, reports
 * success and calls startShowAd at once. Load callbacks are dropped once isTimeOut is set or the
 * Activity is finishing. ctx is always cast to Activity, so it must be one.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUSplashCoreListener;
import com.jh.utils.DAULogger;

@Keep
public class TTAdSplashAdapter extends DAUSplashAdapter {

    /**
     * log() puts platId in front of this tag, so each line reads platId, tag, message.
     */
    private static String TAG = "------TTAd Splash ";
    public static final int ADPLAT_ID = 635;

    private PAGAppOpenAd mPAGAppOpenAd;

    /**
     * 构造函数
     */
    public TTAdSplashAdapter(ViewGroup adContent, Context context, DAUSplashConfig adConfig, DAUAdPlatDistribConfig adPlatConfig, DAUSplashCoreListener   splashListener) {
        super(adContent, context, adConfig, adPlatConfig, splashListener);
    }


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // finish() ends the splash from the adapter side once the request times out.
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // adIdVals must be "appId,pid". For example, "a1,p9" gives appId a1 and pid p9. "a1" and
        // "a1," both yield one element, because split drops trailing empty strings, so they fail
        // the length check.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {//广告数据配置错误
            return false;
        }
        // Returning false reports that the request never started. The unchecked cast requires ctx
        // to be an Activity.
        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {//请求超时或Activity结束了
            return false;
        }
        String appId = ids[0];
        String pid = ids[1];
        log("appid : " + appId);
        log("pid : " + pid);
        // This catches configs such as ",p9", where split keeps a leading empty appId.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }
        ((Activity)ctx) .runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadSplash(pid);
            }
        });
        return true;
    }

    PAGAppOpenAdLoadListener appOpenAdListener = new PAGAppOpenAdLoadListener() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            // A failure that arrives after a timeout or while the Activity is finishing is
            // dropped, so nothing is reported late.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {//请求超时或Activity结束了
                return;
            }

            log("onError errCode: " + errorCode + " errMsg: " + errorMsg);
            notifyRequestAdFail(errorCode, errorMsg);
        }

        @Override
        public void onAdLoaded(final PAGAppOpenAd ad) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {//请求超时或Activity结束了
                return;
            }

            log("onAdLoaded ");
            mPAGAppOpenAd = ad;
            // The listener is attached before show(), so show, click and dismiss events reach the
            // notify methods.
            mPAGAppOpenAd.setAdInteractionListener(pagAppOpenAdInteractionListener);
            notifyRequestAdSuccess();
            // The ad is shown straight after success is reported, without waiting for an outside
            // show call.
            startShowAd();

        }
    };

    PAGAppOpenAdInteractionListener pagAppOpenAdInteractionListener = new PAGAppOpenAdInteractionListener() {
        @Override
        public void onAdDismissed() {
            log("onAdDismissed");
            notifyCloseAd();
        }

        @Override
        public void onAdShowed() {
            // Only the impression checks isTimeOut. Dismiss and click are always forwarded.
            if (isTimeOut ) {
                return;
            }
            log("onAdShow");
            notifyShowAd();
        }

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            notifyClickAd();
        }

    };

    private void loadSplash(String pid) {
        log("loadSplash : " );
        PAGAppOpenRequest request = new PAGAppOpenRequest();
        log("reqOutTime: "+reqOutTime);
        // reqOutTime comes from the base class and sets the SDK's load timeout.
        request.setTimeout(reqOutTime);
        PAGAppOpenAd.loadAd(pid, request, appOpenAdListener);

    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        if (mPAGAppOpenAd != null && ctx != null) {

            ((Activity)ctx) .runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPAGAppOpenAd.show((Activity)ctx);
                }
            });

        }
    }

    /**
     * 日志输出
     *
     * @param msg
     */
    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}

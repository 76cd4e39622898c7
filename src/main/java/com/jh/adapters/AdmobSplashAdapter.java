/*
 * Loads and shows a Google Mobile Ads app open ad as a splash and reports each stage through the
 * notify methods of DAUSplashAdapter. startRequestAd takes the first comma-separated id from the
 * platform config and starts an asynchronous load on the UI thread. The load callback stores the
 * ad, attaches the full-screen callback and shows the ad at once. Results that arrive after a
 * timeout, or once the activity is finishing, are dropped. onFinishClearCache clears the ad and
 * the context, so later requests are refused.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUSplashCoreListener;

public class AdmobSplashAdapter extends DAUSplashAdapter {
    public final static int ADPLAT_ID = 108;
    private static final String TAG = "------Admob Splash ";
    private AppOpenAd mAppOpenAd;
    private String mPid;

    public AdmobSplashAdapter(ViewGroup viewGroup, Context context, DAUSplashConfig adConfig, DAUAdPlatDistribConfig adPlatConfig, DAUSplashCoreListener listener) {
        super(viewGroup, context, adConfig, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        // ctx must be an Activity; when it is missing or finishing, the request is refused.
        if (ctx == null || ((Activity) ctx).isFinishing()){
            return false;
        }
        log("广告开始");
        String adIdVals = adPlatConfig.adIdVals;
        // For example, adIdVals a1,b2 gives mPid a1; a value made only of commas splits to an
        // empty array, and an empty first id is refused below.
        String[] adIds = adIdVals.split(",");
        if (adIds.length < 1){
            return false;
        }
        mPid = adIds[0];

        log("pid : " + mPid);

        if (TextUtils.isEmpty(mPid)) {
            return false;
        }

        loadAd();
        return true;
    }

    private void loadAd() {
        // A plain request, built without the extras, npa flag or union-id bundles that
        // AdmobManager adds.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Drops any ad from an earlier load, so startShowAd only sees the result of this request.
        mAppOpenAd = null;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the activity can finish, or the cache can be cleared,
                // before the posted task runs.
                if (ctx == null || ((Activity) ctx).isFinishing()){
                    return;
                }
                AppOpenAd.load(ctx,mPid, adRequest,appOpenAdLoadCallback);
            }
        });

    }


    AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback = new AppOpenAd.AppOpenAdLoadCallback(){
        @Override
        public void onAdLoaded(AppOpenAd ad) {
            // isTimeOut comes from the base class; a result that arrives after the timeout or
            // after the activity ends is discarded with no notification.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()){
                return;
            }
            mAppOpenAd = ad;
            if (mAppOpenAd != null){
                // The response id is recorded as the creative id.
                String creativeId = mAppOpenAd.getResponseInfo().getResponseId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }

            if (mAppOpenAd != null) {
                // Set before the ad is shown, so the show, click, dismiss and show-error events
                // reach the notify methods.
                mAppOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                log("onAdLoaded ");
                notifyRequestAdSuccess();
                // The ad is shown right after the success notice; no separate show call is needed.
                startShowAd();
            } else {
                // The code -999 is used when onAdLoaded delivers a null ad, and the message is
                // empty.
                notifyRequestAdFail(-999, "");
            }
        }
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()){
                return;
            }
            log("onAdFailedToLoad errorCode: " + loadAdError.getCode() + " errorMsg: " + loadAdError.getMessage());
            mAppOpenAd = null;
            notifyRequestAdFail(loadAdError.getCode(),loadAdError.getMessage());
        }
    };

    FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            log("onAdDismissedFullScreenContent");
            notifyCloseAd();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            log("onAdFailedToShowFullScreenContent " + "adError : " + adError.getCode() + " " + adError.getMessage());
            notifyShowAdError(adError.getCode(),adError.getMessage());
        }

        @Override
        public void onAdShowedFullScreenContent() {
            log("onAdShowedFullScreenContent");
            notifyShowAd();
        }

    };

    @Override
    public void startShowAd() {
        // Requires a loaded ad; onAdLoaded calls this only after mAppOpenAd is set.
        mAppOpenAd.show((Activity) ctx);
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // Delegates cleanup to the inherited finish.
        finish();
    }

    @Override
    public void onFinishClearCache() {
        // With ctx null, startRequestAd and both load callbacks return early from then on.
        mAppOpenAd = null;
        ctx = null;
        log("onFinishClearCache");
    }

    private void log(String msg) {
    }
}

/*
 * Shows a Vungle interstitial as a splash ad from a fixed placement, without bidding.
 * startRequestAd checks the Activity and the comma-separated app and placement ids, then loadAd
 * creates and loads an InterstitialAd with no markup. When the listener hears of the load, it
 * reports success and immediately calls startShowAd, which plays the ad on the UI thread if it is
 * playable. Later SDK callbacks become show, click, close and failure notifications. A request
 * timeout ends the splash through finish.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUSplashCoreListener;
import com.jh.utils.DAULogger;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

public class VungleSplashAdapter extends DAUSplashAdapter {

    // 渠道ID
    public static final int ADPLAT_ID = 111;
    private static final String TAG = "------Vungle Splash ";
    /**
     * Created by loadAd on each accepted request.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Set by startRequestAd before loadAd reads it.
     */
    private String mPid;

    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoad ");

            // Falls back to an empty creative id when no ad object is given.
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            // Success is reported first, then the show is attempted at once.
            notifyRequestAdSuccess();
            // 如果加载完成立刻显示广告
            startShowAd();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            // The impression is what counts as the splash being shown.
            notifyShowAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClick ");
            notifyClickAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            notifyRequestAdFail(vungleError.getCode(), vungleError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToPlay " + vungleError.getErrorMessage());
            // A play failure also closes the splash, so the flow does not wait for onAdEnd.
            notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
            notifyCloseAd();
        }
    };


    public VungleSplashAdapter(ViewGroup rootContainer, Context ctx, DAUSplashConfig adConfig, DAUAdPlatDistribConfig adPlatConfig, DAUSplashCoreListener listener) {
        super(rootContainer, ctx, adConfig, adPlatConfig, listener);
    }

    private void loadAd(){
        mInterstitialAd = new InterstitialAd(ctx, mPid, new AdConfig());
        mInterstitialAd.setAdListener(mInterstitialAdListener);
        // Loads with null markup, as a plain placement request and not a bid payload.
        mInterstitialAd.load(null);
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg );
    }

    private void showSplashAd(){
        if (isLoaded()) {// 如果广告已经加载，并且可以播放
            log("showSplashAd ");
            mInterstitialAd.play(ctx);
        }
    }

    @Override
    public boolean isLoaded() {
        // False before any request or while the SDK reports the ad as not playable.
        return mInterstitialAd != null && mInterstitialAd.canPlayAd();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 超时");
        finish();// 请求广告超时
    }

    @Override
    public boolean startRequestAd() {
        // A null or finishing Activity refuses the request; ctx is cast, so it must be an
        // Activity.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // "app,place" gives appId "app" and mPid "place"; fewer than two parts refuses the
        // request.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2 ) {
            return false;
        }
        String appId = ids[0];
        mPid = ids[1];
        log("广告开始 appId："+appId+ " placementId:" + mPid);
        // Both ids must be non-empty; ",place" splits into "" and "place" and is refused here.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)) {
            log("ID 填写异常");
            return false;
        }
        loadAd();

        return true;
    }

    @Override
    public void startShowAd() {
        // Only a null ctx is skipped; readiness is checked inside showSplashAd on the UI thread.
        if (ctx != null) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showSplashAd();
                }
            });

        }
    }
}

/*
 * Runs a rewarded-video slot through MixClusterController, using the adapter classes registered
 * under "video". The constructor initializes the base, and the base builds each adapter through
 * newDAUAdsdapter with this controller as the adapter's listener. Load, start, click, completion,
 * reward and close events are forwarded to the caller's listener keyed by config.adzCode, and most
 * of them also go to the base. show reports its outcome through notifyTryShowResult and posts a
 * show timeout that onVideoStarted cancels. reportVideoClick limits how often platform clicks are
 * reported and can enable API video requests when nothing is loaded.
 */
package com.ads.controllers;

import android.content.Context;
import android.text.TextUtils;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUVideoAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;

public class DAUMixClusterVideoController extends MixClusterController implements DAUVideoCoreListener {
    Context context;
    DAUInterstitialVideoListener callbackListener;

    /**
     * Starting at construction time means a click in the first second after the controller is
     * created is also dropped.
     */
    private long lastReportPlatformClickTime = System.currentTimeMillis();


    String logTag = "DAUMixClusterVideoController";

    private void log(String msg) {
        // AdType here is the final type, so "VIDEO3" slots log as "custom_video".
        DAULogger.LogDByDebug(logTag + "-" + AdType + "-" + msg);
    }

    public DAUMixClusterVideoController(DAUVideoConfig config, Context context, DAUInterstitialVideoListener callbackListener) {
        this.config = config;
        this.context = context;
        this.callbackListener = callbackListener;

        AdType = "video";
        // The lookup uses "video" before any rename, so "custom_video" slots still use the video
        // adapter classes.
        adapters = DAUAdzManager.getInstance().getAdapterClass().get(AdType);

        if (TextUtils.equals(config.adzCode, "VIDEO3")) {
            AdType = "custom_video";
        }
        config.AdType = AdType;
        super.init(context);
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> cls, DAUAdPlatDistribConfig info) {
        DAUVideoAdapter adapter = null;
        try {
            // Each adapter class needs a public constructor with these four parameter types; on
            // any exception the trace is printed and null is returned.
            adapter = (DAUVideoAdapter) cls.getConstructor(Context.class, DAUVideoConfig.class, DAUAdPlatDistribConfig.class, DAUVideoCoreListener.class).newInstance(context, config, info, this);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return adapter;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBidPrice(DAUVideoAdapter adapter) {
        super.onAdBidPrice(adapter);
    }

    @Override
    public void onVideoAdClicked(DAUVideoAdapter adapter) {
        callbackListener.onClickAd(config.adzCode);
    }

    @Override
    public void onVideoAdClosed(DAUVideoAdapter adapter) {
        callbackListener.onCloseAd(config.adzCode);
        super.onAdClosed(adapter);
    }

    @Override
    public void onVideoAdFailedToLoad(DAUVideoAdapter adapter, String errMsg) {
        super.onAdFailedToLoad(adapter);
        callbackListener.onAdLoadFailed(config.adzCode, errMsg);
    }

    @Override
    public void onVideoAdLoaded(DAUVideoAdapter adapter) {
        // A rejected adapter is marked failed and sent through onVideoAdFailedToLoad, so the
        // caller gets a load failure instead of onAdLoad.
        if (canLoadApiAds(adapter)) {
            super.onAdLoaded(adapter);
            callbackListener.onAdLoad(config.adzCode);
        } else {
            adapter.setLoadFail();
            onVideoAdFailedToLoad(adapter, " canLoadApiAds false ");
        }
    }

    @Override
    public void onVideoCompleted(DAUVideoAdapter adapter) {
        callbackListener.onVideoCompleted(config.adzCode);
    }

    @Override
    public void onVideoRewarded(DAUVideoAdapter adapter, String rewardName) {
        callbackListener.onVideoRewarded(config.adzCode, rewardName);
    }

    @Override
    public void onVideoStarted(DAUVideoAdapter adapter) {
        // The caller is told first, then the timeout from show() is cancelled, then the base
        // records the start.
        callbackListener.onShowAd(config.adzCode);
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
        super.onAdStarted(adapter);
    }


    public void reportVideoClick() {
        // clicks closer than one second apart are ignored
        if (config == null || System.currentTimeMillis() - lastReportPlatformClickTime < 1000) {
            log("DAUClusterVideoController reportVideoClick 过滤点击");
            return;
        }
        log("DAUClusterVideoController reportVideoClick 点击上报");
        // Setting videoApiRequestEnabled when nothing is loaded lets the base use API video
        // sources after the click.
        if (!isLoaded()) {
            videoApiRequestEnabled = true;
        }
        lastReportPlatformClickTime = System.currentTimeMillis();
        super.reportPlatformClick();
    }

    public void show(DAUInterstitialVideoListener.DAUTryShowListener tryShowListener) {
        if (isLoaded()) {
            log(" show ");
            super.show(new ShowListener() {

                @Override
                public void onAdFailedToShow(String errorMsg) {
                    log("onAdFailedToShow error " + errorMsg);
                    notifyTryShowResult(tryShowListener, config.adzCode, false, errorMsg, 0);
                }

                @Override
                public void onAdSuccessShow(double srcPrice) {
                    notifyTryShowResult(tryShowListener, config.adzCode, true, "", srcPrice);
                    // If onVideoStarted does not arrive within getShowOutTime(), TimeShowRunnable
                    // runs.
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }
            });
        } else {
            log(" show false to load ");
            String errMsg = " show false to load ";
            notifyTryShowResult(tryShowListener, config.adzCode, false, errMsg, 0);
        }
    }
}

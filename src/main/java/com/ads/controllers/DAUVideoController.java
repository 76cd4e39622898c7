/*
 * Runs one rewarded-video ad slot. The constructor fixes the type as "video", loads the matching
 * adapter classes and calls init then initBid. Adapters are created by reflection with this
 * controller as their listener, and their load, click, start, complete, reward and close events go
 * to the base controller and to videoListener under config.adzCode. After a successful show, both
 * a show timeout and a delayed re-request are scheduled; the timeout is cancelled when the video
 * starts. reportVideoClick throttles platform click reports to one per second.
 */
package com.ads.controllers;

import android.content.Context;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUVideoAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.sdk.DAUAdzManager;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * 激励视频广告控制器
 */
public class DAUVideoController extends BaseAdController implements DAUVideoCoreListener {
    String tag = "DAUVideoController";
    /**
     * Starts at construction time, so a click within the first second after the controller is
     * created is ignored too.
     */
    private long lastReportPlatformClickTime = System.currentTimeMillis();
    Context context;
    DAUInterstitialVideoListener videoListener;

    public DAUVideoController(DAUVideoConfig adzConfig, Context context, DAUInterstitialVideoListener videoListener) {
        this.config = adzConfig;
        this.context = context;
        this.videoListener = videoListener;
        AdType = "video";
        adzConfig.AdType = AdType;
        // Unlike the interstitial controller, the type is written into the config before the
        // adapter lookup and never changes afterwards.
        adapters = DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        super.init(context);
        initBid(context);
    }

    private void log(String msg) {
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> cls, DAUAdPlatDistribConfig adPlatDistribConfig) {
        try {
            // Needs a public constructor taking exactly these four types; any failure is printed
            // and null is returned.
            Constructor<?> constructor = cls.getConstructor(new Class[]{
                    Context.class, DAUVideoConfig.class, DAUAdPlatDistribConfig.class,
                    DAUVideoCoreListener.class});
            return (DAUVideoAdapter) constructor.newInstance(context, config,
                    adPlatDistribConfig, DAUVideoController.this);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBidPrice(DAUVideoAdapter adapter) {
        super.onAdBidPrice(adapter);
        if (adapter != null) {
            if (adapter.isRequestAndLoad()) {
                setVideoStateCallBack();
            }
        }
    }

    @Override
    public void onVideoAdClicked(DAUVideoAdapter adapter) {
        videoListener.onClickAd(config.adzCode);
    }

    @Override
    public void onVideoAdClosed(DAUVideoAdapter adapter) {
        // Before the base close handling, the adapter learns from canRequestApiAds, for its own
        // platform id and config, whether it may reload an API video.
        adapter.setCanReloadApiVideo(canRequestApiAds
                (adapter.getAdPlatId(), adapter.getAdzConfig(), adapter));
        videoListener.onCloseAd(config.adzCode);
        super.onAdClosed(adapter);
    }

    @Override
    public void onVideoAdFailedToLoad(DAUVideoAdapter adapter, String errorMsg) {
        super.onAdFailedToLoad(adapter, errorMsg);
        videoListener.onAdLoadFailed(config.adzCode, errorMsg);
    }

    @Override
    public void onVideoAdLoaded(DAUVideoAdapter adapter) {
        // A rejected load is marked failed and routed through onVideoAdFailedToLoad, so the
        // listener sees a load failure.
        boolean canLoad = canLoadApiAds(adapter);
        if (canLoad) {
            super.onAdLoaded(adapter);
            videoListener.onAdLoad(config.adzCode);
        } else {
            adapter.setLoadFail();
            onVideoAdFailedToLoad(adapter, " canLoadApiAds false");
        }
    }

    @Override
    public void onVideoCompleted(DAUVideoAdapter adapter) {
        videoListener.onVideoCompleted(config.adzCode);
    }

    @Override
    public void onVideoRewarded(DAUVideoAdapter adapter, String errorMsg) {
        videoListener.onVideoRewarded(config.adzCode, errorMsg);
    }

    @Override
    public void onVideoStarted(DAUVideoAdapter adapter) {

        videoListener.onShowAd(config.adzCode);
        // Cancels the timeout posted by show() once playback has actually started.
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
    }

    @Override
    public void pause() {
        super.pause();
    }

    /**
     * 上报平台广告按钮点击，1秒内的重复点击忽略
     */
    public void reportVideoClick() {
        if (config != null) {
            long now = System.currentTimeMillis();
            // With the last report at 10,000 ms, a click at 10,999 ms gives 999 and is dropped,
            // while a click at 11,000 ms gives 1000 and is reported.
            if (now - lastReportPlatformClickTime >= 1000) {
                // When nothing is loaded, API video requests are enabled before the click is
                // reported.
                if (!isLoaded()) {
                    videoApiRequestEnabled = true;
                }
                // The timestamp updates only for accepted clicks, so a run of rapid clicks cannot
                // keep pushing the window forward.
                lastReportPlatformClickTime = System.currentTimeMillis();
                super.reportPlatformClick();
            }
        }
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void setVideoStateCallBack() {
        // Only the pool codes "VIDEO" and "VIDEO3" trigger a button check; other codes are
        // ignored.
        Iterable<String> videolist = config.sharedCachePoolCode;
        for (String f : videolist) {
            switch (f) {
                case "VIDEO":
                    DAUAdzManager.getInstance().checkVideo1ButtonStatus();
                    break;
                case "VIDEO3":
                    DAUAdzManager.getInstance().checkVideo3ButtonStatus();
                    break;
            }
        }
    }


    public void show(DAUInterstitialVideoListener.DAUTryShowListener tryShowListener) {
        if (isLoaded()) {
            super.show(new IconShowCallback() {

                @Override
                public void onAdFailedToShow(String errorMsg) {
                    notifyTryShowResult(tryShowListener, config.adzCode, false, errorMsg, 0);
                }

                @Override
                public void onAdSuccessShow(double bidPrice) {
                    notifyTryShowResult(tryShowListener, config.adzCode, true, "", bidPrice);
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                    // Reloading here is driven by this delayed RequestAdRunnable after a
                    // successful show, not by the close callback.
                    mHandler.postDelayed(RequestAdRunnable, requestInterval);
                }
            });
        } else {
            // An unloaded slot reports failure with a bid price of 0.
            notifyTryShowResult(tryShowListener, config.adzCode, false, "  show false to load  ", 0);

        }
    }
}

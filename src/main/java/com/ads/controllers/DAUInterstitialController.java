/*
 * Runs one interstitial ad slot. The constructor looks up adapter classes, sets the slot's type
 * and writes it into the config, then calls init and initBid in that order. Each adapter is built
 * by reflection with this controller as its core listener, so every adapter event comes back to
 * one of the callbacks here. Each callback forwards the event to the base controller, to
 * videoListener under config.adzCode, or to both. show asks the base to display only when
 * isLoaded() holds and arms TimeShowRunnable on success, which onShowAd cancels.
 */
package com.ads.controllers;

import android.content.Context;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUInterstitialAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.sdk.DAUAdzManager;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * 插全屏视频广告控制器
 */
public class DAUInterstitialController extends BaseAdController implements DAUInterstitialCoreListener {
    String tag = "DAUInterstitialController";
    DAUInterstitialVideoListener videoListener;
    Context context;

    public DAUInterstitialController(DAUInterstitialConfig adzConfig, Context context, DAUInterstitialVideoListener videoListener) {
        this.config = adzConfig;
        this.context = context;
        this.videoListener = videoListener;
        AdType = "inters";
        // Adapter classes are looked up while AdType is still "inters", before the code check
        // below renames it, so every interstitial variant shares the same adapter list.
        adapters = DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        // 根据广告位编码确定插屏类型
        if (adzConfig.adzCode.contains("2")
                || adzConfig.adzCode.contains("3")) {
            AdType = "play inters";
        } else if (adzConfig.adzCode.contains("4")) {
            AdType = "tplay_inters";
        }
        adzConfig.AdType = AdType;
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
            // Needs a public constructor with exactly these four parameter types; any reflection
            // or cast failure is printed and turned into a null adapter.
            Constructor<?> constructor = cls.getConstructor(new Class[]{
                    Context.class,
                    DAUInterstitialConfig.class,
                    DAUAdPlatDistribConfig.class,
                    DAUInterstitialCoreListener.class});
            return (DAUInterstitialAdapter) constructor.newInstance(context, config,
                    adPlatDistribConfig, DAUInterstitialController.this);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public void onBidPrice(DAUInterstitialAdapter adapter) {
        super.onAdBidPrice(adapter);
        if (adapter != null) {
            // The shared video buttons are rechecked only when the adapter reports
            // isRequestAndLoad after bidding.
            if (adapter.isRequestAndLoad()) {
                setVideoStateCallBack();
            }
        }
    }

    @Override
    public void onClickAd(DAUInterstitialAdapter adapter) {
        videoListener.onClickAd(config.adzCode);
    }

    @Override
    public void onCloseAd(DAUInterstitialAdapter adapter) {
        videoListener.onCloseAd(config.adzCode);
        super.onAdClosed(adapter);
        // A new round of adapter requests starts only after the base controller has handled the
        // close.
        requestAdapters();
    }

    @Override
    public void onReceiveAdFailed(DAUInterstitialAdapter adapter, String errorMsg) {
        super.onAdFailedToLoad(adapter, errorMsg);
        videoListener.onAdLoadFailed(config.adzCode, errorMsg);
    }

    @Override
    public void onReceiveAdSuccess(DAUInterstitialAdapter adapter) {
        // A load the canLoadApiAds gate rejects is marked failed and sent through
        // onReceiveAdFailed, so the listener gets onAdLoadFailed instead of onAdLoad.
        boolean canLoad = canLoadApiAds(adapter);
        if (canLoad) {
            super.onAdLoaded(adapter);
            videoListener.onAdLoad(config.adzCode);
        } else {
            adapter.setLoadFail();
            onReceiveAdFailed(adapter, " canLoadApiAds false");
        }
    }

    @Override
    public void onShowAd(DAUInterstitialAdapter adapter) {
        if (mHandler != null) {
            // Cancels the show timeout posted in show()'s success callback, since the ad really
            // appeared.
            mHandler.removeCallbacks(TimeShowRunnable);
        }
        videoListener.onShowAd(config.adzCode);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void setVideoStateCallBack() {
        // Only the pool codes "VIDEO" and "VIDEO3" trigger a button check; other codes are
        // skipped, and an empty list does nothing.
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
        if (config == null) {
            // With no config the try-show listener is never called.
            return;
        }
        if (isLoaded()) {
            super.show(new IconShowCallback() {

                @Override
                public void onAdFailedToShow(String errorMsg) {
                    notifyTryShowResult(tryShowListener, config.adzCode, false, errorMsg, 0);
                }

                @Override
                public void onAdSuccessShow(double bidPrice) {
                    notifyTryShowResult(tryShowListener, config.adzCode, true, "", bidPrice);
                    // Arms a timeout of getShowOutTime() that onShowAd cancels.
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }
            });
        } else {
            // An unloaded slot reports failure with a bid price of 0.
            notifyTryShowResult(tryShowListener, config.adzCode, false, " show false to load ", 0);
        }
    }

}

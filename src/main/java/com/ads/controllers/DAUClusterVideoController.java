/*
 * Video slot controller that builds video adapters by reflection, receives their callbacks as the
 * core listener and forwards each event to the app listener under the slot's adzCode. Loaded ads
 * go through canLoadApiAds before the group controller counts them, and a refused ad is turned
 * into a load failure. show posts a timed runnable on success that onVideoStarted cancels.
 * reportVideoClick rate-limits click reports and can lift the API video delay.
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

import java.util.List;

public class DAUClusterVideoController extends AdGroupController implements DAUVideoCoreListener {
    String tag2 = "DAUClusterVideoController";
    private long lastReportPlatformClickTime = System.currentTimeMillis();

    private void log(String msg) {
    }

    Context context;

    DAUInterstitialVideoListener listener;

    public DAUClusterVideoController(DAUVideoConfig config, Context context,
                                     DAUInterstitialVideoListener listener) {
        this.config = config;
        this.context = context;
        this.listener = listener;
        this.AdType = "video";
        // The adapter list is read under video before AdType may change, so VIDEO3 slots use the
        // same adapter classes while config.AdType becomes custom_video.
        adapters = (List) DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        if (TextUtils.equals(config.adzCode, "VIDEO3")) {
            AdType = "custom_video";
        }
        config.AdType = AdType;
        // init comes last so its reflection scan sees the adapters just assigned.
        init(context);
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> clazz, DAUAdPlatDistribConfig adPlatDistribConfig) {
        DAUAdsAdapter adsAdapter = null;
        try {
            // The class needs a public constructor taking exactly these four types, and config is
            // passed as the current field value; any failure, a failed cast included, is printed
            // and null returned.
            adsAdapter = (DAUVideoAdapter) clazz
                    .getConstructor(Context.class, DAUVideoConfig.class, DAUAdPlatDistribConfig.class,
                            DAUVideoCoreListener.class).newInstance(context, config, adPlatDistribConfig, this);
        } catch (Exception e) {
            e.printStackTrace();
            return adsAdapter;
        }
        return adsAdapter;
    }

    /**
     * 竞价价格回调
     *
     * @param videoadapter
     */
    @Override
    public void onBidPrice(DAUVideoAdapter videoadapter) {
        super.onAdBidPrice(videoadapter);
    }

    @Override
    public void onVideoAdClicked(DAUVideoAdapter videoadapter) {
        listener.onClickAd(config.adzCode);
    }

    /**
     * 视频广告播放 完毕之后关闭 执行
     *
     * @param videoadapter
     */
    @Override
    public void onVideoAdClosed(DAUVideoAdapter videoadapter) {
        listener.onCloseAd(config.adzCode);
        super.onAdClosed(videoadapter);
    }

    /**
     * 视频 广告请求失败时执行
     *
     * @param videoadapter 广告上下文实例
     * @param errorMsg     错误信息
     */
    @Override
    public void onVideoAdFailedToLoad(DAUVideoAdapter videoadapter, String errorMsg) {
        super.onAdFailedToLoad(videoadapter);
        listener.onAdLoadFailed(config.adzCode, errorMsg);
    }

    /**
     * 视频广告载入完成之后执行
     */
    @Override
    public void onVideoAdLoaded(DAUVideoAdapter videoadapter) {
        // A refused API ad is marked failed and sent down the failure path, so the app gets
        // onAdLoadFailed with " canLoadApiAds false" instead of onAdLoad.
        if (canLoadApiAds(videoadapter)) {
            super.onAdLoaded(videoadapter);
            listener.onAdLoad(config.adzCode);
        } else {
            videoadapter.setLoadFail();
            onVideoAdFailedToLoad(videoadapter, " canLoadApiAds false");
        }

    }

    /**
     * 视频广告播放完毕时调用
     *
     * @param videoadapter
     */
    @Override
    public void onVideoCompleted(DAUVideoAdapter videoadapter) {
        listener.onVideoCompleted(config.adzCode);
    }

    @Override
    public void onVideoRewarded(DAUVideoAdapter videoadapter, String arg) {
        listener.onVideoRewarded(config.adzCode, arg);
    }

    /**
     * 当视频广告显示时调用
     *
     * @param videoadapter
     */
    @Override
    public void onVideoStarted(DAUVideoAdapter videoadapter) {

        listener.onShowAd(config.adzCode);
        // Cancels the runnable that show posts after getShowOutTime, now that the ad has really
        // started.
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
        super.onAdStarted(videoadapter);
    }

    /**
     * 广告中介 点击 请求
     */
    public void reportVideoClick() {
        if (config == null) {
            return;
        }
        long clickTime = System.currentTimeMillis();
        // Drops clicks less than 1000 ms after the last accepted one; the timestamp starts at
        // construction, so a click within the first second is dropped too, and rejected clicks do
        // not move it.
        if (clickTime - lastReportPlatformClickTime < 1000) {
            return;
        }
        if (!isLoaded()) {
            // A click with nothing loaded lets canRequestApiAds ignore api_show_delay from now on.
            videoApiRequestEnabled = true;
        }
        lastReportPlatformClickTime = clickTime;

        super.reportPlatformClick();

    }

    /***
     * 最终展示
     */
    public void show(final DAUInterstitialVideoListener.DAUTryShowListener tryShowListener) {
        if (isLoaded()) {
            super.show(new ShowCallback() {
                @Override
                public void onAdSuccessShow(double price) {
                    notifyTryShowResult(tryShowListener,config.adzCode,true,"",price);
                    // The show timer starts only after a successful show; onVideoStarted removes
                    // it.
                    mHandler.postDelayed(TimeShowRunnable,getShowOutTime());
                }

                @Override
                public void onAdFailedToShow(String failReason) {
                    notifyTryShowResult(tryShowListener,config.adzCode,false,failReason,0);
                }
            });
        } else {
            notifyTryShowResult(tryShowListener,config.adzCode,false," show false to load ",0);
        }
    }
    /**
     * 视频按钮显示状态回调
     */
    @Override
    public void setVideoStateCallBack() {
        Iterable<String> sharedCachePoolCode = config.sharedCachePoolCode;
        // Only VIDEO and VIDEO3 entries in the shared pool trigger a button check, one call per
        // matching entry; other codes are ignored.
        for (String adzCode : sharedCachePoolCode) {
            switch (adzCode) {
                case "VIDEO": {
                    DAUAdzManager.getInstance().checkVideo1ButtonStatus();
                    break;
                }
                case "VIDEO3": {
                    DAUAdzManager.getInstance().checkVideo3ButtonStatus();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
}

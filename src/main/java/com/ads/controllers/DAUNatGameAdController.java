/*
 * Shows a native in-game ad inside a freshly built RelativeLayout and keeps it refreshing through
 * the bid-waterfall base controller. show() stores the size and, after a 100 ms debounce, rebuilds
 * rootView and posts showRunnable on the shared handler. That runnable either shows a loaded ad or
 * reports onCloseAd while leaving the status at SHOW, so the next successful load posts it again.
 * hideNatGameAd, pause and interOnAdShow cancel pending runnables, set the status back to LOAD and
 * detach the view. resume and interOnAdClose bring the ad back only if it was not hidden in the
 * meantime.
 */
package com.ads.controllers;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.util.ConfigParser;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUNatGameAdAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.listenser.DAUNatGameAdCoreListener;
import com.jh.listenser.DAUNatGameAdListener;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsRulesControllerUtils;
import com.jh.utils.DAULogger;
import com.jh.view.NatGameAdContainer;

import java.util.List;

/**
 * 主要实现广告轮询
 */
public class DAUNatGameAdController extends BidWaterfallAdController implements DAUNatGameAdCoreListener {

    private DAUNatGameAdListener callbackListener;
    private Context ctx;


    /**
     * LOAD means no show is waiting, and SHOW means a show was tried so a later successful load
     * should retry it. The equals overload compares ordinals, which for an enum gives the same
     * result as identity.
     */
    private enum NatGameAdRequestStatus {
        LOAD,
        SHOW;
        public boolean equals(NatGameAdRequestStatus a) {
            return this.ordinal() == a.ordinal();
        }
    }

    /**
     * Size passed to the latest show(); it is null until then, and showRunnable refuses to show
     * while it is null.
     */
    private NatGameAdContainer.NatGameAdLimitSize showNatGameAdLimitSize = null;


    private NatGameAdRequestStatus natGameAdRequestStatus = NatGameAdRequestStatus.LOAD;
    /**
     * Starts true so nothing shows before the first show() call; only show() clears it and only
     * hideNatGameAd sets it again.
     */
    private volatile boolean isHideNativeAd = true;
    /**
     * Set by pause and cleared by resume; while it is true, tryShowRunnable posts no show and
     * interOnAdShow is ignored.
     */
    private volatile boolean canOnResume = false;

    /**
     * Marks that an interstitial hid this ad. interOnAdClose restores the ad only in that case,
     * and show() meanwhile just records the size without posting.
     */
    private volatile boolean isInterOnAdShowCloseAd = false;


    public DAUNatGameAdController(DAUNatGameAdConfig config, Context ctx,
                                  DAUNatGameAdListener l) {
        this.config = config;
        this.ctx = ctx;
        callbackListener = l;
        AdType = "nat_game_ad";
        adapters = DAUAdzManager.getInstance().getAdapterClass().get(AdType);
        config.AdType = AdType;
        // adapters and AdType are assigned before init so the base class can build adapters for
        // this ad type.
        super.init(ctx);

    }

    /**
     * Detaches the old container and creates a new one, so adapters built afterwards by
     * newDAUAdsdapter receive the new rootView.
     */
    private final Runnable tryShowRunnable = new Runnable() {
        public void run() {
            removeRootView();
            rootView = new RelativeLayout(ctx);
            if (!canOnResume) {
                postShowRunnable(0);
            }
        }

    };

    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // Three gates must pass: a size was given, the ad is not hidden, and remove-ads is
            // off; otherwise the listener hears onCloseAd and the status is left unchanged.
            if (showNatGameAdLimitSize != null && !isHideNativeAd && !AdsRulesControllerUtils.isOpenRemoveAds()) {
                // The status becomes SHOW before the load check, so if nothing is loaded yet,
                // onReceiveAdSuccess posts this runnable again.
                setNatGameAdRequestStatus(NatGameAdRequestStatus.SHOW);
                reportNatGameAdRequest();

                if (isLoaded()) {
                    log(" show ");
                    DAUNatGameAdController.super.show(new AdShowCallback() {
                        @Override
                        public void onAdFailedToShow(String error) {
                            log("onAdFailedToShow error " + error);
                            callbackListener.onCloseAd();
                        }

                        @Override
                        public void onAdSuccessShow() {
                            setNatGameAdRequestStatus(NatGameAdRequestStatus.LOAD);
                            // TimeShowRunnable acts as a show timeout, and onShowAd cancels it
                            // once an adapter reports the impression.
                            mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                            double showRefreshTime = ((DAUNatGameAdConfig) config).showRefreshTime;
                            if (showRefreshTime > 0) {
                                log(" postDelayed showRunnable showRefreshTime " + showRefreshTime);
                                // showRefreshTime is in seconds, so 30.0 schedules the next show
                                // 30000 ms later; 8 is the default handed to ConfigParser.toLong.
                                postShowRunnable(ConfigParser.toLong(showRefreshTime, 8L) * 1000L);
                            }
                            // Loading of the next ad starts right after a successful show, so an
                            // ad can be ready when the refresh fires.
                            postRequestRunnable(0);
                        }

                    }, showNatGameAdLimitSize);
                } else {
                    log(" show false to load ");
                    callbackListener.onCloseAd();
                }
            } else {
                log(" show onAdFailedToShow showNatGameAdLimitSize " + showNatGameAdLimitSize +
                        " isHideNativeAd " + isHideNativeAd + " isOpenRemoveAds " + AdsRulesControllerUtils.isOpenRemoveAds());
                callbackListener.onCloseAd();
            }
        }
    };


    /**
     * 插屏展示时暂停原生游戏广告
     */
    public void interOnAdShow() {
        log( " interOnAdShow canOnResume " + canOnResume);
        // While paused the call is ignored, so the flag stays false and interOnAdClose will not
        // show the ad again.
        if (!canOnResume) {
            isInterOnAdShowCloseAd = true;
            mHandler.removeCallbacks(tryShowRunnable);
            setNatGameAdRequestStatus(NatGameAdRequestStatus.LOAD);
            removeShowRunnable();
            removeRootView();
        }
    }

    public void interOnAdClose() {
        if(isInterOnAdShowCloseAd){
            isInterOnAdShowCloseAd = false;
            if(!isHideNativeAd){
                show(showNatGameAdLimitSize);
            }
        }
    }

    public void hideNatGameAd() {
        isHideNativeAd = true;
        mHandler.removeCallbacks(tryShowRunnable);
        setNatGameAdRequestStatus(NatGameAdRequestStatus.LOAD);
        removeShowRunnable();
        removeRootView();
    }


    protected void setNatGameAdRequestStatus(NatGameAdRequestStatus natGameAdRequestStatus) {
        this.natGameAdRequestStatus = natGameAdRequestStatus;
    }

    /**
     * Removing the pending runnable before posting collapses rapid repeated calls into one
     * tryShowRunnable, run 100 ms after the last call.
     */
    public void show(NatGameAdContainer.NatGameAdLimitSize showNatGameAdLimitSize) {
        this.showNatGameAdLimitSize = showNatGameAdLimitSize;
        isHideNativeAd = false;
        if (!isInterOnAdShowCloseAd) {
            mHandler.removeCallbacks(tryShowRunnable);
            mHandler.postDelayed(tryShowRunnable, 100);
        }
    }

    /**
     * 重写父类resume方法,暂停前未隐藏时延时重新展示
     */
    @Override
    public void resume() {
        super.resume();
        // Shows the ad again only if pause ran first, the ad is still wanted and no interstitial
        // is covering it.
        if (canOnResume && !isHideNativeAd && !isInterOnAdShowCloseAd) {
            postShowRunnable(1000);
        }
        // Cleared on every resume, even one that had no prior pause.
        canOnResume = false;
    }

    @Override
    public void pause() {
        super.pause();
        // Dropping to LOAD stops a load that finishes in the background from posting showRunnable
        // again.
        setNatGameAdRequestStatus(NatGameAdRequestStatus.LOAD);
        removeShowRunnable();
        canOnResume = true;
    }


    /**
     * 移除自动循环请求
     */
    private void removeShowRunnable() {
        mHandler.removeCallbacks(showRunnable);
    }


    private void postShowRunnable(long t) {
        // Removing first keeps at most one showRunnable pending.
        removeShowRunnable();
        mHandler.postDelayed(showRunnable, t);
    }

    private void removeRootView() {
        if (rootView != null) {
            rootView.removeAllViews();
            // The container is detached from its parent as well as emptied, so the old one no
            // longer sits in the view tree.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
    }


    @Override
    public void onShowAd(DAUNatGameAdAdapter adapter) {
        mHandler.removeCallbacks(TimeShowRunnable);
        reportNatGameAdBack();
        callbackListener.onShowAd();
        // The previously shown adapter is finished before the new one replaces it, so only one
        // adapter is held.
        if (this.adapter != null) {
            this.adapter.finish();
        }
        this.adapter = adapter;
    }

    @Override
    public void onClickAd(DAUNatGameAdAdapter adapter) {
        callbackListener.onClickAd();
    }

    @Override
    public void onCloseAd(DAUNatGameAdAdapter adapter) {
        callbackListener.onCloseAd();
        super.onAdClosed(adapter);
    }

    @Override
    public void onReceiveAdFailed(DAUNatGameAdAdapter adapter, String error) {
        log("onReceiveAdFailed adapter " + adapter);
        super.onAdFailedToLoad(adapter, error);
    }

    @Override
    public void onReceiveAdSuccess(DAUNatGameAdAdapter adapter) {
        super.onAdLoaded(adapter);
        callbackListener.onReceiveAdSuccess();
        // Only a show that failed for lack of a loaded ad leaves SHOW set; a background load after
        // a successful show finds LOAD and does nothing here.
        if (natGameAdRequestStatus.equals(NatGameAdRequestStatus.SHOW)) {
            //如果是show状态就继续播放
            log("checkNeedShowBanner true");
            postShowRunnable(0);
        }
    }

    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> ctor, DAUAdPlatDistribConfig pm) {
        try {
            // Adapter classes must expose this exact five-argument constructor; any reflection
            // failure is logged and null is returned.
            return (DAUNatGameAdAdapter) ctor.getConstructor(RelativeLayout.class, Context.class,
                    DAUNatGameAdConfig.class, DAUAdPlatDistribConfig.class, DAUNatGameAdCoreListener.class)
                    .newInstance(rootView, ctx, config, pm, this);
        } catch (Exception e) {
            log(" new DAUAdsdapter error " + e);
            return null;
        }
    }

    @Override
    public void onBidPrice(DAUNatGameAdAdapter adapter) {
        super.onAdBidPrice(adapter);
    }


    private void reportNatGameAdBack() {
        log("DAUNatGameAdController reportIntersBack");
        super.reportPlatformBack();
    }

    private void reportNatGameAdRequest() {
        log("DAUNatGameAdController reportIntersRequest");
        super.reportPlatformRequest();
    }


    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + "-" + AdType + "-" + msg);
    }

}

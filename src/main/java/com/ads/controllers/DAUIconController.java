/*
 * Icon slot controller that creates icon adapters by reflection, relays their callbacks to the
 * app's icon listener and reports icon fill and click events. show first queues a reload when
 * nothing is loaded, then shows a loaded ad and arms a timed runnable that onShowAd cancels.
 * Closing an ad starts a new request round.
 */
package com.ads.controllers;

import android.content.Context;

import app.util.EventReporter3;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUIconAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUIconConfig;
import com.jh.listenser.DAUIconCoreListener;
import com.jh.listenser.DAUIconListener;
import com.jh.sdk.DAUAdzManager;

import java.util.HashMap;
import java.util.List;

public class DAUIconController extends BaseAdController implements DAUIconCoreListener {
    String tag = "DAUIconController";

    private void log(String msg) {
    }

    /**
     * Event name for the extra analytics report sent by reportIconClick.
     */
    private static final String ICON_ADS_CLICK_EVENT = "ad_native_feed_entry_click";
    Context context;
    DAUIconListener listener;

    public DAUIconController(DAUIconConfig config, Context context,
                             DAUIconListener listener) {
        this.config = config;
        this.context = context;
        this.listener = listener;
        AdType = "icon";
        config.AdType = "icon";
        adapters = (List) DAUAdzManager.getInstance().getAdapterClass()
                .get(AdType);
        // init runs after adapters is assigned so its reflection scan has classes to read.
        init(context);
        initBid(context);
    }


    @Override
    public DAUAdsAdapter newDAUAdsdapter(Class<?> clazz, DAUAdPlatDistribConfig adPlatDistribConfig) {
        DAUAdsAdapter adsAdapter = null;
        try {
            // Needs a public constructor with exactly these four parameter types; any failure is
            // printed and null returned.
            adsAdapter = (DAUIconAdapter) clazz.getConstructor(Context.class,
                    DAUIconConfig.class, DAUAdPlatDistribConfig.class,
                    DAUIconCoreListener.class).newInstance(context, config,
                    adPlatDistribConfig, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adsAdapter;
    }

    @Override
    public void onBidPrice(DAUIconAdapter iconAdapter) {
        super.onAdBidPrice(iconAdapter);
    }

    @Override
    public void onClickAd(DAUIconAdapter iconAdapter) {
        listener.onClickAd();
    }

    @Override
    public void onCloseAd(DAUIconAdapter iconAdapter) {
        listener.onCloseAd();
        super.onAdClosed(iconAdapter);
        // Requests a fresh ad right after close, once the base class has processed the closed
        // adapter.
        requestAdapters();
    }

    @Override
    public void onReceiveAdFailed(DAUIconAdapter iconAdapter, String errorMsg) {
        super.onAdFailedToLoad(iconAdapter, errorMsg);
    }

    @Override
    public void onReceiveAdSuccess(DAUIconAdapter iconAdapter) {
        super.onAdLoaded(iconAdapter);
        listener.onReceiveAdSuccess();
    }

    @Override
    public void onShowAd(DAUIconAdapter iconAdapter) {
        if (mHandler != null) {
            mHandler.removeCallbacks(TimeShowRunnable);
        }
        // The fill report is sent on show here, not on load; it is skipped for a null config or an
        // adzType 4 slot.
        reportIconBack();
        listener.onShowAd();

    }

    @Override
    public void close() {
        super.close();
    }
    /**
     * icon广告刷新请求
     *
     **/
    private void iconRequest() {
        // Removing first keeps at most one pending request from this path when show is called
        // repeatedly.
        if (!isLoaded() && canRequest) {
            mHandler.removeCallbacks(DelayRequestAdRunnable);
            mHandler.postDelayed(DelayRequestAdRunnable, 0);
        }
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {

        super.resume();
    }

    public void show() {
        if (config == null) {
            listener.onShowAdError("config null");
            return;
        }
        // The request runs later through the handler, so a call that finds nothing loaded reports
        // isLoaded false and a later show can use the result.
        iconRequest();
        if (isLoaded()) {
            super.show(new IconShowCallback() {
                @Override
                public void onAdFailedToShow(String failReason) {
                    listener.onShowAdError(failReason);
                }

                @Override
                public void onAdSuccessShow(double price) {
                    mHandler.postDelayed(TimeShowRunnable, getShowOutTime());
                }
            });
        } else {
            listener.onShowAdError("isLoaded false");
        }
    }
    /**
     * icon展示上报
     */
    private void reportIconBack() {
        if (config == null) {
            return;
        }
        super.reportPlatformBack();
    }

    /**
     * 广告中介 点击 请求
     */
    public void reportIconClick() {
        if (config == null) {
            return;
        }
        // Sends the base icon click report with upType 5, then a separate analytics event tagged
        // icon_event=click.
        reportPlatformIconClick();
        HashMap<String, Object> map = new HashMap<>();
        map.put("icon_event", "click");
        EventReporter3.logEventWithParams(
                ICON_ADS_CLICK_EVENT, map,
                1, 4);
    }

}

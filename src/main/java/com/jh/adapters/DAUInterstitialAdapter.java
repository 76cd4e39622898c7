package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;

/**
 * Base of the interstitial network adapters: runs a request through DAUAdsAdapter's timer and
 * reports, and tells the interstitial controller each event (load, bid, show, click, close).
 */
public abstract class DAUInterstitialAdapter extends DAUAdsAdapter {

    protected DAUInterstitialCoreListener coreListener;

    private long showTime;

    public DAUInterstitialAdapter(Context ctx, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener coreListener) {
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = coreListener;
    }

    @Override
    public void notifyShowAd() {
        showTime = System.currentTimeMillis();
        super.notifyShowAd();
    }

    @Override
    public void notifyCloseAd() {
        adsOnInsertCloseNewEvent();
        reportIntersClose((int) ((System.currentTimeMillis() - showTime) / 1000));
        super.notifyCloseAd();
    }

    @Override
    protected void coreBidPrice() {
        coreListener.onBidPrice(this);
    }

    @Override
    protected void coreReceiveAdSuccess() {
        coreListener.onReceiveAdSuccess(this);
    }

    @Override
    protected void coreReceiveAdFailed(String msg) {
        coreListener.onReceiveAdFailed(this, msg);
    }

    @Override
    protected void coreShowAd() {
        coreListener.onShowAd(this);
    }

    @Override
    protected void coreClickAd() {
        coreListener.onClickAd(this);
    }

    @Override
    protected void coreCloseAd() {
        coreListener.onCloseAd(this);
    }
}

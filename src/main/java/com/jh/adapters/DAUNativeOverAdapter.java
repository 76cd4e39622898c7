package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNativeOverConfig;
import com.jh.listenser.DAUNativeOverAdsCoreListener;

/**
 * Base of the native overlay (audio) ad network adapters: runs a request through
 * DAUAdsAdapter's timer and reports, and tells the controller each event.
 */
public abstract class DAUNativeOverAdapter extends DAUAdsAdapter {

    protected DAUNativeOverAdsCoreListener coreListener;

    public DAUNativeOverAdapter(Context ctx, DAUNativeOverConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUNativeOverAdsCoreListener coreListener) {
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = coreListener;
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

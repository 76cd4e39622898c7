package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUIconConfig;
import com.jh.listenser.DAUIconCoreListener;

/**
 * Base of the icon ad network adapters: runs a request through DAUAdsAdapter's timer and
 * reports, and tells the icon controller each event.
 */
public abstract class DAUIconAdapter extends DAUAdsAdapter {

    protected DAUIconCoreListener coreListener;

    public DAUIconAdapter(Context ctx, DAUIconConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUIconCoreListener coreListener) {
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

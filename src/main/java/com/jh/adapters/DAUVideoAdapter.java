package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;

/**
 * Base of the rewarded video network adapters: runs a request through DAUAdsAdapter's timer and
 * reports, and tells the video controller each event (load, bid, start, click, completion,
 * reward, close).
 */
public abstract class DAUVideoAdapter extends DAUAdsAdapter {

    protected DAUVideoCoreListener coreListener;

    /**
     * Set by an adapter whose ad is to be reloaded once it is closed (hidden); only recorded
     * here, the controller requests again on close.
     */
    protected boolean needOnHiddenReLoad = false;

    public DAUVideoAdapter(Context ctx, DAUVideoConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener coreListener) {
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = coreListener;
    }

    protected void setNeedOnHiddenReLoad(boolean needOnHiddenReLoad) {
        this.needOnHiddenReLoad = needOnHiddenReLoad;
    }

    public void notifyVideoStarted() {
        notifyShowAd();
    }

    public void notifyVideoCompleted() {
        reportVideoCompletedAd();
        coreListener.onVideoCompleted(this);
    }

    public void notifyVideoRewarded(String reward) {
        coreListener.onVideoRewarded(this, reward);
    }

    public void notifyCloseVideoAd() {
        notifyCloseAd();
    }

    @Override
    protected void coreBidPrice() {
        coreListener.onBidPrice(this);
    }

    @Override
    protected void coreReceiveAdSuccess() {
        coreListener.onVideoAdLoaded(this);
    }

    @Override
    protected void coreReceiveAdFailed(String msg) {
        coreListener.onVideoAdFailedToLoad(this, msg);
    }

    @Override
    protected void coreShowAd() {
        coreListener.onVideoStarted(this);
    }

    @Override
    protected void coreClickAd() {
        coreListener.onVideoAdClicked(this);
    }

    @Override
    protected void coreCloseAd() {
        coreListener.onVideoAdClosed(this);
    }
}

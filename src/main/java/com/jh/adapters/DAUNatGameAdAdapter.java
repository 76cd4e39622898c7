package com.jh.adapters;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.listenser.DAUNatGameAdCoreListener;

/**
 * Base of the native in-game ad network adapters: keeps the layout the ad is drawn into
 * (rootView), runs a request through DAUAdsAdapter's timer and reports, and tells the controller
 * each event.
 */
public abstract class DAUNatGameAdAdapter extends DAUAdsAdapter {

    protected DAUNatGameAdCoreListener coreListener;

    /**
     * The container the controller gave for this adapter's views.
     */
    protected RelativeLayout rootView;

    public DAUNatGameAdAdapter(RelativeLayout rootView, Context ctx, DAUNatGameAdConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUNatGameAdCoreListener coreListener) {
        this.rootView = rootView;
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = coreListener;
    }

    /**
     * A native game ad is ready to show while its last load stands succeeded.
     */
    @Override
    public boolean isLoaded() {
        return getStateSuccess();
    }

    /**
     * Takes the container the controller shows this ad in; it makes a new one for each show, so an
     * adapter built before (a bid's) draws into the current one.
     */
    @Override
    public void switchRootView(View newAds) {
        if (newAds instanceof RelativeLayout) {
            rootView = (RelativeLayout) newAds;
        }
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

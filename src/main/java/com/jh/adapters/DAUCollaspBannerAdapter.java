package com.jh.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUCollaspBannerCoreListener;
import com.jh.view.BannerCantiner;

/**
 * Base of the collapsible banner network adapters: keeps the banner container (rootView), runs a
 * request through DAUAdsAdapter's timer and reports, and tells the controller each event.
 */
public abstract class DAUCollaspBannerAdapter extends DAUAdsAdapter {

    protected DAUCollaspBannerCoreListener coreListener;

    /**
     * The container the controller gave for this adapter's views.
     */
    protected ViewGroup rootView;

    public DAUCollaspBannerAdapter(ViewGroup rootView, Context ctx, DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUCollaspBannerCoreListener coreListener) {
        this.rootView = rootView;
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = coreListener;
    }

    /**
     * Puts the network's banner view into rootView, in place of the one shown before.
     */
    protected void addAdView(View view, RelativeLayout.LayoutParams params) {
        if (rootView == null || view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        rootView.removeAllViews();
        rootView.addView(view, params);
    }

    @Override
    public String getBannerClickPos() {
        return BannerCantiner.lastClickPosition;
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

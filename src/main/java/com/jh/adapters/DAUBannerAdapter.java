package com.jh.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.view.BannerCantiner;

/**
 * Base of the banner network adapters: keeps the banner container (rootView), runs a request
 * through DAUAdsAdapter's timer and reports, and tells the banner controller each event.
 */
public abstract class DAUBannerAdapter extends DAUAdsAdapter {

    protected DAUBannerCoreListener coreListener;

    /**
     * The container the controller gave for this adapter's views.
     */
    protected ViewGroup rootView;

    public DAUBannerAdapter(ViewGroup rootView, Context ctx, DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener coreListener) {
        this.rootView = rootView;
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = coreListener;
    }

    /**
     * A banner is ready to show while its last load stands succeeded.
     */
    @Override
    public boolean isLoaded() {
        return getStateSuccess();
    }

    /**
     * Puts the network's banner view into rootView, in place of the one shown before.
     */
    protected void addAdView(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addAdView(view, params);
    }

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

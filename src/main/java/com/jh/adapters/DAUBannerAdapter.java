package com.jh.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.view.BannerCantiner;

import java.util.Map;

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
     * Starts loading the network's ad; false when it can't start (bad ids, no Activity...).
     */
    public abstract boolean startRequestAd();

    /**
     * Drops the network's ad objects and listeners.
     */
    public abstract void onFinishClearCache();

    /**
     * The bid request of a server-side bidding adapter (or, for a client-side one, the start of
     * its bid); null when the adapter does not bid this round.
     */
    protected Bidder preLoadBid() {
        return null;
    }

    /**
     * Starts a request: the timer of reqOutTime ms (DAUAdsAdapter.startTimer), the request report
     * for cache requests (the others report it when their network answers), then startRequestAd.
     * A client-side bidding adapter that already holds the ad it bid with answers at once.
     */
    @Override
    public boolean handle(int eventId) {
        isTimeOut = false;
        if (isRequestAndLoad() && isLoaded()) {
            mState = STATE_SUCCESS;
            coreListener.onReceiveAdSuccess(this);
            return true;
        }
        mState = STATE_REQUEST;
        startTimer();
        if (isCacheRequest()) {
            reportRequestAd();
        }
        if (!startRequestAd()) {
            notifyRequestAdFail(-1, "startRequestAd false");
            return false;
        }
        return true;
    }

    @Override
    public Bidder handleBidder() {
        isReceiveBidResult = false;
        notifyBidPriceRequest();
        if (isRequestAndLoad()) {
            // A client-side bid is the price of the loaded ad: a held ad bids again, else it loads.
            if (isLoaded()) {
                coreListener.onBidPrice(this);
            } else {
                setBidAdPrice(0);
                handle(0);
            }
            return null;
        }
        return preLoadBid();
    }

    @Override
    public void checkReceiveBidResult(boolean reqBid, double ecpm, String errorMsg, Map<String, Object> extMap) {
        // Each bid round tells the adapter its result once.
        if (isReceiveBidResult) {
            return;
        }
        isReceiveBidResult = true;
        receiveBidResult(reqBid, ecpm, errorMsg, extMap);
    }

    /**
     * The adapter's bid came back with this price (0: no bid).
     */
    public void notifyBidPrice(double price) {
        setBidAdPrice(price);
        if (price > 0) {
            notifyBidPriceRequestSuccess();
        } else {
            notifyReportBidPriceRequestFail("no bid price");
        }
        coreListener.onBidPrice(this);
    }

    @Override
    public void requestTimeOut() {
        if (isC2SBidding()) {
            requestC2STimeOut();
        }
        finish();
    }

    @Override
    public void finish() {
        stopTimer();
        onFinishClearCache();
    }

    /**
     * A banner is ready to show while its last load stands succeeded.
     */
    @Override
    public boolean isLoaded() {
        return getStateSuccess();
    }

    @Override
    public void notifyRequestAdSuccess() {
        // Only the pending request succeeds; an answer after the timeout or a failure is dropped.
        if (mState != STATE_REQUEST) {
            return;
        }
        receiveAdSuccess();
    }

    /**
     * Success of a load that carries its price: for a bidding adapter the price is its bid.
     */
    public void notifyRequestAdSuccess(double price) {
        if (mState != STATE_REQUEST) {
            return;
        }
        if (isBidding()) {
            setBidAdPrice(price);
            notifyBidPriceRequestSuccess();
            coreListener.onBidPrice(this);
        }
        receiveAdSuccess();
    }

    private void receiveAdSuccess() {
        stopTimer();
        mState = STATE_SUCCESS;
        reportRequestAdScucess();
        coreListener.onReceiveAdSuccess(this);
    }

    @Override
    public void notifyRequestAdFail(int code, String msg) {
        if (mState != STATE_REQUEST) {
            return;
        }
        stopTimer();
        mState = STATE_FAIL;
        reportRequestAdFail(code, msg);
        if (isRequestAndLoad()) {
            // A client-side bid that fails to load bids nothing.
            setBidAdPrice(0);
            notifyReportBidPriceRequestFail(msg);
            coreListener.onBidPrice(this);
        }
        coreListener.onReceiveAdFailed(this, msg);
    }

    @Override
    public void notifyShowAd() {
        reportShowAd(adzConfig.adzCode, adzConfig.adzType);
        coreListener.onShowAd(this);
    }

    @Override
    public void notifyShowAdError(int code, String msg) {
        reportShowAdError(code, msg);
    }

    @Override
    public void notifyClickAd() {
        reportClickAd();
        coreListener.onClickAd(this);
    }

    @Override
    public void notifyCloseAd() {
        coreListener.onCloseAd(this);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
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
}

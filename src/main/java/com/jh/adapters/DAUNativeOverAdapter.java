package com.jh.adapters;

import android.content.Context;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNativeOverConfig;
import com.jh.listenser.DAUNativeOverAdsCoreListener;

import java.util.Map;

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

    @Override
    public void notifyRequestAdSuccess() {
        // Only the pending request succeeds; an answer after the timeout or a failure is dropped.
        if (mState != STATE_REQUEST) {
            return;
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
}

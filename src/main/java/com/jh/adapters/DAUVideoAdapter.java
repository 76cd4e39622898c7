package com.jh.adapters;

import android.content.Context;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;

import java.util.Map;

/**
 * Base of the rewarded video network adapters: runs a request through DAUAdsAdapter's timer and
 * reports, and tells the video controller each event (load, bid, start, click, completion,
 * reward, close).
 */
public abstract class DAUVideoAdapter extends DAUAdsAdapter {

    protected DAUVideoCoreListener coreListener;

    /**
     * The last load succeeded after its request timer had fired.
     */
    protected boolean isTimeOutSuccess = false;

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
            coreListener.onVideoAdLoaded(this);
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
        coreListener.onVideoAdLoaded(this);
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
        coreListener.onVideoAdFailedToLoad(this, msg);
    }

    @Override
    public void notifyShowAd() {
        reportShowAd(adzConfig.adzCode, adzConfig.adzType);
        coreListener.onVideoStarted(this);
    }

    @Override
    public void notifyShowAdError(int code, String msg) {
        reportShowAdError(code, msg);
    }

    @Override
    public void notifyClickAd() {
        reportClickAd();
        coreListener.onVideoAdClicked(this);
    }

    @Override
    public void notifyCloseAd() {
        coreListener.onVideoAdClosed(this);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Success of a mediation (waterfall) load, taken even when it comes after the request timer
     * fired; isTimeOutSuccess tells which.
     */
    protected void notifyWFRequestAdSuccessWithTimeOut() {
        isTimeOutSuccess = isTimeOut;
        if (isTimeOut || mState == STATE_REQUEST) {
            isTimeOut = false;
            mState = STATE_REQUEST;
            notifyRequestAdSuccess();
        }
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
}

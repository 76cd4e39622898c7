/*
 * Adapts a server-to-server bid interstitial from the Maticoo SDK to the DAU interstitial adapter
 * lifecycle. preLoadBid builds the bid request, with a floor price unless the config turns it off.
 * onBidResult stores the bid id, and startRequestAd loads the ad for the placement with that id.
 * The SDK calls here are static and keyed by placement id, so isLoaded, startShowAd and
 * onFinishClearCache all reach the ad through the placementId field set in preLoadBid. The
 * listener maps load, display, click and close events to the DAU notify calls.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;
import com.maticoo.sdk.ad.interstitial.InterstitialAd;
import com.maticoo.sdk.ad.interstitial.InterstitialAdListener;
import com.maticoo.sdk.core.MaticooAds;

import java.util.Map;

public class ZMaticooS2SInterstitialAdapter extends DAUInterstitialAdapter {

    private static final String TAG = "------ZMaticoo S2S Interstitial ";
    public static final int ADPLAT_S2S_ID = 256;//平台id
    /**
     * Reset by each loadInter, so every load can report one display failure.
     */
    private boolean isReportShowError = false;
    /**
     * Stays empty until preLoadBid gets past its early returns. It keys every static
     * InterstitialAd call.
     */
    private String placementId = "";
    private ResultBidder resultBidder;
    /**
     * Bid id from onBidResult. An empty value blocks startRequestAd.
     */
    private String requestId;


    public ZMaticooS2SInterstitialAdapter(Context context, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig,
                                          DAUInterstitialCoreListener listener) {
        super(context, adzConfig, adPlatConfig, listener);

    }


    @Override
    public boolean isLoaded() {
        // Readiness is read from the SDK by placement, not tracked in this class.
        return InterstitialAd.isReady(placementId);
    }

    @Override
    public void onBidResult(ResultBidder bidder) {
        log(" onBidResult");
        resultBidder = bidder;
        // The bid object is also kept so receiveBidResult can send its notice URLs.
        requestId = bidder.getBidId();
        notifyBidPrice(bidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Releases the SDK ad held for this placement.
        InterstitialAd.destroy(placementId);
        mInterstitialAdListener = null;
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        // adIdVals holds the app id, then the placement id, separated by commas. With fewer than
        // two parts no bidder is built.
        String[] adIdsStringArray = adPlatConfig.adIdVals.split(",");
        if (adIdsStringArray.length < 2) {
            return null;
        }
        // When the SDK is not yet initialised, this call starts initialisation and returns no
        // bidder, so only a later call can bid.
        if (!ZMaticooInitManager.getInstance().isInit()) {
            ZMaticooInitManager.getInstance().initSDK(ctx, adIdsStringArray[0], null);
            return null;
        }
        placementId = adIdsStringArray[1];
        long timeStamp = System.currentTimeMillis();
        // One timestamp is used for both the token and the bidder.
        String buyerToken = MaticooAds.getBiddingToken(placementId, timeStamp);
        Bidder bidder = new Bidder().setAppId(adIdsStringArray[0]).setPlacementId(placementId).setPlatId("" + 163).
                setAdzTag("" + adPlatConfig.platId).setToken(buyerToken).setTimestamp(timeStamp).setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
        // The floor is sent unless the custom parameter is exactly "0". A missing key gives null,
        // and TextUtils.equals(null, "0") is false, so the floor is sent then too.
        String s2sReturnFloor = adzConfig.customParams.get("s2s_return_floor_price");
        boolean openFloorPrice = !TextUtils.equals(s2sReturnFloor, "0");
        if (openFloorPrice) {
            bidder.setS2s_return_floor_price(openFloorPrice);
            // The floor value comes from getConfigAdPrice and is stated in USD.
            bidder.setBidFloor(getConfigAdPrice());
            bidder.setBidFloorCur("USD");
        }
        return bidder;
    }

    @Override
    public void receiveBidResult(boolean isWin, double price, String payload, Map<String, Object> extMap) {
        // The base class is told first. The winner notice needs the stored bid's URLs, so it is
        // skipped when no bid was kept.
        super.receiveBidResult(isWin, price, payload, extMap);
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), price, payload);
    }

    @Override
    public boolean startRequestAd() {
        // ctx is cast to Activity. Without a bid id, false tells the caller that no request was
        // made.
        if (ctx == null || ((Activity) ctx).isFinishing() || TextUtils.isEmpty(requestId)) {
            return false;
        }
        log("startRequestAd ");
        loadInter();
        return true;
    }

    private void loadInter() {
        // The listener is registered for the placement before loadAd, and the bid id goes with the
        // load.
        InterstitialAd.setAdListener(placementId, mInterstitialAdListener);
        InterstitialAd.loadAd(placementId, requestId);
        isReportShowError = false;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        // Checked before posting to the UI thread.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again inside the Runnable, so showAd is called only for a
                // placement the SDK reports ready.
                if (isLoaded()) {
                    InterstitialAd.showAd(placementId);
                }
            }
        });
    }

    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {

        @Override
        public void onAdLoadSuccess(String placementId) {
            log("onAdLoadSuccess ");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdLoadFailed(String placementId, final com.maticoo.sdk.ad.utils.error.Error errorInfo) {
            String msg = "";
            if (errorInfo != null) {
                msg = "errcode: " + errorInfo.getCode() + " errMsg: " + errorInfo.getMessage();
            }
            log("onAdLoadFailed " + msg);
            // A null error is reported as code -999 with an empty message.
            notifyRequestAdFail(errorInfo != null ? errorInfo.getCode() : -999, errorInfo != null ? errorInfo.getMessage() : "");
        }

        @Override
        public void onAdDisplayed(String placementId) {
            log("onAdDisplayed ");
            notifyShowAd();
        }

        @Override
        public void onAdDisplayFailed(String placementId, final com.maticoo.sdk.ad.utils.error.Error errorInfo) {
            String msg = "";
            if (errorInfo != null) {
                msg = "errcode: " + errorInfo.getCode() + " errMsg: " + errorInfo.getMessage();
            }
            log("onAdDisplayFailed " + msg);

            // Only the first display failure per load is reported. A close is also sent so the
            // caller treats the ad as finished.
            if (isReportShowError) {
                return;
            }
            isReportShowError = true;
            notifyShowAdError(errorInfo != null ? errorInfo.getCode() : -999, errorInfo != null ? errorInfo.getMessage() : "");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(String placementId) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(String placementId) {
            log("onAdClosed ");
            // Every close is forwarded, even though a display failure has already sent one.
            notifyCloseAd();
        }

    };

    /**
     * Each log line is prefixed with the platform id and TAG.
     */
    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}

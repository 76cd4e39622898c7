/*
 * Loads and shows a Maticoo rewarded video whose load is tied to a server-to-server bid.
 * preLoadBid builds the Bidder and may add a floor price; onBidResult stores the bid id as
 * requestId. startRequestAd then registers the listener and loads by placementId and requestId.
 * The listener maps SDK events to the base class notify calls, and startShowAd plays the video
 * only if the SDK reports it ready. All SDK calls are keyed by placementId, which preLoadBid sets.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;
import com.maticoo.sdk.ad.video.RewardedVideoAd;
import com.maticoo.sdk.ad.video.RewardedVideoListener;
import com.maticoo.sdk.core.MaticooAds;

import java.util.Map;

/**
 * zmaticoo 激励视频 S2S接入
 */
public class ZMaticooS2SVideoAdapter extends DAUVideoAdapter {

    public final static int ADPLAT_S2S_ID = 256;
    private final static String TAG = "------ZMaticoo S2S Video ";

    /**
     * Starts as an empty string so that isLoaded and destroy receive a non-null id even before
     * preLoadBid has run.
     */
    private String placementId = "";
    private String requestId;
    private ResultBidder resultBidder;
    private boolean isReportShowError = false;

    /**
     * Registered for the placement in loadVideo before each load.
     */
    private RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoAdLoadSuccess(String place) {
            log("onRewardedVideoAdLoadSuccess ");
            notifyRequestAdSuccess();
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String place, com.maticoo.sdk.ad.utils.error.Error error) {
            // A null error is reported with code -999 and an empty message; otherwise the SDK code
            // and message are passed on.
            String ms = "";
            if (error != null) {
                ms = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }
            log("onRewardedVideoAdLoadFailed " + ms);
            if (error == null) {
                notifyRequestAdFail(-999, "");
                return;
            }
            notifyRequestAdFail(error.getCode(),error.getMessage());
        }

        @Override
        public void onRewardedVideoAdShowed(String place) {

        }

        @Override
        public void onRewardedVideoAdShowFailed(String place, com.maticoo.sdk.ad.utils.error.Error error) {
            log("onRewardedVideoAdShowFailed ");
            // Only the first show failure per load is reported; the flag is reset in loadVideo.
            if(isReportShowError){
                return;
            }
            isReportShowError = true;
            notifyShowAdError(error.getCode(),error.getMessage());
        }

        @Override
        public void onRewardedVideoAdClicked(String place) {

            log("onRewardedVideoAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onRewardedVideoAdClosed(String place) {

            log("onRewardedVideoAdClosed ");
            notifyCloseVideoAd();
        }

        @Override
        public void onRewardedVideoAdRewarded(String s) {

            log("onRewardedVideoAdRewarded ");
            // The reward is reported with an empty string and is followed at once by completion;
            // onRewardedVideoAdCompleted reports nothing, so completion is signalled only together
            // with the reward.
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }

        @Override
        public void onRewardedVideoAdStarted(String s) {

            log("onRewardedVideoAdStarted ");
            notifyVideoStarted();
        }

        @Override
        public void onRewardedVideoAdCompleted(String s) {


        }
    };

    public ZMaticooS2SVideoAdapter(Context ctx, DAUVideoConfig adPlatConfig, DAUAdPlatDistribConfig adzConfig, DAUVideoCoreListener adsListener) {
        super(ctx, adPlatConfig, adzConfig, adsListener);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Destroys the SDK ad for the current placementId and drops this adapter's listener
        // reference.
        RewardedVideoAd.destroy(placementId);
        mRewardedVideoListener = null;
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        String[] adr = adPlatConfig.adIdVals.split(",");
        if (adr.length < 2) {
            return null;//参数返回错误
        }
        // If the SDK is not initialized, init is started and no bid is made this round.
        if(!ZMaticooInitManager.getInstance().isInit()){
            ZMaticooInitManager.getInstance().initSDK(ctx, adr[0], null);
            return null;
        }
        placementId = adr[1];
        long timestamp = System.currentTimeMillis();
        String token = MaticooAds.getBiddingToken(placementId, timestamp);
        Bidder bidder = new Bidder()
                .setAppId(adr[0])
                .setPlacementId(placementId)
                .setPlatId("163")
                .setAdzTag("" + adPlatConfig.platId)
                .setToken(token)
                .setTimestamp(timestamp)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);

        // A floor price is sent unless this custom param is exactly "0"; TextUtils.equals treats a
        // missing (null) value as unequal, so "1" or no value both send getConfigAdPrice in USD.
        String s2s_return_floor_price = adzConfig.customParams.get("s2s_return_floor_price");
        boolean ifReturnfloorprice = !TextUtils.equals(s2s_return_floor_price, "0");
        if (ifReturnfloorprice){
            bidder.setS2s_return_floor_price(ifReturnfloorprice);
            bidder.setBidFloor(getConfigAdPrice());
            bidder.setBidFloorCur("USD");
        }
        return bidder;
    }

    @Override
    public void onBidResult(ResultBidder resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        requestId = resultBidder.getBidId();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void receiveBidResult(boolean isWinner, double winPrice, String lossReason, Map<String, Object> tokenMap) {
        // The base class handling runs first; win or loss URLs are reported only when a bid result
        // was stored.
        super.receiveBidResult(isWinner, winPrice, lossReason,tokenMap);
        if(resultBidder == null){
            return;
        }
        notifyDisplayWinner(isWinner, resultBidder.getNurl(), resultBidder.getLurl(), winPrice, lossReason);
    }

    @Override
    public boolean isLoaded() {
        return RewardedVideoAd.isReady(placementId);
    }

    @Override
    public boolean startRequestAd() {
        // An empty requestId means onBidResult has not run, so the load is refused and false is
        // returned.
        if (ctx == null || ((Activity) ctx).isFinishing() || TextUtils.isEmpty(requestId)) {
            return false;
        }

        log("startRequestAd ");
        loadVideo();
        return true;
    }

    /**
     * 请求视频广告
     */
    private void loadVideo() {

        log("loadVideo ");
        isReportShowError = false;
        RewardedVideoAd.setAdListener(placementId, mRewardedVideoListener);
        RewardedVideoAd.loadAd(placementId,requestId);
    }

    @Override
    public void startShowAd() {

        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked inside the UI-thread task, at the moment of showing rather
                // than when startShowAd was called.
                if (isLoaded()) {
                    RewardedVideoAd.showAd(placementId);
                }
            }
        });

    }

    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

}

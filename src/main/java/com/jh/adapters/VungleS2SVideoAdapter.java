/*
 * Runs a Vungle rewarded video through server-side bidding. preLoadBid parses the app and
 * placement ids, makes sure the shared VungleInitManager has started the SDK, and builds a Bidder
 * with a bidding token and, unless switched off, a USD floor price. onBidResult keeps the returned
 * payload as ad markup. startRequestAd loads the rewarded ad with that markup, and startShowAd
 * later plays it on the UI thread once it is playable. The listener turns SDK callbacks into
 * start, reward, click, close and failure notifications, and receiveBidResult reports the auction
 * outcome with the stored bid's URLs.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.ConfigParser;
import app.util.UserAppHelper;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import java.util.Map;

public class VungleS2SVideoAdapter extends DAUVideoAdapter {
    public static final int ADPLAT_S2S_ID = 790;

    /**
     * Null until the first startRequestAd; each request replaces it.
     */
    private RewardedAd mRewardedAd;

    /**
     * Filled by preLoadBid from the second comma-separated id and read by startRequestAd.
     */
    private String placementId = null;
    /**
     * Set by onBidResult and passed to load().
     */
    private String adMarkup;

    /**
     * Null until onBidResult, which makes receiveBidResult skip the winner notice.
     */
    private ResultBidder resultBidder;

    private RewardedAdListener mRewardedAdListener = new RewardedAdListener() {


        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            // Falls back to an empty creative id when no ad object is given.
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            // A loaded video is not played here; it waits for an explicit startShowAd.
            notifyRequestAdSuccess();

        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            // The impression is what marks the video as started.
            notifyVideoStarted();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdRewarded(@NonNull BaseAd baseAd) {
            log("onAdRewarded ");
            // The reward callback reports completion first and then the reward.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            notifyRequestAdFail(vungleError.getCode(), vungleError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToPlay ");
            // A play failure is reported and also closes the video, so the flow does not wait for
            // onAdEnd.
            notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
            notifyCloseVideoAd();
        }
    };

    public VungleS2SVideoAdapter(Context context, DAUVideoConfig videoConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener videoRouterListener) {
        super(context, videoConfig, adPlatConfig, videoRouterListener);
    }
    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId  + "------Vungle S2S Video " + msg);
    }

    @Override
    public boolean isLoaded() {
        // False before any request or while the SDK reports the ad as not playable.
        return mRewardedAd != null && mRewardedAd.canPlayAd();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onBidResult(ResultBidder resultBidder) {

        log(" onBidResult");
        this.resultBidder = resultBidder;
        this.adMarkup = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {

        log("onFinishClearCache");
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid");
        // "app,place" gives ids[0]="app" and ids[1]="place"; with fewer than two parts there is no
        // bid.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if(ids.length < 2 ){
            return null;
        }
        placementId = ids[1];
        // With the SDK not yet initialized, this call only starts initialization with the app id
        // and returns no bid; a later call after isInit turns true can bid.
        if(!VungleInitManager.getInstance().isInit()){
            VungleInitManager.getInstance().initSDK(ctx, ids[0], null);
            log(" vungle s2s not init");
            return null;
        }
        String token = VungleAds.getBiddingToken(UserAppHelper.getApplication().getApplicationContext());
        // Passes instl 0, where the S2S splash adapter passes 1.
        Bidder bidder = new Bidder()
                .setAppId(ids[0])
                .setPlacementId(placementId)
                .setPlatId(ConfigParser.getConfigValue(7))
                .setAdzTag(ConfigParser.getConfigValue(adPlatConfig.platId))
                .setInstl(0)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
        // The floor is sent unless the custom param is exactly "0"; a null value also enables it.
        boolean userFloor = !TextUtils.equals(adzConfig.customParams.get("s2s_return_floor_price"), "0");
        if(userFloor){
            bidder.setS2s_return_floor_price(userFloor);
            // The floor price comes from getConfigAdPrice and is marked as USD.
            bidder.setBidFloor(getConfigAdPrice());
            bidder.setBidFloorCur("USD");
        }
        return bidder;
    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, String lossType, Map<String, Object> secondBidder) {
        super.receiveBidResult(isWin, winnerPrice, lossType, secondBidder);

        // Without a stored bid there are no win or loss URLs to notify.
        if(resultBidder == null){
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), winnerPrice, lossType);
    }

    @Override
    public void requestTimeOut() {
        // Unlike the splash adapters, a timeout here only logs and does not call finish.
        log("requestTimeOut ");
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Each request builds a fresh rewarded ad with the placement and markup from bidding.
        mRewardedAd = new RewardedAd(ctx, placementId, new AdConfig());
        mRewardedAd.setAdListener(mRewardedAdListener);
        mRewardedAd.load(adMarkup);
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // ctx is cast, so it must be an Activity; a finishing one gets no show.
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread before playing.
                if (isLoaded()) {
                    mRewardedAd.play(ctx);
                }
            }
        });
    }
}

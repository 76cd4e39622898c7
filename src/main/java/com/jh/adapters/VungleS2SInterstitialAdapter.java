/*
 * Runs a Vungle interstitial through server-to-server bidding. preLoadBid splits the app id and
 * placement id out of the config and builds a Bidder that carries the SDK bidding token.
 * onBidResult keeps the bid response, takes its payload as ad markup and reports its price.
 * startRequestAd then loads an InterstitialAd with that placement and markup, so it depends on
 * both earlier calls having stored their fields. The shared listener turns SDK callbacks into
 * load, show, click and close notifications, and receiveBidResult reports the auction outcome with
 * the response's win and loss URLs.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.UserAppHelper;
import app.util.ConfigParser;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import java.util.Map;

public class VungleS2SInterstitialAdapter extends DAUInterstitialAdapter {
    public static final int ADPLAT_S2S_ID = 790;
    private InterstitialAd mInterstitialAd;
    private String placementId = null;
    /**
     * Bid payload stored by onBidResult and passed to load() as the ad markup.
     */
    private String adMarkup;
    /**
     * Last bid response, kept so receiveBidResult can report its win and loss URLs; while it is
     * null that report is skipped.
     */
    private ResultBidder resultBidder;


    private void log(String msg){
        String tag = adPlatConfig.platId +"------Vungle S2S Interstitial ";
        DAULogger.LogDByDebug(tag + msg);
    }

    public VungleS2SInterstitialAdapter(Context ctx, DAUInterstitialConfig adPlatConfig, DAUAdPlatDistribConfig adzConfig, DAUInterstitialCoreListener listener) {
        super(ctx, adPlatConfig, adzConfig, listener);
    }

    @Override
    public boolean isLoaded() {
        // The ad counts as loaded only when an ad object exists and the SDK says it can play.
        // Before startRequestAd, or after a failed load, this is false.
        if (mInterstitialAd != null && mInterstitialAd.canPlayAd()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBidResult(ResultBidder resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        adMarkup = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        // adIdVals holds the app id, then the placement id. For example "a1,p9" gives app "a1" and
        // placement "p9". A value without a comma yields one element and no bidder, and any parts
        // after the second are ignored.
        String[] pidArr = adPlatConfig.adIdVals.split(",");
        if (pidArr.length<2){
            return null;
        }
        placementId =pidArr[1];
        // If the SDK is not initialised, this starts initialisation and returns no bidder for this
        // round. A later call bids once isInit reports true.
        if (!VungleInitManager.getInstance().isInit()){
            VungleInitManager.getInstance().initSDK(ctx,pidArr[0],null);
            log(" vungle s2s not init");
            return null;
        }
        String token = VungleAds.getBiddingToken(UserAppHelper.getApplication().getApplicationContext());
        Bidder bidder=new Bidder()
                .setAppId(pidArr[0])
                .setPlacementId(placementId)
                .setPlatId(ConfigParser.getPlatKey(7))
                .setAdzTag(ConfigParser.getPlatKey(adPlatConfig.platId))
                .setInstl(1)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
        // The floor is sent unless the custom param is exactly "0". A missing key gives null,
        // which does not equal "0", so the flag is true and the configured price goes out as a USD
        // floor.
        String floorPriceStatus = this.adzConfig.customParams.get("s2s_return_floor_price");
        boolean jh_s2s_return_floor_price = !TextUtils.equals(floorPriceStatus, "0");
        if (jh_s2s_return_floor_price){
            bidder.setS2s_return_floor_price(jh_s2s_return_floor_price);
            bidder.setBidFloor(getConfigAdPrice());
            bidder.setBidFloorCur("USD");
        }
        return bidder;
    }

    @Override
    public void receiveBidResult(boolean isWinBid, double outPrice, String winnerPlatformId, Map<String, Object> extra) {
        super.receiveBidResult(isWinBid, outPrice, winnerPlatformId,extra);
        if (resultBidder==null){
            return;
        }
        notifyDisplayWinner(isWinBid,resultBidder.getNurl(),resultBidder.getLurl(),outPrice,winnerPlatformId);
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始 ");
        mInterstitialAd = new InterstitialAd(ctx, placementId, new AdConfig());
        mInterstitialAd.setAdListener(mInterstitialAdListener);
        // The outcome arrives through onAdLoaded or onAdFailedToLoad; returning true only means
        // the load was started.
        mInterstitialAd.load(adMarkup);
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // ctx is cast to Activity, so this adapter needs an Activity context. A finishing Activity
        // gets no show and no callback.
        if(ctx == null || ((Activity)ctx).isFinishing()){
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isLoaded is checked again on the UI thread; if the ad cannot play, nothing is
                // shown or reported.
                if (isLoaded()) {
                    mInterstitialAd.play(ctx);
                }
            }
        });


    }

    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
            // The end of playback is reported as the close of the interstitial.
            notifyCloseAd();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            notifyRequestAdFail(vungleError.getCode(), vungleError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToPlay " + vungleError.getErrorMessage());
            notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
            // A play failure also reports a close, so the show flow ends on either path.
            notifyCloseAd();
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {
        }

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            // The creative id is handed to the base class before success is reported, with an
            // empty string used when the ad is null.
            setCreativeId(baseAd!=null?baseAd.getCreativeId():"");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {
        }
    };
}

/*
 * Serves a full-screen Vungle interstitial as a splash ad through server-side bidding. preLoadBid
 * reads the app and placement ids from the comma-separated config and builds a Bidder that carries
 * a Vungle bidding token. onBidResult then stores the returned ResultBidder and keeps its payload
 * as the ad markup. startRequestAd loads the interstitial with that markup, and the listener plays
 * it as soon as it loads, forwarding impression, click, close and failure events to the base
 * adapter. preLoadBid and onBidResult have to run before startRequestAd, or the load gets a null
 * placement and markup.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.util.ConfigParser;
import app.util.UserAppHelper;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUSplashCoreListener;
import com.jh.utils.DAULogger;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import java.util.Map;

public class VungleS2SSplashAdapter extends DAUSplashAdapter{


    public static final int ADPLAT_S2S_ID = 790;

    private static final String TAG = "------Vungle S2S SplashAdapter";
    /**
     * Created anew by every startRequestAd; isLoaded and startShowAd read whichever object is
     * current.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Stays null until onBidResult runs, and receiveBidResult skips the winner notice while it is
     * null.
     */
    private ResultBidder resultBidder;

    /**
     * Set by preLoadBid from the second comma-separated id and passed to the InterstitialAd
     * constructor.
     */
    private String placementId = null;
    /**
     * Payload of the bid, handed to load() by startRequestAd.
     */
    private String adMarkup;

    /**
     * One listener shared by every InterstitialAd this adapter creates, so its events always reach
     * this adapter's notify methods.
     */
    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded");
            // Falls back to an empty creative id when the callback gives no ad object.
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            // The splash is played the moment it loads, before success is reported; startShowAd
            // rechecks isLoaded on the UI thread, so play runs only when canPlayAd holds.
            startShowAd();
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            // The impression, not onAdStart, is what counts as the ad being shown.
            notifyShowAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
            notifyCloseAd();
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
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            notifyRequestAdFail(vungleError.getCode(), vungleError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            log("onAdFailedToPlay:"+ vungleError.getErrorMessage());
            // A play failure is reported and then also treated as a close, so the splash flow ends
            // instead of waiting for onAdEnd.
            notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
            notifyCloseAd();
        }
    };


    public VungleS2SSplashAdapter(ViewGroup viewGroup, Context context, DAUSplashConfig delegateSequeueConfig, DAUAdPlatDistribConfig adPlatConfig, DAUSplashCoreListener adapterDelegate) {
        super(viewGroup, context, delegateSequeueConfig, adPlatConfig, adapterDelegate);
    }
    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId  + TAG + "-" + msg);
    }

    @Override
    public boolean isLoaded() {
        // False before the first request and whenever the SDK says the ad cannot be played.
        return mInterstitialAd != null && mInterstitialAd.canPlayAd() ;
    }

    @Override
    public void onBidResult(ResultBidder resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        // The payload is kept for startRequestAd; only the price goes up to the auction.
        this.adMarkup = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid:"+ adPlatConfig.adIdVals);
        // adIdVals holds the app id and then the placement id, e.g. "app,place" gives ids[0]="app"
        // and ids[1]="place"; fewer than two parts means no bid this round.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if(ids.length < 2 ){
            return null;
        }
        placementId = ids[1];
        String token = VungleAds.getBiddingToken(UserAppHelper.getApplication().getApplicationContext());
        // Passes instl 1, where the video adapter passes 0.
        return new Bidder()
                .setAppId(ids[0])
                .setPlacementId(placementId)
                .setPlatId(ConfigParser.getConfigValue(7))
                .setAdzTag(ConfigParser.getConfigValue(adPlatConfig.platId))
                .setInstl(1)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }
    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, String lossType, Map<String, Object> secondBidder) {
        // The base handling always runs, even when no bid result was stored.
        super.receiveBidResult(isWin, winnerPrice, lossType, secondBidder);

        if(resultBidder == null){
            return;
        }
        // Uses the stored bid's win and loss URLs, so it needs the ResultBidder from onBidResult.
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), winnerPrice, lossType);
    }
    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A timed-out splash is ended through finish instead of being left to wait for a late
        // load.
        finish();
    }


    @Override
    public boolean startRequestAd() {
        log("广告开始  placementId:" + placementId);
        // Each request replaces any earlier ad object with a new one.
        mInterstitialAd = new InterstitialAd(ctx, placementId, new AdConfig());
        mInterstitialAd.setAdListener(mInterstitialAdListener);
        mInterstitialAd.load(this.adMarkup);
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        // Nothing is shown into a finishing Activity; ctx is cast, so it must be an Activity here.
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread, because state can change between
                // posting the task and running it.
                if (isLoaded()) {
                    mInterstitialAd.play(ctx);
                }
            }
        });
    }
}

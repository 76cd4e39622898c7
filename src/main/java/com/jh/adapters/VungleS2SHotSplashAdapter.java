/*
 * Hot splash ad served as a Vungle interstitial that is won through server-side bidding.
 * preLoadBid builds a Bidder from the configured ids and the SDK bidding token, and onBidResult
 * keeps the payload and reports the price. startRequestAd loads an InterstitialAd for the
 * placement with that markup. isLoaded reports whether it can play, and startShowAd plays it on
 * the UI thread. mInterstitialAdListener turns SDK events into the base class notify calls, and
 * both a finished and a failed play are reported as a close.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.util.UserAppHelper;
import app.util.ConfigParser;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUHotSplashCoreListener;
import com.jh.utils.DAULogger;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import java.util.Map;

public class VungleS2SHotSplashAdapter extends DAUHotSplashAdapter {

    //平台ID  
    public static final int ADPLAT_S2S_ID = 790;

    private static final String TAG = "------Vungle S2S HotSplashAdapter ";

    /**
     * Null until onBidResult; receiveBidResult does nothing while it is null.
     */
    private ResultBidder resultBidder;
    private InterstitialAd mInterstitialAd;
    private String adMarkup;
    private String placementId = null;

    public VungleS2SHotSplashAdapter(ViewGroup viewContainer, Context ctx, DAUSplashConfig adzConfig,
                                     DAUAdPlatDistribConfig platConfig, DAUHotSplashCoreListener listener) {  
        super(viewContainer, ctx, adzConfig, platConfig, listener);  
    }

    @Override
    public boolean isLoaded() {
        // Ready only when the interstitial exists and the SDK says it can play.
        return mInterstitialAd != null && mInterstitialAd.canPlayAd();
    }

    @Override
    public void onBidResult(ResultBidder result) {
        log(" onBidResult");
        resultBidder = result;
        adMarkup = result.getPayLoad();
        notifyBidPrice(result.getPrice());
    }

    @Override  
    public void onFinishClearCache() {

        log(" onFinishClearCache");
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid:"+adPlatConfig.adIdVals);
        // ids[0] is the app id and ids[1] the placement; with fewer than two entries no Bidder is
        // returned.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return null;
        }
        placementId = ids[1];
        // If the SDK is not initialized, init is started and null is returned, so no bid is made
        // this round.
        if(!VungleInitManager.getInstance().isInit()){
            VungleInitManager.getInstance().initSDK(ctx, ids[0], null);
            log(" vungle s2s not init");
            return null;
        }
        String token = VungleAds.getBiddingToken(UserAppHelper.getApplication().getApplicationContext());
        // Same request as the banner bidder except that instl is 1.
        return new Bidder().setAppId(ids[0]).setPlacementId(placementId)
                .setPlatId(ConfigParser.getDebugLevel(7))
                .setAdzTag(ConfigParser.getDebugLevel(adPlatConfig.platId))
                .setInstl(1).setToken(token).setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean win, double loseBid, String lossNotifyUrl,
                                 Map<String, Object> extra) {
        super.receiveBidResult(win, loseBid, lossNotifyUrl, extra);  
 
        // The win or loss notice is sent only when a bid result was stored.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(win, resultBidder.getNurl(), resultBidder.getLurl(), loseBid, lossNotifyUrl);  
    }  
     
    @Override  
    public void requestTimeOut() {
        // A timeout is only logged; the load already started is not cancelled here.
        log(" requestTimeOut");
    }

    @Override
    public boolean startRequestAd() {
        // There is no context check here. placementId comes from preLoadBid and adMarkup from
        // onBidResult, so both must run first.
        log("广告开始  placementId:"+placementId);

        // A default AdConfig is used.
        AdConfig config = new AdConfig();
        mInterstitialAd = new InterstitialAd(ctx, placementId, config);
        mInterstitialAd.setAdListener(mInterstitialAdListener);
        mInterstitialAd.load(adMarkup);
        // Returns true right after starting the load; the result arrives through
        // mInterstitialAdListener.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread just before play.
                if (isLoaded()) {
                    mInterstitialAd.play(ctx);
                }
            }
        });
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    /**
     * Maps interstitial events to the base class calls; start and left-application events are
     * ignored.
     */
    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            //全屏广告关闭
            log("onAdEnd ");
            notifyCloseAd();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            //广告点击
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            //广告加载完成
            log("onAdLoaded");
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            //请求广告失败
            log("onAdFailedToLoad "+vungleError.getErrorMessage());
            notifyRequestAdFail(vungleError.getCode(),
                    vungleError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            //播放全屏广告时发生错误并且广告无法播放
            log("onAdFailedToPlay:"+vungleError.getErrorMessage());
            notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
            // A failed play is reported as a show error and then as a close.
            notifyCloseAd();
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            //广告展示成功
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {

        }
    };

}

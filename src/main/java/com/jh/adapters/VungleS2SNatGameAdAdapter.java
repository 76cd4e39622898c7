/*
 * Shows a Vungle native ad as an in-game card through server-to-server bidding. preLoadBid builds
 * the bid request from the app and placement ids, and onBidResult stores the returned markup and
 * reports the price. startRequestAd creates and loads a NativeAd on the UI thread, and startShowAd
 * renders it into a NatGameAdContainer. Load callbacks are dropped once the request has timed out
 * or the Activity is finishing. Closing the card runs onFinishClearCache, which tears down the
 * container and unregisters the ad's views, before the close is reported.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.UserAppHelper;
import app.util.ConfigParser;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.listenser.DAUNatGameAdCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NatGameAdContainer;
import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.Map;

public class VungleS2SNatGameAdAdapter extends DAUNatGameAdAdapter {
    private static final String TAG="------Vungle S2S Native Ad ";
    public static final int ADPLAT_S2S_ID= 195;

    private String placementId =null;
    private String adMarkup;
    private ResultBidder resultBidder;
    /**
     * Container built by the most recent render; onFinishClearCache destroys it.
     */
    private NatGameAdContainer natGameAdContainer;
    /**
     * Created by startRequestAd; renderNatGameAdView does nothing while it is null.
     */
    private NativeAd mNativeAd;

    private void log(String msg){
        DAULogger.LogDByDebug(adPlatConfig.platId +TAG + msg);
    }
    public VungleS2SNatGameAdAdapter(RelativeLayout rootView, Context ctx, DAUNatGameAdConfig adPlatConfig, DAUAdPlatDistribConfig adzConfig, DAUNatGameAdCoreListener listener) {
        super(rootView, ctx, adPlatConfig, adzConfig, listener);
    }

    private void renderNatGameAdView(NatGameAdContainer.NatGameAdLimitSize natGameAdLimitSize){
        // Without an ad object or a live Activity there is nothing to render, and no callback is
        // sent.
        if (mNativeAd==null || (ctx == null || ((Activity)ctx).isFinishing())){
            return;
        }
        FrameLayout nativeAdFl= new FrameLayout(ctx);

        MediaView mediaView = new MediaView(ctx);
        TextView titleTv = new TextView(ctx);
        titleTv.setText(mNativeAd.getAdTitle());

        // The description view stays null when the ad has no body text, and the builder receives
        // that null.
        TextView descTv = null;
        if (!TextUtils.isEmpty(mNativeAd.getAdBodyText())){
            descTv= new TextView(ctx);
            descTv.setText(mNativeAd.getAdBodyText());
        }

        TextView actionTv = new TextView(ctx);
        actionTv.setText(mNativeAd.getAdCallToActionText());

        // The container gets the frame as its layout plus the media, title, optional description
        // and action views. render then receives the Activity, the size limit and rootView.
        natGameAdContainer= new NatGameAdContainer.Builder()
                .setNativeAdLayout(nativeAdFl)
                .setImageView(mediaView)
                .setCloseButtonLocation(9)
                .setTitleView(titleTv)
                .setDescView(descTv)
                .setActionView(actionTv)
                .build();
        natGameAdContainer.render((Activity) ctx, natGameAdLimitSize, new NatGameAdContainer.RenderListener() {
            @Override
            public void onRenderSuccess(NatGameAdContainer.Builder builder) {
                // Only after a successful render are the frame and media view registered with the
                // ad, using the builder's click view as the clickable view.
                mNativeAd.registerViewForInteraction(nativeAdFl, mediaView, null, builder.getClickView());
            }

            @Override
            public void onRenderFailure() {
                log(" onRenderFailure ");
            }

            @Override
            public void close() {
                // Closing first tears down the container and the ad's view registration, then
                // reports the close.
                onFinishClearCache();
                notifyCloseAd();
            }
        }, rootView);

    }
    NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            // A failure that arrives after the request timed out is ignored, so no failure is
            // reported for a request already given up.
            if (isTimeOut){
                return;
            }
            // A missing or finishing Activity also drops the callback.
            if(ctx == null || ((Activity)ctx).isFinishing()){
                return;
            }
            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            notifyRequestAdFail(vungleError.getCode(), vungleError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
            // Play failures are reported without the timeout or Activity checks.
            notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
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
            // Success that arrives after the timeout, or with the Activity gone, is dropped in the
            // same way as a failure.
            if (isTimeOut){
                return;
            }
            if(ctx == null || ((Activity)ctx).isFinishing()){
                return;
            }
            log("onAdLoaded ");
            setCreativeId(baseAd!=null?baseAd.getCreativeId():"");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }
    };

    @Override
    public void onBidResult(ResultBidder resultBidder) {
        log(" onBidResult");
        this.resultBidder =resultBidder;
        adMarkup = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Teardown runs on the UI thread, also while the Activity is finishing. The container and
        // ad fields keep their references.
        if(ctx == null){
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(natGameAdContainer!=null){
                    natGameAdContainer.destory();
                }
                if (mNativeAd!=null){
                    mNativeAd.unregisterView();
                }
            }
        });
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        // The id format is the same "app,placement" pair. For example "a1,p9" gives placement
        // "p9", and a value without a comma returns no bidder.
        String[] pidArr = adPlatConfig.adIdVals.split(",");
        if (pidArr.length<2){
            return null;
        }
        placementId =pidArr[1];
        // The placement id is already stored even when a finishing Activity ends the round here.
        if(ctx == null || ((Activity)ctx).isFinishing()){
            return null;
        }
        // An uninitialised SDK gets its initialisation started, and this round returns no bidder.
        if (!VungleInitManager.getInstance().isInit()){
            VungleInitManager.getInstance().initSDK(ctx,pidArr[0],null);
            log(" vungle s2s not init");
            return null;
        }
        String token = VungleAds.getBiddingToken(UserAppHelper.getApplication().getApplicationContext());
        // setInstl gets 0 here where the interstitial adapter passes 1, and no floor price is
        // added.
        Bidder bidder=new Bidder()
                .setAppId(pidArr[0])
                .setPlacementId(placementId)
                .setPlatId(ConfigParser.getPlatKey(7))
                .setAdzTag(ConfigParser.getPlatKey(adPlatConfig.platId))
                .setInstl(0)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
        return bidder;
    }

    @Override
    public void receiveBidResult(boolean isWinBid, double outPrice, String winnerPlatformId, Map<String, Object> extra) {
        super.receiveBidResult(isWinBid, outPrice, winnerPlatformId,extra);
        if (resultBidder ==null){
            return;
        }
        notifyDisplayWinner(isWinBid,resultBidder.getNurl(),resultBidder.getLurl(),outPrice,winnerPlatformId);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if(ctx == null || ((Activity)ctx).isFinishing()){
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ad is created and loaded on the UI thread. The method returns true before
                // this runs, so success or failure only comes through the listener.
                mNativeAd = new NativeAd(ctx, placementId);
                mNativeAd.setAdListener(mNativeAdListener);
                mNativeAd.load(adMarkup);
            }
        });
        return true;
    }

    @Override
    public void startShowAd(NatGameAdContainer.NatGameAdLimitSize natGameAdLimitSize) {
        log(" startShowAd natGameAdLimitSize "+natGameAdLimitSize);
        if(ctx == null || ((Activity)ctx).isFinishing()){
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rendering is posted to the UI thread because it creates and configures views.
                renderNatGameAdView(natGameAdLimitSize);
            }
        });
    }
}

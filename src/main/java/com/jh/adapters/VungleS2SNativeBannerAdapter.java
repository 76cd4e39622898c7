/*
 * Shows a Vungle native ad as a banner through server-to-server bidding. preLoadBid builds the bid
 * request, onBidResult keeps the markup and reports the price, and startRequestAd loads a NativeAd
 * with that markup. startShowAd, on the UI thread, renders the ad into a NativeBannerView built
 * around mBannerLayout and hands the view to addAdView once rendering succeeds. onFinishClearCache
 * removes that layout from rootView and clears the ad, so a new request is needed before the next
 * show.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.util.UserAppHelper;
import app.util.DisplayUtil;
import app.util.ConfigParser;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NativeBannerView;
import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VungleS2SNativeBannerAdapter extends DAUBannerAdapter {
    private static final String TAG="------Vungle S2S Native Banner ";
    public static final int ADPLAT_S2S_ID= 195;

    private String placementId =null;
    private String adMarkup;
    private ResultBidder resultBidder;
    /**
     * Outer layout of the rendered banner. It is the only click view, and onFinishClearCache
     * removes it from rootView.
     */
    private FrameLayout mBannerLayout;
    private NativeAd mNativeAd;

    private void log(String msg){
        DAULogger.LogDByDebug(adPlatConfig.platId +TAG + msg);
    }
    public VungleS2SNativeBannerAdapter(ViewGroup rootView, Context ctx, DAUBannerConfig adPlatConfig, DAUAdPlatDistribConfig adzConfig, DAUBannerCoreListener listener) {
        super(rootView, ctx, adPlatConfig, adzConfig, listener);
    }

    /**
     * mNativeAd must be non-null here; startShowAd checks that before calling. The media area is
     * 100 by 56 dp, converted to pixels for the current screen.
     */
    private void renderBannerView() {
        MediaView mediaView = new MediaView(ctx);
        mBannerLayout = new FrameLayout(ctx);
        NativeBannerView.Builder builder = new NativeBannerView.Builder()
                .setRenderType(1)
                .setNativeAdLayout(mBannerLayout)
                .setMediaView(mediaView)
                .setTitle(mNativeAd.getAdTitle())
                .setDesc(mNativeAd.getAdBodyText())
                .setCtaText(mNativeAd.getAdCallToActionText())
                .setMediaLayoutType(1)
                .setMediaH(DisplayUtil.dpToPx(ctx, 56.0F))
                .setMediaW(DisplayUtil.dpToPx(ctx, 100.0F));

        NativeBannerView bannerView = builder.build(ctx);


        bannerView.render(new NativeBannerView.OnRenderCallback() {
            @Override
            public void onRenderSuccess(NativeBannerView view) {
                log("onRenderSuccess ");
                // The whole banner layout is registered as the single click view.
                List<View> clickViews = new ArrayList<>();
                clickViews.add(mBannerLayout);
                mNativeAd.registerViewForInteraction(mBannerLayout, mediaView, null, clickViews);
                // addAdView runs only after the ad has been registered with the layout.
                addAdView(view);
            }

            @Override
            public void onRenderFail(String msg) {
                log("onRenderFail ");
                // A render failure is reported as a show error with code -999.
                notifyShowAdError(-999, msg);
            }
        });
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
            // A failure that arrives after the timeout, or while the Activity is gone, is not
            // reported.
            if (isTimeOut){
                return;
            }
            if(ctx == null || ((Activity)ctx).isFinishing()){
                return;
            }
            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            notifyRequestAdFail(vungleError.getCode(), vungleError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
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
            // Success is reported without the timeout or Activity checks that the failure path
            // applies.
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
        // After this runs, mNativeAd is null, so startShowAd renders nothing until startRequestAd
        // creates a new ad.
        mNativeAdListener=null;
        if (rootView!=null){
            rootView.removeView(mBannerLayout);
        }
        if (mNativeAd!=null){
            mNativeAd.unregisterView();
            mNativeAd=null;
        }

    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        String[] pidArr = adPlatConfig.adIdVals.split(",");
        // The id format is the same "app,placement" pair; a value without a comma returns no
        // bidder.
        if (pidArr.length<2){
            return null;
        }
        placementId =pidArr[1];
        // An uninitialised SDK gets its initialisation started, and this round returns no bidder.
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
        // The ad is created on the calling thread, while rendering in startShowAd is posted to the
        // UI thread. Returning true only means the load was started.
        mNativeAd = new NativeAd(ctx, placementId);
        mNativeAd.setAdListener(mNativeAdListener);
        mNativeAd.load(adMarkup);
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if(ctx == null || ((Activity)ctx).isFinishing()){
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An ad that is null or has an empty title is not rendered, and no show or error
                // is reported for it.
                if (mNativeAd != null && !TextUtils.isEmpty(mNativeAd.getAdTitle())) {
                    renderBannerView();
                }
            }
        });

    }
}

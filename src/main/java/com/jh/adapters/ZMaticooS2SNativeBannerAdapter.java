/*
 * Loads a Maticoo native ad through a server-to-server bid and shows it as a banner. The call
 * order is preLoadBid, then onBidResult, then startRequestAd, then startShowAd. preLoadBid builds
 * a Bidder from the configured app and placement ids. onBidResult stores the bid id as requestId,
 * and startRequestAd needs that id before it loads. A successful load goes to renderBannerView,
 * which builds a NativeBannerView, caches it and only then reports success. startShowAd adds the
 * cached view on the UI thread, and onFinishClearCache removes the view and destroys the ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.DisplayUtil;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NativeBannerView;
import com.maticoo.sdk.ad.nativead.AdLoader;
import com.maticoo.sdk.ad.nativead.NativeAd;
import com.maticoo.sdk.ad.nativead.NativeAdListener;
import com.maticoo.sdk.ad.nativead.NativeAdOptions;
import com.maticoo.sdk.ad.nativead.view.MediaView;
import com.maticoo.sdk.ad.nativead.view.NativeAdView;
import com.maticoo.sdk.ad.utils.AdSize;
import com.maticoo.sdk.ad.video.VideoOptions;
import com.maticoo.sdk.core.MaticooAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ZMaticoo Banner
 */
public class ZMaticooS2SNativeBannerAdapter extends DAUBannerAdapter {

    public final static int ADPLAT_S2S_ID = 257;
    private final static String TAG = "------ZMaticoo S2S NativeBanner ";

    private NativeAd mNativeAd;
    private String placementId;
    private String requestId;
    private ResultBidder resultBidder;
    /**
     * Set on the first display failure so that later failures are not reported again; nothing in
     * this class clears it, so each adapter instance reports at most one display failure.
     */
    private boolean isReportShowError = false;

    /**
     * Passed to the loader through NativeAdOptions in lodeBanner; it turns SDK events into the
     * base class notify calls.
     */
    private NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onAdClicked(String s) {

            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(String s) {

        }

        @Override
        public void onAdDisplayFailed(String s, com.maticoo.sdk.ad.utils.error.Error error) {
            log("onAdDisplayFailed ");
            if(isReportShowError){
                return;
            }
            isReportShowError = true;
            notifyShowAdError(error.getCode(), error.getMessage());
        }

        @Override
        public void onAdDisplayed(String s) {


            log("onAdDisplayed ");
            notifyShowAd();
        }

        @Override
        public void onAdLoadFailed(String s, com.maticoo.sdk.ad.utils.error.Error error) {
            // Builds a log text only when an error object exists; a null error is reported below
            // with code -999 and an empty message.
            String errCon = "";
            if (error != null) {
                errCon = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }
            log("onAdLoadFailed " + errCon);
            if (error == null) {
                notifyRequestAdFail(-999, "");
                return;
            }
            notifyRequestAdFail(error.getCode(),error.getMessage());
        }

        @Override
        public void onAdLoadSuccess(String s, NativeAd nativeAd) {
            // A null ad is handled like a load failure, so the base class always gets either a
            // render attempt or a failure.
            if (nativeAd != null) {
                log("onAdLoadSuccess ");
                mNativeAd = nativeAd;
                // Request success is not reported here; renderBannerView reports it only after the
                // view has rendered.
                renderBannerView(nativeAd);
            } else {
                log("onAdLoadFailed ");
                notifyRequestAdFail(-999, "");
            }
        }
    };

    /**
     * Holds the rendered banner between load and startShowAd; mNativeBannerView is only read and
     * cleared in onFinishClearCache here.
     */
    private NativeBannerView cacheNativeBannerView = null;
    private NativeBannerView mNativeBannerView;

    public ZMaticooS2SNativeBannerAdapter(ViewGroup adContainer, Context ctx, DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener adsListener) {
        super(adContainer, ctx, adzConfig, adPlatConfig, adsListener);
    }

    @Override
    public void onFinishClearCache() {
        // Removes the view from rootView before the ad is destroyed, then drops every reference so
        // the next load starts empty.
        if (rootView != null && mNativeBannerView != null) {
            rootView.removeView(mNativeBannerView);
            mNativeBannerView = null;
        }
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
        if (cacheNativeBannerView != null) {
            cacheNativeBannerView = null;
        }
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        // adIdVals is split on commas as appId,placementId; for example "abc,123" gives appId
        // "abc" and placement "123", and any further fields are ignored.
        String[] adr = adPlatConfig.adIdVals.split(",");
        if (adr.length < 2) {
            //参数返回错误
            return null;
        }
        // When the SDK is not yet initialized, this call starts init and returns null, so this
        // round places no bid; a later call after init can bid.
        if(!ZMaticooInitManager.getInstance().isInit()){
            ZMaticooInitManager.getInstance().initSDK(ctx, adr[0], null);
            return null;
        }
        placementId = adr[1];
        // The same timestamp goes to getBiddingToken and to the Bidder, so the token and the bid
        // carry matching values.
        long timestamp = System.currentTimeMillis();
        String token = MaticooAds.getBiddingToken(placementId, timestamp);
        return new Bidder()
                .setAppId(adr[0])
                .setPlacementId(placementId)
                .setPlatId("163")
                .setAdzTag("" + adPlatConfig.platId)
                .setToken(token)
                .setTimestamp(timestamp)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void onBidResult(ResultBidder resultBidder) {
        log(" onBidResult");
        // resultBidder is kept for its win and loss URLs in receiveBidResult; requestId is what
        // lets startRequestAd go ahead.
        this.resultBidder = resultBidder;
        requestId = resultBidder.getBidId();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void receiveBidResult(boolean isWinner, double winPrice, String lossReason, Map<String, Object> tokenMap) {
        super.receiveBidResult(isWinner, winPrice, lossReason,tokenMap);
        // Without a bid result there are no URLs to report, so only the base class handling runs.
        if(resultBidder == null){
            return;
        }
        notifyDisplayWinner(isWinner, resultBidder.getNurl(), resultBidder.getLurl(), winPrice, lossReason);
    }

    @Override
    public boolean startRequestAd() {
        // ctx is cast to Activity; an empty requestId means no bid result has arrived, so the
        // request is refused with false.
        if (ctx == null || ((Activity) ctx).isFinishing() || TextUtils.isEmpty(requestId)) {
            return false;
        }

        log("startRequestAd ");
        lodeBanner(placementId);
        return true;
    }

    /**
     * 请求banner
     *
     * @param sourceId
     */
    private void lodeBanner(String sourceId) {
        // The ad size uses the same 100 by 56 numbers that renderBannerView uses for the media
        // view width and height in dp.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setRequestId(requestId)
                .setAdSize(new AdSize(100, 56))
                .setRequiredElements(ZMaticooInitManager.getInstance().getElementList())
                .setLoadListener(mNativeAdListener)
                .build();

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true)
                .build();

        Context context = ctx;
        AdLoader adLoader = new AdLoader.Builder(context, sourceId)
                .setNativeAdOptions(adOptions)
                .setVideoOptions(videoOptions)
                .build();


        adLoader.loadAd();
    }

    @Override
    public void startShowAd() {

        log(" startShowAd ");
        // The view is added through runOnUiThread because Android views must be changed on the UI
        // thread; if nothing was rendered, the show does nothing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cacheNativeBannerView != null) {
                    addAdView(cacheNativeBannerView);
                }
            }
        });
    }

    private void renderBannerView(NativeAd nativeAd) {
        // If the activity is gone, nothing is rendered and neither success nor failure is reported
        // for this load.
        if(ctx == null || ((Activity) ctx).isFinishing()){
            return;
        }
        NativeAdView nativeAdView = new NativeAdView(ctx);
        nativeAdView.setNativeAd(nativeAd);
        MediaView mediaView = new MediaView(ctx);
        mediaView.setMediaContent(nativeAd.getMediaContent());
        // These three TextViews are created here so that onRenderSuccess can register them as
        // click targets.
        TextView titleView = new TextView(ctx);
        TextView descView = new TextView(ctx);
        TextView actionView = new TextView(ctx);
        new NativeBannerView.Builder()
                .setRenderType(1)
                .setNativeAdLayout(nativeAdView)
                .setMediaView(mediaView)
                .setTitle(nativeAd.getHeadline())
                .setTitleView(titleView)
                .setDesc(nativeAd.getBody())
                .setDescView(descView)
                .setCtaText(nativeAd.getCallToAction())
                .setActionView(actionView)
                .setMediaLayoutType(1)
                .setMediaH(DisplayUtil.dpToPx(ctx,56.0F))
                .setMediaW(DisplayUtil.dpToPx(ctx,100.0F))
                .build(ctx)
                .render(new NativeBannerView.OnRenderCallback() {
                    @Override
                    public void onRenderFail(String s) {
                        // 渲染失败
                        notifyRequestAdFail(-999, s);
                        log("onRenderFail " + s);
                    }
                    @Override
                    public void onRenderSuccess(NativeBannerView nativeBannerView) {
                        // 渲染成功
                        log("onRenderSuccess ");
                        // The view is cached before success is reported, so a startShowAd call
                        // that follows the notification finds it.
                        cacheNativeBannerView = nativeBannerView;
                        List<View> clickViewList = new ArrayList<>();
                        clickViewList.add(titleView);
                        clickViewList.add(descView);
                        clickViewList.add(actionView);
                        // Registers the banner, the media view and the three text views with the
                        // SDK so that their clicks reach onAdClicked.
                        nativeAd.registerViewForInteraction(cacheNativeBannerView, mediaView, clickViewList);
                        notifyRequestAdSuccess();
                    }
                });
    }

    private void log(String msg) {
        // Each message is prefixed with the platform id and TAG.
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

}

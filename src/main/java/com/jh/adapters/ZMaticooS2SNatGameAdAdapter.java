/*
 * Adapts a server-to-server bid native ad from the Maticoo SDK to the DAU game native-ad
 * lifecycle. preLoadBid and onBidResult supply the placement and bid id, and startRequestAd then
 * loads a NativeAd on the UI thread. On load, the listener stores the ad, and renderNatGameAd
 * builds its media, title, body, action and optional icon views into a NatGameAdContainer; request
 * success is reported only after that. startShowAd renders the container within a size limit and
 * registers the ad's interaction views, and onFinishClearCache destroys both objects. mNativeAd
 * and natGameAdContainer are shared between these steps, so showing needs a finished load.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.listenser.DAUNatGameAdCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NatGameAdContainer;
import com.maticoo.sdk.ad.nativead.AdLoader;
import com.maticoo.sdk.ad.nativead.NativeAd;
import com.maticoo.sdk.ad.nativead.NativeAdListener;
import com.maticoo.sdk.ad.nativead.NativeAdOptions;
import com.maticoo.sdk.ad.nativead.view.MediaView;
import com.maticoo.sdk.ad.nativead.view.NativeAdView;
import com.maticoo.sdk.ad.video.VideoOptions;
import com.maticoo.sdk.core.MaticooAds;

import java.util.Map;

public class ZMaticooS2SNatGameAdAdapter extends DAUNatGameAdAdapter {
    private static final String TAG = "------ZMaticoo S2S Native Ad ";
    //平台id
    public static final int ADPLAT_S2S_ID = 257;
    /**
     * Set on the first display failure and never cleared in this class, so at most one show error
     * is reported.
     */
    private boolean isReportShowError = false;
    private String placementId;
    /**
     * Built in renderNatGameAd. startShowAd returns early while it is null.
     */
    private NatGameAdContainer natGameAdContainer;
    /**
     * Set on load success and used to register interaction views once the container renders.
     */
    private NativeAd mNativeAd;
    /**
     * Bid id from onBidResult. It blocks startRequestAd while empty and is sent with the native
     * load.
     */
    private String requestId;
    private ResultBidder resultBidder;


    public ZMaticooS2SNatGameAdAdapter(RelativeLayout viewGroup, Context context, DAUNatGameAdConfig adzConfig,
                                       DAUAdPlatDistribConfig adPlatConfig, DAUNatGameAdCoreListener listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);
    }



    @Override
    public void onBidResult(ResultBidder bidder) {
        log(" onBidResult");
        // The bid is kept so receiveBidResult can send its notice URLs.
        resultBidder = bidder;
        requestId = bidder.getBidId();
        notifyBidPrice(bidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // The views are torn down on the UI thread, also while the Activity is finishing.
        if (ctx == null) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (natGameAdContainer != null) {
                    natGameAdContainer.destory();
                }
                if (mNativeAd != null) {
                    mNativeAd.destroy();
                }
            }
        });

    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        // adIdVals holds the app id at index 0 and the placement id at index 1. For example, "A,P"
        // gives app A and placement P, while a single value returns no bidder.
        String[] adIdsStringArray = adPlatConfig.adIdVals.split(",");
        if (adIdsStringArray.length < 2) {
            return null;
        }

        // No bid is built without a live Activity, because later steps cast ctx to Activity and
        // post to its UI thread.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }
        // When the SDK is not yet initialised, this call starts initialisation and returns no
        // bidder, so only a later call can bid.
        if (!ZMaticooInitManager.getInstance().isInit()) {
            ZMaticooInitManager.getInstance().initSDK(ctx, adIdsStringArray[0], null);
            return null;
        }
        placementId = adIdsStringArray[1];
        //实时竞价必传值
        long timeStamp = System.currentTimeMillis();
        // One timestamp is used for both the token and the bidder.
        String buyerToken = MaticooAds.getBiddingToken(placementId, timeStamp);
        return new Bidder().setAppId(adIdsStringArray[0]).setPlacementId(placementId).setPlatId("" + 163).
                setAdzTag("" + adPlatConfig.platId).setToken(buyerToken).setTimestamp(timeStamp).setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean isWin, double price, String payload, Map<String, Object> extMap) {
        // The base class is told first. The winner notice is skipped when there is no stored bid
        // to supply the URLs.
        super.receiveBidResult(isWin, price, payload, extMap);
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), price, payload);
    }


    @Override
    public boolean startRequestAd() {
        // Without a bid id nothing is loaded, and false tells the caller so.
        if (ctx == null || ((Activity) ctx).isFinishing() || TextUtils.isEmpty(requestId)) {
            return false;
        }
        log("startRequestAd ");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadNatGameAd(placementId);
            }
        });
        return true;
    }

    /**
     * 加载原生广告
     */
    private void loadNatGameAd(String placementId) {
        //创建Options对象，为广告添加自定义功能。
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                .setRequestId(requestId)
                .setRequiredElements(ZMaticooInitManager.getInstance().getElementList())
                .setLoadListener(mNativeAdListener).build();

        //创建VideoOptions对象，为视频设置您想要的属性
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        // The request carries the bid id, the element list from ZMaticooInitManager and muted
        // video start. Results arrive on mNativeAdListener, not from this method.
        AdLoader adLoader = new AdLoader.Builder(ctx, placementId)
                .setNativeAdOptions(nativeAdOptions)
                .setVideoOptions(videoOptions)
                .build();
        adLoader.loadAd();
    }

    @Override
    public void startShowAd(final NatGameAdContainer.NatGameAdLimitSize natGameAdLimitSize) {
        log(" startShowAd ");
        // Nothing is shown until a load has set both mNativeAd and natGameAdContainer and a size
        // limit is given.
        if (ctx == null || ((Activity) ctx).isFinishing() || natGameAdLimitSize == null
                || natGameAdContainer == null || mNativeAd == null) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The container renders into rootView within the size limit. The outcome comes
                // back through the RenderListener below.
                natGameAdContainer.render((Activity) ctx, natGameAdLimitSize,
                        new NatGameAdContainer.RenderListener() {
                            @Override
                            public void onRenderSuccess(NatGameAdContainer.Builder builder) {
                                log(" onRenderSuccess ");
                                // The image view is cast to MediaView because renderNatGameAd
                                // placed a MediaView there. The show is notified only after
                                // registration.
                                mNativeAd.registerViewForInteraction(builder.getNativeAdLayout(), (MediaView) builder.getImageView(), builder.getClickView());
                                notifyShowAd();
                            }

                            @Override
                            public void onRenderFailure() {
                                // A render failure is only logged; no show error is reported.
                                log(" onRenderFailure ");
                            }

                            @Override
                            public void close() {
                                // Closing the container runs the same teardown as cache clearing.
                                onFinishClearCache();
                            }
                        }, rootView);
            }
        });
    }

    /**
     * 显示数据
     */
    private void renderNatGameAd(NativeAd nativeAd) {

        // Without a live Activity no views are built, and this path reports neither success nor
        // failure.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // The NativeAdView receives the ad through setNativeAd, and the MediaView shows the ad's
        // media content.
        NativeAdView nativeAdLayout = new NativeAdView(ctx);
        nativeAdLayout.setNativeAd(nativeAd);
        MediaView mediaView = new MediaView(ctx);
        mediaView.setMediaContent(nativeAd.getMediaContent());
        TextView titleView = new TextView(ctx);
        titleView.setText(nativeAd.getHeadline());
        TextView descView = new TextView(ctx);
        descView.setText(nativeAd.getBody());
        TextView actionView = new TextView(ctx);
        // An empty call-to-action falls back to the label "sure".
        actionView.setText(TextUtils.isEmpty(nativeAd.getCallToAction()) ? "sure" : nativeAd.getCallToAction());
        natGameAdContainer = new NatGameAdContainer.Builder()
                .setNativeAdLayout(nativeAdLayout)
                .setImageView(mediaView)
                .setTitleView(titleView)
                .setDescView(descView)
                .setActionView(actionView)
                .build();
        //广告自带的icon不为空时再添加
        if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
            // The icon is a drawable set as the background, and it is added to the container's
            // builder after build().
            ImageView iconView = new ImageView(ctx);
            iconView.setBackground(nativeAd.getIcon().getDrawable());
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            natGameAdContainer.builder.setIconView(iconView);
        }
        // Success is reported only after the container exists, so that startShowAd can render it.
        notifyRequestAdSuccess();

    }

    private NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onAdDisplayed(String placementId) {
            log("onAdDisplayed ");
        }

        @Override
        public void onAdLoadSuccess(String placementId, NativeAd nativeAd) {

            // A result that arrives after the adapter timed out is dropped with no notification.
            if (isTimeOut) {
                return;
            }
            // A success callback with a null ad is reported as a failure with code -999.
            if (nativeAd != null) {
                mNativeAd = nativeAd;
                log(" onAdLoadSuccess ");
                renderNatGameAd(nativeAd);
            } else {
                log(" onAdLoadFailed ");
                notifyRequestAdFail(-999, "");
            }
        }

        @Override
        public void onAdDisplayFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {

            log("onAdDisplayFailed ");

            // Only the first display failure is passed on.
            if (isReportShowError) {
                return;
            }
            isReportShowError = true;
            notifyShowAdError(error.getCode(), error.getMessage());
        }

        @Override
        public void onAdLoadFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {

            String msg = "";
            if (error != null) {
                msg = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }
            log("onAdLoadFailed " + msg);
            // A null error is reported as code -999 with an empty message.
            notifyRequestAdFail(error != null ? error.getCode() : -999, error != null ? error.getMessage() : "");
        }

        @Override
        public void onAdClicked(String placementId) {
            log("onAdClicked ");
            notifyClickAd();

        }

        @Override
        public void onAdClosed(String placementId) {

            // Close is forwarded even though it is not logged.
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

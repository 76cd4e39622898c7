/*
 * Fetches a Moloco bid token, takes part in a server-to-server auction, then loads the winning
 * payload as a Moloco native ad and shows it as a banner. preLoadBid reads "appId,placementId"
 * from adIdVals and turns the token into a Bidder. onBidResult stores the payload that
 * startRequestAd later passes to NativeAd.load, so a bid result must arrive before a request can
 * start. A successful load renders the assets on the UI thread into cacheNativeBannerView, which
 * startShowAd attaches to the banner container. Impressions and clicks come back through
 * nativeAdViewListener, and onFinishClearCache releases the ad and the cached view.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DisplayUtil;
import app.util.ConfigParser;
import app.util.TrackingUtils;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NativeBannerView;
import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.MediationInfo;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoBidTokenListener;
import com.moloco.sdk.publisher.NativeAd;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class MolocoS2SNativeBannerAdapter extends DAUBannerAdapter {
    public static final int ADPLAT_S2S_ID = 416;
    /**
     * Winning bid payload from onBidResult; startRequestAd does nothing while it is empty, and
     * nativeAd.load consumes it.
     */
    private String mPayload;
    /**
     * Stays null until the first bid result, so receiveBidResult skips its URL handling and
     * impressions skip the billing URL until then.
     */
    private ResultBidder resultBidder;
    /**
     * Set inside the createNativeAd callback and cleared in onFinishClearCache; the click handler
     * and startShowAd read it.
     */
    private NativeAd nativeAd;
    /**
     * Built in preLoadBid whenever both ids are non-empty, and reused by startRequestAd when the
     * native ad is created.
     */
    private MediationInfo mediationInfo;
    /**
     * Written from the SDK token callback and read by preLoadBid once the latch has released.
     */
    private String token;
    /**
     * Holds the rendered view between load success and startShowAd; a null value makes startShowAd
     * add nothing.
     */
    private NativeBannerView cacheNativeBannerView;

    public MolocoS2SNativeBannerAdapter(ViewGroup viewGroup, Context context, DAUBannerConfig dauBannerConfig, DAUAdPlatDistribConfig dauAdPlatDistribConfig, DAUBannerCoreListener dauBannerCoreListener) {
        super(viewGroup, context, dauBannerConfig, dauAdPlatDistribConfig, dauBannerCoreListener);
    }

    private void log(String msg){
        DAULogger.LogDByDebug(adPlatConfig.platId + "------Moloco S2S NativeBanner " + msg);
    }

    @Override
    public void onBidResult(ResultBidder resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    /**
     * Runs on the UI thread and picks a layout from what the ad supplies. A media view gives
     * render type 1 with the media sized 100x56 dp. Otherwise a main image URI gives render type
     * 0, loaded from that URI as a string. With neither, the request fails.
     */
    private void renderBannerView(NativeAd.Assets assets) {
        log("getTitle " + assets.getTitle());
        log("getDescription " + assets.getDescription());
        log("getMediaView " + assets.getMediaView());
        log("getIconUri " + assets.getIconUri());
        log("getCallToActionText " + assets.getCallToActionText());
        log("getMainImageUri " + assets.getMainImageUri());
        // The URI can be null, so it is checked before toString is called for logging.
        if (assets.getMainImageUri() != null) {
            log("getMainImageUri String " + assets.getMainImageUri() .toString());
        }
        log("getSponsorText " + assets.getSponsorText());
        log("getRating " + assets.getRating());

        NativeBannerView.Builder builder = new NativeBannerView.Builder();
        NativeBannerView nativeBannerView;
        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        if (assets.getMediaView() != null) {
            nativeBannerView = builder.setRenderType(1)
                    .setNativeAdLayout(relativeLayout)
                    .setMediaView(assets.getMediaView())
                    .setTitle(assets.getTitle())
                    .setDesc(assets.getDescription())
                    .setCtaText(assets.getCallToActionText())
                    .setMediaLayoutType(1)
                    .setMediaW(DisplayUtil.dpToPx(ctx,100.0F))
                    .setMediaH(DisplayUtil.dpToPx(ctx,56.0F))
                    .build(ctx);
        }else if (assets.getMainImageUri() != null) {
            nativeBannerView = builder.setRenderType(0)
                    .setNativeAdLayout(relativeLayout)
                    .setMediaUrl(assets.getMainImageUri().toString())
                    .setTitle(assets.getTitle())
                    .setDesc(assets.getDescription())
                    .setCtaText(assets.getCallToActionText())
                    .build(ctx);
        }else {
            // Nothing can be drawn without a media view or an image, so the failure goes out with
            // an empty message.
            notifyRequestAdFail(-999,"");
            return;
        }
        nativeBannerView.render(new NativeBannerView.OnRenderCallback() {
            @Override
            public void onRenderSuccess(NativeBannerView nativeBannerView) {
                log("onRenderSuccess");
                // Success is reported only after rendering, so a successful request always leaves
                // a ready view for startShowAd.
                cacheNativeBannerView = nativeBannerView;
                cacheNativeBannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Forwards the tap to the SDK; the click is counted in
                        // nativeAdViewListener, not here.
                        nativeAd.handleGeneralAdClick();
                    }
                });
                notifyRequestAdSuccess();
            }

            @Override
            public void onRenderFail(String errorMsg) {
                log("onRenderFail: " + errorMsg);
                notifyRequestAdFail(-999,"onRenderFail");
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (nativeAd != null) {
            nativeAd.setInteractionListener(null);
        }
        // NativeAd is released and dropped so a later request creates a new one.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (cacheNativeBannerView != null) {
            cacheNativeBannerView = null;
        }
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid");
        String keyStr = adPlatConfig.adIdVals;
        String[] strArr = keyStr.split(",");
        if (strArr.length < 2) {
            log("参数配置错误 ");
            return null;
        }
        String appId = strArr[0];
        String placementID = strArr[1];
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placementID)) {
            mediationInfo = new MediationInfo("Adv");
            boolean hasInit = MolocoInitManager.getInstance().isInit();
            // The first call only starts SDK initialisation and bids nothing; later calls can
            // fetch a token once isInit reports true.
            if (!hasInit) {
                MolocoInitManager.getInstance().setMediationInfo(mediationInfo);
                MolocoInitManager.getInstance().initSDK(ctx, appId, null);
                return null;
            }
            // A latch of one makes the asynchronous token callback into a bounded blocking wait.
            CountDownLatch latch = new CountDownLatch(1);
            log("Moloco getBidToken");
            Moloco.getBidToken(mediationInfo, ctx, new MolocoBidTokenListener() {
                @Override
                public void onBidTokenResult(@NonNull String bidToken, @Nullable MolocoAdError.ErrorType errorType) {
                    if (errorType != null) {
                        log("onBidTokenResult errorCode " + errorType.getErrorCode() + " msg " + errorType.getDescription());
                    }
                    // On an error the latch is never counted down, so the wait below runs out and
                    // no Bidder is returned.
                    if (errorType == null && latch != null) {
                        token = bidToken;
                        latch.countDown();
                    }
                }
            });

            try {
                log("latch await");
                // wait for the bid token, at most the configured time (default 150 ms)
                if (!latch.await(ConfigParser.parseInt(adzConfig.customParams.get("moloco_token_wait_time"),150), TimeUnit.MILLISECONDS)) {
                    log("latch await timeout");
                    return null;
                }
            } catch (InterruptedException e) {
                log("latch await exception " + e.toString());
                // Restores the interrupt flag that await cleared, so code further up can still see
                // the interrupt.
                Thread.currentThread().interrupt();
                return null;
            }
            if (!TextUtils.isEmpty(token)) {
                // The Bidder carries the ids, the fresh token, and this ad zone's code and type
                // for the auction.
                return new Bidder()
                        .setAppId(appId)
                        .setPlacementId(placementID)
                        .setIdVal(adPlatConfig.adIdVals)
                        .setPlatId(ConfigParser.getMetaDataString(168))
                        .setAdzTag(ConfigParser.getMetaDataString(adPlatConfig.platId))
                        .setInstl(0)
                        .setMaterialType(2)
                        .setToken(token)
                        .setzKey(adzConfig.adzCode)
                        .setAdzType(adzConfig.adzType);

            }
        }
        return null;
    }

    @Override
    public void receiveBidResult(boolean isWinner, double secondPrice, String adzID, Map<String, Object> extMap) {
        log(" receiveBidResult " + isWinner +" price "+ secondPrice);
        super.receiveBidResult(isWinner, secondPrice, adzID, extMap);
        if (resultBidder == null) {
            return;
        }
        String nURL = resultBidder.getNurl();
        String lURL = resultBidder.getLurl();
        if (!TextUtils.isEmpty(nURL)) {
            if (nURL.contains("${AUCTION_MINIMUM_BID_TO_WIN}")) {
                nURL = nURL.replace("${AUCTION_MINIMUM_BID_TO_WIN}", ConfigParser.getBuildAppKey(Double.valueOf(1000.0 * secondPrice),""));
            }
        }
        notifyDisplayWinner(isWinner, nURL, lURL, secondPrice, adzID);
    }

    @Override
    public boolean startRequestAd() {
        log( " 广告开始");
        boolean showSuccess = false;
        String keyStr = adPlatConfig.adIdVals;
        String[] strArr = keyStr.split(",");
        if (strArr.length < 2) {
            log("参数配置错误 ");
            return showSuccess;
        }
        String appId = strArr[0];
        String placementID = strArr[1];
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placementID)) {
            // ctx is cast to Activity here and again in the load and show paths, so this adapter
            // needs an Activity context.
            if (ctx == null || ((Activity)ctx).isFinishing()) {
                return showSuccess;
            }
            // An empty payload means no bid result has been stored, so there is nothing to load.
            if (TextUtils.isEmpty(mPayload)) {
                return showSuccess;
            }
            showSuccess = true;
            Moloco.createNativeAd(mediationInfo, placementID, null, new Function2<NativeAd, MolocoAdError.AdCreateError, Unit>() {
                @Override
                public Unit invoke(NativeAd ad, MolocoAdError.AdCreateError adCreateError) {
                    if (ad == null) {
                        log("createNativeAd null");
                        notifyRequestAdFail(-999,"createNativeAd null");
                    } else {
                        nativeAd = ad;
                        // The interaction listener is attached before load so impression and click
                        // events from this ad reach the adapter.
                        nativeAd.setInteractionListener(nativeAdViewListener);
                        nativeAd.load(mPayload,loadListener);
                    }
                    return Unit.INSTANCE;
                }
            });
        }
        return showSuccess;
    }

    /**
     * Shared by every load; it reports through the adapter's notify methods and reads the nativeAd
     * field rather than the MolocoAd argument.
     */
    AdLoad.Listener loadListener = new AdLoad.Listener() {
        @Override
        public void onAdLoadFailed(@NonNull MolocoAdError moloco_ad_error) {
            MolocoAdError.ErrorType errorType = moloco_ad_error.getErrorType();
            log("onLoadFailed: " + errorType.getErrorCode() + " " +moloco_ad_error.getDescription());
            // The SDK's own error code and description are passed on instead of the generic -999.
            notifyRequestAdFail(errorType.getErrorCode(),moloco_ad_error.getDescription());
        }

        @Override
        public void onAdLoadSuccess(@NonNull MolocoAd moloco_ad) {
            log("onLoadSuccessed");
            if (nativeAd == null) {
                log("nativeAd null");
                notifyRequestAdFail(-999,"nativeAd null");
                return;
            }
            NativeAd.Assets assets = nativeAd.getAssets();
            if (assets == null) {
                log("assets null");
                notifyRequestAdFail(-999,"assets null");
                return;
            }
            ((Activity)ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    renderBannerView(assets);
                }
            });
        }
    };

    /**
     * Turns SDK interaction events into the framework's click and show notifications.
     */
    NativeAd.InteractionListener nativeAdViewListener = new NativeAd.InteractionListener() {
        @Override
        public void onGeneralClickHandled() {
            log("onGeneralClickHandled");
            notifyClickAd();
        }
        @Override
        public void onImpressionHandled() {
            log("onImpressionHandled");
            notifyShowAd();
            // The billing URL is fired only when a bid result exists and has one; the request runs
            // on the thread pool to keep network work off this callback.
            if (resultBidder !=null && !TextUtils.isEmpty(resultBidder.getBurl())) {
                final String burl = resultBidder.getBurl();
                AdsThreadUtils.runOnThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        // Read before the task is queued because resultBidder can be replaced
                        // before the task runs.
                        if (!TextUtils.isEmpty(burl)) {
                            TrackingUtils.trackUrl(burl, 1000);
                        }
                    }
                });
            }
        }

    };

    @Override
    public void startShowAd() {
        log( " startShowAd ");
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cacheNativeBannerView != null) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    addAdView(cacheNativeBannerView,layoutParams);
                    if (nativeAd != null) {
                        nativeAd.handleImpression();
                    }
                }
            }
        });
    }
}

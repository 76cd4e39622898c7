/*
 * Serves Moloco native game ads through a server-side bid. preLoadBid initializes the SDK when
 * needed, waits briefly for a bid token and builds a Bidder. onBidResult keeps the returned
 * payload and price, and startRequestAd creates a NativeAd and loads it from that payload. A
 * successful load turns the ad's assets into views held in a NatGameAdContainer, which startShowAd
 * renders on the UI thread while reporting impressions and clicks back to the SDK. The calls
 * depend on each other in order: startRequestAd needs the payload from onBidResult and the
 * mediationInfo from preLoadBid.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ConfigParser;
import app.util.TrackingUtils;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.listenser.DAUNatGameAdCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NatGameAdContainer;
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

public class MolocoS2SNatGameAdAdapter extends DAUNatGameAdAdapter {
    /**
     * Set in the createNativeAd callback and read by the load listener and the render callbacks;
     * onFinishClearCache destroys it and sets it to null.
     */
    private NativeAd nativeAd;
    public final static int ADPLAT_S2S_ID = 416;
    /**
     * Built only after renderNativeView has an image to show; while it is null, startShowAd
     * renders nothing.
     */
    private NatGameAdContainer natGameAdContainer;
    /**
     * Payload from the winning bid; startRequestAd will not request an ad while it is null or
     * empty.
     */
    private String mPayload;
    /**
     * Kept so receiveBidResult can read the win and loss URLs and the impression callback can read
     * the billing URL.
     */
    private ResultBidder resultBidder;
    /**
     * Written from the SDK token callback and read in preLoadBid after the latch wait ends.
     */
    private String token;
    /**
     * A new instance is created on each preLoadBid and reused by createNativeAd in startRequestAd.
     */
    private MediationInfo mediationInfo;

    public MolocoS2SNatGameAdAdapter(RelativeLayout rootView, Context ctx, DAUNatGameAdConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUNatGameAdCoreListener baseListener) {
        super(rootView, ctx, adzConfig, adPlatConfig, baseListener);
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + "------Moloco S2S Native ad " + msg);
    }

    /**
     * Turns loaded assets into the views of a NatGameAdContainer. Success is reported only after
     * an image view is set, and a media view is preferred over the main image URI.
     */
    private void renderNativeView(NativeAd.Assets assets) {
        // Without a media view or a main image URI there is nothing to show, so the request fails
        // before any views are built.
        if (assets.getMediaView() == null && assets.getMainImageUri() == null) {
            notifyRequestAdFail(-999, "");
            return;
        }
        log("getTitle " + assets.getTitle());
        log("getDescription " + assets.getDescription());
        log("getMediaView " + assets.getMediaView());
        log("getIconUri " + assets.getIconUri());
        log("getCallToActionText " + assets.getCallToActionText());
        log("getMainImageUri " + assets.getMainImageUri());
        if (assets.getMainImageUri() != null) {
            log("getMainImageUri String " + assets.getMainImageUri().toString());
        }
        log("getSponsorText " + assets.getSponsorText());
        log("getRating " + assets.getRating());

        RelativeLayout nativeAdLayout = new RelativeLayout(ctx);
        TextView titleView = new TextView(ctx);
        titleView.setText(assets.getTitle());
        // Stays null when the description is empty, so the builder gets no description view.
        TextView descView = null;
        if (!TextUtils.isEmpty(assets.getDescription())) {
            descView = new TextView(ctx);
            descView.setText(assets.getDescription());
        }
        TextView actionView = new TextView(ctx);
        actionView.setText(assets.getCallToActionText());

        View imageView = assets.getMediaView();

        natGameAdContainer = new NatGameAdContainer.Builder()
                .setNativeAdLayout(nativeAdLayout)
                .setTitleView(titleView)
                .setDescView(descView)
                .setActionView(actionView)
                .build();

        // The icon is optional and is added through the container's builder after build().
        if (assets.getIconUri() != null) {
            ImageView iconView = new ImageView(ctx);
            iconView.setImageURI(assets.getIconUri());
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            natGameAdContainer.builder.setIconView(iconView);
        }

        // The check at the top guarantees that one of these two branches runs, so every path that
        // gets this far reports success.
        if (imageView != null) {
            natGameAdContainer.builder.setImageView(imageView);
            notifyRequestAdSuccess();
        } else if (assets.getMainImageUri() != null) {
            ImageView contentView = new ImageView(ctx);
            contentView.setImageURI(assets.getMainImageUri());
            natGameAdContainer.builder.setImageView(contentView);
            notifyRequestAdSuccess();

        }
    }

    @Override
    public void onBidResult(ResultBidder bidder) {
        log(" onBidResult rBidder " + bidder);
        resultBidder = bidder;
        mPayload = bidder.getPayLoad();

        notifyBidPrice(resultBidder.getPrice());

        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (ctx == null) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (nativeAdViewListener != null) {
                        nativeAdViewListener = null;
                    }
                    if (loadListener != null) {
                        loadListener = null;
                    }
                    if (nativeAd != null) {
                        nativeAd.destroy();
                        nativeAd = null;
                    }
                } catch (Exception ignore) {
                }

            }
        });
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid");
        String adIdVals = adPlatConfig.adIdVals;

        String[] adIdVal = adIdVals.split(",");
        if (adIdVal.length < 2) {
            log("参数配置错误 ");
            return null;
        }
        String appid = adIdVal[0];
        String pid = adIdVal[1];
        log(" appid " + appid + " pid " + pid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return null;
        }


        mediationInfo = new MediationInfo("Adv");
        // If the SDK is not initialized yet, initialization is started and no bid is made this
        // time.
        if (!MolocoInitManager.getInstance().isInit()) {
            MolocoInitManager.getInstance().setMediationInfo(mediationInfo);
            MolocoInitManager.getInstance().initSDK(ctx, appid, null);
            log(" 初始化 fail ");
            return null;
        }

        // Cleared so a token left over from an earlier call cannot be sent with this bid.
        token = null;
        // With a count of one, this thread blocks until the token callback counts down or the wait
        // runs out. An error callback does not count down, so in that case the wait runs its full
        // length.
        CountDownLatch latch = new CountDownLatch(1);
        Moloco.getBidToken(mediationInfo, ctx, new MolocoBidTokenListener() {
            @Override
            public void onBidTokenResult(@NonNull String bidToken, @Nullable MolocoAdError.ErrorType errorType) {
                if (errorType != null) {
                    log("onBidTokenResult errorCode " + errorType.getErrorCode() + " msg " + errorType.getDescription());
                } else {
                    token = bidToken;
                    latch.countDown();
                }

            }
        });
        // The wait comes from the ad zone's moloco_token_wait_time parameter, with 500 ms passed
        // as the fallback.
        long waitTime = ConfigParser.getInt(adzConfig.customParams.get("moloco_token_wait_time"), 500);
        try {
            log("latch await");
            // The result of await is not checked. After a timeout the token is still empty, and
            // the check below returns null.
            latch.await(waitTime, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            log("latch await exception " + e.toString());
            // Restores the interrupt flag that the exception cleared, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
            return null;
        }

        log("Moloco getBidToken token " + token);
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        // The bid carries the raw adIdVals, this platform's id as the adz tag, the token and the
        // ad zone's code and type. The remaining values are fixed.
        Bidder bidder = new Bidder();
        bidder.setAppId(appid)
                .setPlacementId(pid)
                .setIdVal(adPlatConfig.adIdVals)
                .setPlatId(ConfigParser.intToString(168))
                .setAdzTag(ConfigParser.intToString(adPlatConfig.platId))
                .setInstl(0)
                .setMaterialType(2)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);

        return bidder;
    }

    @Override
    public void receiveBidResult(boolean isWin, double curPrice, String adPlatName, Map<String, Object> extra) {
        log(" receiveBidResult " + isWin + " price " + curPrice);
        super.receiveBidResult(isWin, curPrice, adPlatName, extra);
        if (resultBidder == null) {
            return;
        }
        String nurl = resultBidder.getNurl();
        String lurl = resultBidder.getLurl();
        if (!TextUtils.isEmpty(nurl) && nurl.contains("${AUCTION_MINIMUM_BID_TO_WIN}")) {
            // The price placed in the win URL is curPrice times 1000; for example, 0.25 becomes
            // 250. The loss URL is passed on unchanged.
            double price = curPrice * 1000;
            String priceStr = ConfigParser.doubleToString(Double.valueOf(price), "");
            nurl = nurl.replace("${AUCTION_MINIMUM_BID_TO_WIN}", priceStr);
        }

        notifyDisplayWinner(isWin, nurl, lurl, curPrice, adPlatName);
    }


    /**
     * Handles the result of load. On success the assets are read from the stored nativeAd field,
     * not from the molocoAd argument, and the request fails if either one is missing.
     */
    AdLoad.Listener loadListener = new AdLoad.Listener() {
        @Override
        public void onAdLoadFailed(@NonNull MolocoAdError molocoAdError) {
            log("onLoadFailed: " + molocoAdError.getErrorType().getErrorCode() + " " + molocoAdError.getDescription());
            notifyRequestAdFail(molocoAdError.getErrorType().getErrorCode(), molocoAdError.getDescription());
        }


        @Override
        public void onAdLoadSuccess(@NonNull MolocoAd molocoAd) {
            log("onLoadSuccessed");
            if (nativeAd == null) {
                log("nativeAd null");
                notifyRequestAdFail(-999, "nativeAd null");
                return;
            }

            NativeAd.Assets assets = nativeAd.getAssets();
            if (assets == null) {
                log("assets null");
                notifyRequestAdFail(-999, "assets null");
                return;
            }

            renderNativeView(assets);
        }
    };

    /**
     * Attached before load. The SDK calls it after startShowAd reports an impression or a click,
     * and it forwards each event as show or click.
     */
    NativeAd.InteractionListener nativeAdViewListener = new NativeAd.InteractionListener() {
        @Override
        public void onImpressionHandled() {
            log("onImpressionHandled");
            notifyShowAd();
            // The billing URL is sent once per impression callback, off the callback thread. It is
            // read before the task is queued.
            if (resultBidder != null && !TextUtils.isEmpty(resultBidder.getBurl())) {
                final String burl = resultBidder.getBurl();
                AdsThreadUtils.runOnThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(burl)) {
                            TrackingUtils.trackUrl(burl, 1000);
                        }
                    }
                });
            }
        }

        @Override
        public void onGeneralClickHandled() {
            log("onGeneralClickHandled");
            notifyClickAd();
        }
    };

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String adIdVals = adPlatConfig.adIdVals;

        String[] adIdVal = adIdVals.split(",");
        if (adIdVal.length < 2) {
            log("参数配置错误 ");
            return false;
        }
        String appid = adIdVal[0];
        String pid = adIdVal[1];


        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        if (TextUtils.isEmpty(mPayload)) {
            return false;
        }

        // The callback is a Kotlin function type, so it has to return Unit.INSTANCE. The
        // interaction listener is set before load so that later impressions and clicks are routed
        // to it.
        Moloco.createNativeAd(mediationInfo, pid, null, (nativeAd, adCreateError) -> {
            if (nativeAd == null) {
                log("createNativeAd null");
                notifyRequestAdFail(-999, "createNativeAd null");
            } else {
                MolocoS2SNatGameAdAdapter.this.nativeAd = nativeAd;

                MolocoS2SNatGameAdAdapter.this.nativeAd.setInteractionListener(nativeAdViewListener);
                MolocoS2SNatGameAdAdapter.this.nativeAd.load(mPayload, loadListener);
            }
            return Unit.INSTANCE;
        });
        return true;
    }

    @Override
    public void startShowAd(NatGameAdContainer.NatGameAdLimitSize limitSize) {
        log(" startShowAd ");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (natGameAdContainer != null) {
                    natGameAdContainer.render((Activity) ctx, limitSize, new NatGameAdContainer.RenderListener() {
                        @Override
                        public void close() {
                            onFinishClearCache();
                            notifyCloseAd();
                        }

                        @Override
                        public void onRenderFailure() {
                            log(" onRenderFailure ");
                        }

                        @Override
                        public void onRenderSuccess(NatGameAdContainer.Builder builder) {
                            log(" onRenderSuccess ");
                            // The impression is reported to the SDK only after rendering succeeds.
                            // The SDK then calls onImpressionHandled, which sends the billing URL.
                            if (nativeAd != null) {
                                nativeAd.handleImpression();
                            }
                            // Each non-null click view from the builder reports a general click to
                            // the SDK, which in turn calls onGeneralClickHandled.
                            for (View view : builder.getClickView()) {
                                if (view != null) {
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            log(" handleGeneralAdClick ");

                                            if (nativeAd != null) {
                                                nativeAd.handleGeneralAdClick();
                                            }
                                        }
                                    });
                                }
                            }

                        }
                    }, rootView);
                }
            }
        });

    }
}

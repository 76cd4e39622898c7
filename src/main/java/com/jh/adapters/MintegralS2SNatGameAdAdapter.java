/*
 * Bridges Mintegral server-to-server bidding native ads into the game's native-ad container.
 * preLoadBid parses the placement config and builds a Bidder carrying the SDK buyer token.
 * onBidResult keeps the returned payload and price, and receiveBidResult reports the win or loss.
 * startRequestAd then creates the bid native handler on the UI thread and loads it with that
 * payload. The listener checks the first campaign, downloads its image through Volley, builds a
 * NatGameAdContainer and reports success, and startShowAd renders that container and registers it
 * with the handler. These steps share mPayload, campaign, natGameAdContainer and mMBNativeHandler,
 * so a bid result must arrive before startRequestAd can load anything.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DisplayUtil;
import app.util.ConfigParser;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.common.common.UserApp;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.listenser.DAUNatGameAdCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NatGameAdContainer;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

public class MintegralS2SNatGameAdAdapter extends DAUNatGameAdAdapter {
    public static final int ADPLAT_S2S_ID = 136;

    private MBBidNativeHandler mMBNativeHandler;
    private NatGameAdContainer natGameAdContainer;
    private ImageRequest mMediaRequest;
    private VolleySingleton mSingleton;
    /**
     * Null until onBidResult runs; receiveBidResult sends no winner notice while it is null.
     */
    private ResultBidder resultBidder;
    /**
     * Set only by onBidResult; startRequestAd returns false and loads nothing while it is empty.
     */
    private String mPayload;
    /**
     * The first campaign of the latest load, read later by the image callback, the AdChoice view
     * and registerView in startShowAd.
     */
    private Campaign campaign = null;
    private String mAppid;
    private String mUnitid;


    public MintegralS2SNatGameAdAdapter(RelativeLayout rootView, Context context, DAUNatGameAdConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUNatGameAdCoreListener coreListener) {
        super(rootView, context, adzConfig, adPlatConfig, coreListener);
        // Stays null until the image download succeeds, and startShowAd renders nothing while it
        // is null.
        natGameAdContainer = null;
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Mintegral S2S Native ad ";
        DAULogger.LogDByDebug(tag + msg);
    }

    @Override
    public void onBidResult(ResultBidder resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        mPayload = resultBidder.getPayLoad();
        // The bid price is reported as soon as the bid arrives, before any ad is loaded.
        notifyBidPrice(this.resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onLoggingImpression(int adsource) {
            log("onLoggingImpression");
            notifyShowAd();
        }

        @Override
        public void onAdLoaded(List<Campaign> campaigns, int template) {

            log("onAdLoaded");

            // A load that arrives after the request timed out is reported as a failure rather than
            // shown.
            if (campaigns == null || campaigns.isEmpty() || isTimeOut) {

                log("素材加载错误");
                notifyRequestAdFail(-999, "素材加载错误");
                return;
            }
            // Only the first campaign is used, which matches the ad_num of 1 requested in
            // startRequestAd.
            campaign = campaigns.get(0);
            if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {

                log("素材加载错误");
                notifyRequestAdFail(-999, "素材加载错误");
                return;
            }

            if (TextUtils.isEmpty(campaign.getImageUrl())) {
                notifyRequestAdFail(-999, "url is null");
                return;
            }

            String titleText = campaign.getAppName();
            String descText = campaign.getAppDesc();
            String actionText = campaign.getAdCall();
            // Only a null call-to-action is replaced with "look"; an empty string is kept as it
            // is.
            if (actionText == null) {
                actionText = "look";
            }

            if (mMBNativeHandler != null) {
                String creativeId = mMBNativeHandler.getCreativeIdWithUnitId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
            // ctx is cast to Activity here and throughout, so the adapter needs an Activity
            // context; a finishing Activity ends the load as a failure.
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                TextView titleView = new TextView(ctx);
                titleView.setText(titleText);
                TextView actionView = new TextView(ctx);
                actionView.setText(actionText);

                mSingleton = VolleySingleton.getInstance(UserApp.curApp());
                if (null != mSingleton) {
                    // The bitmap is requested square at 15% of the screen width and decoded as
                    // RGB_565; on a 1080 px wide screen that is 162 by 162 px.
                    mMediaRequest = new ImageRequest(campaign.getImageUrl(),
                            new com.android.volley.Response.Listener<Bitmap>() {
                                @Override
                                public void onResponse(Bitmap response) {
                                    log(" onResponse " + response);
                                    // The download completes asynchronously, so timeout, Activity
                                    // and campaign state are checked again before any view is
                                    // built.
                                    if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing() || response == null || campaign == null) {
                                        notifyRequestAdFail(-999, " error ");
                                        return;
                                    }

                                    final ImageView imageView = new ImageView(ctx);
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    imageView.setImageBitmap(response);
                                    MBAdChoice mbAdChoice = new MBAdChoice(ctx);
                                    mbAdChoice.setCampaign(campaign);

                                    TextView descView = null;
                                    // The description view is created only for non-empty text;
                                    // otherwise the container is built with a null description
                                    // view.
                                    if (!TextUtils.isEmpty(descText)) {
                                        descView = new TextView(ctx);
                                        descView.setText(descText);
                                    }
                                    RelativeLayout mNativeAdLayout = new RelativeLayout(ctx);
                                    //控制关闭按钮延迟展示
                                    natGameAdContainer = new NatGameAdContainer.Builder()
                                            .setNativeAdLayout(mNativeAdLayout).setTitleView(titleView).setImageView(imageView).setDescView(descView)
                                            .setActionView(actionView).setDelayAddCloseButton(true).build();
                                    // Success is reported only once the image is in place, so a
                                    // later startShowAd finds a finished container.
                                    notifyRequestAdSuccess();
                                }
                            },
                            (int) (DisplayUtil.getScreenWidth(ctx) * 0.15), (int) (DisplayUtil.getScreenWidth(ctx) * 0.15),
                            ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565,
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    log(" error " + error);
                                    notifyRequestAdFail(-999, "onRenderFail");
                                }
                            }) {
                        @Override
                        public String getBizName() {
                            return "";
                        }
                    };
                    // The request only joins the queue here; success or failure arrives later
                    // through the two Volley listeners.
                    mSingleton.addToRequestQueue(mMediaRequest);
                } else {
                    notifyRequestAdFail(-999, "onRenderFail");
                }
            } else {
                notifyRequestAdFail(-999, "onRenderFail");
            }
        }

        @Override
        public void onAdLoadError(String s) {
            log("onAdLoadError: " + s);
            notifyRequestAdFail(-999, s);
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            log("onAdFramesLoaded");
        }

        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            // Clicks reach this listener only after startShowAd has registered the layout with the
            // handler.
            notifyClickAd();
        }
    };

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Cleanup runs on the UI thread and is skipped when there is no context.
        if (ctx == null) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelling the pending image request keeps its callback from building a
                // container after cleanup.
                if (mMediaRequest != null) {
                    mMediaRequest.cancel();
                }

                if (mMBNativeHandler != null) {
                    // Releasing the bid handler and clearing its listener stops late SDK events
                    // from reaching this adapter.
                    mMBNativeHandler.bidRelease();
                    mMBNativeHandler.setAdListener(null);
                }
            }
        });
    }

    @Override
    protected com.jh.biddingkit.bidder.Bidder preLoadBid() {
        log(" preLoadBid");
        String str = adPlatConfig.adIdVals;
        // adIdVals is comma-separated: index 0 is the app id and index 2 the unit id, so "a,b,c"
        // gives app id a and unit c; fewer than three fields means no bid.
        String[] strArr = str.split(",");
        if (strArr.length < 3) {
            return null;
        }
        mAppid = strArr[0];
        mUnitid = strArr[2];
        if (TextUtils.isEmpty(mUnitid)) {
            return null;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }
        // When the SDK is not yet initialised, initialisation starts and this round returns no
        // bidder; a later call can bid once it is ready.
        if (!MintegralInitManager.getInstance().isInit()) {
            MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }
        // The SDK buyer UID goes to the bid request as its token.
        String buyerId = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyerId);
        Bidder mBidder = new com.jh.biddingkit.bidder.Bidder();
        mBidder.setAppId(mAppid)
                .setPlacementId(mUnitid)
                .setPlatId(ConfigParser.getMetaDataString(15))
                .setAdzTag(ConfigParser.getMetaDataString(adPlatConfig.platId))
                .setInstl(0).setToken(buyerId)
                .setSdkVer("MAL_16.9.91")
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
        return mBidder;
    }

    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String adsourceId, Map<String, Object> winnerInfo) {
        super.receiveBidResult(isWin, secondPrice, adsourceId, winnerInfo);
        // Without a stored bid result there are no win or loss URLs, so only the parent handling
        // runs.
        if (resultBidder == null) {
            return;
        }
        // The win or loss is reported with the bid's notice URLs and the second price.
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), secondPrice, adsourceId);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String str = adPlatConfig.adIdVals;
        String[] strArr = str.split(",");
        if (strArr.length < 3) {
            return false;
        }
        String appid = strArr[0];
        String appkey = strArr[1];
        final String unitid = strArr[2];
        log(" unitid: " + unitid);

        // Unlike preLoadBid, this path also needs a non-empty app id.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(unitid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // The payload from onBidResult is what bidLoad consumes, so no request can start before a
        // bid result.
        if (TextUtils.isEmpty(mPayload)) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The handler is built and loaded on the UI thread, with the payload that the bid
                // gave.
                Map<String, Object> properties = MBBidNativeHandler.getNativeProperties("", unitid);
                // One ad is requested, with video allowed.
                properties.put("ad_num", 1);
                properties.put("videoSupport", true);
                mMBNativeHandler = new MBBidNativeHandler(properties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);

                if (mMBNativeHandler != null && !TextUtils.isEmpty(mPayload)) {
                    // The payload is checked again because the runnable runs later on the UI
                    // thread.
                    mMBNativeHandler.bidLoad(mPayload);
                }
            }
        });
        // True means only that the load was scheduled; its outcome arrives through
        // mNativeAdListener.
        return true;
    }

    @Override
    public void startShowAd(final NatGameAdContainer.NatGameAdLimitSize limitSize) {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // If the load never finished, nothing is rendered and no show error is reported.
                if (mMBNativeHandler != null && campaign != null && natGameAdContainer != null) {
                    natGameAdContainer.render((Activity) ctx, limitSize, new NatGameAdContainer.RenderListener() {

                        @Override
                        public void onRenderSuccess(NatGameAdContainer.Builder builder) {
                            // Registering the rendered layout with the campaign lets the SDK track
                            // impressions and clicks through mNativeAdListener.
                            mMBNativeHandler.registerView(natGameAdContainer.builder.getNativeAdLayout(), campaign);
                        }

                        @Override
                        public void onRenderFailure() {
                            log(" onRenderFailure ");
                            notifyShowAdError(-999, " onRenderFailure ");
                        }

                        @Override
                        public void close() {
                            log(" close ");
                            // Closing releases the image request and handler before the close is
                            // reported.
                            onFinishClearCache();
                            notifyCloseAd();
                        }
                    }, rootView);
                }
            }
        });
    }
}

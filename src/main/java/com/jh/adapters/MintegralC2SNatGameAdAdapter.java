/*
 * Runs Mintegral client-side bidding for a native game ad and then loads, builds and shows that
 * ad. preLoadBid starts a bid whose price reaches the framework through notifyBidPrice, and it
 * keeps the bid response in responsed. receiveBidResult sends the win or loss notice for that
 * response. startRequestAd loads a native ad with the response's token, and mNativeAdListener
 * takes the first campaign, downloads its image and builds natGameAdContainer before it reports
 * success. startShowAd renders that container, and onFinishClearCache releases the handler, so the
 * order must be bid, load, then show, all sharing these fields.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.common.common.UserApp;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.listenser.DAUNatGameAdCoreListener;
import com.jh.utils.DAULogger;
import com.jh.view.NatGameAdContainer;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

public class MintegralC2SNatGameAdAdapter extends DAUNatGameAdAdapter {
    public final static int ADPLAT_C2S_ID =  327;
    private VolleySingleton mSingleton;
    private ImageRequest mMediaRequest;
    /**
     * Holds the last successful bid response; it stays null when the bid failed, and then no load
     * or win/loss notice happens.
     */
    private BidResponsed responsed;
    private MBBidNativeHandler mMBNativeHandler;
    /**
     * Holds the first campaign of the last load; startShowAd needs it for registerView.
     */
    private Campaign campaign = null;
    /**
     * Built only after the campaign image has downloaded, so a non-null value means the ad is
     * ready to render.
     */
    private NatGameAdContainer natGameAdContainer = null;
    String mUnitid;
    public MintegralC2SNatGameAdAdapter(RelativeLayout rootView, Context ctx, DAUNatGameAdConfig PlatformConfig,
                                        DAUAdPlatDistribConfig adPlatConfig, DAUNatGameAdCoreListener CoreListener) {
        super(rootView, ctx, PlatformConfig, adPlatConfig, CoreListener);
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + "------Mintegral C2S Native ad " + msg);
    }

    @Override
    protected boolean isPreLoadBid() {
        return true;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");

        // Cancelling the image request and releasing the handler run on the UI thread, where the
        // handler was created. Cleanup also runs while the Activity is finishing.
        if (ctx != null) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Cancelling the pending Volley request stops its listener from building a
                    // container after cleanup.
                    if (mMediaRequest != null) {
                        mMediaRequest.cancel();
                    }
                    if (mMBNativeHandler != null) {
                        // The handler is released first and its listener is then detached, so late
                        // SDK callbacks no longer reach this adapter.
                        mMBNativeHandler.bidRelease();
                        mMBNativeHandler.setAdListener(null);
                    }
                }
            });
        }
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid");

        // adIdVals is split on commas and the unit id is the third entry; for example, "a,b,c"
        // gives "c". With "a,b," the split drops the trailing empty entry, giving only two parts,
        // so the method returns null.
        String adIds = adPlatConfig.adIdVals;
        String[] appleneatId = adIds.split(",");

        if (appleneatId.length < 3) return null;

        mUnitid = appleneatId[2];

        if (TextUtils.isEmpty(mUnitid)) {
            return null;
        }

        // ctx is cast to Activity, so it must be one. When the SDK is not yet initialized,
        // initialization starts and this round returns no bidder, so only a later call can bid.
        if (ctx != null && !((Activity) ctx).isFinishing())  {
            boolean isInit = MintegralInitManager.getInstance().isInit();
            if(!isInit){
                MintegralInitManager.getInstance().initSDK(ctx,adPlatConfig.adIdVals,null);
                return null;
            }
        } else {
            return null;
        }


        BidManager bidManager = new BidManager("", mUnitid);

        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                // bid failure 竞价失败


                log("onFailed msg " + msg);
                // A failed bid is reported as price 0.
                notifyBidPrice(0);

            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                // bid success

                log("onSuccessed bidResponsed " + bidResponsed);


                // A response without a token or a price counts as a failure, because loading and
                // pricing both need these values.
                if (bidResponsed == null || TextUtils.isEmpty(bidResponsed.getBidToken()) || TextUtils.isEmpty(bidResponsed.getPrice())) {
                    notifyBidPrice(0);
                    return;
                }

                // The price string is divided by 1000; for example, "1500" becomes 1.5.
                double price = Double.parseDouble(bidResponsed.getPrice()) / 1000;
                // The response is stored before the price is reported, so a bid result that
                // arrives right after can already send its notice.
                responsed = bidResponsed;
                notifyBidPrice(price);


            }
        });

        // The price reaches the framework only through notifyBidPrice in the listener; the
        // returned Bidder carries no price.
        bidManager.bid();
        return new Bidder();
    }

    @Override
    public void receiveBidResult(boolean isWinner, double winnerPrice, String secPrice, Map<String, Object> winnerExtInfo) {
        super.receiveBidResult(isWinner, winnerPrice, secPrice, winnerExtInfo);
        // Without a stored response (a failed bid or no bid at all), no notice is sent.
        if (responsed == null) {
            return;
        }
        if(isWinner){
            responsed.sendWinNotice(ctx);
        }else {
            // Every loss is reported with the not-highest-price code.
            responsed.sendLossNotice(ctx, BidLossCode.bidPriceNotHighest());
        }
    }

    @Override
    public boolean startRequestAd() {


        log(" 广告开始");

        String adIds = adPlatConfig.adIdVals;
        String[] appIds = adIds.split(",");

        // The parsing matches preLoadBid, but here the app id must also be non-empty; the app key
        // is read but not checked.
        if (appIds.length < 3) return false;

        final String appId = appIds[0];
        final String appkey = appIds[1];
        final String unitid = appIds[2];

        log(" unitid: " + unitid);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitid)) {
            return false;
        }


        if (ctx != null && !((Activity) ctx).isFinishing())  {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The handler is created on the UI thread, and ad_num 1 asks for a single
                    // campaign.
                    Map<String, Object> properties = MBBidNativeHandler.getNativeProperties("", unitid);
                    properties.put("ad_num", 1);
                    properties.put("videoSupport", true);

                    mMBNativeHandler = new MBBidNativeHandler(properties, ctx);
                    mMBNativeHandler.setAdListener(mNativeAdListener);

                    // Loading uses the token from the stored bid response; when no bid succeeded,
                    // no load is started.
                    if(mMBNativeHandler != null&&responsed != null){
                        mMBNativeHandler.bidLoad(responsed.getBidToken());
                    }

                }
            });
        } else {
            return false;
        }


        // True only means that the load was scheduled; the outcome arrives through
        // mNativeAdListener.
        return true;
    }

    @Override
    public void startShowAd(final NatGameAdContainer.NatGameAdLimitSize natGameAdLimitSize) {
        log(" startShowAd ");


        if (ctx != null && !((Activity) ctx).isFinishing())  {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Rendering happens only after a full load has set the handler, the campaign
                    // and the container; otherwise the call does nothing.
                    if (mMBNativeHandler != null && campaign != null && natGameAdContainer != null) {
                        natGameAdContainer.render((Activity) ctx, natGameAdLimitSize, new NatGameAdContainer.RenderListener() {
                            @Override
                            public void close() {
                                log(" close ");
                                // Closing releases the handler and any image request before the
                                // framework is told of the close.
                                onFinishClearCache();
                                notifyCloseAd();
                            }

                            @Override
                            public void onRenderFailure() {
                                log(" onRenderFailure ");
                                notifyShowAdError(-999, " onRenderFailure ");
                            }

                            @Override
                            public void onRenderSuccess(NatGameAdContainer.Builder builder) {
                                // Binds the rendered layout to the campaign in the handler, and
                                // that binding is the source of the onAdClick and
                                // onLoggingImpression callbacks.
                                mMBNativeHandler.registerView(natGameAdContainer.builder.getNativeAdLayout(), campaign);
                            }
                        }, rootView);
                    }
                }
            });
        }
    }


    /**
     * A load succeeds only after the campaign passes its checks and its image has downloaded; each
     * failure path reports code -999.
     */
    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onAdLoaded(List<Campaign> campaigns, int template) {

            log("onAdLoaded");
            // isTimeOut turns a result that arrives after the request timed out into a failure.
            if (campaigns == null || campaigns.isEmpty() || isTimeOut) {
                log("素材加载错误");
                notifyRequestAdFail(-999, "素材加载错误");
                return;
            }
            // Only the first campaign is used, matching the ad_num of 1 requested in
            // startRequestAd.
            campaign = campaigns.get(0);

            if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
                log("素材加载错误");
                notifyRequestAdFail(-999, "素材加载错误");
                return;
            }
            // The image URL is required because the container is built only after the image
            // download.
            if (TextUtils.isEmpty(campaign.getImageUrl())) {
                notifyRequestAdFail(-999, "url is null");
                return;
            }
            String appName = campaign.getAppName();
            final String appDesc = campaign.getAppDesc();
            String ctaText = campaign.getAdCall();


            if (ctaText == null) {
                // Only null is replaced by this fallback; an empty call-to-action string is kept.
                ctaText = "look";
            }

            if(mMBNativeHandler != null){
                String creativeId = mMBNativeHandler.getCreativeIdWithUnitId();
                log("creativeId:"+creativeId);
                setCreativeId(creativeId);
            }


            // When the Activity is gone, the method returns without any success or failure notice.
            if (ctx == null || ((Activity) ctx).isFinishing()) return;

            final TextView txtTitle = new TextView(ctx);
            txtTitle.setText(appName);
            final TextView actionView = new TextView(ctx);
            actionView.setText(ctaText);
            mSingleton = VolleySingleton.getInstance(UserApp.curApp());
            if (null != mSingleton) {
                // The image is decoded to at most 15% of the screen width in both dimensions, in
                // RGB_565; for example, a 1080 px wide screen gives 162 by 162.
                mMediaRequest = new ImageRequest(campaign.getImageUrl(), new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {

                        log(" onResponse " + response);

                        // The checks run again because state can change while the image downloads;
                        // for example, a timeout or a cleared campaign turns the result into a
                        // failure.
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing() || response == null || campaign == null) {
                            notifyRequestAdFail(-999, " error ");
                            return;
                        }

                        final ImageView img = new ImageView(ctx);
                        img.setScaleType(ImageView.ScaleType.FIT_XY);
                        img.setImageBitmap(response);

                        final MBAdChoice mbAdChoice = new MBAdChoice(ctx);
                        mbAdChoice.setCampaign(campaign);


                        TextView descView = null;
                        // descView stays null when the campaign has no description, and the
                        // builder then receives null.
                        if (!TextUtils.isEmpty(appDesc)) {
                            descView = new TextView(ctx);
                            descView.setText(appDesc);
                        }
                        // This layout is the one that startShowAd later passes to registerView.
                        RelativeLayout nativeAdLayout = new RelativeLayout(ctx);

                        //原生广告视图
                        natGameAdContainer = new NatGameAdContainer.Builder()
                                .setNativeAdLayout(nativeAdLayout)
                                .setTitleView(txtTitle)
                                .setImageView(img)
                                .setDescView(descView)
                                .setActionView(actionView)
                                .setDelayAddCloseButton(true)
                                .build();


                        // Success is reported only after natGameAdContainer is assigned, so
                        // startShowAd can render it.
                        notifyRequestAdSuccess();

                    }
                },
                        (int) (DisplayUtil.getScreenWidth(ctx) * 0.15), (int) (DisplayUtil.getScreenWidth(ctx) * 0.15),
                        ImageView.ScaleType.FIT_XY,
                        Bitmap.Config.RGB_565, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        log(" error " + error);

                        // An image download error fails the whole request.
                        notifyRequestAdFail(-999, "onRenderFail");
                    }
                }) {
                    @Override
                    public String getBizName() {
                        return "";
                    }
                }

                ;
                mSingleton.addToRequestQueue(mMediaRequest);
            } else {
                // Without a Volley queue the image cannot be fetched, so the request fails.
                notifyRequestAdFail(-999, "onRenderFail");
            }

        }

        @Override
        public void onAdFramesLoaded(List<Frame> frames) {
            // Frame loads are only logged.
            log("onAdFramesLoaded");
        }

        @Override
        public void onAdLoadError(String msg) {
            log("onAdLoadError: " + msg);
            notifyRequestAdFail(-999, msg);

        }

        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            notifyClickAd();
        }

        @Override
        public void onLoggingImpression(int i) {
            log("onLoggingImpression");
            // The shown event comes from the SDK's impression callback and not from startShowAd.
            notifyShowAd();
        }
    };

}

/*
 * Runs a server-to-server bidding flow for a Mintegral banner. preLoadBid parses the config and
 * builds a Bidder carrying the SDK buyer token. onBidResult stores the returned payload and price,
 * and receiveBidResult forwards the win or loss notice URLs. startRequestAd then creates the
 * banner on the UI thread and loads it from that payload, using the unit id saved by preLoadBid,
 * so the bid step must come first. startShowAd places the loaded view in rootView, and the
 * remaining methods release it or forward pause and resume to it.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.util.DisplayUtil;
import app.util.ConfigParser;
import app.util.UserAppHelper;

import com.common.common.UserApp;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import java.util.Map;

public class MintegralS2SBannerAdapter extends DAUBannerAdapter {
    public static final int ADPLAT_S2S_ID = 789;
    /**
     * Stays null until onBidResult runs; while it is null, receiveBidResult reports nothing.
     */
    private ResultBidder resultBidder;
    /**
     * The bid payload; startRequestAd loads the banner from it.
     */
    private String mPayload;
    private MBBannerView mMBBannerView;
    /**
     * Set in preLoadBid; startRequestAd uses mUnitid instead of the unitId it parses itself.
     */
    private String mAppid;
    private String mUnitid;

    public MintegralS2SBannerAdapter(ViewGroup viewGroup, Context ctx, DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener listener) {
        super(viewGroup, ctx, adzConfig, adPlatConfig, listener);
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid");
        // Same "appId,appKey,unitId" layout as startRequestAd; fewer than three parts or an empty
        // unit id means no bid.
        String[] keys = adPlatConfig.adIdVals.split(",");
        if (keys.length < 3) {
            return null;
        }
        mAppid = keys[0];
        mUnitid = keys[2];
        if (TextUtils.isEmpty(mUnitid)) {
            return null;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }
        // If the SDK is not ready, this starts initialization and skips bidding for this round.
        if (!MintegralInitManager.getInstance().isInit()) {
            MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }
        // The buyer uid from the SDK is sent as the bid token.
        String buyerid = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyerid);

        return new Bidder().setAppId(mAppid)
                .setPlacementId(mUnitid)
                .setPlatId(ConfigParser.getDebugLevel(15))
                .setAdzTag(ConfigParser.getDebugLevel(adPlatConfig.platId))
                .setInstl(0)
                .setToken(buyerid)
                .setSdkVer("MAL_16.9.91")
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void onBidResult(ResultBidder resultBidder) {
        log(" onBidResult");
        this.resultBidder =  resultBidder;
        // The price is passed down at once, while the payload waits for startRequestAd.
        mPayload =  resultBidder.getPayLoad();
        //透传给底层价格
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload "+mPayload);
    }

    @Override
    public void receiveBidResult(boolean isWinner, double losePrice, String reason, Map<String, Object> extra) {
        // The superclass is always notified, even when there is no bid result to report.
        super.receiveBidResult(isWinner, losePrice, reason, extra);
        if (resultBidder == null) {
            return;
        }
        String logurl =  resultBidder.getLurl();
        String nurl =  resultBidder.getNurl();
        // Sends the win or loss notice with the win URL, loss URL, losing price and reason.
        notifyDisplayWinner(isWinner,nurl,logurl,losePrice,reason);
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + "------Mintegral S2S Banner " + msg);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] keys = adPlatConfig.adIdVals.split(",");
        if (keys.length < 3) {
            return false;
        }

        String appId = keys[0];
        String appKey = keys[1];
        final String unitId = keys[2];

        log(" unitid: " + unitId);
        // 若appid和unitid为空则直接返回false
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        if (TextUtils.isEmpty(mPayload)) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {


                // Orientation comes from the application's screen size; for example, 2400 x 1080
                // counts as landscape and gets a 320 x 50 banner, while portrait gets screen width
                // x 56 dp in pixels.
                int width = DisplayUtil.getScreenWidth(UserAppHelper.getApplication());
                int height = DisplayUtil.getScreenHeight(UserAppHelper.getApplication());

                mMBBannerView = new MBBannerView(ctx);
                if (width > height) {
                    mMBBannerView.init(new BannerSize(4, 320, 50), "", mUnitid);
                } else {
                    mMBBannerView.init(new BannerSize(5,
                            DisplayUtil.getScreenWidth(ctx), DisplayUtil.dpToPx(ctx, 56.0F)), "", mUnitid);

                }

                mMBBannerView.setAllowShowCloseBtn(false);//是否展示关闭按钮
                mMBBannerView.setRefreshTime(0);
                // Clicks, loads, failures, impressions and closes are mapped to notify calls;
                // full-screen and leave-app events are only logged.
                mMBBannerView.setBannerAdListener(new BannerAdListener() {
                    @Override
                    public void onClick(MBridgeIds ids) {
                        log("banner Clicked");
                        notifyClickAd();
                    }

                    @Override
                    public void onLoadSuccessed(MBridgeIds ids) {
                        log("onLoadSuccessed");
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onLoadFailed(MBridgeIds ids, String reason) {
                        log("onLoadFailed: " + reason);
                        notifyRequestAdFail(-999, reason);
                    }

                    @Override
                    public void onLogImpression(MBridgeIds ids) {
                        log("onLogImpression");
                        notifyShowAd();
                    }

                    @Override
                    public void showFullScreen(MBridgeIds ids) {
                        log("banner showFullScreen");
                    }

                    @Override
                    public void closeFullScreen(MBridgeIds ids) {
                        log("banner closeFullScreen");
                    }

                    @Override
                    public void onLeaveApp(MBridgeIds ids) {
                        log("banner onLeaveApp");
                    }

                    @Override
                    public void onCloseBanner(MBridgeIds ids) {
                        log(" onCloseBanner");
                        notifyCloseAd();
                    }
                });

                // Loading happens only through the bid payload; without one startRequestAd has
                // already returned false.
                if(mMBBannerView!=null&&!TextUtils.isEmpty(mPayload)){
                    mMBBannerView.loadFromBid(mPayload);
                }
            }
        });

        // True only means the banner setup was scheduled; the outcome comes through the listener.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (rootView != null) {
                    // Any earlier banner is removed before the new one is added.
                    rootView.removeAllViews();
                    RelativeLayout.LayoutParams layoutParams = null;

                    int width = DisplayUtil.getScreenWidth(UserAppHelper.getApplication());
                    int height = DisplayUtil.getScreenHeight(UserAppHelper.getApplication());
                    // The container size mirrors the init sizes: 320 x 50 dp in landscape, full
                    // width x 56 dp in portrait.
                    if (width > height) {
                        layoutParams = new RelativeLayout.LayoutParams(
                                DisplayUtil.dpToPx(UserAppHelper.getApplication(), 320.0F), DisplayUtil.dpToPx(UserAppHelper.getApplication(), 50.0F));
                    } else {

                        layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(UserApp.curApp(), 56.0F));
                    }

                    // -1 equals RelativeLayout.TRUE, which centers the banner in rootView.
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                    if (mMBBannerView != null) {
                        // The banner's request id is recorded as the creative id at show time.
                        String creativeId = mMBBannerView.getRequestId();
                        log("creativeId:" + creativeId);
                        setCreativeId(creativeId);
                        mMBBannerView.setLayoutParams(layoutParams);
                        rootView.addView(mMBBannerView);
                    }
                }
            }
        });

    }


    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mMBBannerView != null) {
            // The view is released, but the field still refers to it until the next startRequestAd
            // replaces it.
            mMBBannerView.release();
        }
    }


    @Override
    public void onResume() {
        if (mMBBannerView != null) {
            // Lifecycle events are forwarded only once a banner view exists.
            mMBBannerView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mMBBannerView != null) {
            mMBBannerView.onPause();
        }
    }

}

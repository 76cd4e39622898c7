/*
 * Wraps the ad SDK's banner for client-side bidding. preLoadBid asks BidManager for a bid, keeps a
 * successful BidResponsed in responsed and reports its price. receiveBidResult sends the win or
 * loss notice through that same response. startRequestAd builds an MBBannerView on the UI thread
 * and loads it with the stored bid token, and startShowAd adds the view to the container. The
 * order matters: a bid must succeed before a request can load anything, and loading uses the unit
 * id that preLoadBid saved in mUnitid.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.util.DisplayUtil;
import app.util.UserAppHelper;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import java.util.Map;

public class MintegralC2SBannerAdapter extends DAUBannerAdapter {

    /**
     * Created in startRequestAd and null until then, so pause, resume, clear-cache and show calls
     * made before a request do nothing.
     */
    private MBBannerView mMBBannerView;
    /**
     * Third comma-separated entry of adIdVals, set in preLoadBid and later read by the banner init
     * in startRequestAd.
     */
    String mUnitid;
    public static final int ADPLAT_C2S_ID = 326;// 自定义的ADPlat ID

    /**
     * Last successful bid response, kept so its token can load the banner and its notices can
     * report the auction result.
     */
    private BidResponsed responsed;

    @Override
    protected boolean isPreLoadBid() {
        // Returning true marks this adapter as one that bids through preLoadBid before loading.
        return true;
    }

    public MintegralC2SBannerAdapter(ViewGroup rootView, Context context, DAUBannerConfig adsdkConfig,
                                     DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener listener) {
        super(rootView, context, adsdkConfig, adPlatConfig, listener);
    }

    private void log(String msg) {
        String str = adPlatConfig.platId + "------Mintegral C2S Banner ";
        DAULogger.LogDByDebug(str + msg);
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // ctx is cast to Activity; if it is null, the call returns without releasing the view.
        if (ctx == null) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mMBBannerView != null) {
                    mMBBannerView.release();
                }
            }
        });
    }

    @Override
    public void onPause() {
        if (mMBBannerView!= null){
            mMBBannerView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mMBBannerView!= null){
            mMBBannerView.onResume();
        }
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid");
        String adidval = adPlatConfig.adIdVals;
        // adIdVals is read as appid,appkey,unitid; for "a,b,c" adids[2] is "c", and fewer than
        // three entries means no bidder.
        String[] adids = adidval.split(",");
        if (adids.length < 3) {
            return null;
        }
        mUnitid = adids[2];
        if (TextUtils.isEmpty(mUnitid)) {
            return null;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        boolean isInit = MintegralInitManager.getInstance().isInit();
        // If the SDK is not initialised yet, initialisation starts and null is returned, so this
        // round has no bid; a later call after init can bid.
        if (!isInit) {
            MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        // The bid size matches the banner built in startRequestAd: 320x50 in landscape, otherwise
        // the full screen width by 56dp converted to pixels.
        int screenWidth = DisplayUtil.getScreenWidth(UserAppHelper.getApplication());
        int screenHeight = DisplayUtil.getScreenHeight(UserAppHelper.getApplication());
        BannerBidRequestParams bidRequestParams = screenWidth > screenHeight
                ? new BannerBidRequestParams("", mUnitid, 320, 50)
                : new BannerBidRequestParams("", mUnitid, DisplayUtil.getScreenWidth(ctx), DisplayUtil.dpToPx(ctx, 56.0F));
        BidManager bidManager = new BidManager(bidRequestParams);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                log("onFailed msg " + msg);
                // A failed bid is reported as price 0.
                notifyBidPrice(0);
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                log("onSuccessed bidResponsed " + bidResponsed);
                // Both a token and a price are required; otherwise the price is reported as 0 and
                // responsed keeps whatever it held before.
                if (bidResponsed != null && !TextUtils.isEmpty(bidResponsed.getBidToken()) && !TextUtils.isEmpty(bidResponsed.getPrice())) {
                    //价格换算：除以1000
                    double newPrice = Double.parseDouble(bidResponsed.getPrice()) / 1000;
                    // For example, a price string "1500" is reported as 1.5. This is the only
                    // place responsed is set.
                    responsed = bidResponsed;
                    notifyBidPrice(newPrice);
                } else {
                    notifyBidPrice(0);
                }
            }
        });
        bidManager.bid();
        // The returned Bidder is a fresh object; the price reaches the caller later, through
        // notifyBidPrice in the listener.
        return new Bidder();

    }

    @Override
    public void receiveBidResult(boolean isWin, double p1, String reason, Map<String, Object> map) {
        // Base handling runs first; notices need a stored response, so nothing is sent if no bid
        // has ever succeeded.
        super.receiveBidResult(isWin, p1, reason, map);
        if (responsed == null) {
            return;
        }
        if (isWin) {
            responsed.sendWinNotice(ctx);
        } else {
            // Every loss is reported with the not-highest-price code, whatever the reason argument
            // says.
            responsed.sendLossNotice(ctx, BidLossCode.bidPriceNotHighest());
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String appid = "";
        String appkey = "";
        String unitid = "";
        String adidval = adPlatConfig.adIdVals;
        String[] adids = adidval.split(",");
        if (adids.length < 3) {
            return false;
        }
        appid = adids[0];
        appkey = adids[1];
        unitid = adids[2];
        log(" unitid: " + unitid);

        // Only appid and unitid are checked. The local unitid is checked and logged, while the
        // view init below reads mUnitid.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(unitid)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Orientation is judged from the application's screen size: wider than tall gives
                // a fixed 320x50 size, otherwise full width by 56dp.
                int screenWidth = DisplayUtil.getScreenWidth(UserAppHelper.getApplication());
                int screenHeight = DisplayUtil.getScreenHeight(UserAppHelper.getApplication());

                // 初始化banner
                mMBBannerView = new MBBannerView(ctx);
                if (screenWidth > screenHeight) {
                    mMBBannerView.init(new BannerSize(4, 320, 50), "", mUnitid);
                } else {
                    mMBBannerView.init(new BannerSize(5, DisplayUtil.getScreenWidth(ctx), DisplayUtil.dpToPx(ctx, 56.0F)), "", mUnitid);
                }
                mMBBannerView.setAllowShowCloseBtn(false);
                mMBBannerView.setRefreshTime(0);

                mMBBannerView.setBannerAdListener(new BannerAdListener() {

                    @Override
                    public void showFullScreen(MBridgeIds mIds) {
                        log("banner showFullScreen");
                    }

                    @Override
                    public void closeFullScreen(MBridgeIds mIds) {
                        log("banner closeFullScreen");

                    }

                    @Override
                    public void onClick(MBridgeIds mIds) {
                        // 广告点击回调
                        log("banner Clicked");
                        notifyClickAd();
                    }

                    @Override
                    public void onLoadSuccessed(MBridgeIds mIds) {
                        log("onLoadSuccessed");
                        notifyRequestAdSuccess();
                        // After success is reported, the view's request id is recorded as the
                        // creative id.
                        String creativeId = mMBBannerView.getRequestId();
                        log("creativeId:" + creativeId);
                        setCreativeId(creativeId);
                    }

                    @Override
                    public void onLoadFailed(MBridgeIds mIds, String msg) {
                        log("onLoadFailed: " + msg);
                        // Every SDK load failure maps to code -999 and carries the SDK message.
                        notifyRequestAdFail(-999, msg);
                    }

                    @Override
                    public void onLogImpression(MBridgeIds mIds) {
                        // 广告展示回调
                        log("onLogImpression");
                        // Display is reported when the SDK logs an impression, not when
                        // startShowAd adds the view.
                        notifyShowAd();
                    }

                    @Override
                    public void onCloseBanner(MBridgeIds mIds) {
                        // 广告关闭回调
                        log(" onCloseBanner");

                        notifyCloseAd();
                    }

                    @Override
                    public void onLeaveApp(MBridgeIds mIds) {
                        log("banner onLeaveApp");
                    }
                });
                // A load starts only with a stored bid; without one, the view is built and given
                // its listener but nothing is loaded.
                if (mMBBannerView != null && responsed != null) {
                    // 使用竞价token加载广告
                    mMBBannerView.loadFromBid(responsed.getBidToken());
                }
            }
        });

        // True means the work was posted to the UI thread, not that an ad loaded; results arrive
        // through the listener.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        // Same Activity guard as the other UI calls: a null or finishing Activity skips adding the
        // view.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The view is added only if startRequestAd has created it; load success is not
                // checked here.
                if (mMBBannerView != null) {
                    addAdView(mMBBannerView);
                }
            }
        });
    }
}

/*
 * Adapts a server-to-server bid banner from the Maticoo SDK to the DAU banner adapter lifecycle.
 * preLoadBid builds the bid request once the SDK is initialised, and onBidResult stores the bid
 * and its id. startRequestAd then loads a banner with that id, and the listener caches the ready
 * view. startShowAd attaches the cached view on the UI thread, and onFinishClearCache destroys the
 * banner and drops the cache. The bid id, placement id and cached view are shared instance state,
 * so a bid must arrive before a load can start.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.util.CrashGuard;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.maticoo.sdk.ad.banner.BannerAd;
import com.maticoo.sdk.ad.banner.BannerAdListener;
import com.maticoo.sdk.ad.banner.BannerAdOptions;
import com.maticoo.sdk.core.MaticooAds;

import java.util.Map;

public class ZMaticooS2SBannerAdapter extends DAUBannerAdapter {
    private static final String TAG = "------ZMaticoo S2S Banner ";
    //平台id
    public static final int ADPLAT_S2S_ID = 256;
    /**
     * Created anew on each load in lodeBanner, and removed from rootView and destroyed in
     * onFinishClearCache.
     */
    private BannerAd mBannerAd;
    /**
     * Filled by onBannerAdReady. startShowAd shows nothing while it is null.
     */
    private View cacheView = null;
    /**
     * Set only in onBannerAdShowFailed and never reset in this class, so at most one show error is
     * reported for the life of the adapter.
     */
    private boolean isReportShowError = false;
    /**
     * Bid id from onBidResult. startRequestAd refuses to load while it is empty, and lodeBanner
     * passes it to loadAd.
     */
    private String requestId;
    private ResultBidder resultBidder;
    private String placementId;


    public ZMaticooS2SBannerAdapter(ViewGroup viewGroup, Context context, DAUBannerConfig adzConfig,
                                    DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener listener) {
        super(viewGroup, context, adzConfig, adPlatConfig, listener);
    }


    @Override
    public void onBidResult(ResultBidder bidder) {
        log(" onBidResult");
        // Kept so receiveBidResult can pass this bid's win and loss notice URLs.
        resultBidder = bidder;
        requestId = bidder.getBidId();
        notifyBidPrice(bidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache ");
        // The banner is removed and destroyed only when rootView is also set; otherwise the
        // reference is kept.
        if (mBannerAd != null && rootView != null) {
            rootView.removeView(mBannerAd);
            mBannerAd.destroy();
            mBannerAd = null;
        }
        if (cacheView != null) {
            cacheView = null;
        }
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        // adIdVals is a comma list with the app id at index 0 and the placement id at index 1. For
        // example, "A,P" gives app A and placement P, while a single value returns no bidder.
        String[] adIdsStringArray = adPlatConfig.adIdVals.split(",");
        if (adIdsStringArray.length < 2) {
            return null;
        }
        // When the SDK is not yet initialised, this call starts initialisation and returns no
        // bidder, so only a later call can bid.
        if (!ZMaticooInitManager.getInstance().isInit()) {
            ZMaticooInitManager.getInstance().initSDK(ctx, adIdsStringArray[0], null);
            return null;
        }
        placementId = adIdsStringArray[1];
        long timeStamp = System.currentTimeMillis();
        // One timestamp is taken here and used for both the token and the bidder.
        String buyerToken = MaticooAds.getBiddingToken(placementId, timeStamp);
        return new Bidder().setAppId(adIdsStringArray[0]).setPlacementId(placementId).setPlatId("" + 163).
                setAdzTag("" + adPlatConfig.platId).setToken(buyerToken).setTimestamp(timeStamp).setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean isWin, double price, String payload, Map<String, Object> extMap) {
        // The base class is told first. Without a stored bid there are no notice URLs, so the
        // winner notice is skipped.
        super.receiveBidResult(isWin, price, payload, extMap);
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), price, payload);
    }

    @Override
    public boolean startRequestAd() {
        // Without a bid id there is nothing to load, so false tells the caller that no request
        // went out. ctx is cast to Activity here.
        if (ctx == null || ((Activity) ctx).isFinishing() || TextUtils.isEmpty(requestId)) {
            return false;
        }
        log("startRequestAd ");
        lodeBanner(placementId);
        return true;
    }

    /**
     * 加载banner
     */
    private void lodeBanner(String placementId) {
        //创建Options对象，为广告添加自定义功能。
        BannerAdOptions options = new BannerAdOptions.Builder(placementId)
                .setAutoRefresh(false)
                .build();

        // The listener is attached before loadAd, and loadAd is given the bid id stored by
        // onBidResult.
        mBannerAd = new BannerAd(ctx, options);
        //加载广告前设置监听
        mBannerAd.setAdListener(mBannerAdListener);
        mBannerAd.loadAd(requestId);
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        // Checked before posting. The Runnable then shows the cached view only if a load has
        // finished.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cacheView != null) {
                    showBannerView(cacheView);
                }
            }
        });
    }

    private void showBannerView(View view) {
        // A view that still has a parent is detached first, because Android throws when a view
        // that has a parent is added again.
        try {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addAdView(view);
        } catch (Exception e) {
            log("showBannerView Exception " + e.getMessage());
            CrashGuard.reportError(new Throwable("show zmaticoo banner error " + e.toString()));
        }
    }

    /**
     * A single listener shared by every banner load, turning SDK callbacks into DAU notify calls.
     */
    private BannerAdListener mBannerAdListener = new BannerAdListener() {
        @Override
        public void onBannerAdFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {
            String msg = "";
            if (error != null) {
                msg = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }
            log("onBannerAdFailed " + msg);
            // A null error is reported as code -999 with an empty message.
            notifyRequestAdFail(error != null ? error.getCode() : -999, error != null ? error.getMessage() : "");
        }

        @Override
        public void onBannerAdReady(String placementId, View view) {
            // A ready callback without a view counts as a failed request, since there is nothing
            // to show.
            if (view != null) {
                cacheView = view;
                log("onBannerAdReady ");
                notifyRequestAdSuccess();
            } else {
                log("onBannerAdFailed ");
                notifyRequestAdFail(-999, "view is null");
            }
        }

        @Override
        public void onBannerAdShow(String placementId) {
            log("onBannerAdShow ");
            notifyShowAd();
        }

        @Override
        public void onBannerAdShowFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {
            log("onBannerAdShowFailed ");
            // Only the first show failure is passed on.
            if (isReportShowError) {
                return;
            }
            isReportShowError = true;
            notifyShowAdError(error.getCode(), error.getMessage());
        }

        @Override
        public void onBannerAdClicked(String placementId) {
            log("onBannerAdClicked ");
            notifyClickAd();
        }

        // Closing is not forwarded to the DAU listener.
        @Override
        public void onBannerAdClosed(String placementId) {
        }
    };

    /**
     * Each log line is prefixed with the platform id and TAG.
     */
    private void log(String msg) {
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}

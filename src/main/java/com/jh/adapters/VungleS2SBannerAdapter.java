/*
 * Banner that is won through server-side bidding before it is loaded. preLoadBid builds a Bidder
 * from the configured ids and the SDK bidding token. onBidResult stores the returned payload in
 * adMarkup and reports the price, and receiveBidResult forwards the win and loss urls.
 * startRequestAd then creates a VungleBannerView for the placement and loads it with that markup.
 * startShowAd adds the view on the UI thread, and onFinishClearCache removes and finishes it. The
 * calls must come in the order preLoadBid, onBidResult, startRequestAd, startShowAd.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.util.UserAppHelper;
import app.util.ConfigParser;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.vungle.ads.BannerAdListener;
import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleAdSize;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleBannerView;
import com.vungle.ads.VungleError;

import java.util.Map;

public class VungleS2SBannerAdapter extends DAUBannerAdapter {

    //平台ID
    public static final int ADPLAT_S2S_ID = 790;
    /**
     * Null until onBidResult; receiveBidResult does nothing while it is null.
     */
    private ResultBidder resultBidder;
    private VungleBannerView mBannerAd;
    /**
     * Set only by preLoadBid, which must run before startRequestAd.
     */
    private String placementId = null;
    /**
     * The bid payload that startRequestAd passes to load.
     */
    private String adMarkup;

    public VungleS2SBannerAdapter(ViewGroup adContainer, Context ctx, DAUBannerConfig bannerConfig,
                                  DAUAdPlatDistribConfig platConfig, DAUBannerCoreListener listener) {
        super(adContainer, ctx, bannerConfig, platConfig, listener);
    }

    private void log(String msg) {
        String TAG = "------Vungle S2S Banner ";
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
    @Override
    public void onBidResult(ResultBidder result) {
        log(" onBidResult");
        resultBidder = result;
        adMarkup = result.getPayLoad();
        notifyBidPrice(result.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        log(" rootView:"+rootView);
        // The view is detached from its parent before finishAd, and its listener is cleared so
        // that late SDK events reach no adapter.
        if (mBannerAd != null) {
            if(rootView != null){
                rootView.removeView(mBannerAd);
            }
            mBannerAd.finishAd();
            mBannerAd.setAdListener(null);
            mBannerAd = null;
        }
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid:"+adPlatConfig.adIdVals);

        // ids[0] is the app id and ids[1] the placement; with fewer than two entries no Bidder is
        // returned.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return null;
        }
        placementId = ids[1];
        // If the SDK is not initialized, init is started and null is returned, so this round sends
        // no bid.
        if(!VungleInitManager.getInstance().isInit()){
            VungleInitManager.getInstance().initSDK(ctx, ids[0], null);
            log(" vungle s2s not init");
            return null;
        }
        String token = VungleAds.getBiddingToken(UserAppHelper.getApplication().getApplicationContext());
        // The platform and adz tags come from ConfigParser.getDebugLevel. Instl is 0 here, while
        // the hot splash adapter sends 1.
        return new Bidder().setAppId(ids[0]).setPlacementId(placementId)
                .setPlatId(ConfigParser.getDebugLevel(7))
                .setAdzTag(ConfigParser.getDebugLevel(adPlatConfig.platId))
                .setInstl(0).setToken(token).setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean win, double loseBid, String lossNotifyUrl,
                                 Map<String, Object> extra) {
        // The base class handles the result first. The win or loss notice with this bid's nurl and
        // lurl is sent only when a bid result was stored.
        super.receiveBidResult(win, loseBid, lossNotifyUrl, extra);

        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(win, resultBidder.getNurl(), resultBidder.getLurl(), loseBid, lossNotifyUrl);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Returns false with no view created when there is no context or the activity is
        // finishing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // A new view is created on every request, at the fixed VungleAdSize.BANNER size.
        mBannerAd = new VungleBannerView(ctx, placementId, VungleAdSize.BANNER);
        mBannerAd.setAdListener(new BannerAdListener() {
            @Override
            public void onAdClicked(@NonNull BaseAd baseAd) {
                log("onAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onAdEnd(@NonNull BaseAd baseAd) {
                log("onAdEnd ");
                notifyCloseAd();
            }

            @Override
            public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
                log("onAdFailedToLoad " + vungleError.getErrorMessage());
                notifyRequestAdFail(vungleError.getCode(),
                        vungleError.getErrorMessage());
            }

            @Override
            public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
                log("onAdFailedToPlay "+vungleError.getErrorMessage());
                notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
                // A failed play is reported both as a show error and as a close.
                notifyCloseAd();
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
                log("onAdLoaded ");
                notifyRequestAdSuccess();
                setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            }

            @Override
            public void onAdStart(@NonNull BaseAd baseAd) {

            }
        });
        // Loads with the markup from onBidResult; if no bid result arrived, adMarkup is null.
        mBannerAd.load(adMarkup);

        // Returns true once the activity check passes; the outcome of the load arrives only
        // through the listener.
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
                // Checked on the UI thread because onFinishClearCache sets mBannerAd to null.
                if (mBannerAd != null) {
                    addAdView(mBannerAd);
                }
            }
        });
    }

}

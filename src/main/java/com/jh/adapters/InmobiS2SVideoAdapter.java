/*
 * Serves InMobi interstitial video ads through server-to-server bidding. preLoadBid builds the bid
 * request with an SDK token and, unless configured off, a floor price; onBidResult keeps the
 * payload and price. startRequestAd creates an InMobiInterstitial on the UI thread and loads that
 * payload, and startShowAd shows it once ready. The fields resultBidder, mPayload and mVideo carry
 * state between these steps, so onBidResult must come before startRequestAd for any load to
 * happen. SDK listener callbacks become the base class notify calls for load, display, click,
 * close and reward.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.ConfigParser;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;

import java.util.HashMap;
import java.util.Map;

public class InmobiS2SVideoAdapter extends DAUVideoAdapter {

    public final static int ADPLAT_S2S_ID = 331;

    /**
     * Interstitial created by startRequestAd; isLoaded and startShowAd both require it to be
     * non-null and ready.
     */
    private InMobiInterstitial mVideo;
    private ResultBidder resultBidder;
    /**
     * Payload from the bid response; when it is null or empty, startRequestAd returns false.
     */
    private String mPayload;

    public InmobiS2SVideoAdapter(Context ctx, DAUVideoConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener adListener) {
        super(ctx, adzConfig, adPlatConfig, adListener);
    }

    @Override
    public boolean isLoaded() {
        // Needs both a created object and the SDK's ready flag.
        return mVideo != null && mVideo.isReady();
    }

    @Override
    public void onBidResult(ResultBidder bidResult) {
        log(" onBidResult");
        this.resultBidder = bidResult;
        // Stores the response and reports its price; the payload waits for startRequestAd.
        mPayload = this.resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");

        // Only drops the reference to the interstitial; no SDK call is made here.
        if (mVideo != null) {
            mVideo = null;
        }
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid");

        // Assumes ctx is an Activity; a finishing Activity produces no bid.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        String appid = adPlatConfig.adIdVals;
        // "abc,123" gives app id "abc" and placement "123"; fewer than two parts gives no bid.
        String[] params = appid.split(",");
        if (params.length < 2) {
            return null;
        }
        String placeId = params[1];
        // An uninitialised SDK only starts initialisation here, so this round returns no bid.
        if (!InmobiInitManager.getInstance().isInit()) {
            InmobiInitManager.getInstance().initSDK(ctx, params[0], null);
            return null;
        }
        String token = InMobiSdk.getToken(getExtras(), "");
        Bidder bidder = new Bidder().setAppId(params[0])
                .setPlacementId(placeId)//广告位id
                .setPlatId(ConfigParser.formatValue(3))//类型
                .setAdzTag(ConfigParser.formatValue(adPlatConfig.platId))//归属平台
                .setInstl(0)
                .setToken(token)//s2s token
                .setMaterialType(3)
                .setzKey(adzConfig.adzCode) //广告源的adzCode
                .setAdzType(adzConfig.adzType);
        // Only the exact string "0" turns the floor off. A missing key gives null, which differs
        // from "0", so the floor is still sent, as it is for "1". When on, the floor is
        // getConfigAdPrice() in USD.
        String return_floor_price = adzConfig.customParams.get("s2s_return_floor_price");
        boolean s2s_return_floor_price = !TextUtils.equals(return_floor_price, "0");//预请求时返回底价
        if (s2s_return_floor_price) {
            bidder.setS2s_return_floor_price(s2s_return_floor_price);
            bidder.setBidFloor(getConfigAdPrice());
            bidder.setBidFloorCur("USD");
        }
        return bidder;
    }

    @Override
    public void receiveBidResult(boolean isWinner, double outPrice, String lossReason, Map<String, Object> map) {
        super.receiveBidResult(isWinner, outPrice, lossReason, map);
        // Without a stored bid response there are no win or loss URLs to report, so only the base
        // class is told.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWinner, resultBidder.getNurl(), resultBidder.getLurl(), outPrice, lossReason);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Returning false tells the caller that no request was started.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        final String appId;
        final String unitid;
        String appid = adPlatConfig.adIdVals;
        String[] params = appid.split(",");
        if (params.length >= 2) {
            appId = params[0];
            unitid = params[1];
        } else {
            return false;
        }
        log(" unitid: " + unitid);

        // Also rejects an empty part, for example ",123".
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitid)) {
            return false;
        }
        if (TextUtils.isEmpty(mPayload)) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Creation and loading run on the UI thread, so startRequestAd returns true before
                // any result; the outcome arrives through the listener below.
                long mUnifiedInterstitialPlacementId = ConfigParser.parseLongId(unitid);
                mVideo = new InMobiInterstitial(ctx, mUnifiedInterstitialPlacementId, new InterstitialAdEventListener() {
                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdLoadSucceeded ");
                        //回调AdInfo 作为素材校验的标识，
                        if (adMetaInfo != null) {
                            String creativeId = adMetaInfo.getCreativeID();
                            log("creativeId:" + creativeId);
                            // The creative id is stored before success is reported.
                            setCreativeId(creativeId);
                        }

                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onAdFetchFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        // Fetch failures are only logged; the base class hears of failure through
                        // onAdLoadFailed.
                        log("onAdFetchFailed");
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log(" onAdLoadFailed code " + inMobiAdRequestStatus.getStatusCode() + " msg " + inMobiAdRequestStatus.getMessage());
                        // The code passed on is the ordinal of the SDK status enum.
                        notifyRequestAdFail(inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());
                    }

                    @Override
                    public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                        log(" onAdClicked ");
                        notifyClickAd();
                    }

                    @Override
                    public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                        log("onAdDismissed");
                        // Closing the interstitial is reported as the video closing.
                        notifyCloseVideoAd();
                    }

                    @Override
                    public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdDisplayed ");
                        // Display of the ad is reported as the video start.
                        notifyVideoStarted();
                    }

                    @Override
                    public void onAdFetchSuccessful(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdFetchSuccessful ");
                    }

                    @Override
                    public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                        log(" onAdDisplayFailed ");
                        // Display failure is reported with code -999 and an empty message.
                        notifyShowAdError(-999,"");
                    }

                    @Override
                    public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                        log(" onRewardsUnlocked ");
                        // Unlocking rewards marks the video completed and then rewarded, with an
                        // empty reward string.
                        notifyVideoCompleted();
                        notifyVideoRewarded("");
                    }
                });

                Map<String, String> map = getExtras();
                mVideo.setExtras(map);

                // A load happens only when onBidResult has supplied a payload.
                if (mVideo != null && !TextUtils.isEmpty(mPayload))
                    mVideo.load(mPayload.getBytes());
            }
        });
        return true;
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Inmobi S2S Video ";
        DAULogger.LogDByDebug(tag + msg);
    }

    private Map<String, String> getExtras(){
        // Built fresh on every call, so the token request and the ad object receive identical
        // pairs.
        Map<String, String> extras = new HashMap<>();
        extras.put("tp", "c_adv");
        extras.put("tp-ver", ConfigParser.formatValue(2.73));
        return extras;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Showing is skipped when the ad is missing or not ready, and no error is reported
                // from here.
                if (mVideo != null && mVideo.isReady()) {
                    mVideo.show();
                }
            }
        });
    }
}

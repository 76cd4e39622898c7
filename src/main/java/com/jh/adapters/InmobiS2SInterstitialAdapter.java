/*
 * Connects the InMobi interstitial SDK to the server-to-server bidding flow of
 * DAUInterstitialAdapter. preLoadBid builds a Bidder from the comma-separated adIdVals and an
 * InMobi token, and onBidResult stores the returned payload and reports its price. startRequestAd
 * then creates an InMobiInterstitial on the UI thread and loads that payload, and startShowAd
 * shows it once the SDK reports it ready. The calls must come in the order preLoadBid,
 * onBidResult, startRequestAd, startShowAd, because each step reads state the previous one stored.
 * SDK listener events go to the base class notify methods, and receiveBidResult passes on the
 * stored result's win and loss URLs.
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
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;

import java.util.HashMap;
import java.util.Map;

public class InmobiS2SInterstitialAdapter extends DAUInterstitialAdapter {

    public static final int ADPLAT_S2S_ID = 331; 
    /**
     * Created anew by each startRequestAd run; null before the first request and after
     * onFinishClearCache.
     */
    private InMobiInterstitial mInterstitial;
    /**
     * Last bid result, kept so receiveBidResult can read its win and loss URLs.
     */
    private ResultBidder resultBidder;
    /**
     * Ad markup from the bid; startRequestAd refuses to start while it is null or empty.
     */
    private String mPayload;

    public InmobiS2SInterstitialAdapter(Context ctx, DAUInterstitialConfig config, DAUAdPlatDistribConfig adPlatConfig,
            DAUInterstitialCoreListener ininterstitialAdapterListener) {
        super(ctx, config, adPlatConfig, ininterstitialAdapterListener);
    }

    /**
     * The same extras go into token generation and onto the interstitial, so the bid and the load
     * carry matching signals.
     */
    private Map<String, String> getExtras() {
        Map<String, String> extra = new HashMap<>();
        extra.put("tp", "c_adv");
        extra.put("tp-ver", ConfigParser.doubleToString(2.73));
        return extra;
    }

    private void log(String content) {
        String tag = adPlatConfig.platId + "------Inmobi S2S Inter ";
        DAULogger.LogDByDebug(tag + content);
    }

    @Override
    public boolean isLoaded() {
        // False before any request and after onFinishClearCache, because the field is null then.
        return null != mInterstitial && mInterstitial.isReady();
    }

    @Override
    public void onBidResult(ResultBidder resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mInterstitial != null) {
            mInterstitial = null;
        }
    }

    @Override
    protected Bidder preLoadBid() {
        log(" preLoadBid");
        // The context must be an Activity, since it is cast without a check.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // The first part is the account id and the second the placement, e.g. "123,456" gives
        // accId "123" and adId "456"; a value without a comma returns null.
        String[] adIdStrs = adPlatConfig.adIdVals.split(",");
        if (adIdStrs.length < 2) {
            return null;
        }

        String accId = adIdStrs[0];
        String adId = adIdStrs[1];

        // When the SDK is not initialised yet, this call starts initialisation and skips bidding
        // for this round by returning null; a later call after init can build the bidder.
        if (!InmobiInitManager.getInstance().isInit()) {
            InmobiInitManager.getInstance().initSDK(ctx, accId, null);
            return null;
        }

        Map<String, String> signals = getExtras();
        String availableAvidParams = "";
        String token = InMobiSdk.getToken(signals, availableAvidParams);

        Bidder bidder = new Bidder()
                .setAppId(accId)
                .setPlacementId(adId)
                .setPlatId(ConfigParser.getConfigString(3))
                .setAdzTag(ConfigParser.getConfigString(adPlatConfig.platId))
                .setInstl(1)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);

        // A missing key yields null, which TextUtils.equals treats as different from "0", so the
        // floor is sent unless the parameter is exactly "0".
        String floorPrice = adzConfig.customParams.get("s2s_return_floor_price");
        boolean bidFloor = !TextUtils.equals(floorPrice, "0");
        if (bidFloor) {
            bidder.setS2s_return_floor_price(bidFloor);
            bidder.setBidFloor(getConfigAdPrice());
            bidder.setBidFloorCur("USD");
        }

        return bidder;
    }

    @Override
    public void receiveBidResult(boolean isWin, double failPrice, String errMsg,
                                 Map<String, Object> extraFail) {
        // The base class handles the result first; win and loss URLs go out only when a bid result
        // was received.
        super.receiveBidResult(isWin, failPrice, errMsg, extraFail);

        if (resultBidder == null) {
            return;
        }

        String nurl = resultBidder.getNurl();
        String lurl = resultBidder.getLurl();
        notifyDisplayWinner(isWin, nurl, lurl, failPrice, errMsg);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        if ((ctx == null) || ((Activity) ctx).isFinishing()) {
            return false;
        }
        String[] adIdStrs = adPlatConfig.adIdVals.split(",");
        if (adIdStrs.length < 2) {
            return false;
        }
        String accId = adIdStrs[0];
        String unitid = adIdStrs[1];
        log(" unitid: " + unitid); 
        if (TextUtils.isEmpty(accId) || TextUtils.isEmpty(unitid)) {
            return false;
        }
        if (TextUtils.isEmpty(mPayload)) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                long id = ConfigParser.parseUnitId(unitid);

                mInterstitial = new InMobiInterstitial(ctx, id, new InterstitialAdEventListener() {

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log(" onAdLoadFailed code " + inMobiAdRequestStatus.getStatusCode() + " msg " + inMobiAdRequestStatus.getMessage());
                        // The failure code passed on is the ordinal of the SDK status-code enum.
                        notifyRequestAdFail(inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());
                    }

                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdLoadSucceeded ");

                        // The creative id is recorded before success is reported, so it is already
                        // set when listeners react.
                        if (adMetaInfo != null) {
                            String creativeId = adMetaInfo.getCreativeID();
                            log("creativeId:" + creativeId);
                            setCreativeId(creativeId);
                        }

                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onAdFetchSuccessful(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdFetchSuccessful ");
                    }

                    @Override
                    public void onAdFetchFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log("onAdFetchFailed");
                    }

                    @Override
                    public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                        log(" onAdClicked ");
                        notifyClickAd();
                    }

                    @Override
                    public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                        log("onAdDismissed");
                        notifyCloseAd();
                    }

                    @Override
                    public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdDisplayed ");
                        notifyShowAd();
                    }

                    @Override
                    public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                        log(" onAdDisplayFailed ");
                        // Display failure is reported with the fixed code -999 and an empty
                        // message.
                        notifyShowAdError(-999,"");
                    }

                });

                Map<String, String> signals = getExtras();
                mInterstitial.setExtras(signals);

                // Load runs only with a non-empty bid payload; without one startRequestAd has
                // already returned false.
                if (mInterstitial != null && !TextUtils.isEmpty(mPayload)) {
                    mInterstitial.load(mPayload.getBytes());
                }
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if ((ctx == null) || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // When the ad is not ready, nothing is shown and no error is reported.
                if (mInterstitial != null) {
                    boolean isReady = mInterstitial.isReady();
                    if (isReady) {
                        mInterstitial.show();
                    }
                }
            }
        });
    }
}

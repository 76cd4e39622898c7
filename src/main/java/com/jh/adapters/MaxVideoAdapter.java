/*
 * Adapts an AppLovin MAX rewarded video unit to the DAUVideoAdapter framework. startRequestAd
 * takes the first comma-separated id from the platform config and checks the Activity. Once the
 * Applovin SDK reports a successful init, it calls loadAd, which reuses or creates the
 * MaxRewardedAd, attaches review, ad and revenue listeners, and starts the load. The load callback
 * records the winning network, price and bidding data after a short delay. The revenue callback
 * reports value events and schedules a delayed purchase report. startShowAd shows the ad on the UI
 * thread only if it is still ready, and onFinishClearCache drops the instance so the next load
 * creates a fresh one.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.AdsShowManager;
import app.util.ConfigParser;

import com.renralin.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.jh.bean.MaxPriceBean;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.report.MaxReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.AdsUtil;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.ReportAppPurchaseManager;

import java.util.HashMap;

/**
 * Acts as a non-cached request (isCacheRequest is false), reports mediation type 3, and is never
 * counted in the waterfall user value group.
 */
public class MaxVideoAdapter extends DAUVideoAdapter {

    // 平台id
    public static final int ADPLAT_ID = 760;
    /**
     * Child config looked up from childPlacementId and mPid when an ad loads, then passed to
     * getMaxPricePlatId and getMaxPriceAdzPlat.
     */
    private DAUAdmobChildConfig mVirIds = null;
    /**
     * Revenue of the last loaded ad, reset to 0 on every load and returned by getSDKPrice;
     * isErrorMetaPrice may raise it to the configured price.
     */
    private double ecpm = 0;

    /**
     * Resolved on each load and used again in startShowAd to save the bidding price.
     */
    private String childPlacementId;
    /**
     * Unit id the current rewardedAd was created for; a different pid makes loadAd create a new
     * instance.
     */
    private String mPid;
    private MaxRewardedAd rewardedAd;
    /**
     * Cleared on every request and filled only when the AppLovin exchange wins, in
     * setWFPlatformId.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();
    /**
     * Left empty unless the load price was corrected or was not positive.
     */
    private String adNetWorkName = "";

    public MaxVideoAdapter(Context ctx, DAUVideoConfig params,
                           DAUAdPlatDistribConfig adzPlatConfig, DAUVideoCoreListener adapterListener) {
        super(ctx, params, adzPlatConfig, adapterListener);
    }

    @Override
    public boolean startRequestAd() {
        setNeedOnHiddenReLoad(true);

        extraReportParameter.clear();
        String pid;

        int size = 0;
        // Only the first entry is used: "abc,def" gives "abc". A value made only of commas splits
        // to an empty array and the request returns false.
        String[] args = adPlatConfig.adIdVals.split(",");
        int length = args.length;
        if (length >= 1) {
            pid = args[size];
        } else {
            return false;
        }
        log("广告开始 pid : " + pid);

        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        // ctx is cast to Activity here and in the callbacks, so it must be an Activity.
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Clears the previous ad's creative id and network name so they are not reported for this
        // request.
        setCreativeId("");
        adNetWorkName = "";

        if(!ApplovinInitManager.getInstance().InitAtRequest()){
            return false;
        }
        ApplovinInitManager.getInstance().setMediationProvider("max");

        // The load only starts in the success callback. Returning true means the request began,
        // not that an ad loaded.
        ApplovinInitManager.getInstance().initSDK(ctx, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // Init completes asynchronously, so the Activity is checked again before loading.
                if (null == ctx || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onInitSucceed");
                loadAd(pid);
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
        return true;
    }


    private void log(String log) {
    }

    private void loadAd(String pid) {
        // The instance is reused for the same pid, and Amazon is registered with it only when a
        // new instance is created.
        if(rewardedAd == null || !pid.equals(mPid)){
            rewardedAd = MaxRewardedAd.getInstance(pid);
            AmazonManager.getInstance().addMaxAmazonVideo(ctx, adzConfig, rewardedAd);
        }
        mPid = pid;
        ecpm = 0;
        // Reset per load; it is passed to getShowType when revenue is reported.
        isTimeOutSuccess = false;
        rewardedAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeIdentifier, @NonNull MaxAd maxAd) {
                log("creativeId:" + creativeIdentifier);
                setCreativeId(creativeIdentifier);
            }
        });

        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                log(" onAdLoaded");
                // Runs 200 ms later on the main thread, and isTimeOut is read only then, so a load
                // that finishes after the timeout is dropped.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isTimeOut || null == ctx || ((Activity) ctx).isFinishing()) {
                            return;
                        }

                        String name = "";
                        if(maxAd.getNetworkName()!=null){
                            name = maxAd.getNetworkName();
                        }
                        log(" Video Loaded name : " + name  + " pid " + maxAd.getNetworkPlacement());
                        childPlacementId = BiddingReportManager.getInstance().getMaxBiddingReportPid(name, maxAd.getNetworkPlacement(), adzConfig, mPid, isBidding());
                        mVirIds = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);//根据applovin id 与准入id获取配置
                        log(" Video Loaded name : " + name  + " pid " + maxAd.getNetworkPlacement() + " mVirIds " + mVirIds);

                        ecpm = maxAd.getRevenue();
                        // isErrorMetaPrice runs first and may change ecpm. Example: Facebook
                        // revenue 0.002 with a configured price of 0.01 sets ecpm to 0.01, and the
                        // filled event still reports the raw 0.002.
                        if (isErrorMetaPrice(name) || ecpm <= 0) {
                            reportFilledValueEvent(name, childPlacementId, maxAd.getRevenue());
                            adNetWorkName = name;
                        }
                        // Sets canReportData and any exchange parameters before success is
                        // announced, so both are in place for the reports that follow.
                        setWFPlatformId(name);

                        // Notified after ecpm and the placement ids are set, so listeners see this
                        // ad's price.
                        notifyWFRequestAdSuccessWithTimeOut();

                        // The bean's second prices are stored here and read back later by
                        // reportMaxValue.
                        MaxPriceBean maxPriceBean = AdsUtil.getInstance().getMaxPriceBean(maxAd, adzConfig, isBidding(), getMaxPricePlatId(mVirIds), getMaxPriceAdzPlat(mVirIds), maxAd.getRevenue());

                        setMaxPriceSuccessPlat(maxPriceBean.getMaxPriceSuccessPlat());
                        setSecondPriceMax(maxPriceBean.getSecondBidPrice(), maxPriceBean.getSecondBidPriceBackUp(), maxPriceBean.getPriceAdzPlat());

                        reportMaxBidPriceRequestSuccess(maxPriceBean.getMaxPriceSuccessPlat(), childPlacementId, mPid);

                    }
                }, 200);
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward reward) {
                log(" onUserRewarded");
                // Rewarded ad displayed and user should be rewarded
                notifyVideoCompleted();

                notifyVideoRewarded("");
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                log(" onAdDisplayed");
                notifyVideoStarted();
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                log(" onAdHidden");
                notifyCloseVideoAd();
            }

            @Override
            public void onAdClicked( MaxAd maxAd ) {
                log("  onAdClicked : ");
                notifyClickAd();
            }

            @Override
            public void onAdDisplayFailed( MaxAd ad, MaxError error ) {
                log("  onAdDisplayFailed : ");
                // Marks the failure as the main platform's when the failing network is AppLovin or
                // the AppLovin exchange.
                setShowFailMainPlat(AdsNetWorkNameUtil.isMaxApplovin(ad.getNetworkName()) || AdsNetWorkNameUtil.isMaxApplovinExchange(ad.getNetworkName()));
                notifyShowAdError(error.getCode(), error.getMessage());
            }

            @Override
            public void onAdLoadFailed( final String adUnitId, final MaxError error ) {
                log("onAdLoadFailed: " + error.getMessage());
                // After a timeout, failures are ignored just like late successes.
                if (isTimeOut || null == ctx || ((Activity) ctx).isFinishing()) {
                    return;
                }
                // The request is reported before the failure is passed on.
                reportRequestAd();
                notifyRequestAdFail(error.getCode(), error.getMessage());
            }
        });
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid( MaxAd ad ) {
                log("onAdRevenuePaid ad " + ad);
                // 收入信息回调
                if (ad != null ) {
                    double singleShowPrice = ad.getRevenue();   // revenue in USD
                    log("onAdRevenuePaid  singleShowPrice：" + singleShowPrice);
                    // bidding 单广告不计入大盘
                    if(!isBidding()) {
                        saveUserValueGroupPrice(singleShowPrice);
                    }
                    // 价值回传
                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, ad.getRevenue());
                    String platName = ad.getNetworkName();
                    boolean isMainNetworkName = AdsNetWorkNameUtil.isMaxMainNetWorkName(platName);
                    String adzPlatByName = AdsUtil.getAdzPlatByName(platName);
                    // Purchase reports go out only when canReportPurchase allows this revenue for
                    // the network's platform under adzConfig.priceFilterMap.
                    boolean reportPurchase = AdsUtil.canReportPurchase(ad.getRevenue(), adzPlatByName, adzConfig.priceFilterMap);

                    String pid = MaxAdRevenueUtil.getReportPid(ad , adzConfig , isBidding());
                    if( reportPurchase && ad.getRevenue() > 0) {
                        // Revenue in USD is scaled by 1,000,000: 0.0025 becomes 2500 before the
                        // listener code is chosen.
                        String listenerForAdzCode = ConfigParser.getListenerForAdzCode(ad.getRevenue() * 1000000);
                        // Main MAX networks report through reportAdvPrice; other networks report
                        // through MaxReportManager under the resolved pid.
                        if(isMainNetworkName){
                            reportAdvPrice(listenerForAdzCode, 1);
                        }else{
                            MaxReportManager.getInstance().reportPrice(pid, listenerForAdzCode, mPid);
                        }
                        reportUnionAdvPrice(listenerForAdzCode);
                    }

                    int platId = adPlatConfig.platId;
                    ReportAppPurchaseManager.AdsRevenueBean revenueBean = new ReportAppPurchaseManager.AdsRevenueBean(ad.getRevenue() , platId , adzConfig.adzCode , platName);
                    revenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                    revenueBean.setJhAdzCode(AdsShowManager.getInstance().getExpectAdzCode(adzConfig.adzCode));
                    String creativeId = ad.getCreativeId();
                    if(creativeId!=null){
                        revenueBean.setCreativeId(creativeId);
                    }
                    reportMaxValue(revenueBean, isMainNetworkName, pid, reportPurchase);
                }
            }
        });
        setAutoRetry();
        backFloorPriceToMax(rewardedAd);
        rewardedAd.loadAd();
        setRotaRequestTime();
        reportUnionRequest();
    }

    private void reportMaxValue(ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean, boolean isMainNetworkName, String pid, boolean reportPurchase){
        Handler handler = new Handler(Looper.getMainLooper());
        // Runs 2000 ms later, so it reads the creativeId field and the second prices as they stand
        // then, including values set after the revenue callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adsRevenueBean.setCreativeIdPrimary(creativeId);
                adsRevenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
                adsRevenueBean.setSecond_price_max(getMaxSecondPrice());
                adsRevenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
                if(isMainNetworkName){
                    adsRevenueBean.setCreativeIdSdk(creativeId);
                }else{
                    // Non-main networks take their SDK creative id from MaxReportManager, keyed by
                    // the report pid.
                    String creativeId1 = MaxReportManager.getInstance().getCreativeId(pid);
                    adsRevenueBean.setCreativeIdSdk(creativeId1);
                }
                adsRevenueBean.setShowType(MaxAdsManager.getShowType(adzConfig.reqOpzRule, reLoadTime, isTimeOutSuccess));
                ReportAppPurchaseManager.getInstance().reportMaxAppPurchase(adsRevenueBean, reportPurchase);
            }
        }, 2000);
    }

    private void setAutoRetry() {
        if(rewardedAd!=null){
            // Retry behaviour comes from reqOpzRule and customParams, and is applied before every
            // load.
            MaxAdsManager.setVideoAutoRetry(adzConfig.reqOpzRule, adzConfig.customParams, rewardedAd, adPlatConfig, adzConfig.adzCode);
        }
    }

    private void setWFPlatformId(String name) {
        // AppLovin itself reports with no extra parameters. The exchange reports as platform 805
        // with isSubPlat 3 and the parent platform id. Any other network turns data reporting off.
        if(AdsNetWorkNameUtil.isMaxApplovin(name)){
            canReportData = true;
            reportRequestAd();
        }else if(AdsNetWorkNameUtil.isMaxApplovinExchange(name)){
            canReportData = true;
            extraReportParameter.put("platformId", getMaxExchangePlatId());
            extraReportParameter.put("isSubPlat", 3);
            extraReportParameter.put("pPlatId", adPlatConfig.platId);
            reportRequestAd();
        }else{
            canReportData = false;
        }
    }

    public void backFloorPriceToMax(MaxRewardedAd rewardedAd){
        // The "SetMaxIdPrice" custom param, defaulting to "0", decides the floor. The floor is
        // pushed to the ad only when the parsed value is "1".
        String floorPrice = adzConfig.customParams.get("SetMaxIdPrice");
        String setMaxIdPrice = ConfigParser.isInterstitialExpectedAsVideo(floorPrice,"0");
        if(TextUtils.equals(setMaxIdPrice,"1")){
            MaxAdsManager.setVideoBackFloorPriceToMax(rewardedAd, getBidOrWfFloorPrice());
        }
    }

    private boolean isErrorMetaPrice(String platName){
        // Only Facebook results below the configured price count as an error price, and their ecpm
        // is raised to that price.
        if(ecpm < adPlatConfig.price && "Facebook".equalsIgnoreCase(platName)){
            ecpm = adPlatConfig.price;
            return true;
        }
        return false;
    }

    @Override
    public boolean isLoaded() {
        // Delegates to the SDK's readiness. It returns false after onFinishClearCache has cleared
        // the instance.
        if ( rewardedAd != null && rewardedAd.isReady() ) {
            log(" isLoad true : ");
            return true;
        }
        return false;
    }

    @Override
    public double getSDKPrice() {
        return ecpm;
    }

    @Override
    protected int getMediationType() {
        return 3;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }


    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }


    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public Integer getMaxExchangePlatId() {
        // Used as the platformId in exchange reports.
        return 805;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if(rewardedAd!=null){
            // Detaches the listener before the instance is dropped, so no callbacks reach this
            // adapter. The next loadAd then creates a new instance.
            rewardedAd.setListener(null);
            rewardedAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A timeout ends the request. After that, the isTimeOut checks in the load callbacks
        // discard late results.
        finish();
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return;
        }

        // The bidding outcome is saved against the child placement before the ad is shown.
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice() ,getLosePlat());

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread, because the state can change
                // between posting and running.
                if (rewardedAd != null && rewardedAd.isReady()) {
                    rewardedAd.showAd((Activity) ctx);
                }
            }
        });
    }
}

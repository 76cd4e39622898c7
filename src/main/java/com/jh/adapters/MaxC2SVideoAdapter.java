/*
 * Requests, prices, reports and shows AppLovin MAX rewarded video ads for the first id in the
 * platform config. startRequestAd initializes the SDK asynchronously. It then either adopts a
 * finished ad that an earlier timed-out request left in MaxAdsInstance, or starts a fresh load
 * through loadAd. Load callbacks go to notifyAdLoad, which waits 500 ms on the main thread before
 * it resolves the child placement, virtual ids, ecpm and report parameters. Revenue callbacks
 * report the price at once and finish the revenue bean two seconds later in reportMaxValue. The
 * fields rewardedAd, mPid and creativeId are shared across these callbacks.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.AdsShowManager;
import app.util.ConfigValues;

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
 * Holds one MAX rewarded ad per request; the listeners below turn MAX callbacks into the
 * superclass notify calls.
 */
public class MaxC2SVideoAdapter extends DAUVideoAdapter{

    // 平台id
    public static final int ADPLAT_C2S_ID = 859;
    /**
     * Set only by loadAd, so an ad taken from the cache is not stored again on timeout unless this
     * instance also loaded one itself.
     */
    private boolean isStartLoad;
    private String mPid;
    private MaxRewardedAd rewardedAd;
    /**
     * Resolved in notifyAdLoad from childPlacementId; when it stays null, setBidPlatformId turns
     * bidding reports off for non-AppLovin networks.
     */
    private DAUAdmobChildConfig mVirIds = null;
    /**
     * Reset to 0 by loadAd and set from the ad's revenue on load; isErrorMetaPrice may raise it to
     * floorPrice.
     */
    private double ecpm = 0;
    private String childPlacementId;
    private boolean isCacheInstance;
    /**
     * Cleared at each startRequestAd, filled by setBidPlatformId and handed out by
     * getExtraReportParameter.
     */
    private volatile HashMap<String,Object> extraReportParameter = new HashMap<>();
    /**
     * Cleared at each request and assigned only when the loaded price was reset or was not positive.
     */
    private String adNetWorkName = "";
    /**
     * Points at the cached MaxAds when a timeout happens before the creative id is known, so the
     * review listener in loadAd can pass the late id on to it.
     */
    private MaxAdReviewListener maxCreativeIdListener;
    public MaxC2SVideoAdapter(Context ctx, DAUVideoConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);

    }

    // 请求相关参数，返回true时才会进行请求
    @Override
    public boolean startRequestAd() {
        // Drops parameters from the previous request so they do not appear in this request's
        // reports.
        if(extraReportParameter.size()>0){
            extraReportParameter.clear();
        }
        adNetWorkName = "";
        //在 config 文件中，id对应的 value 的字串
        String adIdValue = adPlatConfig.adIdVals;
        // For "abc,def" mPid becomes "abc". An empty config gives the array [""] of length 1, so
        // the isEmpty check below is what rejects it.
        String idVals[] = adIdValue.split(",");	//分割存放 id val 的数组
        if(idVals.length<1){
            return false;
        }
        mPid = idVals[0];
        log("广告开始 pid : " + mPid);
        if(TextUtils.isEmpty(mPid)){
            return false;
        }
        // 需要检查Activity是否为空
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        if(!ApplovinInitManager.getInstance().InitAtRequest()){
            return false;
        }
        ApplovinInitManager.getInstance().setMediationProvider("max");
        // Initialization is asynchronous. The method returns true below before any load starts,
        // and the outcome arrives later through the listeners.
        ApplovinInitManager.getInstance().initSDK(ctx,"", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitFail(Object o) {
                log("onInitFail");
                notifyRequestAdFail(0, "init fail");
            }

            @Override
            public void onInitSucceed(Object o) {
                log("onInitSucceed");
                // 需要检查Activity是否为空
                if (ctx == null || ((Activity) ctx).isFinishing() || isTimeOut) {
                    return;
                }
                String pid = mPid;
                // The cache is keyed by the placement id and is filled by requestC2STimeOut.
                MaxAds maxAds = MaxAdsInstance.getMaxAds(pid);
                if (maxAds == null) {
                    loadAd();
                } else {
                    // The entry is used only when its load has finished. While it is still
                    // loading, this branch neither loads nor notifies, and
                    // isRequestingC2SInstanceAds reports that state.
                    if (maxAds.isLoadAds() && maxAds.getRewardedAd() != null) {
                        log("存在缓存，直接使用");
                        isCacheInstance = true;
                        setStartRotaRequestTime(maxAds.getStartRotaRequestTime());
                        // Removing the entry lets only one request take over the cached ad.
                        MaxAdsInstance.removeMaxAds(pid);
                        rewardedAd = maxAds.getRewardedAd();
                        // The listeners are bound again so load, show and revenue callbacks reach
                        // this adapter and not the one that timed out.
                        rewardedAd.setListener(maxRewardedAdListener);
                        rewardedAd.setRevenueListener(maxAdRevenueListener);
                        if (!TextUtils.isEmpty(maxAds.getCreativeId())) {
                            setCreativeId(maxAds.getCreativeId());
                        } else {
                            // The creative id has not arrived yet, so the cached entry is given a
                            // listener that sets it on this adapter when it does.
                            maxAds.setMaxAdReviewListener(new MaxAdReviewListener() {
                                @Override
                                public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                                    setCreativeId(s);
                                }
                            });
                        }
                        // The cached ad is already loaded, so success is reported right away from
                        // its stored ad info.
                        notifyAdLoad(maxAds.getAdInfo());
                    }
                }
            }
        });

        return true;
    }

    // 超时后保存正在加载的广告供后续使用
    @Override
    public void requestC2STimeOut() {
        log("requestC2STimeOut isStartLoad " +isStartLoad+" rewardedAd "+rewardedAd);
        // Only an ad this instance started loading itself is kept, so it can warm up for the next
        // request with the same id.
        if(isStartLoad && rewardedAd !=null){
            //需要继续使用Applovin广告进行预热
            String key = mPid;
            MaxAds maxAds = new MaxAds(key,rewardedAd);
            maxAds.setStartRotaRequestTime(getStartRotaRequestTime());
            if(!TextUtils.isEmpty(creativeId)){
                maxAds.setCreativeId(creativeId);
            }else{
                // MaxAds is used as the review listener, which loadAd's creative-id callback
                // forwards to.
                maxCreativeIdListener = maxAds;
            }
            MaxAdsInstance.putMaxAds(key, maxAds);
        }
    }
    // 取消并清除已填充或正在请求的广告内存
    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (rewardedAd != null) {
            // After a timeout the ad may have been handed to the cache, so its listener and
            // reference are left in place.
            if(!isTimeOut){
                rewardedAd.setListener(null);
                rewardedAd = null;
            }
        }
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }


    @Override
    public boolean isLoaded() {
        if (rewardedAd != null && rewardedAd.isReady()) {
            log(" isLoad true : ");
            return true;
        }

        return false;
    }

    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }

    /**
     * True only when a cached entry for the first id exists and has not finished loading, meaning
     * an earlier timed-out load is still running.
     */
    @Override
    public boolean isRequestingC2SInstanceAds() {
        log("isRequestingC2SInstanceAds");
        String requestHisId = "";
        String[] idArr = adPlatConfig.adIdVals.split(",");
        if(idArr.length<1){
            return false;
        }
        requestHisId = idArr[0];
        if(TextUtils.isEmpty(requestHisId)){
            return false;
        }
        MaxAds maxInterstitialAds = MaxAdsInstance.getMaxAds(requestHisId);
        if(maxInterstitialAds == null){
            return false;
        }
        return !maxInterstitialAds.isLoadAds();
    }


    private void loadAd(){
        isStartLoad = true;
        // getInstance is called with mPid, the same key requestC2STimeOut later uses for the
        // cache.
        rewardedAd = MaxRewardedAd.getInstance( mPid );
        AmazonManager.getInstance().addMaxAmazonVideo(ctx, adzConfig,rewardedAd);
        // Clears the price from any earlier load before this one reports.
        ecpm = 0;
        rewardedAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                log("creativeId:"+s);
                setCreativeId(s);
                // Sends the id on to a cached MaxAds when the request timed out before the id was
                // generated.
                if(maxCreativeIdListener != null){
                    maxCreativeIdListener.onCreativeIdGenerated(s,maxAd);
                }
            }
        });
        rewardedAd.setListener(maxRewardedAdListener);
        rewardedAd.setRevenueListener(maxAdRevenueListener);
        // Retry settings and the floor price are applied before loadAd, which starts the request.
        setAutoRetry();
        //set 封底价
        backFloorPriceToMax(rewardedAd);
        rewardedAd.loadAd();
        // The request time and the bid-request reports are recorded after the load has been
        // started.
        setRotaRequestTime();
        reportChildBidRequest();
        reportUnionBidRequest();
    }

    public void backFloorPriceToMax(MaxRewardedAd mRewardedAd){
        // A missing SetMaxIdPrice counts as "0"; the floor price is sent to MAX only when the
        // value is exactly "1".
        String SetMaxIdPrice = ConfigValues.getStringOrDefault(adzConfig.customParams.get("SetMaxIdPrice"),"0");
        if(TextUtils.equals(SetMaxIdPrice,"1")){
            MaxAdsManager.setVideoBackFloorPriceToMax(mRewardedAd,getBidOrWfFloorPrice());
        }
    }

    private void setAutoRetry(){
        if(rewardedAd!=null){
            MaxAdsManager.setVideoAutoRetry(adzConfig.reqOpzRule,adzConfig.customParams,rewardedAd,adPlatConfig,adzConfig.adzCode);
        }
    }
    //激励视频广告监听
    MaxRewardedAdListener maxRewardedAdListener = new MaxRewardedAdListener() {
        public void onAdLoaded(MaxAd ad) {
            log(" onAdLoaded");
            notifyAdLoad(ad);
        }
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            log("onAdLoadFailed: " + error.getMessage());
            notifyRequestAdFail(error.getCode(),error.getMessage());
        }

            public void onAdDisplayed(MaxAd ad) {
                log(" onAdDisplayed");
                notifyVideoStarted();
            }

            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                log("  onAdDisplayFailed : ");
                // Marks whether the failed ad came from AppLovin itself or from its exchange, and
                // not from another network.
                setShowFailMainPlat(AdsNetWorkNameUtil.isMaxApplovin(ad.getNetworkName())||AdsNetWorkNameUtil.isMaxApplovinExchange(ad.getNetworkName()));
                notifyShowAdError(error.getCode(),error.getMessage());
            }

            public void onAdClicked(MaxAd ad) {
                log("  onAdClicked : ");
                notifyClickAd();
            }

            public void onAdHidden(MaxAd ad) {
                log(" onAdHidden");
                notifyCloseVideoAd();
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                log(" onUserRewarded");
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
        };

    private void notifyAdLoad(MaxAd maxAd) {
        log("notifyAdLoad");
        if (maxAd == null) {
            return;
        }

        // The work runs 500 ms later on the main thread and uses the ad captured here, whatever
        // load comes after it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String adapterClassName = "";
                if(maxAd.getNetworkName() != null){
                    adapterClassName = maxAd.getNetworkName();
                }
                // The child placement is derived from the winning network and its placement, and
                // the virtual ids are then looked up from it.
                childPlacementId = BiddingReportManager.getInstance().getMaxBiddingReportPid(adapterClassName,maxAd.getNetworkPlacement(),adzConfig,mPid,isBidding());
                mVirIds = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(childPlacementId,mPid);
                log( " Video Loaded name : " + adapterClassName +" pid " + maxAd.getNetworkPlacement() +" mVirIds "+mVirIds );
                ecpm = maxAd.getRevenue();
                // For example, with floorPrice 0.5 and a Facebook revenue of 0.2, ecpm becomes 0.5
                // and the filled-value event carries the raw 0.2, while notifyRequestAdSuccess
                // receives 0.5.
                if(isErrorMetaPrice(adapterClassName) || ecpm<=0){
                    reportFilledValueEvent(adapterClassName,childPlacementId,maxAd.getRevenue());
                    adNetWorkName = adapterClassName;
                }
                // This must run after mVirIds is resolved above, because the non-AppLovin branch
                // reads it.
                setBidPlatformId(adapterClassName);
                notifyRequestAdSuccess(ecpm);
                reportUnionBidRequestSuccess(ecpm);
                // The price bean decides the winning platform and the second prices that
                // reportMaxValue later adds to revenue reports.
                MaxPriceBean maxPriceBean = AdsUtil.getInstance().getMaxPriceBean(maxAd,adzConfig,isBidding(),getMaxPricePlatId(mVirIds),getMaxPriceAdzPlat(mVirIds),maxAd.getRevenue());
                setMaxPriceSuccessPlat(maxPriceBean.getMaxPriceSuccessPlat());
                setSecondPriceMax(maxPriceBean.getSecondBidPrice(),maxPriceBean.getSecondBidPriceBackUp(), maxPriceBean.getPriceAdzPlat());
                reportMaxBidPriceRequestSuccess(maxPriceBean.getMaxPriceSuccessPlat(),childPlacementId,mPid);
            }
        },500);
    }
    /**
     * As a side effect, it raises ecpm to floorPrice for Facebook ads priced below the floor, and
     * returns whether it did so.
     */
    private boolean isErrorMetaPrice(String adapterClassName ){
        boolean isReset = false;
        if(ecpm<floorPrice && "Facebook".equalsIgnoreCase(adapterClassName)){
            isReset = true;
            ecpm = floorPrice;
        }
        return isReset;
    }

    /**
     * AppLovin ads allow data reporting with no extra parameters. Exchange ads report under the
     * exchange platform id. Other networks report under their virtual ids, and bidding reports
     * follow mVirIds.bidding.
     */
    private void setBidPlatformId(String adapterClassName){
        if (AdsNetWorkNameUtil.isMaxApplovin(adapterClassName)){
            canReportData = true;
        }else if(AdsNetWorkNameUtil.isMaxApplovinExchange(adapterClassName)){
            extraReportParameter.put("platformId",getMaxExchangePlatId());
            extraReportParameter.put("isSubPlat",3);
            extraReportParameter.put("pPlatId",adPlatConfig.platId);
            canReportData = true;
        } else {
            canReportData = false;
            if(mVirIds==null){
                canReportBidding = false;
                return;
            }
            if(mVirIds.bidding == 1){
                canReportBidding = true;
            }else{
                canReportBidding = false;
            }
            extraReportParameter.put("platformId",mVirIds.platformId);
            extraReportParameter.put("adzPlat",mVirIds.adzPlat);
            extraReportParameter.put("adIdVals",mVirIds.virId);
            extraReportParameter.put("isSubPlat",3);
            extraReportParameter.put("pPlatId",adPlatConfig.platId);
        }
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
    protected int getMediationType() {
        return 3;
    }

    @Override
    public Integer getMaxExchangePlatId() {
        return 871;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // Bidding, lose price and lose platform are stored for childPlacementId before showing, so
        // later revenue reports can use them.
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId,getAdPrice(),getLosePrice(),getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() { //本段代码ctx必须为Activity
            public void run() {
                if (null != rewardedAd && rewardedAd.isReady()) {
                    rewardedAd.showAd((Activity) ctx);
                }
            }
        });


    }
    /**
     * The body is empty, so log calls throughout the adapter produce no output.
     */
    private void log(String msg) {
    }
    MaxAdRevenueListener maxAdRevenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd ad) {
            log("onAdRevenuePaid ad " + ad);
            if (ad != null) {
                double revenue = ad.getRevenue();

                log( "onAdRevenuePaid  singleShowPrice：" + revenue );
                // The ecpm callback fires for every revenue event, before any filtering.
                AdsManager.getInstance().ecpmCallBack(adzConfig.adzType,ad.getRevenue());
                String adapterClassName = ad.getNetworkName();
                boolean isMax = AdsNetWorkNameUtil.isMaxMainNetWorkName(adapterClassName);
                // The price filter for the network's platform decides whether the price is
                // reported and is also passed on with the revenue bean.
                boolean isCanReportPrice = AdsUtil.canReportPurchase(ad.getRevenue(), AdsUtil.getAdzPlatByName(adapterClassName),adzConfig.priceFilterMap);
                String pid = MaxAdRevenueUtil.getReportPid(ad,adzConfig,isBidding());
                if(isCanReportPrice && ad.getRevenue() > 0){
                    // A revenue of 0.0025 gives 0.0025 × 1,000,000 = 2500 before formatting.
                    String values = ConfigValues.formatPrice(ad.getRevenue() * 1000000);
                    // MAX's own network reports through the adapter. Other networks report through
                    // MaxReportManager under the resolved pid and mPid.
                    if(isMax){
                        reportAdvPrice(values,1);
                    }else{
                        MaxReportManager.getInstance().reportPrice(pid,values,mPid);
                    }
                    reportUnionAdvPrice(values);
                }
                // The revenue bean is built and reported even when the price filter blocks the
                // price report.
                ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(ad.getRevenue(),adPlatConfig.platId,adzConfig.adzCode,adapterClassName);
                adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                adsRevenueBean.setJhAdzCode(AdsShowManager.getInstance().getExpectAdzCode(adzConfig.adzCode));
                String creativeId = ad.getCreativeId();
                if(creativeId!=null){
                    adsRevenueBean.setCreativeId(creativeId);
                }
                reportMaxValue(adsRevenueBean,isMax,pid,isCanReportPrice);
            }
        }
    };
    private void reportMaxValue(ReportAppPurchaseManager.AdsRevenueBean revenueBean,boolean isMax,String pid,boolean isCanReportCPMAdData){
        // The field creativeId is read two seconds later, when the runnable runs, so an id
        // generated after the revenue callback is still included.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                revenueBean.setCreativeIdPrimary(creativeId);
                //分组隔离的信息
                revenueBean.setRotaMessage(adzConfig.setId,adzConfig.flowGroupId,adzConfig.rotaId);
                   //设置 MAX 二价
                revenueBean.setSecond_price_max(getMaxSecondPrice());
                     //设置备用二价
                revenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
                if(isMax){
                    revenueBean.setCreativeIdSdk(creativeId);
                }else{
                    // For non-AppLovin networks, the SDK creative id is the one MaxReportManager
                    // holds for the resolved pid.
                    String createId = MaxReportManager.getInstance().getCreativeId(pid);
                    revenueBean.setCreativeIdSdk(createId);
                }
                ReportAppPurchaseManager.getInstance().reportMaxAppPurchase(revenueBean,isCanReportCPMAdData);
            }
        },2000);
    }
}

/*
 * Adapts a LevelPlay interstitial ad unit to the DAUInterstitialAdapter flow. startRequestAd reads
 * an app key and unit id, initializes the SDK through IronsourceInitManager, and then either loads
 * a fresh LevelPlayInterstitialAd or reuses one that a timed-out request left in
 * IronSourceAdsInstance. One shared listener turns SDK callbacks into notify* calls. Each load or
 * display passes its LevelPlayAdInfo through parseAdInfo, which resolves the child placement and
 * decides whether data and bids are reported under this platform or under a virtual sub-platform.
 * startShowAd registers an impression listener that reports revenue once per show, then shows the
 * ad on the UI thread.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.util.ConfigParser;

import com.renralin.core.AdsManager;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.report.IronsourceReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;
import com.jh.utils.ReportAppPurchaseManager;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import java.util.HashMap;

public class LevelplayC2SInterstitialAdapter extends  DAUInterstitialAdapter {

    private LevelPlayInterstitialAd mInterstitialAd;
    public final static int ADPLAT_C2S_ID = 235;// 广告平台id

    /**
     * Set by parseAdInfo from the latest ad info and used as the key for price and bidding
     * reports, so it stays null until a load or display callback has run.
     */
    private String childPlacementId;
    /**
     * Second comma-separated value of adIdVals. Joined with getPlatAdzCodeAdzTypeKey(), it forms
     * the key under which timed-out loads are kept in IronSourceAdsInstance.
     */
    private String unitId;

    /**
     * Looked up for childPlacementId. setBidPlatformId reads it only for networks that are not the
     * main one, and a null value there turns bid reporting off.
     */
    private DAUAdmobChildConfig mVirIds = null;
    /**
     * Set only by loadIronAds. requestC2STimeOut keeps the ad for reuse only when this is true.
     */
    private boolean isStartLoad;

    /**
     * Returned by getExtraReportParameter. It is cleared at each request and when a main-network
     * ad arrives, and filled with virtual platform fields otherwise.
     */
    private volatile HashMap<String,Object> extraReportParameter = new HashMap<>();
    /**
     * Reset at each request and assigned only on the floor-price correction path in
     * notifyIronAdLoad; otherwise getAdNetworkName returns the initial value.
     */
    private String adNetWorkName ="";
    /**
     * Makes the impression listener report revenue once per show; startShowAd resets it before
     * registering.
     */
    private boolean isReportPrice = false;//是否上报过价格

    private static final String META_NETWORK = "facebook";

    public LevelplayC2SInterstitialAdapter(Context context, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig,
                                            DAUInterstitialCoreListener adListener) {
        super(context, adzConfig, adPlatConfig, adListener);
    }

    @Override
    public boolean startRequestAd() {

        log(" 广告开始");
        // Clearing here keeps sub-platform fields from the previous ad out of this request's
        // reports.
        extraReportParameter.clear();
        adNetWorkName = "";
        // adIdVals is read as "appKey,unitId": "abc,xyz" gives appKey "abc" and unitId "xyz". A
        // value without a comma yields one element and is refused, and any fields past the second
        // are ignored.
        String[] idsSplit = adPlatConfig.adIdVals.split(",");
        if (idsSplit.length < 2){
            return false;
        }
        String appKey = idsSplit[0];
        unitId = idsSplit[1];
        log("appkey : "+appKey);
        log("unitId : "+unitId);
        if (TextUtils.isEmpty(appKey)||TextUtils.isEmpty(unitId)){
            return false;
        }
        // ctx is cast to Activity, so an Activity context is assumed; a finishing Activity makes
        // the request fail at once.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        if (IronsourceInitManager.getInstance().isDemandMode()){
            return false;
        }
        // The true returned below only means the request started. Success or failure arrives later
        // through the listener or notifyIronAdLoad.
        IronsourceInitManager.getInstance().initIronsourceJhSDK(ctx, appKey, new IronsourceInitManager.IronsourceJhInitListener() {
            @Override
            public void onInitSuccess() {
                // Initialization can finish after the base class has already timed this request
                // out; isTimeOut stops a load whose result nobody would wait for.
                if (ctx == null || ((Activity) ctx).isFinishing() || isTimeOut) {
                    return;
                }
                String adsKey = unitId + "_" + getPlatAdzCodeAdzTypeKey();
                IronSourceAds ironSourceAds = IronSourceAdsInstance.getIronSourceAds(adsKey);
                if (ironSourceAds == null){
                    loadIronAds();
                }else {
                    // A kept ad is reused only if its load has finished and it still holds an ad.
                    // If it is still loading, nothing is started here.
                    if (ironSourceAds.isLoadAds() && ironSourceAds.getInterstitialAd() != null){
                        log("存在缓存单例ironsourceAds 直接使用");
                        // Carrying over the original start time measures request timing from the
                        // first load, not from this reuse.
                        setStartRotaRequestTime(ironSourceAds.getStartRotaRequestTime());
                        // Removing the entry before use hands a kept ad to only one request.
                        IronSourceAdsInstance.removeIronSourceAds(adsKey);
                        IronSourceAds finalIronSourceAds = ironSourceAds;
                        mInterstitialAd = finalIronSourceAds.getInterstitialAd();
                        // Rebinding routes the reused ad's later display, click and close
                        // callbacks to this adapter instance.
                        mInterstitialAd.setListener(levelPlayInterstitialAdListener);
                        LevelPlayAdInfo levelPlayAdInfo = ironSourceAds.getAdInfo();
                        // The stored load result is replayed on the main thread 500 ms later
                        // instead of inside the init callback.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyIronAdLoad(levelPlayAdInfo);
                            }
                        },500);
                    }
                }

            }
        });

        return true;
    }

    @Override
    public boolean isLoaded(){
        log("interstitialAd isReady ");
        // Returns false after onFinishClearCache has dropped the ad, even if the SDK object was
        // ready.
        return  mInterstitialAd != null && mInterstitialAd.isAdReady();
    }
    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // Saves the win and lose prices under the childPlacementId resolved at load, before the
        // impression report can use them.
        IronsourceReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(),
                getLosePrice(),getLosePlat());
        isReportPrice = false;
        // Registered per unit id on every show; the isReportPrice check turns repeated impression
        // callbacks for one show into a single report.
        IronsourceInitManager.getInstance().registerImpressionDataListener(unitId,new IronsourceInitManager.CustomImpressionDataListener() {
            @Override
            public void onImpressionSuccess(LevelPlayImpressionData impressionData) {
                if (isReportPrice){
                    return;
                }
                isReportPrice = true;
                log("onImpressionSuccess "+impressionData.toString());
                AdsManager.getInstance().ecpmCallBack(adzConfig.adzType,impressionData.getRevenue());
                String adNetworkName = impressionData.getAdNetwork();
                boolean isYSMainAdvName = AdsNetWorkNameUtil.isLevelPlayMainNetworkName(adNetworkName);
                // Revenue is scaled by 1,000,000 before formatting: 0.002 gives 2000.0. Zero or
                // negative revenue skips the price reports, but the revenue bean below is still
                // sent.
                if (impressionData.getRevenue()>0){
                    double bidPrice = impressionData.getRevenue()*1000000;
                    String priceStr = ConfigParser.formatPrice(bidPrice);
                    // Main-network impressions report through this adapter's reportAdvPrice. Other
                    // networks go to IronsourceReportManager, keyed by childPlacementId and
                    // unitId.
                    if (isYSMainAdvName){
                        reportAdvPrice(priceStr, 1);
                    }else {
                        IronsourceReportManager.getInstance().reportPrice(childPlacementId,priceStr,unitId);
                    }
                    reportUnionAdvPrice(priceStr);
                }

                ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean  = new ReportAppPurchaseManager.AdsRevenueBean(impressionData.getRevenue(),adPlatConfig.platId,adzConfig.adzCode,adNetworkName);
                adsRevenueBean.setPrecisionTypeStr(impressionData.getPrecision());
                adsRevenueBean.setRotaMessage(adzConfig.setId,adzConfig.flowGroupId,adzConfig.rotaId);
                adsRevenueBean.setSecond_price_max(getMaxSecondPrice());
                adsRevenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
                // For the main network the creative id comes from onAdLoaded via setCreativeId.
                // For others it is the one IronsourceReportManager holds for the unit.
                if (isYSMainAdvName){
                    adsRevenueBean.setCreativeIdSdk(creativeId);
                }else {
                    adsRevenueBean.setCreativeIdSdk(IronsourceReportManager.getInstance().getCreativeId(unitId));
                }
                //收益上报
                ReportAppPurchaseManager.getInstance().reportIrsAppPurchase(adsRevenueBean);
            }
        });
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            // Readiness is checked again on the UI thread because the ad can change state between
            // the call and the Runnable.
            if (mInterstitialAd.isAdReady()){
                log("IronSource showInterstitial ");
                mInterstitialAd.showAd((Activity) ctx);
            }
            }
        });
    }

    /**
     * Builds and starts a fresh request. loadAd runs last so the timing, bid-request reports and
     * creative-id reset happen before any callback can arrive.
     */
    private void loadIronAds(){
        isStartLoad = true;
        LevelPlayInterstitialAd.Config.Builder builder = new LevelPlayInterstitialAd.Config.Builder();
        // floorPrice is multiplied by 1000 for the SDK: 0.5 sets a floor of 500.0. A zero or
        // negative floorPrice sets no floor.
        if (floorPrice>0){
            builder.setBidFloor(floorPrice*1000);
        }
        LevelPlayInterstitialAd.Config config = builder.build();
        mInterstitialAd = new LevelPlayInterstitialAd(unitId,config);
        mInterstitialAd.setListener(levelPlayInterstitialAdListener);
        setRotaRequestTime();
        reportChildBidRequest();
        reportUnionBidRequest();
        // Clears the stored creative id so a previous ad's id is not attached to this ad's revenue
        // report.
        IronsourceReportManager.getInstance().cleanCreativeId(unitId);
        mInterstitialAd.loadAd();
    }
    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public void onFinishClearCache(){
        log(" onFinishClearCache");
        // After a timeout the ad is kept, because requestC2STimeOut may have stored this same
        // object for reuse.
        if (mInterstitialAd != null && !isTimeOut) {
            mInterstitialAd = null;
        }
    }

    @Override
    public boolean canShowOrCacheLoad() {
        return false;
    }

    @Override
    public void requestC2STimeOut(){
        log(" requestC2STimeOut");
        // A load that was started is wrapped with its key and start time and stored, so a later
        // startRequestAd with the same key can pick it up.
        if (isStartLoad && mInterstitialAd != null){
            String adsKey = unitId + "_" + getPlatAdzCodeAdzTypeKey();
            IronSourceAds ironSourceAds = new IronSourceAds(adsKey,mInterstitialAd);
            ironSourceAds.setStartRotaRequestTime(getStartRotaRequestTime());
            IronSourceAdsInstance.putIronSourceAds(adsKey,ironSourceAds);
        }
    }

    @Override
    public boolean isRequestingC2SInstanceAds() {
        // True only while a stored ad exists for this key and its load has not finished.
        IronSourceAds ironSourceAds = IronSourceAdsInstance.getIronSourceAds(unitId+"_"+ getPlatAdzCodeAdzTypeKey());
        if (ironSourceAds == null){
            return false;
        }
        boolean isLoadAds = ironSourceAds.isLoadAds();
        return !isLoadAds;
    }

    LevelPlayInterstitialAdListener levelPlayInterstitialAdListener = new LevelPlayInterstitialAdListener() {
        @Override
        public void onAdLoaded(LevelPlayAdInfo adInfo) {
            log(" onAdLoaded ");
            // A null ad info counts as a failed load, with code -999 and an empty message.
            if (adInfo== null){
                notifyRequestAdFail(-999, "");
                return;
            }
            // Stored before notifyIronAdLoad so the impression report for main-network ads can
            // read it.
            setCreativeId(adInfo.getCreativeId());
            notifyIronAdLoad(adInfo);
        }
        
        @Override
        public void onAdLoadFailed(LevelPlayAdError error) {
            log(" onAdLoadFailed "+error.toString());
            notifyRequestAdFail(error.getErrorCode(),error.getErrorMessage());
        }

        @Override
        public void onAdDisplayed(LevelPlayAdInfo adInfo) {
            log("onAdDisplayed");
            // Parsing again on display refreshes childPlacementId and the reporting flags from the
            // shown ad's info before the show is reported.
            parseAdInfo(adInfo);
            notifyShowAd();
        }

        @Override
        public void onAdDisplayFailed(LevelPlayAdError adError, LevelPlayAdInfo adInfo) {
            log("onAdDisplayFailed");
            parseAdInfo(adInfo);
            // Records whether the failing network is the main one before the error is passed on.
            setShowFailMainPlat(AdsNetWorkNameUtil.isLevelPlayMainNetworkName(adInfo.getAdNetwork()));
            notifyShowAdError(adError.getErrorCode(),adError.getErrorMessage());

        }

        @Override
        public void onAdClicked(LevelPlayAdInfo adInfo) {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(LevelPlayAdInfo adInfo) {
            log("onAdClosed");
            notifyCloseAd();
        }

        @Override
        public void onAdInfoChanged(LevelPlayAdInfo adInfo) {
            // Only refreshes the parsed placement and flags; nothing is notified.
            log("onAdInfoChanged "+adInfo.getAdNetwork());
            parseAdInfo(adInfo);
        }
    };

    private void notifyIronAdLoad(LevelPlayAdInfo adInfo){
        //解析bidding回调值
        parseAdInfo(adInfo);
        double revenue = adInfo.getRevenue();
        // When the META_NETWORK network bids below floorPrice, the floor is reported as the price:
        // floorPrice 1.2 and revenue 0.8 succeed at 1.2, and the real 0.8 goes to
        // reportFilledValueEvent.
        if (isErrorMetaPrice(adInfo.getAdNetwork(),revenue)){
            double ecpm = floorPrice;
            log("isErrorMetaPrice ecpm "+ecpm);
            reportFilledValueEvent(adInfo.getAdNetwork(),childPlacementId,adInfo.getRevenue());
            adNetWorkName = adInfo.getAdNetwork();
            notifyRequestAdSuccess(ecpm);
            reportUnionBidRequestSuccess(ecpm);
        }else{
            // Otherwise revenue is used as it is, and zero or negative revenue fails the load with
            // -999.
            if (revenue>0){
                notifyRequestAdSuccess(revenue);
                reportUnionBidRequestSuccess(revenue);
            }else {
                notifyRequestAdFail(-999, "");
            }
        }
    }


    /**
     * 判断是否为 Meta 价格错误
     *
     * @param ecpm               真实 ecpm
     * @param instanceNetName   层级网络名称
     */
    private boolean isErrorMetaPrice(String instanceNetName , double ecpm ) {
        // Both conditions are needed. Another network below the floor returns false and falls
        // through to the plain revenue check.
        if (ecpm < floorPrice && META_NETWORK.equalsIgnoreCase(instanceNetName)) {
            return true;
        }
        return false;
    }

    private void parseAdInfo(LevelPlayAdInfo adInfo){
        // With null info, the placement, virtual ids and flags from the previous ad stay in place.
        if (adInfo == null){
            return;
        }
        log("notifyIronAdLoad adInfo: "+adInfo.toString());
        log("onInterAdLoaded network "+adInfo.getAdNetwork()+" adUnit "+adInfo.getAdFormat()
                +" instanceName "+adInfo.getInstanceName()+" instanceId "+adInfo.getInstanceId() +" Revenue "+adInfo.getRevenue());

        // Order matters: childPlacementId must be resolved before mVirIds is looked up, and
        // mVirIds before setBidPlatformId reads it.
        childPlacementId = BiddingReportManager.getInstance().getIrsBiddingReportPid(adInfo.getAdNetwork(),
                adInfo.getInstanceId(),adzConfig,unitId,true);
        mVirIds = BiddingReportManager.getInstance().getIrsVirIdsByUnitid(childPlacementId,unitId);
        //设置是否转接上报广告数据
        setBidPlatformId(adInfo.getAdNetwork());
    }

    private void setBidPlatformId(String adNetworkName){
        // Main-network ads report data and bids under this platform with no extra fields. Other
        // networks turn data reporting off, allow bidding only when mVirIds.bidding is 1, and
        // describe the virtual platform plus this platId as parent.
        if (AdsNetWorkNameUtil.isLevelPlayMainNetworkName(adNetworkName)){
            canReportData = true;
            canReportBidding = true;
            extraReportParameter.clear();
        }else {
            canReportData = false;
            if (mVirIds == null){
                canReportBidding = false;
                return;
            }
            if (mVirIds.bidding == 1){
                canReportBidding = true;
            }else {
                canReportBidding = false;
            }
            extraReportParameter.put("platformId",mVirIds.platformId);
            extraReportParameter.put("adzPlat",mVirIds.adzPlat);
            extraReportParameter.put("adIdVals",mVirIds.virId);
            extraReportParameter.put("isSubPlat",5);
            extraReportParameter.put("pPlatId",adPlatConfig.platId);
        }
    }

    @Override
    protected int getMediationType() {
        return 5;
    }

    //调整重写扩展上报字段
    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    private void log(String msg) {
        // Prefixes each message with platId so logs from several adapter instances can be told
        // apart.
        String namespace = adPlatConfig.platId + "------Levelplay C2S Inter ";
        DAULogger.LogDByDebug(namespace + msg);
    }

}

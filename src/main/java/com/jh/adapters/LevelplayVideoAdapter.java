/*
 * Runs a LevelPlay rewarded video inside the DAUVideoAdapter lifecycle. startRequestAd reads
 * "appKey,unitId" from the config and asks IronsourceInitManager to start the SDK, and loadIronAds
 * then builds and loads a rewarded ad with an optional bid floor. One shared listener turns SDK
 * load, display, click, close and reward callbacks into the base-class notify calls. parseAdInfo
 * refreshes the child placement id, virtual ids and canReportData from whichever network served
 * the ad. startShowAd saves bidding prices and registers an impression listener that reports
 * revenue at most once per show, then shows the ad on the UI thread.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.ConfigValues;

import com.renralin.core.AdsManager;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.report.IronsourceReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;
import com.jh.utils.ReportAppPurchaseManager;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

public class LevelplayVideoAdapter extends DAUVideoAdapter  {
    /**
     * Compared case-insensitively with the serving network name in isErrorMetaPrice.
     */
    private static final String META_NETWORK = "facebook";

    public static final int ADPLAT_ID = 734;

    private String unitId;
    private LevelPlayRewardedAd mRewardedAd;
    private DAUAdmobChildConfig mVirIds = null;
    private String adNetWorkName = "";
    private String childPlacementId;
    /**
     * Revenue from the last successful load, possibly raised to the configured price; reset to 0
     * at each load.
     */
    private double ecpm = 0;
    /**
     * Cleared in startShowAd and set by the first impression callback, so later impressions for
     * the same show report nothing.
     */
    private boolean isReportPrice = false;
    public LevelplayVideoAdapter(Context ctx, DAUVideoConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
    }

    /**
     * True only when the network matches META_NETWORK and ecpm is below adPlatConfig.price, and
     * then ecpm is raised to that price as a side effect. With price 2.0 and ecpm 0.5 from
     * "Facebook" the result is true and ecpm becomes 2.0. With ecpm 2.5, or any other network, the
     * result is false and ecpm is unchanged.
     */
    private boolean isErrorMetaPrice(String adNetWorkName) {
        boolean isErrorMetaPrice = false;
        if (ecpm < adPlatConfig.price && META_NETWORK.equalsIgnoreCase(adNetWorkName)) {
            isErrorMetaPrice = true;
            ecpm = adPlatConfig.price;
        }
        return isErrorMetaPrice;
    }

    @Override
    protected int getMediationType() {
        return 5;
    }

    @Override
    public boolean isLoaded() {
        log("mRewardedAd isReady ");
        // False before the first load and after onFinishClearCache drops the ad.
        return mRewardedAd != null && mRewardedAd.isAdReady();
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");

        String adIdVal = adPlatConfig.adIdVals;
        // Entries after the second are ignored. String.split drops trailing empty strings, so
        // "key," yields one element and the request is refused.
        String[] idVal = adIdVal.split(",");
        if (idVal.length < 2) {
            return false;
        }
        String appKey = idVal[0];
        unitId = idVal[1];
        log("appkey : " + appKey);
        log("unitId : " + unitId);
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(unitId)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // In demand mode this adapter never requests and reports failure at once.
        if (IronsourceInitManager.getInstance().isDemandMode()) {
            return false;
        }
        // Returns true as soon as init is requested; the load itself happens later, in
        // onInitSuccess.
        IronsourceInitManager.getInstance().initIronsourceJhSDK(ctx, appKey, new IronsourceInitManager.IronsourceJhInitListener() {
            @Override
            public void onInitSuccess() {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                // If the base class has already marked this request as timed out, a late init does
                // not start a load.
                if (isTimeOut) {
                    return;
                }
                loadIronAds();
            }
        });
        return true;
    }

    private void loadIronAds() {
        // Cleared so a previous ad's price and network name cannot leak into this request.
        ecpm = 0;
        adNetWorkName = "";
        LevelPlayRewardedAd.Config.Builder configBuilder = new LevelPlayRewardedAd.Config.Builder();
        if (adPlatConfig.price > 0) {
            // The configured price is multiplied by 1000 before it is used as the floor, e.g.
            // price 0.002 gives a floor of 2.0; price 0 or below sets no floor.
            configBuilder.setBidFloor(adPlatConfig.price * 1000);
        }
        LevelPlayRewardedAd.Config rewardedAdConfig = configBuilder.build();
        mRewardedAd = new LevelPlayRewardedAd(unitId,rewardedAdConfig);
        // The listener is attached before loadAd so no load callback is missed.
        mRewardedAd.setListener(levelPlayRewardedAdListener);
        setRotaRequestTime();//设置参与轮询比价
        reportUnionRequest();
        // Clears any stored creative id for this unit, so impression reporting for a non-main
        // network does not pick up a stale id.
        IronsourceReportManager.getInstance().cleanCreativeId(unitId);
        mRewardedAd.loadAd();
    }

    @Override
    public void startShowAd() {
        log(" showAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // childPlacementId was set by parseAdInfo during the load, so the prices are saved against
        // the placement that actually filled.
        IronsourceReportManager.getInstance().saveBiddingPrice(childPlacementId,
                getAdPrice(),getLosePrice(),getLosePlat());
        isReportPrice = false;
        IronsourceInitManager.getInstance().registerImpressionDataListener(unitId, new IronsourceInitManager.CustomImpressionDataListener() {
            @Override
            public void onImpressionSuccess(LevelPlayImpressionData impressionData) {
                // The callback can fire more than once per show; only the first one reports.
                if (isReportPrice){
                    return;
                }
                isReportPrice = true;
                log("onImpressionSuccess " + impressionData.toString());

                AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, impressionData.getRevenue());

                String networkName = impressionData.getAdNetwork();
                boolean isMainPlat = AdsNetWorkNameUtil.isLevelPlayMainNetworkName(networkName);
                if (impressionData.getRevenue()>0){
                    // Revenue is multiplied by 1,000,000 before formatting, e.g. 0.0025 becomes
                    // 2500. Zero or negative revenue skips every price report, but the revenue
                    // bean below is still sent.
                    String priceValue = ConfigValues.getMetaDataString(impressionData.getRevenue()*1000000);
                    if (isMainPlat){
                        reportAdvPrice(priceValue,1);
                    }else{
                        IronsourceReportManager.getInstance().reportPrice(childPlacementId, priceValue, unitId);
                    }
                    reportUnionAdvPrice(priceValue);
                }
                ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(
                        impressionData.getRevenue(),adPlatConfig.platId,adzConfig.adzCode,networkName);
                adsRevenueBean.setPrecisionTypeStr(impressionData.getPrecision());
                adsRevenueBean.setRotaMessage(adzConfig.setId,adzConfig.flowGroupId,adzConfig.rotaId);
                adsRevenueBean.setSecond_price_max(getMaxSecondPrice());
                adsRevenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
                // For the main network the creative id comes from the load (setCreativeId);
                // otherwise it comes from whatever IronsourceReportManager stored for the unit.
                if (isMainPlat){
                    adsRevenueBean.setCreativeIdSdk(creativeId);
                }else{
                    adsRevenueBean.setCreativeIdSdk(IronsourceReportManager.getInstance().getCreativeId(unitId));
                }
                ReportAppPurchaseManager.getInstance().reportIrsAppPurchase(adsRevenueBean);
            }
        });
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Re-checked on the UI thread because readiness can change between the call and
                // the run; if the ad is not ready, nothing is shown and nothing is notified.
                if (mRewardedAd.isAdReady()) {
                    log("IronSource showVideo ");
                    mRewardedAd.showAd((Activity) ctx);
                }
            }
        });
    }


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mRewardedAd != null) {
            mRewardedAd = null;
        }
    }

    @Override
    public boolean canShowOrCacheLoad() {
        return false;
    }

    @Override
    public double getSDKPrice() {
        // Non-positive values are reported as 0.
        return (ecpm > 0) ? ecpm : 0;
    }

    @Override
    protected String getAdNetworkName() {
        // Non-empty only when the isErrorMetaPrice branch in onAdLoaded set it; otherwise it stays
        // "" from loadIronAds.
        return adNetWorkName;
    }

    private void log(String msg) {
        String log = adPlatConfig.platId + "------Levelplay Video " + msg;
        DAULogger.LogDByDebug(log);
    }

    /**
     * One instance is reused by every LevelPlayRewardedAd this adapter creates.
     */
    LevelPlayRewardedAdListener levelPlayRewardedAdListener = new LevelPlayRewardedAdListener() {

        //广告加载失败的回调
        @Override
        public void onAdLoadFailed(@NonNull LevelPlayAdError error) {
            log(" onAdLoadFailed "+error.toString());
            // Failures after timeout or with a finishing activity are dropped without notifying
            // the base class.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // The request is reported before the failure is notified.
            reportRequestAd();
            notifyRequestAdFail(error.getErrorCode(),error.getErrorMessage());
        }

        //广告加载成功的回调
        @Override
        public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
            log(" onAdLoaded ");
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            parseAdInfo(adInfo);
            // Revenue is stored first and may then be raised by isErrorMetaPrice.
            ecpm = adInfo.getRevenue();

            if (isErrorMetaPrice(adInfo.getAdNetwork())) {
                log("isErrorMetaPrice ecpm " + ecpm);
                reportFilledValueEvent(adInfo.getAdNetwork(),childPlacementId,adInfo.getRevenue());
                adNetWorkName = adInfo.getAdNetwork();
            }
            setCreativeId(adInfo.getCreativeId());
            setWFPlatformId(adInfo.getAdNetwork());
            // setWFPlatformId reports the request only for the main network, so a successful load
            // reports it here, and a failed load reports it in onAdLoadFailed.
            notifyWFRequestAdSuccessWithTimeOut();
        }

        //激励视频广告显示失败
        @Override
        public void onAdDisplayFailed(@NonNull LevelPlayAdError error, @NonNull LevelPlayAdInfo adInfo) {
            log("onAdDisplayFailed");
            parseAdInfo(adInfo);
            String adNetWor = adInfo.getAdNetwork();
            boolean isMainPlat = AdsNetWorkNameUtil.isLevelPlayMainNetworkName(adNetWor);
            // Records whether the main network failed to display before the error is passed on.
            setShowFailMainPlat(isMainPlat);
            notifyShowAdError(error.getErrorCode(),error.getErrorMessage());
        }

        @Override
        public void onAdInfoChanged(@NonNull LevelPlayAdInfo adInfo) {
            log("onAdInfoChanged");
            parseAdInfo(adInfo);
        }

        // 广告展示的回调
        @Override
        public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
            log(" onAdDisplayed");
            parseAdInfo(adInfo);
            notifyVideoStarted();
        }

        // 激励视频广告关闭回调
        @Override
        public void onAdClosed(@NonNull LevelPlayAdInfo adInfo) {
            log(" onAdClosed");
            notifyCloseVideoAd();
        }

        // 激励视频广告点击回调
        @Override
        public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {
            log(" onAdClicked");
            notifyClickAd();
        }

        // 激励视频奖励回调
        @Override
        public void onAdRewarded(@NonNull LevelPlayReward reward, @NonNull LevelPlayAdInfo adInfo) {
            log(" onAdRewarded");
            // An empty string is passed to notifyVideoRewarded, and completion is always notified
            // right after the reward.
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }
    };

    /**
     * Called on load, display, display failure and info change, so the child placement id, mVirIds
     * and canReportData always follow the latest ad info. canReportData is true only for the main
     * LevelPlay network.
     */
    private void parseAdInfo(LevelPlayAdInfo irsAdInfo){
        log("notifyIronAdLoad adInfo: " + irsAdInfo.toString());
        log("onInterAdLoaded network " + irsAdInfo.getAdNetwork()
                + " adUnit " +irsAdInfo.getAdFormat()
                + " instanceName " + irsAdInfo.getInstanceName() + " instanceId " + irsAdInfo.getInstanceId()
                + " Revenue " + irsAdInfo.getRevenue());
        childPlacementId = BiddingReportManager.getInstance()
                .getIrsBiddingReportPid(irsAdInfo.getAdNetwork(), irsAdInfo.getInstanceId(), adzConfig,unitId,false);
        mVirIds = BiddingReportManager.getInstance().getIrsVirIdsByUnitid(childPlacementId,unitId);
        if (AdsNetWorkNameUtil.isLevelPlayMainNetworkName(irsAdInfo.getAdNetwork())){
            canReportData = true;
        }else{
            canReportData = false;
        }
    }

    private void setWFPlatformId(String adNetworkName){
        if (AdsNetWorkNameUtil.isLevelPlayMainNetworkName(adNetworkName)){
            canReportData = true;
            reportRequestAd();
        }else{
            canReportData = false;
        }
    }

}

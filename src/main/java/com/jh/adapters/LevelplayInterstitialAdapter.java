/*
 * Adapts a LevelPlay interstitial ad unit to the DAUInterstitialAdapter flow. startRequestAd
 * parses the app key and unit id, then initializes the SDK through IronsourceInitManager, and only
 * after that does loadIronAds build and load the ad. The shared listener turns SDK callbacks into
 * the base class notify calls, and parseAdInfo refreshes childPlacementId, mVirIds and
 * canReportData from whichever network filled. startShowAd registers a one-shot impression
 * listener for revenue reporting, then shows on the UI thread. Load results are dropped once
 * isTimeOut is set or the Activity is finishing.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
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

public class LevelplayInterstitialAdapter extends DAUInterstitialAdapter {

    public static final int ADPLAT_ID = 734;
    private static final String META_NETWORK = "facebook";
    private LevelPlayInterstitialAd mInterstitialAd;
    private DAUAdmobChildConfig mVirIds = null;
    /**
     * Stays empty unless isErrorMetaPrice corrected the price, so getAdNetworkName only returns a
     * network for that case.
     */
    private String adNetWorkName = "";
    private String childPlacementId;
    private String unitId;
    /**
     * Revenue of the last loaded ad; reset to 0 on each load and possibly raised to the configured
     * price by isErrorMetaPrice.
     */
    private double ecpm = 0;
    /**
     * Reset in startShowAd so the impression listener reports revenue at most once per show.
     */
    private boolean isReportPrice = false;

    public LevelplayInterstitialAdapter(Context context, DAUInterstitialConfig adsListenerConfig, DAUAdPlatDistribConfig adPlatConfig,
                                        DAUInterstitialCoreListener adListener) {
        super(context, adsListenerConfig, adPlatConfig, adListener);
    }

    @Override
    public boolean canShowOrCacheLoad() {
        return false;
    }

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    protected int getMediationType() {
        return 5;
    }

    @Override
    public double getSDKPrice() {
        // A negative revenue is reported as 0.
        return ecpm > 0 ? ecpm : 0;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        log("interstitialAd isReady ");
        if (mInterstitialAd == null) {
            return false;
        }
        return mInterstitialAd.isAdReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mInterstitialAd != null) {
            // Dropping the reference makes isLoaded return false until the next load creates a new
            // ad.
            mInterstitialAd = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // adIdVals must hold the app key and unit id as "A,B"; with fewer than two parts the
        // request is refused, and extra parts are ignored.
        String[] splitAdId = adPlatConfig.adIdVals.split(",");
        if (splitAdId.length < 2) {
            return false;
        }
        String mAppKey = splitAdId[0] + "";
        unitId = splitAdId[1] + "";

        log("appkey : " + mAppKey);
        log("unitId : " + unitId);

        if (TextUtils.isEmpty(mAppKey) ||
                TextUtils.isEmpty(unitId)) {
            return false;
        }

        // ctx must be an Activity that is not finishing, both here and in every later callback.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // In demand mode this adapter never issues its own request.
        if (IronsourceInitManager.getInstance().isDemandMode()) {
            return false;
        }

        // Returning true only means the request started; its outcome arrives later through the
        // listener.
        IronsourceInitManager.getInstance().initIronsourceJhSDK(ctx,
                mAppKey,
                new IronsourceInitManager.IronsourceJhInitListener() {

                    @Override
                    public void onInitSuccess() {

                        if (ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }

                        // If the request already timed out by the time init finishes, no load is
                        // issued.
                        if (isTimeOut) {
                            return;
                        }

                        loadIronAds();
                    }
                });
        return true;
    }

    private void loadIronAds() {

        // Cleared so a previous ad's price or network cannot leak into this request.
        ecpm = 0;
        adNetWorkName = "";

        LevelPlayInterstitialAd.Config.Builder builder = new LevelPlayInterstitialAd.Config.Builder();
        // A configured price of 0.005 sets a bid floor of 5; a price of 0 or less sets no floor.
        if (adPlatConfig.price > 0) {
            builder.setBidFloor(adPlatConfig.price * 1000);
        }
        LevelPlayInterstitialAd.Config config = builder.build();
        mInterstitialAd = new LevelPlayInterstitialAd(unitId, config);
        mInterstitialAd.setListener(levelPlayInterstitialAdListener);

        // Request time and union request are recorded and the unit's creative id cleared before
        // loadAd, so callbacks see fresh state.
        setRotaRequestTime();
        reportUnionRequest();
        IronsourceReportManager.getInstance().cleanCreativeId(unitId);
        mInterstitialAd.loadAd();
    }

    LevelPlayInterstitialAdListener levelPlayInterstitialAdListener = new LevelPlayInterstitialAdListener() {
        @Override
        public void onAdLoaded(LevelPlayAdInfo lpInstanceInfo) {
            log(" onAdLoaded ");
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            // Must run first, since the filled-value report below uses the childPlacementId it
            // sets.
            parseAdInfo(lpInstanceInfo);
            ecpm = lpInstanceInfo.getRevenue();
            // Example: price 0.5, revenue 0.3, network "Facebook" raises ecpm to 0.5, reports the
            // original 0.3 as the filled value and records the network name.
            if (isErrorMetaPrice(lpInstanceInfo.getAdNetwork())) {
                log("isErrorMetaPrice ecpm " + ecpm);
                reportFilledValueEvent(lpInstanceInfo.getAdNetwork(), childPlacementId, lpInstanceInfo.getRevenue());
                adNetWorkName = lpInstanceInfo.getAdNetwork();
            }
            setCreativeId(lpInstanceInfo.getCreativeId());
            // For a main network the request is reported here; on failure it is reported in
            // onAdLoadFailed instead.
            setWFPlatformId(lpInstanceInfo.getAdNetwork());//获取子平台广告源
            notifyWFRequestAdSuccessWithTimeOut();
        }

        @Override
        public void onAdLoadFailed(LevelPlayAdError error) {
            log(" onAdLoadFailed " + error.toString());
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // Reported before the failure notice; on success only main networks report the
            // request.
            reportRequestAd();
            notifyRequestAdFail(error.getErrorCode(), error.getErrorMessage());
        }

        @Override
        public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo lpInstanceInfo) {
            log("onAdDisplayFailed");
            parseAdInfo(lpInstanceInfo);
            // Records whether the failed display came from a main network before notifying the
            // error.
            boolean isMain = AdsNetWorkNameUtil.isLevelPlayMainNetworkName(lpInstanceInfo.getAdNetwork());
            setShowFailMainPlat(isMain);
            notifyShowAdError(error.getErrorCode(), error.getErrorMessage());
        }

        @Override
        public void onAdDisplayed(LevelPlayAdInfo lpInstanceInfo) {
            log("onAdDisplayed");
            parseAdInfo(lpInstanceInfo);
            notifyShowAd();
        }

        @Override
        public void onAdClicked(LevelPlayAdInfo lpInstanceInfo) {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(LevelPlayAdInfo lpInstanceInfo) {
            log("onAdClosed");
            notifyCloseAd();
        }

        @Override
        public void onAdInfoChanged(LevelPlayAdInfo adInfo) {
            log("onAdInfoChanged");
            // Keeps placement ids and canReportData in step with the currently served ad.
            parseAdInfo(adInfo);
        }
    };

    private void parseAdInfo(LevelPlayAdInfo adInfo) {
        log("notifyIronAdLoad adInfo: " + adInfo.toString());
        log("onInterAdLoaded network " + adInfo.getAdNetwork() + " adUnit " + adInfo.getAdFormat() + " instanceName " + adInfo.getInstanceName() + " instanceId " + adInfo.getInstanceId() + " Revenue " + adInfo.getRevenue());
        // Maps network and instance id to a child placement id, then looks up the virtual ids for
        // it under this unit.
        childPlacementId = BiddingReportManager.getInstance().getIrsBiddingReportPid(adInfo.getAdNetwork(), adInfo.getInstanceId(), adzConfig, unitId, false);
        mVirIds = BiddingReportManager.getInstance().getIrsVirIdsByUnitid(childPlacementId, unitId);

        // Only main network names allow the base class to report data.
        boolean isMain = AdsNetWorkNameUtil.isLevelPlayMainNetworkName(adInfo.getAdNetwork());
        if (isMain) {
            canReportData = true;
        } else {
            canReportData = false;
        }
    }


    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // Bidding prices are saved under the child placement before the show, so impression
        // reporting can match them.
        IronsourceReportManager.getInstance().saveBiddingPrice(childPlacementId,getAdPrice(), getLosePrice(), getLosePlat());
        isReportPrice = false;
        IronsourceInitManager.getInstance().registerImpressionDataListener(unitId, new IronsourceInitManager.CustomImpressionDataListener() {

            @Override
            public void onImpressionSuccess(LevelPlayImpressionData impressionData) {

                // The listener is keyed by unitId; this flag keeps repeated impressions from
                // reporting twice.
                if (isReportPrice) {
                    return;
                }
                isReportPrice = true;
                log("onImpressionSuccess " + impressionData.toString());
                // The Ad Revenue Value
                double revenue = impressionData.getRevenue();

                AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, revenue);
                String adNetWork = impressionData.getAdNetwork();
                boolean isMain = AdsNetWorkNameUtil.isLevelPlayMainNetworkName(adNetWork);
                if (revenue > 0) {
                    // Revenue goes to the backend in micro units, e.g. 0.0025 becomes 2500.
                    String price = ConfigParser.formatDouble(revenue * 1000000);//转换为micro单位上报后台
                    // Main networks report through the base class; others report through
                    // IronsourceReportManager under the child placement. The union price is
                    // reported in both cases.
                    if (isMain) {
                        reportAdvPrice(price, 1);
                    } else {
                        IronsourceReportManager.getInstance().reportPrice(childPlacementId, price, unitId);
                    }
                    reportUnionAdvPrice(price);
                }
                ReportAppPurchaseManager.AdsRevenueBean revenueBean = new ReportAppPurchaseManager.AdsRevenueBean(impressionData.getRevenue(),
                        adPlatConfig.platId,
                        adzConfig.adzCode,
                        adNetWork);
                revenueBean.setPrecisionTypeStr(impressionData.getPrecision());

                revenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);

                revenueBean.setSecond_price_max(getMaxSecondPrice());
                revenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
                // Main networks use the creative id set on load; others use the id
                // IronsourceReportManager holds for the unit.
                if (isMain) {
                    revenueBean.setCreativeIdSdk(creativeId);
                } else {
                    revenueBean.setCreativeIdSdk(IronsourceReportManager.getInstance().getCreativeId(unitId));
                }
                ReportAppPurchaseManager.getInstance().reportIrsAppPurchase(revenueBean);
            }
        });

        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Readiness is checked again on the UI thread; if the ad is no longer ready
                // nothing is shown and no callback fires from here.
                if (mInterstitialAd.isAdReady()) {
                    log("IronSource showInterstitial ");
                    mInterstitialAd.showAd((Activity) ctx);
                }
            }
        });
    }

    private boolean isErrorMetaPrice(String meta) {
        // Only a Facebook fill priced below the configured price is raised to that price; a price
        // of 0 never triggers this.
        if (ecpm < adPlatConfig.price) {
            if (META_NETWORK.equalsIgnoreCase(meta)) {
                ecpm = adPlatConfig.price;
                return true;
            }
        }
        return false;
    }

    private void setWFPlatformId(String adNetwork) {
        if (AdsNetWorkNameUtil.isLevelPlayMainNetworkName(adNetwork)) {
            canReportData = true;
            reportRequestAd();
        } else {
            canReportData = false;
        }
    }

    /**
     * Every message is prefixed with the platform id.
     */
    private void log(String msg) {
        String platId = adPlatConfig.platId + "";
        String baseMsg = platId + "------Levelplay Inter ";
        DAULogger.LogDByDebug(baseMsg + msg);
    }
}

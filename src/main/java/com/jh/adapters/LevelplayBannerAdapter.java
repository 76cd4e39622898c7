/*
 * Wraps a LevelPlay banner view as a banner adapter. startRequestAd parses the configured id pair,
 * makes sure the SDK is initialised, builds a banner with an optional bid floor and starts the
 * load. The load listener stores the revenue in ecpm, picks the network the result is reported
 * under, and reports success or failure to the base class in bidding or waterfall form.
 * startShowAd saves bid prices, registers an impression listener that reports revenue once, and
 * attaches the view on the UI thread. ecpm, adNetWorkName, childPlacementId and mVirIds are
 * written by the load callback and read by show and reporting, so showing relies on an earlier
 * successful load.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import app.util.ConfigParser;

import com.renralin.core.AdsManager;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.report.IronsourceReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;
import com.jh.utils.ReportAppPurchaseManager;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.impression.LevelPlayImpressionData;

import java.util.HashMap;

public class LevelplayBannerAdapter extends DAUBannerAdapter {
    //平台id     标识------------需手动修改---------------
    public static final int ADPLAT_ID = 734;
    //c2s 平台 id  标识------------需手动修改---------------
    public static final int ADPLAT_C2S_ID = 235;
    /**
     * A new view is created by each startRequestAd. It is set to null by onFinishClearCache, and
     * while it is null showBannerView adds nothing.
     */
    private LevelPlayBannerAdView levelPlayBanner;
    private String unitId;
    //子平台的上报配置
    private DAUAdmobChildConfig mVirIds = null;
    /**
     * Holds extra fields sent with reports when a bidding win comes from a network that is not a
     * main one. It is cleared at every request start and whenever the winner is a main network.
     * volatile covers only the reference, not the map's contents.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();
    /**
     * Set only when isErrorMetaPrice raised the price to the floor. Otherwise it stays empty after
     * the reset in startRequestAd.
     */
    private String adNetWorkName = "";
    //记录广告的价格
    private double ecpm = 0.0;
    /**
     * Resolved from the winning network and instance id on load. It is the key for saving bid
     * prices and for price reports on show.
     */
    private String childPlacementId;
    /**
     * Lets only the first impression after each startShowAd be reported. startShowAd resets it.
     */
    private boolean isReportPrice = false;

    /**
     * Has a side effect: if revenue is below the floor and the network equals "facebook" ignoring
     * case, ecpm is raised to the floor. Example: floor 0.5, revenue 0.2, network "Facebook" gives
     * ecpm 0.5 and true; any other network leaves ecpm at 0.2 and returns false.
     */
    private boolean isErrorMetaPrice(String platName) {
        double wfPrice = getBidOrWfFloorPrice();
        if (ecpm < wfPrice && META_NETWORK.equalsIgnoreCase(platName)) {
            ecpm = wfPrice;
            return true;
        }
        return false;
    }

    private static final String META_NETWORK = "facebook";

    public LevelplayBannerAdapter(ViewGroup adsContainer, Context ctx,
                                  DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig,
                                  DAUBannerCoreListener mBannerListener) {
        super(adsContainer, ctx, adzConfig, adPlatConfig, mBannerListener);
    }

    @Override
    public boolean canShowOrCacheLoad() {
        return false;
    }

    @Override
    protected int getMediationType() {
        return 5;
    }

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public double getSDKPrice() {
        // Clamps negative revenue to zero, e.g. -1.0 gives 0.0.
        return ecpm > 0 ? ecpm : 0d;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Nothing happens when rootView is null, and the view is then kept. The view is detached
        // before destroy, and nulling the field stops showBannerView from re-adding a destroyed
        // view.
        if (rootView != null && levelPlayBanner != null) {
            rootView.removeView(levelPlayBanner);
            levelPlayBanner.destroy();
            levelPlayBanner = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Cleared so that parameters from an earlier win are not sent with this request's reports.
        extraReportParameter.clear();
        // Expects "appKey,unitId"; any items after the second are ignored. An empty value splits
        // into one element and fails the length check.
        String[] appIdCodes = adPlatConfig.adIdVals.split(",");
        if (appIdCodes.length < 2) {
            //数据异常，返回false
            return false;
        }
        String irsId = appIdCodes[0];
        unitId = appIdCodes[1];

        log("appkey : " + irsId);
        log("unitId : " + unitId);
        if (TextUtils.isEmpty(irsId) || TextUtils.isEmpty(unitId)) {
            //data null
            return false;
        }
        // ctx must be an Activity here, because it is cast before isFinishing is checked.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            {
                return false;
            }
        }
        // When the SDK is not ready, initialisation starts and this call returns false. A later
        // request does the actual load.
        if (!IronsourceInitManager.getInstance().isIronsourceJhInit()) {
            // 尚未初始化，先初始化SDK
            IronsourceInitManager.getInstance().initIronsourceJhSDK(ctx, irsId, null);
            return false;
        }
        // Reset before loading so the price and network name of a previous load are not reported
        // while this one is pending.
        ecpm = 0.0;
        adNetWorkName = "";

        double irsPrice = getBidOrWfFloorPrice();
        LevelPlayBannerAdView.Config.Builder builder = new LevelPlayBannerAdView.Config.Builder()
                .setAdSize(LevelPlayAdSize.BANNER);
        // The floor is set only when positive. Example: a floor of 0.002 becomes setBidFloor(2.0).
        if (irsPrice > 0) {
            builder.setBidFloor(irsPrice * 1000);
        }
        LevelPlayBannerAdView.Config config = builder.build();
        // 创建横幅广告
        levelPlayBanner = new LevelPlayBannerAdView(ctx, unitId, config);
        // 设置 LevelPlayAdViewListener 来监听广告事件
        levelPlayBanner.setBannerListener(new LevelPlayBannerAdViewListener() {
            @Override
            public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
                log(" onAdLoaded ");
                if (adInfo != null) {
                    log("onAdLoaded adInfo: " + adInfo.toString());
                    // 横幅广告加载成功回调
                    log("onBannerAdLoaded network " + adInfo.getAdNetwork() + " adUnit " + adInfo.getAdFormat() + " instanceName " + adInfo.getInstanceName() + " instanceId " + adInfo.getInstanceId() + " Revenue " + adInfo.getRevenue());
                    childPlacementId = BiddingReportManager.getInstance().getIrsBiddingReportPid(adInfo.getAdNetwork(), adInfo.getInstanceId(), adzConfig, unitId, isBidding());
                    // Must run before setBidPlatformId, which reads mVirIds to decide bidding
                    // reports.
                    mVirIds = BiddingReportManager.getInstance().getIrsVirIdsByUnitid(childPlacementId, unitId);
                    ecpm = adInfo.getRevenue();
                    setCreativeId(adInfo.getCreativeId());
                    // In bidding, success needs a positive ecpm, either from the SDK or raised to
                    // the floor by isErrorMetaPrice. A zero revenue from any other network fails
                    // with -999.
                    if (isBidding()) {
                        setBidPlatformId(adInfo.getAdNetwork());
                        if (isErrorMetaPrice(adInfo.getAdNetwork())) {
                            log("isErrorMetaPrice ecpm " + ecpm);
                            reportFilledValueEvent(adInfo.getAdNetwork(), childPlacementId, adInfo.getRevenue());
                            adNetWorkName = adInfo.getAdNetwork();
                            notifyRequestAdSuccess(ecpm);
                            reportUnionBidRequestSuccess(ecpm);
                        } else if (ecpm > 0) {
                            //本身返回了价格
                            notifyRequestAdSuccess(ecpm);
                            reportUnionBidRequestSuccess(ecpm);
                        } else {
                            notifyRequestAdFail(-999, "");
                        }
                    } else {
                        // In waterfall, success is reported whatever the revenue. ecpm is still
                        // raised to the floor for the "facebook" network.
                        setWFPlatformId(adInfo.getAdNetwork());
                        if (isErrorMetaPrice(adInfo.getAdNetwork())) {
                            log("isErrorMetaPrice ecpm " + ecpm);
                            reportFilledValueEvent(adInfo.getAdNetwork(), childPlacementId, adInfo.getRevenue());
                            adNetWorkName = adInfo.getAdNetwork();
                        }
                        notifyRequestAdSuccess();
                    }
                } else {
                    notifyRequestAdFail(-999, "");
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull LevelPlayAdError error) {
                String msg = " onAdLoadFailed 请求失败  msg:" + error.toString();
                log(msg);
                // In waterfall the request is reported here on failure. Bidding requests were
                // already reported before loadAd.
                if (!isBidding()) {
                    //请求失败上报
                    reportRequestAd();
                }
                notifyRequestAdFail(error.getErrorCode(), error.getErrorMessage());
            }

            @Override
            public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
                log(" onAdDisplayed ");
                notifyShowAd();
            }

            @Override
            public void onAdDisplayFailed(@NonNull LevelPlayAdInfo adInfo, @NonNull LevelPlayAdError error) {
                log(" onAdDisplayFailed ");
                // Records whether the failing network is a main one before the show error is
                // passed on.
                setShowFailMainPlat(AdsNetWorkNameUtil.isLevelPlayMainNetworkName(adInfo.getAdNetwork()));
                notifyShowAdError(error.getErrorCode(), error.getErrorMessage());
            }

            @Override
            public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {
                log(" onAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onAdLeftApplication(@NonNull LevelPlayAdInfo adInfo) {

            }

            @Override
            public void onAdExpanded(@NonNull LevelPlayAdInfo adInfo) {
                // 横幅广告扩展回调
            }

            @Override
            public void onAdCollapsed(@NonNull LevelPlayAdInfo adInfo) {
                // 横幅广告折叠回调
            }
        });
        // 上报请求并加载广告
        if (isBidding()) {
            reportChildBidRequest();
            reportUnionBidRequest();
        } else {
            reportUnionRequest();
        }
        // Clears the stored creative id for this unit so the impression callback for a non-main
        // network cannot read one from an earlier load.
        IronsourceReportManager.getInstance().cleanCreativeId(unitId);
        levelPlayBanner.loadAd();
        setRotaRequestTime();
        return true;
    }

    /**
     * 设置广告平台Id
     *
     * @param adNetworkName
     */
    private void setBidPlatformId(String adNetworkName) {
        // A main network reports data and bidding itself, with no extra parameters. For other
        // networks data reports are off. Bidding is reported only when mVirIds exists with bidding
        // equal to 1, and the extra parameters then carry that child's ids under the parent
        // platId.
        if (AdsNetWorkNameUtil.isLevelPlayMainNetworkName(adNetworkName)) {
            //本身上报
            canReportData = true;
            canReportBidding = true;
            extraReportParameter.clear();
        } else {
            canReportData = false;
            if (mVirIds == null) {
                //本身不上报
                canReportBidding = false;
                return;
            }
            if (mVirIds.bidding == 1) {
                //使用admob 子任务中的 参数Id 进行上报 竞价
                canReportBidding = true;
            } else {
                canReportBidding = false;
            }
            //多次上报 的 adIdVal孩子的 值
            extraReportParameter.put("platformId", mVirIds.platformId);
            extraReportParameter.put("adzPlat", mVirIds.adzPlat);
            extraReportParameter.put("adIdVals", mVirIds.virId);
            extraReportParameter.put("isSubPlat", 5);
            extraReportParameter.put("pPlatId", adPlatConfig.platId);
        }
    }

    /**
     * 瀑布流上报平台Id
     *
     * @param adNetworkName
     */
    private void setWFPlatformId(String adNetworkName) {
        //瀑布流
        if (AdsNetWorkNameUtil.isLevelPlayMainNetworkName(adNetworkName)) {
            //本身上报返回价格
            canReportData = true;
            // A waterfall request is reported on load only for main networks, and by
            // onAdLoadFailed on failure. Other networks that load send none.
            reportRequestAd();
        } else {
            //不上报
            canReportData = false;
        }
    }


    @Override
    public void startShowAd() {
        log(" startShowAd ");
        // Stores win, loss price and loss platform under childPlacementId before the view is
        // attached.
        IronsourceReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        isReportPrice = false;
        // Registered once per show under unitId. isReportPrice keeps repeated impressions for this
        // show from being reported twice.
        IronsourceInitManager.getInstance().registerImpressionDataListener(unitId, new IronsourceInitManager.CustomImpressionDataListener() {
            @Override
            public void onImpressionSuccess(LevelPlayImpressionData impressionData) {
                if (isReportPrice) {
                    return;
                }
                isReportPrice = true;
                log("onImpressionSuccess " + impressionData.toString());
                // Called even when revenue is zero. The price reports below need a positive
                // revenue.
                AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, impressionData.getRevenue());
                String adNetworkArg = impressionData.getAdNetwork();
                boolean isMainPlat = AdsNetWorkNameUtil.isLevelPlayMainNetworkName(adNetworkArg);
                if (impressionData.getRevenue() > 0) {
                    // Converts revenue to micros, e.g. 0.0025 becomes 2500.0 before formatting.
                    // Main networks report through reportAdvPrice, others through the child
                    // placement.
                    String str = ConfigParser.formatPriceMicros(impressionData.getRevenue() * 1E06);
                    if (isMainPlat) {
                        reportAdvPrice(str, 1);
                    } else {
                        IronsourceReportManager.getInstance().reportPrice(childPlacementId, str, unitId);
                    }
                    reportUnionAdvPrice(str);
                }
                ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(impressionData.getRevenue(),
                        adPlatConfig.platId, adzConfig.adzCode, adNetworkArg);
                adsRevenueBean.setPrecisionTypeStr(impressionData.getPrecision());
                adsRevenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
                adsRevenueBean.setSecond_price_max(getMaxSecondPrice());
                adsRevenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
                // The creative id comes from onAdLoaded for main networks and from the per-unit
                // store otherwise.
                if (isMainPlat) {
                    adsRevenueBean.setCreativeIdSdk(creativeId);
                } else {
                    adsRevenueBean.setCreativeIdSdk(IronsourceReportManager.getInstance().getCreativeId(unitId));
                }
                ReportAppPurchaseManager.getInstance().reportIrsAppPurchase(adsRevenueBean);
            }
        });
        showBannerView();
    }

    private void showBannerView() {
        // View changes are posted to the UI thread and skipped when the Activity is finishing.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    log(" showBannerView");
                    if (levelPlayBanner != null) {
                        //先从原父布局移除，再添加
                        ViewParent viewParent = levelPlayBanner.getParent();
                        if (viewParent != null) {
                            ViewGroup viewGroup = (ViewGroup) viewParent;
                            viewGroup.removeView(levelPlayBanner);
                        }
                        addAdView(levelPlayBanner);
                    }
                }
            });
        }
    }


    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    private void log(String msg) {
        // The tag tells bidding (C2S) logs apart from waterfall logs for the same platId.
        String tag = isBidding() ? adPlatConfig.platId + "------Levelplay C2S Banner " : adPlatConfig.platId + "------Levelplay  Banner ";
        DAULogger.LogDByDebug(tag + msg);
    }
}

/*
 * Wraps an AppLovin MAX interstitial unit in the DAU interstitial adapter base class. A request
 * takes the first comma-separated id from the platform config and starts the SDK initialiser; on
 * success, loadAd creates or reuses a MaxInterstitialAd, attaches load, review and revenue
 * listeners, then loads. A successful load is handled 200 ms later on the main looper, where the
 * serving network, child placement, price and second-price data are recorded before success is
 * reported. The ad object, mPid, ecpm and the report map are shared across these callbacks, and
 * onFinishClearCache destroys the ad so the next load builds a new one.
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
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.jh.bean.MaxPriceBean;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.report.MaxReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.AdsUtil;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.ReportAppPurchaseManager;

import java.util.HashMap;

public class MaxInterstitialAdapter extends DAUInterstitialAdapter {
    public static final int ADPLAT_ID = 760;
    private MaxInterstitialAd interstitialAd;//插页广告
    private String mPid;
    private DAUAdmobChildConfig mVirIds = null;//动态ids
    /**
     * Cleared at the start of every request and filled by setWFPlatformId only when the exchange
     * network wins, so the base class reads per-request values through getExtraReportParameter.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();
    private String adNetWorkName = "";//实际平台
    private String childPlacementId;//实际代码位
    /**
     * Reset to 0 in loadAd, set from the loaded ad's revenue, possibly raised to the configured
     * price by isErrorMetaPrice, and returned by getSDKPrice.
     */
    private double ecpm = 0;//price value

    public MaxInterstitialAdapter(Context ctx, DAUInterstitialConfig params,
                                  DAUAdPlatDistribConfig platDisConfig,
                                  DAUInterstitialCoreListener listener) {
        super(ctx, params, platDisConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        // Clears entries left by an earlier request so they are not reported again.
        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }
        String adId = adPlatConfig.adIdVals;
        // Only the first id is used, e.g. "a,b" gives pid "a"; an empty config splits to one empty
        // string, so the length check passes and the isEmpty check below rejects it.
        final String[] adIds = adId.split(",");
        if (adIds.length < 1) return false;
        final String pid = adIds[0];
        log("广告开始 pid : " + pid);
        if (TextUtils.isEmpty(pid)) return false;

        // ctx is cast to Activity here and in every later callback, so the adapter needs an
        // Activity context.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        setCreativeId("");

        if (!ApplovinInitManager.getInstance().InitAtRequest()) {
            return false;
        }
        adNetWorkName = "";

        //设置聚合平台标识，在sdk初始化之前执行
        ApplovinInitManager.getInstance().setMediationProvider("max");

        // Returns true as soon as initialisation is started, and the load itself happens later
        // inside onInitSucceed; onInitFail takes no action.
        ApplovinInitManager.getInstance().initSDK(ctx, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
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

    private void loadAd(final String pid) {
        // Reuses the existing ad only for the same pid. Otherwise the old ad's listener is removed
        // before it is destroyed, so its callbacks can no longer reach this adapter.
        if (interstitialAd == null || !pid.equals(mPid)) {
            if (interstitialAd != null) {
                interstitialAd.setListener(null);
                interstitialAd.destroy();
            }
            interstitialAd = new MaxInterstitialAd(pid);

            AmazonManager.getInstance().addMaxAmazonInterstitial(ctx, adzConfig, interstitialAd);
        }

        // Per-load state is reset before the listeners are attached, so a late callback from the
        // previous load reads fresh values.
        mPid = pid;
        ecpm = 0;
        isTimeOutSuccess = false;

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                log(" onAdLoaded");
                Handler handler = new Handler(Looper.getMainLooper());
                // The 200 ms delay comes before the timeout check, so a load that completes after
                // the base class has timed out is dropped.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }

                        String networkName = "";
                        if (maxAd.getNetworkName() != null) {
                            networkName = maxAd.getNetworkName();
                        }
                        log(" Inter Loaded name : " + networkName + " pid " + maxAd.getNetworkPlacement());
                        childPlacementId = BiddingReportManager.getInstance().getMaxBiddingReportPid(networkName,
                                maxAd.getNetworkPlacement(), adzConfig, mPid, isBidding());
                        //获取动态竞价ids
                        mVirIds = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);

                        ecpm = maxAd.getRevenue();
                        // isErrorMetaPrice runs first and may raise ecpm. Example: config price
                        // 1.5 and revenue 0.8 for the matching network makes ecpm 1.5; the
                        // filled-value event still gets the raw 0.8, and the network name is kept
                        // for getAdNetworkName.
                        if (isErrorMetaPrice(networkName) || ecpm <= 0) {
                            reportFilledValueEvent(networkName,
                                    childPlacementId,
                                    maxAd.getRevenue());
                            adNetWorkName = networkName;
                        }

                        // Must run before the success notice so that canReportData and the extra
                        // report parameters are already set for this load.
                        setWFPlatformId(networkName);
                        notifyWFRequestAdSuccessWithTimeOut();
                        // 赋值二价
                        MaxPriceBean bean = AdsUtil.getInstance().getMaxPriceBean(maxAd,
                                adzConfig, isBidding(), getMaxPricePlatId(mVirIds),
                                getMaxPriceAdzPlat(mVirIds), maxAd.getRevenue());

                        // The second-price bean is built from the ad, the bidding flag and
                        // platform ids taken from mVirIds, which was resolved just above for the
                        // same child placement.
                        setMaxPriceSuccessPlat(bean.getMaxPriceSuccessPlat());
                        setSecondPriceMax(bean.getSecondBidPrice(), bean.getSecondBidPriceBackUp(), bean.getPriceAdzPlat());

                        reportMaxBidPriceRequestSuccess(bean.getMaxPriceSuccessPlat(),
                                childPlacementId, mPid);
                    }
                }, 200);
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                log(" onAdLoadFailed : " + error.getMessage());
				// Failures that arrive after a timeout or after the Activity is finishing are not
				// reported.
				if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                reportRequestAd();
                notifyRequestAdFail(error.getCode(), error.getMessage());
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {
                log(" onAdDisplayed ");
                notifyShowAd();
            }

            @Override
            public void onAdHidden(final MaxAd maxAd) {
                log(" onAdHidden ");
                notifyCloseAd();
            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {
                log(" onAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                log(" onAdDisplayFailed :" + error.getMessage());
                // A display failure is marked as a main-platform failure only when MAX's own
                // network or its exchange served the ad.
                setShowFailMainPlat(AdsNetWorkNameUtil.isMaxApplovin(maxAd.getNetworkName()) || AdsNetWorkNameUtil.isMaxApplovinExchange(maxAd.getNetworkName()));
                notifyShowAdError(error.getCode(), error.getMessage());
            }
        });

        //设置审核回调
        interstitialAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                log("creativeId:" + s);
                setCreativeId(s);
            }
        });
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                log("onAdRevenuePaid " + ad);
                if (ad != null) {
                    double value = ad.getRevenue();
                    log("onAdRevenuePaid  singleShowPrice：" + value);
                    // Only the non-bidding path stores the price for the user value group.
                    if (!isBidding()) {//聚合不上报userValueGroup
                        saveUserValueGroupPrice(value);
                    }
                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, ad.getRevenue());//所有聚合按照ecpm
                    String netWorkName = ad.getNetworkName();
                    //是否主平上报
                    boolean isReportPlat = AdsNetWorkNameUtil.isMaxMainNetWorkName(netWorkName);
                    // Whether a price may be reported depends on the revenue and on the price
                    // filter for the adz platform mapped from the network name.
                    boolean canReport = AdsUtil.canReportPurchase(ad.getRevenue(), AdsUtil.getAdzPlatByName(netWorkName), adzConfig.priceFilterMap);
                    String reportPid = MaxAdRevenueUtil.getReportPid(ad, adzConfig, isBidding());

                    if (canReport && ad.getRevenue() > 0) {
                        // Revenue is scaled by one million before string conversion, so 0.0025
                        // becomes 2500.
                        String mPrice = ConfigParser.doubleToString(ad.getRevenue() * 1000000);
                        // The main network's price goes through reportAdvPrice, and every other
                        // network's price goes to MaxReportManager under the child report pid; the
                        // union report receives both.
                        if (isReportPlat) {
                            reportAdvPrice(mPrice, 1);
                        } else {
                            MaxReportManager.getInstance().reportPrice(reportPid, mPrice, mPid);
                        }
                        reportUnionAdvPrice(mPrice);
                    }
                    ReportAppPurchaseManager.AdsRevenueBean revenueBean = new ReportAppPurchaseManager.AdsRevenueBean(ad.getRevenue(),
                            adPlatConfig.platId, adzConfig.adzCode, netWorkName);
                    revenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                    revenueBean.setJhAdzCode(AdsShowManager.getInstance().getExpectAdzCode(adzConfig.adzCode));
                    String creativeId = ad.getCreativeId();
                    if (creativeId != null) {
                        revenueBean.setCreativeId(creativeId);
                    }
                    // The purchase report is sent after a delay, so it can include the creative id
                    // and second prices that are set later.
                    reportMaxValue(revenueBean, isReportPlat, reportPid, canReport);
                }
            }
        });

        setAutoRetry();
        backFloorPriceToMax(interstitialAd);
        interstitialAd.loadAd();
        setRotaRequestTime();
        reportUnionRequest();
    }

    private void reportMaxValue(final ReportAppPurchaseManager.AdsRevenueBean bean, final boolean isReportPlat, final String reportPid, final boolean canReport) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Fields are read when the runnable runs, 2000 ms after the revenue callback, so
        // creativeId and the second prices reflect any updates made in that window.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bean.setCreativeIdPrimary(creativeId);
                bean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
                bean.setSecond_price_max(getMaxSecondPrice());
                bean.setSecond_price_backup(getMaxSecondPriceBackUp());
                if (isReportPlat) {
                    bean.setCreativeIdSdk(creativeId);
                } else {
                    // This local name shadows the creativeId field. Non-main networks use the
                    // creative id that MaxReportManager stored for the report pid.
                    String creativeId = MaxReportManager.getInstance().getCreativeId(reportPid);
                    bean.setCreativeIdSdk(creativeId);
                }
                bean.setShowType(MaxAdsManager.getShowType(adzConfig.reqOpzRule, reLoadTime, isTimeOutSuccess));
                ReportAppPurchaseManager.getInstance().reportMaxAppPurchase(bean, canReport);
            }
        }, 2000);
    }

    @Override
    public boolean isLoaded() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            log(" isInterstitialReady true : ");
            return true;
        }
        return false;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        //展示时保存竞败信息，ecpm保存
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread because the ad may have been cleared
                // or used after isLoaded was called.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd((Activity) ctx);
                }
            }
        });
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");

        // Setting the ad to null makes the next loadAd create a new MaxInterstitialAd instead of
        // reusing a destroyed one.
        if (interstitialAd != null) {
            interstitialAd.setListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    private void setAutoRetry() {
        if (interstitialAd != null) {
            MaxAdsManager.setInterstitialAutoRetry(adzConfig.reqOpzRule,
                    adzConfig.customParams, interstitialAd, adPlatConfig, adzConfig.adzCode);
        }
    }

    private void setWFPlatformId(String netWorkName) {
        // There are three cases: MAX's own network reports directly; the exchange reports under
        // the exchange platform id, marked as sub-platform 3 with this platform as parent; any
        // other network turns data reporting off.
        if (AdsNetWorkNameUtil.isMaxApplovin(netWorkName)) {
            canReportData = true;
            reportRequestAd();
        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(netWorkName)) {//显示的是applovinExchange的ID
            canReportData = true;
            extraReportParameter.put("platformId", getMaxExchangePlatId());
            extraReportParameter.put("isSubPlat", 3);//代表聚合子平台
            extraReportParameter.put("pPlatId", adPlatConfig.platId);//父平台
            reportRequestAd();
        } else {
            canReportData = false;
        }
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    /**
     * 回传底价给 max
     *
     * @param interstitialAd
     */
    public void backFloorPriceToMax(MaxInterstitialAd interstitialAd) {
        // The floor price is sent to MAX only when the custom param is exactly "1"; a missing
        // param is treated as "0".
        String setMaxIdPrice = adzConfig.customParams.get("SetMaxIdPrice");
        setMaxIdPrice = ConfigParser.getStringOrDefault(setMaxIdPrice, "0");
        if (TextUtils.equals(setMaxIdPrice, "1")) {
            MaxAdsManager.setIntBackFloorPriceToMax(interstitialAd, getBidOrWfFloorPrice());
        }
    }

    @Override
    public Integer getMaxExchangePlatId() {
        // Used as the platformId in the extra report map when the exchange network wins.
        return 805;
    }

    @Override
    protected int getMediationType() {
        return 3;
    }

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public double getSDKPrice() {
        return ecpm;
    }

    /**
     * adapter类是否上报userValueGroup
     *
     * @return
     */
    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }

    /**
     * Only for the network name compared here, a price below the configured adPlatConfig.price is
     * raised to it and true is returned. Other networks, and prices at or above the configured
     * one, leave ecpm unchanged.
     */
    private boolean isErrorMetaPrice(String netWorkName) {
        if (ecpm < adPlatConfig.price && "Facebook".equalsIgnoreCase(netWorkName)) {
            ecpm = adPlatConfig.price;
            return true;
        } else {
            return false;
        }
    }

    private void log(String msg) {
    }
}

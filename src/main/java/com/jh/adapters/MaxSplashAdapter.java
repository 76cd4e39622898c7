/*
 * Runs an AppLovin MAX app-open ad as a splash ad inside the splash adapter framework.
 * startRequestAd takes the first comma-separated ad id as the MAX unit id, and loadAd builds a
 * fresh MaxAppOpenAd with the listeners below. On load, bidding mode only reports a price and
 * waits for the auction to call startShowAd, while waterfall mode reports success and shows at
 * once. Revenue callbacks report price and revenue, finishing after a 2-second delay on the main
 * looper. extraReportParameter is cleared at each request, filled by the two platform-id methods
 * and read back through getExtraReportParameter.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.util.ConfigParser;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUSplashCoreListener;
import com.jh.report.MaxReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.AdsUtil;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.ReportAppPurchaseManager;

import java.util.HashMap;

public class MaxSplashAdapter extends DAUSplashAdapter {
    // 平台ID
    public static final int ADPLAT_C2S_ID = 859;
    public static final int ADPLAT_ID = 760;
    /**
     * Compared with MaxAd.getNetworkName() to tell an ad served by AppLovin itself or its exchange
     * from one served by any other mediated network.
     */
    private static final String NETWORK_NAME = "AppLovin";
    private static final String NETWORK_NAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    private static final String TAG = "------Max Splash ";
    /**
     * Looked up from the resolved child unit id in onAdLoaded; only the default branch of
     * setBidPlatformId reads it, and null there turns canReportBidding off.
     */
    private DAUAdmobChildConfig mVirIds = null;
    /**
     * Reset to 0 on each load and set to the loaded ad's revenue; getSDKPrice never returns it
     * below 0.
     */
    private double ecpm = 0;
    private String mPid;
    // max id
    private String childPlacementId;
    /**
     * Cleared at the start of every request so keys from an earlier fill cannot leak into the next
     * report.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();
    private MaxAppOpenAd mMaxAppOpenAd;

    public MaxSplashAdapter(ViewGroup container, Context context, DAUSplashConfig adPlatConfig, DAUAdPlatDistribConfig adzConfig, DAUSplashCoreListener adapterListener) {
        super(container, context, adPlatConfig, adzConfig, adapterListener);
    }


    /**
     * A new MaxAppOpenAd is built on every load, and all listeners are attached before loadAd so
     * no callback can arrive unhandled.
     */
    private void loadAd() {
        ecpm = 0;
        mMaxAppOpenAd = new MaxAppOpenAd(mPid);
        mMaxAppOpenAd.setListener(maxAdListener);
        mMaxAppOpenAd.setRevenueListener(maxAdRevenueListener);
        mMaxAppOpenAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd maxAd) {
                log("creativeId:" + creativeId);
                // Stored through setCreativeId; the delayed runnable in reportMaxValue reads
                // creativeId later, so an id that arrives after the revenue callback is still
                // picked up.
                setCreativeId(creativeId);
            }
        });
        mMaxAppOpenAd.loadAd();
    }


    private MaxAdListener maxAdListener = new MaxAdListener() {
        @Override
        public void onAdClicked(MaxAd ad) {
            log("onAdClicked: ");
            notifyClickAd();
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            log("onAdLoadFailed: errorCode: " + error.getCode() + " errorMsg: " + error.getMessage());
            // Flags the failure as the main platform's only when AppLovin or its exchange served
            // the ad.
            setShowFailMainPlat(AdsNetWorkNameUtil.isMaxApplovin(ad.getNetworkName()) || AdsNetWorkNameUtil.isMaxApplovinExchange(ad.getNetworkName()));
            notifyShowAdError(error.getCode(), error.getMessage());
            // Close is notified right after the error so the splash flow ends instead of waiting
            // for an onAdHidden that will not come.
            notifyCloseAd();
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            log("onAdDisplayed: ");
            notifyShowAd();
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            log("onAdHidden: ");
            notifyCloseAd();
        }

        @Override
        public void onAdLoadFailed(String p0, MaxError error) {
            // Late callbacks after a timeout or a finishing activity are dropped; the cast assumes
            // ctx is an Activity.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoadFailed: errorCode: " + error.getCode() + " errorMsg: " + error.getMessage());
            // In waterfall mode the request is reported here on failure; on success it is reported
            // only inside setWFPlatformId, and only for AppLovin names.
            if (!isBidding()) {
                reportRequestAd();
            }
            notifyRequestAdFail(error.getCode(), error.getMessage());
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoaded ");

            // Defaults to an empty string so the switch statements in the platform-id methods
            // never see a null name.
            String mSplashLoadName = "";
            if (ad.getNetworkName() != null) {
                mSplashLoadName = ad.getNetworkName();
            }

            log("mSplashLoadName: " + mSplashLoadName);
            childPlacementId = BiddingReportManager.getInstance().getMaxBiddingReportPid(mSplashLoadName, ad.getNetworkPlacement(), adzConfig, mPid, isBidding());
            mVirIds = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);
            ecpm = ad.getRevenue();
            // Bidding hands the price to the auction and leaves showing to the auction's winner
            // call; waterfall shows immediately.
            if (isBidding()) {
                setBidPlatformId(mSplashLoadName);
                notifyPriceSuccess(ecpm);
            } else {
                setWFPlatformId(mSplashLoadName);
                notifyRequestAdSuccess();
                startShowAd();
            }
        }
    };

    private MaxAdRevenueListener maxAdRevenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd maxAd) {
            log("onAdRevenuePaid " + maxAd);
            if (maxAd != null) {
                String networkName = maxAd.getNetworkName();
                boolean isMaxPlatform = false;
                if (TextUtils.equals(networkName, NETWORK_NAME) || TextUtils.equals(networkName, NETWORK_NAME_EXCHANGE)) {
                    //Applovin max sdk 平台回传
                    isMaxPlatform = true;
                }
                // Whether this revenue passes the config's price filter for the serving network;
                // it gates the price report here and is also passed to the revenue report.
                boolean canReport = AdsUtil.canReportPurchase(maxAd.getRevenue(), AdsUtil.getAdzPlatByName(networkName), adzConfig.priceFilterMap);
                String mReportPid = MaxAdRevenueUtil.getReportPid(maxAd, adzConfig, isBidding());
                //利润回传
                if (canReport && maxAd.getRevenue() > 0) {
                    // Converts to micros, e.g. revenue 0.0025 gives 2500.0 before
                    // ConfigParser.formatPrice turns it into the reported string.
                    double microsPrice = maxAd.getRevenue() * 1000000;
                    String priceStr = ConfigParser.formatPrice(microsPrice);
                    // Prices from AppLovin or its exchange go through reportAdvPrice; any other
                    // network's price goes to MaxReportManager under the resolved report pid.
                    if (isMaxPlatform) {
                        reportAdvPrice(priceStr, 1);
                    } else {
                        MaxReportManager.getInstance().reportPrice(mReportPid, priceStr, mPid);
                    }
                }
                //收益回传
                ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(maxAd.getRevenue(), adPlatConfig.platId, adzConfig.adzCode, networkName);
                adsRevenueBean.setPrecisionTypeStr(maxAd.getRevenuePrecision());
                String creativeId = maxAd.getCreativeId();
                if (creativeId != null) {
                    adsRevenueBean.setCreativeId(creativeId);
                }
                reportMaxValue(adsRevenueBean, isMaxPlatform, mReportPid, canReport);
            }
        }
    };

    private void reportMaxValue(ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean, boolean isMaxPlatform, String reportPid, boolean canReport) {
        // Runs 2000 ms later on the main thread, and creativeId is read when the runnable runs,
        // not when it is scheduled.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adsRevenueBean.setCreativeIdPrimary(creativeId);
                DAUAdzBaseConfig adzBaseConfig = adzConfig;
                adsRevenueBean.setRotaMessage(adzBaseConfig.setId, adzBaseConfig.flowGroupId, adzBaseConfig.rotaId);
                if (isMaxPlatform) {
                    adsRevenueBean.setCreativeIdSdk(creativeId);
                } else {
                    // For third-party networks the SDK creative id comes from MaxReportManager by
                    // report pid; this local shadows the creativeId field.
                    String creativeId = MaxReportManager.getInstance().getCreativeId(reportPid);
                    adsRevenueBean.setCreativeIdSdk(creativeId);
                }
                ReportAppPurchaseManager.getInstance().reportMaxAppPurchase(adsRevenueBean, canReport);
            }
        }, 2000);

    }

    @Override
    public boolean isLoaded() {
        return mMaxAppOpenAd != null && mMaxAppOpenAd.isReady();
    }

    @Override
    public double getSDKPrice() {
        // Zero or negative ecpm is reported as 0.
        return ecpm > 0 ? ecpm : 0;
    }

    @Override
    public boolean startRequestAd() {
        // Cleared before any early return, so even a rejected request leaves no stale parameters.
        extraReportParameter.clear();
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Only the first id is used, e.g. "abc,def" gives mPid "abc"; an empty adIdVals still
        // yields one empty element, which the isEmpty check below rejects.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 1) {
            return false;
        }
        mPid = adIds[0];
        log("广告开始 pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // Clears the creative id left from any previous load before the new one starts.
        setCreativeId("");
        if (isBidding()) {
            reportChildBidRequest();
        }
        loadAd(); 
        return true;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        // Bidding prices are saved under childPlacementId before showing, so the value from the
        // latest onAdLoaded is used.
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread; if the ad is not ready, nothing is
                // shown and no callback fires.
                if (isLoaded()) {
                    mMaxAppOpenAd.showAd();
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
    }
    /**
     * Waterfall tagging by serving network: AppLovin reports the request as is, while the exchange
     * first adds fixed sub-platform parameters with platformId 805. Any other network turns
     * canReportData off and reports nothing here.
     */
    private void setWFPlatformId(String adsName) {
        switch (adsName) {
            case NETWORK_NAME:
                canReportData = true;
                reportRequestAd();
                reportRequest();
                break;
            case NETWORK_NAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId", 805);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                //上报api 子平台id
                reportRequestAd();
                reportRequest();
                break;
            default:
                canReportData = false;
                break;
        }
    }

    /**
     * Bidding variant: it makes no request reports, and the exchange uses platformId 871. Other
     * networks take their parameters from mVirIds when it is present.
     */
    private void setBidPlatformId(String adsName) {
        switch (adsName) {
            case NETWORK_NAME:
                canReportData = true;
                break;
            case NETWORK_NAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId", 871);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                //上报api 子平台id
                break;
            default:
                canReportData = false;
                if (mVirIds == null) {
                    canReportBidding = false;
                } else {
                    // Bidding results are reported only when the child config's bidding flag
                    // equals 1.
                    if (mVirIds.bidding == 1) {
                        canReportBidding = true;
                    } else {
                        canReportBidding = false;
                    }
                    extraReportParameter.put("platformId", mVirIds.platformId);
                    extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                    extraReportParameter.put("adIdVals", mVirIds.virId);
                    extraReportParameter.put("isSubPlat", 3);
                    extraReportParameter.put("pPlatId", adPlatConfig.platId);
                    //上报api 子平台id
                }
                break;
        }
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        // Returns the live map, which the next startRequestAd clears.
        return extraReportParameter;
    }

    private void log(String msg) {
    }
}

/*
 * Wraps an AppLovin MAX app-open ad as a hot-splash source for the rotation base class.
 * startRequestAd takes the placement id from config and starts AppLovin through
 * ApplovinInitManager; on init success, loadAd builds a fresh MaxAppOpenAd tied to the load and
 * revenue listeners. On load, the listener records eCPM, network name and child placement, then
 * fills extraReportParameter and the reporting flags through setBidPlatformId or setWFPlatformId,
 * depending on isBidding, before notifying the base class. Revenue callbacks report the price at
 * once and queue a purchase report that runs two seconds later.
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
import com.jh.bean.MaxPriceBean;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUHotSplashCoreListener;
import com.jh.report.MaxReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.AdsUtil;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.ReportAppPurchaseManager;

import java.util.HashMap;

public class MaxHotSplashAdapter extends DAUHotSplashAdapter {

    private static final String TAG = "------Max HotSplash ";
    public static final int ADPLAT_ID = 760;
    public static final int ADPLAT_C2S_ID = 859;
    private MaxAppOpenAd mMaxAppOpenAd;

    private String mPid;
    private DAUAdmobChildConfig mVirIds = null;
    private String childPlacementId;
    /**
     * Revenue of the loaded ad. loadAd resets it to 0, onAdLoaded sets it, isErrorMetaPrice may
     * raise it to the floor, and getSDKPrice returns it.
     */
    private double ecpm = 0;
    /**
     * Cleared at each request and set only when the loaded price was forced to the floor or is not
     * positive; otherwise getAdNetworkName returns an empty string.
     */
    private String adNetWorkName = "";

    /**
     * Cleared at the start of each request, filled once per load by setBidPlatformId or
     * setWFPlatformId, and handed to the base class through getExtraReportParameter.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<String, Object>();

    public MaxHotSplashAdapter(ViewGroup container, Context context, DAUSplashConfig adPlatConfig, DAUAdPlatDistribConfig adzConfig, DAUHotSplashCoreListener adRotaListener) {
        super(container, context, adPlatConfig, adzConfig, adRotaListener);
    }

    /**
     * Compares ecpm with getBidOrWfFloorPrice. For example, ecpm 0.002 with floor 0.005 and
     * network "facebook" (case is ignored) sets ecpm to 0.005 and returns true; any other network
     * keeps its price and returns false.
     */
    private boolean isErrorMetaPrice(String maxNetWorkName) {
        double bidPrice = getBidOrWfFloorPrice();
        // Raise a Facebook price below the floor up to the floor price
        if (ecpm < bidPrice && "Facebook".equalsIgnoreCase(maxNetWorkName)) {
            ecpm = bidPrice;
            return true;
        }
        return false;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    /**
     * Destroys any earlier instance first, so only one MaxAppOpenAd is live, and resets ecpm so a
     * stale price cannot carry into this load.
     */
    private void loadAd() {
        if (mMaxAppOpenAd != null) {
            mMaxAppOpenAd.destroy();
            mMaxAppOpenAd = null;
        }

        ecpm = 0;
        mMaxAppOpenAd = new MaxAppOpenAd(mPid);
        mMaxAppOpenAd.setListener(maxAdListener);
        mMaxAppOpenAd.setRevenueListener(maxAdRevenueListener);

        // Request reporting happens here, before the load starts. For waterfall, it is reported
        // again when the load fails or the winner is an AppLovin network.
        if (isBidding()) {
            reportChildBidRequest();
            reportUnionBidRequest();
        } else {
            reportUnionRequest();
        }
        // Stores the creative id from MAX's ad review callback through setCreativeId.
        mMaxAppOpenAd.setAdReviewListener((@NonNull String creativeId, @NonNull MaxAd ad) -> {
            log("creativeId:" + creativeId);
            setCreativeId(creativeId);
        });
        // Must run before loadAd so the floor price applies to this request.
        backFloorPriceToMax(mMaxAppOpenAd);
        mMaxAppOpenAd.loadAd();
        setRotaRequestTime();
    }

    @Override
    public boolean startRequestAd() {
        // ctx must be an Activity, since it is cast here and in every callback; a finishing
        // Activity refuses the request.
        if (this.ctx == null || ((Activity) this.ctx).isFinishing()) {
            return false;
        }

        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }
        String adIdVal = adPlatConfig.adIdVals;
        // Only the first comma-separated value is used. A value of only commas such as "," gives
        // an empty array, and an empty config gives one empty id that the isEmpty check below
        // rejects.
        String[] appId = adIdVal.split(",");
        if (appId.length < 1) {
            return false;
        }
        mPid = appId[0];
        log("广告开始 pid : " + mPid);

        if (!TextUtils.isEmpty(mPid)) {
            adNetWorkName = "";
            setCreativeId("");

            // When InitAtRequest is false, the request is refused and nothing is loaded.
            if (!ApplovinInitManager.getInstance().InitAtRequest()) {
                return false;
            } else {
                ApplovinInitManager.getInstance().setMediationProvider("max");
                // Returns true at once; the ad loads later, inside onInitSucceed.
                ApplovinInitManager.getInstance().initSDK(ctx, "", new AppBaseInitManager.OnInitListener() {
                    @Override
                    public void onInitSucceed(Object o) {
                        // Checked again because init finishes asynchronously and the Activity may
                        // have closed meanwhile.
                        if (ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        log("onInitSucceed");
                        loadAd();
                    }

                    @Override
                    public void onInitFail(Object o) {
                    }
                });
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public Integer getMaxExchangePlatId() {
        // setBidPlatformId and setWFPlatformId use this value as platformId when the exchange
        // network wins.
        if (isBidding()) {
            return 871;
        }
        return 805;
    }

    @Override
    public boolean isLoaded() {
        // False until loadAd has created an instance, and false again while MAX reports the ad as
        // not ready.
        if (mMaxAppOpenAd != null) {
            return mMaxAppOpenAd.isReady();
        }
        return false;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        // Saves the bidding price under childPlacementId, which is set in onAdLoaded, before
        // showing.
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread; if the ad is not ready, nothing is
                // shown and no listener is notified.
                if (isLoaded()) {
                    mMaxAppOpenAd.showAd();
                }
            }
        });
    }

    @Override
    protected int getMediationType() {
        return 3;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
    }

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public double getSDKPrice() {
        return this.ecpm;
    }

    private MaxAdListener maxAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            // Late callbacks after a timeout, or after the Activity is finishing, are dropped so
            // the base class is not notified twice.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log("onAdLoaded ");
            // A null network name from MAX becomes an empty string, so the name checks below never
            // see null.
            String loadMaxNetWorkName = "";
            if (ad.getNetworkName() != null) {
                loadMaxNetWorkName = ad.getNetworkName();
            }
            log("mSplashLoadName: " + loadMaxNetWorkName);
            // The child placement is chosen from the winning network and its placement, then used
            // to look up the virtual ids that setBidPlatformId reads.
            childPlacementId = BiddingReportManager.getInstance().getMaxBiddingReportPid(loadMaxNetWorkName, ad.getNetworkPlacement(), adzConfig, mPid, isBidding());
            mVirIds = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);
            ecpm = ad.getRevenue();
            boolean isErrorMetaPrice = isErrorMetaPrice(loadMaxNetWorkName);

            // Either a forced Facebook price or a non-positive revenue sends a filled-value event
            // carrying the raw revenue, not the corrected ecpm.
            if (isErrorMetaPrice || ecpm <= 0) {
                reportFilledValueEvent(loadMaxNetWorkName, childPlacementId, ad.getRevenue());
                adNetWorkName = loadMaxNetWorkName;
            }

            // Bidding passes the possibly corrected ecpm to the base class; waterfall reports
            // success with no price.
            if (isBidding()) {
                setBidPlatformId(loadMaxNetWorkName);
                notifyRequestAdSuccess(ecpm);
                reportUnionBidRequestSuccess(ecpm);
            } else {
                setWFPlatformId(loadMaxNetWorkName);
                notifyRequestAdSuccess();
            }
            AdsUtil adsUtil = AdsUtil.getInstance();
            // The price bean is built from the raw ad.getRevenue, and its second prices are later
            // read by reportMaxValue.
            MaxPriceBean maxPriceBean = adsUtil.getMaxPriceBean(ad, adzConfig, isBidding(), getMaxPricePlatId(mVirIds), getMaxPriceAdzPlat(mVirIds), ad.getRevenue());
            setMaxPriceSuccessPlat(maxPriceBean.getMaxPriceSuccessPlat());
            setSecondPriceMax(maxPriceBean.getSecondBidPrice(), maxPriceBean.getSecondBidPriceBackUp(), maxPriceBean.getPriceAdzPlat());
            reportMaxBidPriceRequestSuccess(maxPriceBean.getMaxPriceSuccessPlat(), childPlacementId, mPid);
        }

        @Override
        public void onAdLoadFailed(String s, MaxError maxError) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log("onAdLoadFailed: " + "errorCode: " + maxError.getCode() + " errorMsg: " + maxError.getMessage());

            // Only waterfall reports the request on failure; bidding already reported it in
            // loadAd.
            if (!isBidding()) {
                reportRequestAd();
            }
            notifyRequestAdFail(maxError.getCode(), maxError.getMessage());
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
        public void onAdClicked(MaxAd ad) {
            log("onAdClicked: ");
            notifyClickAd();
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            log("onAdLoadFailed： " + "errorCode: " + maxError.getCode() + " errorMsg: " + maxError.getMessage());
            // The show failure is marked as main platform only when the network is AppLovin itself
            // or the AppLovin exchange.
            setShowFailMainPlat(AdsNetWorkNameUtil.isMaxApplovin(maxAd.getNetworkName()) || AdsNetWorkNameUtil.isMaxApplovinExchange(maxAd.getNetworkName()));
            notifyShowAdError(maxError.getCode(), maxError.getMessage());
        }
    };

    /**
     * Three cases: AppLovin enables data reporting with no extra parameters; the exchange enables
     * it and adds platformId, isSubPlat 3 and the parent platId; any other network disables data
     * reporting, enables bidding reporting only when mVirIds.bidding is 1, and copies the virtual
     * ids. With no virtual ids found, it stops before adding parameters.
     */
    private void setBidPlatformId(String ecpmMaxNetWorkName) {
        if (AdsNetWorkNameUtil.isMaxApplovin(ecpmMaxNetWorkName)) {
            canReportData = true;
        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(ecpmMaxNetWorkName)) {
            extraReportParameter.put("platformId", getMaxExchangePlatId());
            extraReportParameter.put("isSubPlat", 3);
            extraReportParameter.put("pPlatId", adPlatConfig.platId);
            canReportData = true;
        } else {
            canReportData = false;
            if (mVirIds == null) {
                canReportBidding = false;
                return;
            }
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
        }
    }

    /**
     * Only AppLovin and the exchange enable data reporting and report the request here; any other
     * network just disables data reporting.
     */
    private void setWFPlatformId(String ecpmMaxNetWorkName) {
        if (AdsNetWorkNameUtil.isMaxApplovin(ecpmMaxNetWorkName)) {
            canReportData = true;
            reportRequestAd();
        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(ecpmMaxNetWorkName)) {
            canReportData = true;
            extraReportParameter.put("platformId", getMaxExchangePlatId());
            extraReportParameter.put("isSubPlat", 3);
            extraReportParameter.put("pPlatId", adPlatConfig.platId);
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
     * The body is empty, so every log call in this class has no effect.
     */
    private void log(String msg) {
    }

    private MaxAdRevenueListener maxAdRevenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd ad) {
            log("onAdRevenuePaid " + ad);
            // A null ad is ignored, and no price or purchase report is sent.
            if (ad != null) {
                String adNetWorkName = ad.getNetworkName();
                boolean isMaxMainNetWorkName = AdsNetWorkNameUtil.isMaxMainNetWorkName(adNetWorkName);
                // canReport comes from the price filter map for this network's adz platform and
                // gates the immediate price report; the purchase report below still runs and
                // receives the flag.
                boolean canReport = AdsUtil.canReportPurchase(ad.getRevenue(), AdsUtil.getAdzPlatByName(adNetWorkName), adzConfig.priceFilterMap);
                String maxPid = MaxAdRevenueUtil.getReportPid(ad, adzConfig, isBidding());

                if (canReport && ad.getRevenue() > 0) {
                    // Revenue is scaled by one million before reporting; for example, 0.0025
                    // becomes 2500.
                    String pr = ConfigParser.doubleToString(ad.getRevenue() * 1000000);
                    // The main MAX network reports through the base class, and other networks
                    // report through MaxReportManager keyed by maxPid and mPid; both also send the
                    // union price.
                    if (isMaxMainNetWorkName) {
                        reportAdvPrice(pr, 1);
                    } else {
                        MaxReportManager.getInstance().reportPrice(maxPid, pr, mPid);
                    }
                    reportUnionAdvPrice(pr);
                }

                ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(ad.getRevenue(), adPlatConfig.platId, adzConfig.adzCode, adNetWorkName);
                adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                String creativeId = ad.getCreativeId();
                if (creativeId != null) {
                    adsRevenueBean.setCreativeId(creativeId);
                }
                reportMaxValue(adsRevenueBean, isMaxMainNetWorkName, maxPid, canReport);
            }
        }
    };

    /**
     * The runnable runs 2000 ms later on the main looper, so creative ids and second prices are
     * read at that time rather than when revenue was paid. For the main MAX network, the SDK
     * creative id is this adapter's creativeId; for others, it is looked up by maxPid.
     */
    private void reportMaxValue(ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean, boolean isMax, String maxPid, boolean canReport) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adsRevenueBean.setCreativeIdPrimary(creativeId);
                adsRevenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
                adsRevenueBean.setSecond_price_max(getMaxSecondPrice());
                adsRevenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
                if (isMax) {
                    adsRevenueBean.setCreativeIdSdk(creativeId);
                } else {

                    String creativeIdSdk = MaxReportManager.getInstance().getCreativeId(maxPid);
                    adsRevenueBean.setCreativeIdSdk(creativeIdSdk);
                }
                ReportAppPurchaseManager.getInstance().reportMaxAppPurchase(adsRevenueBean, canReport);
            }

        }, 2000);

    }

    /**
     * A missing SetMaxIdPrice parameter defaults to "0"; only the exact string "1" pushes the
     * floor price to the MAX ad.
     */
    public void backFloorPriceToMax(MaxAppOpenAd maxAppOpenAd) {
        String isSetMaxIdPrice = ConfigParser.toStringOrDefault(adzConfig.customParams.get("SetMaxIdPrice"), "0");
        if (TextUtils.equals(isSetMaxIdPrice, "1")) {
            MaxAdsManager.setHotSplashBackFloorPriceToMax(maxAppOpenAd, getBidOrWfFloorPrice());
        }
    }
}

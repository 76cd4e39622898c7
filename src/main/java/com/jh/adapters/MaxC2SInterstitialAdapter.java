/*
 * Wraps an AppLovin MAX interstitial as a platform adapter. startRequestAd takes the first
 * comma-separated id from adIdVals and waits for SDK init. It then either adopts a finished MaxAds
 * entry cached under that pid plus the zone key, or builds and loads a new MaxInterstitialAd. MAX
 * callbacks reach the base class through maxAdListener and maxAdRevenueListener, and every load
 * goes through the delayed notifyAdLoad, which resolves the filling network, price and report
 * fields. If the request times out while its own load is still running, requestC2STimeOut parks
 * that ad in the shared MaxAdsInstance map so a later request with the same key can reuse it.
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

/**
 * C2S Max 聚合广告平台
 */

// Max 广告类
public class MaxC2SInterstitialAdapter extends DAUInterstitialAdapter {
    // Max 广告 ID -- 唯一
    public final static int ADPLAT_C2S_ID = 859;
    /**
     * Parent MAX ad unit id, the first entry of adIdVals, set by startRequestAd and used both for
     * cache keys and for price reports.
     */
    private String mPid;
    /**
     * Report pid of the network that actually filled, set in notifyAdLoad; it stays null until a
     * load callback has run, yet startShowAd passes it to saveBiddingPrice.
     */
    private String childPlacementId;
    /**
     * Child config looked up for childPlacementId; a null value means the filling network has no
     * mapping, which turns bidding reports off in setBidPlatformId.
     */
    private DAUAdmobChildConfig mVirIds = null;
    /**
     * Cleared at the start of every request and filled by setBidPlatformId once the filling
     * network is known, then handed out by getExtraReportParameter.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    // 全屏插页广告
    private MaxInterstitialAd interstitialAd;
    /**
     * Reset to 0 for each fresh load, set from the ad's revenue in notifyAdLoad and possibly
     * raised to floorPrice by isErrorMetaPrice.
     */
    private double ecpm = 0;

    public MaxC2SInterstitialAdapter(Context ctx, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
    }

    private void log(String msg) {
    }

    /**
     * Cleared at each request and written only when the load price is distrusted or not positive.
     */
    private String adNetWorkName = "";
    /**
     * Set by loadAd and never reset here; requestC2STimeOut caches the ad only when this is true,
     * so an ad that was adopted from the cache alone is not cached again.
     */
    private boolean isStartLoad;

    @Override
    protected int getMediationType() {
        return 3;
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
    public boolean isLoaded() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            log(" isInterstitialReady true : ");
            return true;
        }
        return false;
    }

    @Override
    public boolean isRequestingC2SInstanceAds() {
        log("isRequestingC2SInstanceAds");
        // True only when a cache entry exists for this pid and zone key and its ad has not
        // finished loading; an empty first id or no entry gives false.
        String[] temp = adPlatConfig.adIdVals.split(",");
        if (temp.length < 1) return false;
        String pid = temp[0];
        if (TextUtils.isEmpty(pid)) {
            return false;
        }

        MaxAds maxAds = MaxAdsInstance.getMaxAds(pid + "_" + getPlatAdzCodeAdzTypeKey());

        if (maxAds == null) {
            return false;
        }

        return !maxAds.isLoadAds();
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // After a timeout the ad is left alone, because requestC2STimeOut may have handed it to
        // the shared cache where it keeps loading.
        if (interstitialAd != null && !isTimeOut) {
            interstitialAd.setListener(null);
            interstitialAd = null;
        }
    }

    @Override
    public void requestC2STimeOut() {
        log("requestC2STimeOut isStartLoad " + isStartLoad + " interstitialAd " + interstitialAd);
        // Only an ad this adapter started loading is parked; the entry keeps the request start
        // time so the reuse path in startRequestAd can restore it.
        if (isStartLoad && interstitialAd != null) {
            String key = mPid + "_" + getPlatAdzCodeAdzTypeKey();
            MaxAds maxAds = new MaxAds(key, interstitialAd);
            maxAds.setStartRotaRequestTime(getStartRotaRequestTime());
            // If the creative id has already arrived it is copied now; otherwise the entry becomes
            // maxCreativeIdListener so the review callback set in loadAd forwards the id later.
            if (!TextUtils.isEmpty(creativeId)) {
                maxAds.setCreativeId(creativeId);
            } else {
                maxCreativeIdListener = maxAds;
            }
            MaxAdsInstance.putMaxAds(key, maxAds);

        }
    }

    /**
     * Forward target for creative ids generated after a timeout; only requestC2STimeOut assigns
     * it.
     */
    private MaxAdReviewListener maxCreativeIdListener;

    @Override
    public boolean startRequestAd() {

        // Drops the previous request's report fields so a new fill does not carry stale platform
        // ids.
        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }
        adNetWorkName = "";
        String[] temp = adPlatConfig.adIdVals.split(",");
        if (temp.length < 1) return false;
        mPid = temp[0];
        log("广告开始 pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // The context is cast to Activity here and in startShowAd, so this adapter needs an
        // Activity context.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        if(!ApplovinInitManager.getInstance().InitAtRequest()){
            return false;
        }
        ApplovinInitManager.getInstance().setMediationProvider("max");

        // Returns true right away; the load happens in the init callback, and if init fails
        // nothing is loaded or notified.
        ApplovinInitManager.getInstance().initSDK(ctx, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object obj) {
                log("onInitSucceed");
                // A callback that arrives after the request timed out starts no load and notifies
                // nothing.
                if (ctx == null || ((Activity) ctx).isFinishing() || isTimeOut) {
                    return;
                }

                // For pid p the key is "p_" followed by getPlatAdzCodeAdzTypeKey(), the same form
                // requestC2STimeOut stores under, which is how a parked load is found again.
                String key = mPid + "_" + getPlatAdzCodeAdzTypeKey();
                MaxAds maxAds = MaxAdsInstance.getMaxAds(key);
                if (maxAds == null) {
                    loadAd();
                } else {
                    // An entry that is still loading stays in the map and nothing is notified, so
                    // this request gets no fill; only a finished entry is removed and adopted.
                    if (maxAds.isLoadAds() && maxAds.getInterstitialAd() != null) {
                        log("存在缓存，直接使用");
                        MaxAdsInstance.removeMaxAds(key);
                        // Keeps the first request's start time, then rebinds this adapter's load
                        // and revenue listeners to the reused ad.
                        setStartRotaRequestTime(maxAds.getStartRotaRequestTime());
                        interstitialAd = maxAds.getInterstitialAd();
                        interstitialAd.setListener(maxAdListener);
                        interstitialAd.setRevenueListener(maxAdRevenueListener);

                        if (!TextUtils.isEmpty(maxAds.getCreativeId())) {
                            setCreativeId(maxAds.getCreativeId());
                        } else {
                            // When the id has not been generated yet, the entry forwards it to
                            // setCreativeId once it arrives.
                            maxAds.setMaxAdReviewListener(new MaxAdReviewListener() {
                                @Override
                                public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                                    setCreativeId(s);
                                }
                            });
                        }
                        // The cached MaxAd goes through the same delayed notifyAdLoad path as a
                        // fresh load.
                        notifyAdLoad(maxAds.getAdInfo());
                    }
                }

            }

            @Override
            public void onInitFail(Object obj) {
                log("onInitFail");
            }
        });
        return true;
    }

    private void loadAd() {
        // Listeners, retry rules and floor price are set before loadAd is called so the first load
        // already uses them; the request time and bid-request reports are recorded after the load
        // is issued.
        isStartLoad = true;
        interstitialAd = new MaxInterstitialAd(mPid);
        AmazonManager.getInstance().addMaxAmazonInterstitial(ctx, adzConfig, interstitialAd);
        ecpm = 0;
        interstitialAd.setListener(maxAdListener);
        interstitialAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                log("creativeId:" + s);
                setCreativeId(s);
                // Passes the id on to a cache entry created by a timeout, if there is one.
                if (maxCreativeIdListener != null) {
                    maxCreativeIdListener.onCreativeIdGenerated(s, maxAd);
                }
            }
        });
        interstitialAd.setRevenueListener(maxAdRevenueListener);
        setAutoRetry();

        //设置max 后台下发的FloorPrice给到max
        backFloorPriceToMax(interstitialAd);
        // load
        interstitialAd.loadAd();

        setRotaRequestTime();
        reportChildBidRequest();
        reportUnionBidRequest();
    }


    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // Saves win and loss bid data for the child placement before showing.
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // show
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd((Activity) ctx);
                }
            }
        });

    }

    private void setAutoRetry() {
        // 设置自动重试
        if (interstitialAd != null) {
            // Retry behaviour comes from the zone's reqOpzRule and customParams.
            MaxAdsManager.setInterstitialAutoRetry(adzConfig.reqOpzRule, adzConfig.customParams, interstitialAd, adPlatConfig, adzConfig.adzCode);
        }
    }


    /**
     * Shared by fresh and reused ads; each MAX callback maps to one base-class notify call, and
     * loads go through the delayed notifyAdLoad.
     */
    MaxAdListener maxAdListener = new MaxAdListener() {

        @Override
        public void onAdLoaded(MaxAd ad) {
            log(" onAdLoaded ");
            notifyAdLoad(ad);
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            log(" onAdDisplayed ");
            notifyShowAd();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            log(" onAdClicked ");
            notifyClickAd();

        }

        @Override
        public void onAdHidden(MaxAd ad) {
            log(" onAdHidden ");
            notifyCloseAd();
        }

        @Override
        public void onAdLoadFailed(String s, MaxError maxError) {
            log(" onAdLoadFailed : " + maxError.getMessage());
            notifyRequestAdFail(maxError.getCode(), maxError.getMessage());
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
            log(" onAdDisplayFailed :" + maxError.getMessage());
            // The show failure counts as from the main platform when the network is MAX itself or
            // its exchange.
            setShowFailMainPlat((AdsNetWorkNameUtil.isMaxApplovin(ad.getNetworkName()) || AdsNetWorkNameUtil.isMaxApplovinExchange(ad.getNetworkName())));
            notifyShowAdError(maxError.getCode(), maxError.getMessage());
        }
    };
    MaxAdRevenueListener maxAdRevenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd ad) {
            log("onAdRevenuePaid " + ad);
            if (ad != null) {
                // Revenue is per impression and is scaled by one million for price reports, so
                // 0.0025 becomes formatPrice(2500.0).
                double singleShowPrice = ad.getRevenue();
                log("onAdRevenuePaid  singleShowPrice：" + singleShowPrice);
                AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, ad.getRevenue());
                String adNetworkName = ad.getNetworkName();
                // 判断是否是父平台
                boolean isMainNetWork = AdsNetWorkNameUtil.isMaxMainNetWorkName(adNetworkName);
                // A price is reported only when canReportPurchase passes and revenue is positive;
                // main-network revenue goes to reportAdvPrice, child-network revenue to
                // MaxReportManager under the child pid.
                boolean isChannel = AdsUtil.canReportPurchase(ad.getRevenue(), AdsUtil.getAdzPlatByName(adNetworkName), adzConfig.priceFilterMap);
                String pid = MaxAdRevenueUtil.getReportPid(ad, adzConfig, isBidding());
                if (isChannel && ad.getRevenue() > 0) {
                    String priceReport = ConfigParser.formatPrice(ad.getRevenue() * 1000000);
                    if (isMainNetWork) {
                        reportAdvPrice(priceReport, 1);
                    } else {
                        MaxReportManager.getInstance().reportPrice(pid, priceReport, mPid);
                    }
                    reportUnionAdvPrice(priceReport);
                }
                // The purchase report is built now but sent two seconds later by reportMaxValue.
                ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(ad.getRevenue(), adPlatConfig.platId, adzConfig.adzCode, adNetworkName);
                adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                adsRevenueBean.setJhAdzCode(AdsShowManager.getInstance().getExpectAdzCode(adzConfig.adzCode));
                String creativeId = ad.getCreativeId();
                if (creativeId != null) {
                    adsRevenueBean.setCreativeId(creativeId);
                }
                reportMaxValue(adsRevenueBean, isMainNetWork, pid, isChannel);

            }
        }
    };

    private void reportMaxValue(ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean, boolean isMainNetWork, String pid, boolean isChannel) {
        // The 2000 ms delay lets the review callback and the 500 ms delayed notifyAdLoad set
        // creativeId and the second prices before this runnable reads them.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                adsRevenueBean.setCreativeIdPrimary(creativeId);
                adsRevenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
                adsRevenueBean.setSecond_price_max(getMaxSecondPrice());
                adsRevenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
                // Main-network ads use this adapter's creativeId, while child networks use the id
                // MaxReportManager holds for the child pid.
                if (isMainNetWork) {
                    adsRevenueBean.setCreativeIdSdk(creativeId);
                } else {
                    String sdkId = MaxReportManager.getInstance().getCreativeId(pid);
                    adsRevenueBean.setCreativeIdSdk(sdkId);
                }
                ReportAppPurchaseManager.getInstance().reportMaxAppPurchase(adsRevenueBean, isChannel);

            }
        }, 2000);
    }

    private void notifyAdLoad(MaxAd maxAd) {
        if (maxAd == null) {
            return;
        }

        // All load handling runs 500 ms later on the main thread; a timeout or cache clear during
        // that window does not cancel it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String currentNetWorkName = "";
                if (maxAd.getNetworkName() != null) {
                    currentNetWorkName = maxAd.getNetworkName();
                }
                log(" Inter Loaded name : " + currentNetWorkName + " pid " + maxAd.getNetworkPlacement());

                // The child placement and its config must be resolved first, because
                // setBidPlatformId and the price bean below depend on them.
                childPlacementId = BiddingReportManager.getInstance().getMaxBiddingReportPid(currentNetWorkName, maxAd.getNetworkPlacement(), adzConfig, mPid, isBidding());
                mVirIds = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);
                ecpm = maxAd.getRevenue();
                // 价格不可信或为 0 时上报填充价格
                if (isErrorMetaPrice(currentNetWorkName) || ecpm <= 0) {
                    reportFilledValueEvent(currentNetWorkName, childPlacementId, maxAd.getRevenue());
                    adNetWorkName = currentNetWorkName;
                }
                setBidPlatformId(currentNetWorkName);

                // The possibly floor-adjusted ecpm is what gets reported as the load price.
                notifyRequestAdSuccess(ecpm);
                // loadAck
                reportUnionBidRequestSuccess(ecpm);
                // The price bean supplies the success platform and second prices that
                // reportMaxValue reads later.
                MaxPriceBean maxPriceBean = AdsUtil.getInstance().getMaxPriceBean(maxAd, adzConfig, isBidding(), getMaxPricePlatId(mVirIds), getMaxPriceAdzPlat(mVirIds), maxAd.getRevenue());
                setMaxPriceSuccessPlat(maxPriceBean.getMaxPriceSuccessPlat());
                setSecondPriceMax(maxPriceBean.getSecondBidPrice(), maxPriceBean.getSecondBidPriceBackUp(), maxPriceBean.getPriceAdzPlat());
                reportMaxBidPriceRequestSuccess(maxPriceBean.getMaxPriceSuccessPlat(), childPlacementId, mPid);

            }
        }, 500);

    }

    public void backFloorPriceToMax(MaxInterstitialAd interstitialAd) {
        // 开关设置为 1 才会开启父平台 Max FloorPrice 的设置 ，默认不开启！或者 设置为 0 则不生效
        boolean isOpen = TextUtils.equals(ConfigParser.getStringValue(adzConfig.customParams.get("SetMaxIdPrice"), "0"), "1");

        if (isOpen) {
            MaxAdsManager.setIntBackFloorPriceToMax(interstitialAd, getBidOrWfFloorPrice());
        }
    }

    /**
     * Changes ecpm as a side effect and sits first in the condition, so it always runs, after ecpm
     * has been set from the ad's revenue.
     */
    private boolean isErrorMetaPrice(String name) {
        // Meta 价格低于 floorPrice 时，直接使用 floorPrice
        if (ecpm < floorPrice && "Facebook".equalsIgnoreCase(name)) {
            ecpm = floorPrice;
            return true;
        }
        return false;
    }


    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public Integer getMaxExchangePlatId() {
        return 871;
    }


    /**
     * MAX itself only enables data reports; the exchange also tags the exchange platform id
     * together with the parent platform; any other network disables data reports and enables
     * bidding reports only when its child config has bidding set to 1.
     */
    private void setBidPlatformId(String name) {
        // name 为 max 父平台 ， name 为 max_exchange 父平台+第三方
        if (AdsNetWorkNameUtil.isMaxApplovin(name)) {
            canReportData = true;
        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(name)) {
            extraReportParameter.put("platformId", getMaxExchangePlatId());
            extraReportParameter.put("isSubPlat", 3);
            extraReportParameter.put("pPlatId", adPlatConfig.platId);
            canReportData = true;
        } else {
            canReportData = false;
            if (mVirIds == null) {
                canReportBidding = false;
            } else {
                canReportBidding = mVirIds.bidding == 1;
                extraReportParameter.put("platformId", mVirIds.platformId);
                extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                extraReportParameter.put("adIdVals", mVirIds.virId);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
            }
        }
    }
}

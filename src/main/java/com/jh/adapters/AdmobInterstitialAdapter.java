/*
 * Loads and shows one AdMob interstitial per request cycle on behalf of the shared interstitial
 * adapter base. A request starts in startRequestAd, which picks the first configured ad id, waits
 * for SDK init and then loads on the UI thread. The load callback keeps the ad, records the load
 * time and the mediated adapter class name, and installs paid-event and full-screen callbacks that
 * route revenue, show, click, close and error reports. Reports go either to the normal adapter
 * path or to ReportManager under a sub-account id, depending on that name and id. The flags are
 * reset per request, so the load, show and click notifications fire at most once per request
 * cycle.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.ConfigParser;

import com.renralin.core.AdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.report.ReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.ReportAppPurchaseManager;

public class AdmobInterstitialAdapter extends DAUInterstitialAdapter {

    public static final int ADPLAT_ID = 108;
    /**
     * Counted in seconds, because isReadyShow compares it with a time taken from currentTimeMillis
     * divided by 1000.
     */
    private static long ONE_HOUR_TIME = 60 * 60;
    /**
     * Set only by the first onAdLoaded of a request, so a repeated load callback is ignored until
     * startRequestAd or onFinishClearCache clears it.
     */
    private boolean interstialLoaded = false;
    /**
     * isShow and isClick keep notifyShowAd and notifyClickAd to one call per loaded ad even if the
     * SDK repeats the callback.
     */
    private boolean isShow = false;
    private boolean isClick = false;
    private String mPid;
    private InterstitialAd mInterstitialAd;
    /**
     * Holds the last positive paid value in whole currency units, reset to 0 at each request;
     * getSDKPrice reads it.
     */
    private double ecpm;
    // 广告加载成功的时间
    private long mInterLoadedTime = 0;
    /**
     * Mediated adapter class name from the response; the main-platform check on it decides the
     * reporting path in every callback.
     */
    private String mIntersLoadName = "";

    public AdmobInterstitialAdapter(Context ctx, DAUInterstitialConfig adzConfig,
                                    DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener ttFullVideoCoreListener) {

        super(ctx, adzConfig, adPlatConfig, ttFullVideoCoreListener);
    }

    private void log(String s) {
    }

    private AdRequest getRequest() {
        // The bundle argument is null here, so only the context, the zone config and the current
        // mPid shape the request.
        return  AdmobManager.getInstance().getRequestWithBundle(ctx,null,adzConfig, mPid);
    }
    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        interstialLoaded = false;
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }

    @Override
    public boolean isLoaded() {
        // A cached ad counts as loaded only while it is also within the one-hour window checked by
        // isReadyShow.
        return interstialLoaded && isReadyShow();
    }

    /**
     * Uses elapsed seconds since load; a zero load time, set for non-main responses or before any
     * load, skips the age check. Example: loaded at 1000 s and checked at 4700 s gives 3700, over
     * 3600, so false.
     */
    private boolean isReadyShow() {
        long curren = System.currentTimeMillis() / 1000;
        long sub = curren - mInterLoadedTime;
        DAULogger.LogE("showInterstitial time : " + sub);
        if (mInterLoadedTime != 0 && sub > ONE_HOUR_TIME) {
            DAULogger.LogE("showInterstitial over time  ");
            return false;
        }
        return true;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }


    @Override
    public boolean startRequestAd() {
        log("广告开始");
        interstialLoaded = false;
        isShow = false;
        isClick = false;
        String adIds = adPlatConfig.adIdVals;
        // Only the first comma-separated value is used, so "abc,def" loads "abc"; an empty config
        // splits to one empty element and is rejected by the isEmpty check below.
        String adids[] = adIds.split(",");
        if (adids.length < 1) {
            return false;
        }
        mPid = adids[0];
        ecpm = 0;
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        AdmobInitManager.getInstance().initSDK(ctx, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log("loadInters mInterstitialAd : "+mInterstitialAd);
                // ctx must be an Activity for the cast and runOnUiThread; a finishing activity
                // drops the request without calling any notify method.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ReportManager.getInstance().cleanCreativeId(mPid);
                        // cleanCreativeId runs before the load so a previous creative id for this
                        // pid cannot be attributed to the new response.
                        InterstitialAd.load(ctx, mPid, getRequest(), mInterAdLoadListener);
                        setRotaRequestTime();
                        reportUnionRequest();
                    }
                });

            }

            @Override
            public void onInitFail(Object o) {

            }
        });

        return true;
    }

    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }

    @Override
    protected int getMediationType() {
        return 1;
    }

    @Override
    public double getSDKPrice() {
        // Returns the real price only when the zone's reqOpzRule matches one of the two values
        // checked in needReturnRealPrice; otherwise it returns 0 even after a paid event.
        if (needReturnRealPrice()) {
            return ecpm;
        }
        return 0;
    }

    /**
     * 是否需要返回真实的ecpm给mediation
     *
     * @return 是否需要返回真实的ecpm
     */
    private boolean needReturnRealPrice() {
        return adzConfig.reqOpzRule == 777 || adzConfig.reqOpzRule == 168;
    }



    @Override
    public void startShowAd() {
        log(" startShowAd  ");
        if (ctx==null || ((Activity)ctx).isFinishing()) {
            return ;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no loaded ad nothing is shown and no callback follows.
                if (mInterstitialAd != null) {
                    String showedId = AdmobInitManager.getInstance().getSubAdmobPid(mInterstitialAd.getResponseInfo());
                    // When the response was served under a different sub-account id than mPid, a
                    // show-timeout report is posted for that id before showing.
                    if (!TextUtils.isEmpty(showedId) && !showedId.equals(mPid)){
                        ReportManager.getInstance().postShowTimeOut(showedId, mPid);
                    }
                    mInterstitialAd.show((Activity) ctx);
                }
            }
        });
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    private InterstitialAdLoadCallback mInterAdLoadListener = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            if (!interstialLoaded) {
                interstialLoaded = true;
                log(" Loaded");
                mInterstitialAd = interstitialAd;
                if (mInterstitialAd.getResponseInfo() != null) {
                    mIntersLoadName = mInterstitialAd.getResponseInfo().getMediationAdapterClassName();
                    String creativeId = mInterstitialAd.getResponseInfo().getResponseId();
                    log(" creativeId:" + creativeId);
                    setCreativeId(creativeId);
                }
                log("  Loaded name : " + mIntersLoadName);
                // A response from a mediated network turns off normal data reporting and leaves
                // the load time at 0, so such ads are never aged out by isReadyShow.
                if (!AdsNetWorkNameUtil.isAdmobMainClassName(mIntersLoadName)) {
                    // 不是Admob主平台返回的广告
                    canReportData = false;
                    mInterLoadedTime = 0;
                } else {
                    String showIdValue = AdmobInitManager.getInstance().getSubAdmobPid(mInterstitialAd.getResponseInfo());
                    // Even from the main platform, a response attributed to a different
                    // sub-account id is reported through ReportManager instead of reportRequestAd.
                    if (!TextUtils.isEmpty(showIdValue) && !showIdValue.equals(mPid)) {
                        canReportData = false;
                    } else {
                        canReportData = true;
                        reportRequestAd();
                    }
                    // 保存广告加载的时间
                    mInterLoadedTime = System.currentTimeMillis() / 1000;
                }

                if (!canReportData) {
                    // When normal reporting was skipped, a request is still reported with a fixed
                    // value if the response contains a main AdMob response for mPid.
                    AdmobManager.MainResponse mainResponse = AdmobManager.getInstance().getContainMainResponse(mInterstitialAd.getResponseInfo(), mPid);
                    if (mainResponse == AdmobManager.MainResponse.RESPONSE){
                        reportRequestAd(0.002);
                    }
                }

                AdmobManager.getInstance().reportSubAdmobRequest(mInterstitialAd.getResponseInfo(), mPid);

                // notifyRequestAdSuccess comes after the reports above and before the listeners
                // are attached; the listeners are set before any show, since startShowAd is a
                // separate later call.
                notifyRequestAdSuccess();
                mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        DAULogger.LogE(" onPaidEvent mInterstitialAd adValue.getValueMicros() : " + adValue.getValueMicros());
                        // Converts micros to currency units, e.g. 1,500,000 micros gives 1.5.
                        double sdkEcpm = adValue.getValueMicros() / 1000000D;
                        ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(sdkEcpm, adPlatConfig.platId, adzConfig.adzCode, mIntersLoadName);
                        //admob预估
                        adsRevenueBean.setPrecisionType(adValue.getPrecisionType());
                        adsRevenueBean.setSecond_price_max(getMaxSecondPrice());
                        adsRevenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
                        adsRevenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
                        if (AdsNetWorkNameUtil.isAdmobMainClassName(mIntersLoadName)) {
                            adsRevenueBean.setCreativeIdPrimary(creativeId);
                            adsRevenueBean.setCreativeIdSdk(creativeId);
                        } else {
                            String pid = ReportManager.getInstance().getCreativeId(mPid);
                            adsRevenueBean.setCreativeIdSdk(pid);
                        }
                        // The price filter is checked before the zero-value check, so a filtered
                        // event returns before ecpm or any callback is updated.
                        if (!ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(adsRevenueBean,adzConfig.priceFilterMap)){
                            return ;
                        }

                        if (adValue.getValueMicros() <= 0) {
                            return;
                        }
                        ecpm = sdkEcpm;
                        // Only non-bidding placements store the value for the user value group.
                        if (!isBidding()) {
                            saveUserValueGroupPrice(sdkEcpm);
                        }
                        AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, (double) adValue.getValueMicros() / 1000000D);
                        String showPrice = ConfigParser.formatMicros(adValue.getValueMicros());
                        // Main-platform ads report to the sub-account id when one differs from
                        // mPid, otherwise through reportAdvPrice; mediated ads report to the
                        // zone's stored show id, or save the price under adzId when none exists
                        // yet.
                        if (AdsNetWorkNameUtil.isAdmobMainClassName(mIntersLoadName)) {
                            String showIdValue = AdmobInitManager.getInstance().getSubAdmobPid(mInterstitialAd.getResponseInfo());
                            if (!TextUtils.isEmpty(showIdValue) && !showIdValue.equals(mPid)) {
                                ReportManager.getInstance().reportPrice(showIdValue, showPrice, mPid);
                            } else {
                                reportAdvPrice(showPrice, 1);
                            }
                        } else {
                            String showIdValue = ReportManager.getInstance().getShowIdValue(adzConfig.adzId);
                            if (!TextUtils.isEmpty(showIdValue)) {
                                ReportManager.getInstance().reportPrice(showIdValue, showPrice, mPid);
                            } else {
                                ReportManager.getInstance().saveShowPrice(adzConfig.adzId, showPrice);
                            }
                        }
                        reportUnionAdvPrice(showPrice);
                    }
                });
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        log(" Closed");
                        notifyCloseAd();

                        // The close is always notified first; the extra close report goes out only
                        // for a differing sub-account id.
                        String showIdValue = AdmobInitManager.getInstance().getSubAdmobPid(mInterstitialAd.getResponseInfo());
                        if (!TextUtils.isEmpty(showIdValue) && !showIdValue.equals(mPid)) {
                            ReportManager.getInstance().reportCloseAd(showIdValue, mPid);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        log(" onAdFailedToShowFullScreenContent");
                        // isMain ends true only for a main-platform ad whose sub-account id is
                        // empty or equal to mPid; every other case is reported as a non-main show
                        // failure.
                        boolean isMain = false;
                        if (AdsNetWorkNameUtil.isAdmobMainClassName(mIntersLoadName)) {
                            String showIdValue = AdmobInitManager.getInstance().getSubAdmobPid(mInterstitialAd.getResponseInfo());
                            if (!TextUtils.isEmpty(showIdValue) && !showIdValue.equals(mPid)) {
                                ReportManager.getInstance().reportShowAdAdError(showIdValue, adError.getCode(), adError.getMessage(), mPid);
                            } else {
                                isMain = true;
                            }
                        }
                        setShowFailMainPlat(isMain);
                        notifyShowAdError(adError.getCode(), adError.getMessage());
                    }

                    @Override
                    public void onAdImpression() {
                        log(" onAdImpression");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        log(" Opened");
                        // Repeated show callbacks for the same ad are ignored until startRequestAd
                        // resets isShow.
                        if (!isShow) {
                            notifyShowAd();
                            String showIdValue = AdmobInitManager.getInstance().getSubAdmobPid(mInterstitialAd.getResponseInfo());
                            if (!TextUtils.isEmpty(showIdValue) && !showIdValue.equals(mPid)){
                                ReportManager.getInstance().reportShowAd(showIdValue, creativeId, mPid);
                            }
                            isShow = true;
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        log(" onAdClicked");
                        // Only the first click per loaded ad is notified and reported.
                        if (!isClick) {
                            notifyClickAd();
                            String showIdValue = AdmobInitManager.getInstance().getSubAdmobPid(mInterstitialAd.getResponseInfo());
                            if (!TextUtils.isEmpty(showIdValue) && !showIdValue.equals(mPid)){
                                ReportManager.getInstance().reportClickAd(showIdValue, creativeId, mPid);
                            }
                            isClick = true;
                        }
                    }
                });
            }

        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            interstialLoaded = false;
            // A failed load is always reported through the normal path, unlike a successful one,
            // and the sub-account request is reported from the error's response info.
            canReportData = true;
            reportRequestAd();
            AdmobManager.getInstance().reportSubAdmobRequest(adError.getResponseInfo(), mPid);
            log("FailedToLoad = " + adError.getCode());
            notifyRequestAdFail(adError.getCode(),adError.getMessage());
        }
    };




}

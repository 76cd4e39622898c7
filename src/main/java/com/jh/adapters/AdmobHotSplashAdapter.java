/*
 * Loads and shows an AdMob app-open ad as a hot splash, driven by the base adapter's request and
 * show lifecycle. startRequestAd takes the first comma-separated id from the platform config and
 * calls loadAd, which clears any earlier ad and posts AppOpenAd.load to the UI thread. The load
 * callback stores the ad and decides whether reporting goes through the base class or through
 * ReportManager under a second id. It then notifies success and attaches the show and paid-event
 * listeners. startShowAd later shows the stored ad, and the full-screen callbacks pass on click,
 * close, show and show-failure events. The ad, pid and loaded adapter name are shared by these
 * callbacks, so shows and events depend on a successful load.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.util.ConfigParser;

import com.renralin.core.AdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUHotSplashCoreListener;
import com.jh.report.ReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.ReportAppPurchaseManager;

public class AdmobHotSplashAdapter extends DAUHotSplashAdapter {

    private static final String TAG = "------Admob HotSplash ";
    public static final int ADPLAT_ID = 108;

    /**
     * Holds the loaded ad. It is null before a load completes, from the start of each new load,
     * and after a failed load; isLoaded reports exactly this.
     */
    private AppOpenAd mAppOpenAd;
    /**
     * First entry of adIdVals. It is the ad unit used for loading, and it is compared with the id
     * from getSubAdmobPid to choose the reporting path.
     */
    private String mPid;

    /**
     * Mediation adapter class name from the load response. The load, paid and show-failure paths
     * use it to decide whether the ad counts as served by the AdMob main adapter.
     */
    private String mSplashLoadName;

    public AdmobHotSplashAdapter(ViewGroup viewGroup, Context context, DAUSplashConfig daConfig, DAUAdPlatDistribConfig dauAdPlatDistribConfig, DAUHotSplashCoreListener dauSplashListener) {
        super(viewGroup, context, daConfig, dauAdPlatDistribConfig, dauSplashListener);
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        // Only checks that a load succeeded and has not been reset since; it does not track
        // whether the ad was already shown.
        return mAppOpenAd != null;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // On timeout the adapter finishes through the base class instead of waiting for the load
        // callback.
        finish();
    }

    @Override
    public boolean startRequestAd() {
        // ctx is cast to Activity here and in every UI-thread post, so an Activity context is
        // required; a finishing Activity makes the request return false.
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return false;
        }
        log("广告开始");
        String admobId = adPlatConfig.adIdVals;
        // Only the first entry is used: for "a,b", mPid becomes "a", while ",b" gives an empty
        // mPid and the request returns false below.
        String[] admobIds = admobId.split(",");
        if (admobIds.length < 1) {
            return false;
        }
        mPid = admobIds[0];
        log("pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        loadAd();
        // true means the request was started, not that an ad loaded; the outcome arrives later
        // through appOpenAdLoadCallback.
        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no loaded ad the runnable does nothing, and no show or error notification
                // is sent.
                if (isLoaded()) {
                    // If the response names an id other than mPid, a show timeout is reported
                    // under both ids before the ad is shown.
                    String oriId = AdmobInitManager.getInstance().getSubAdmobPid(mAppOpenAd.getResponseInfo());
                    if (!TextUtils.isEmpty(oriId) && !oriId.equals(mPid)) {
                        ReportManager.getInstance().postShowTimeOut(oriId, mPid);
                    }
                    mAppOpenAd.show((Activity) ctx);
                }

            }
        });
    }


    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Clearing the earlier ad first keeps isLoaded false until this load's onAdLoaded runs.
        mAppOpenAd = null;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppOpenAd.load(
                        ctx, mPid, adRequest,
                        appOpenAdLoadCallback);
                // The rotation request time is stamped on the UI thread right after the load is
                // issued.
                setRotaRequestTime();
            }
        });
    }


    AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            log("onAdFailedToLoad errorCode: " + loadAdError.getCode() + " errorMsg: " + loadAdError.getMessage());
            mAppOpenAd = null;
            // A failed load is reported through the base class path, with canReportData true,
            // before the failure is notified.
            canReportData = true;
            reportRequestAd();
            notifyRequestAdFail(loadAdError.getCode(), loadAdError.getMessage());
        }

        @Override
        public void onAdLoaded(AppOpenAd appOpenAd) {
            log("onAdLoaded ");
            mAppOpenAd = appOpenAd;
            if (null != mAppOpenAd) {
                ResponseInfo responseInfo = mAppOpenAd.getResponseInfo();
                if (responseInfo != null) {
                    String responseId = responseInfo.getResponseId();
                    log("creativeId:" + responseId);
                    setCreativeId(responseId);
                    mSplashLoadName = responseInfo.getMediationAdapterClassName();
                    log("  Loaded name : " + mSplashLoadName);
                    // Three cases: an AdMob main adapter with a differing sub id reports request
                    // and success to ReportManager under both ids and turns base reporting off; an
                    // AdMob main adapter without one reports through reportRequestAd; any other
                    // network turns base reporting off.
                    if(AdsNetWorkNameUtil.isAdmobMainClassName(mSplashLoadName)) {
                        String oriId = AdmobInitManager.getInstance().getSubAdmobPid(responseInfo);
                        if (!TextUtils.isEmpty(oriId) && !oriId.equals(mPid)) {
                            canReportData = false;
                            ReportManager.getInstance().reportRequestAd(oriId, mPid);
                            ReportManager.getInstance().reportRequestAdScucess(oriId, mPid);
                        } else {
                            canReportData = true;
                            reportRequestAd();
                        }
                    } else {
                        canReportData = false;
                    }

                    // Success is notified before the content and paid callbacks are attached to
                    // this same ad instance.
                    notifyRequestAdSuccess();
                    mAppOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                    mAppOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(@NonNull AdValue adValue) {
                            DAULogger.LogE(" onPaidEvent mHotSplash adValue.getValueMicros() : " + adValue.getValueMicros());
                            // Converts micros to currency units, for example 1,500,000 micros
                            // gives 1.5.
                            double revenue = adValue.getValueMicros() / 1000000d;
                            ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(revenue, adPlatConfig.platId, adzConfig.adzCode, mSplashLoadName);
                            adsRevenueBean.setPrecisionType(adValue.getPrecisionType());
                            adsRevenueBean.setSecond_price_max(getMaxSecondPrice());
                            adsRevenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
                            adsRevenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
                            // If the purchase manager rejects this value under the zone's price
                            // filter map, nothing is saved or reported.
                            boolean canReport = ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(adsRevenueBean, adzConfig.priceFilterMap);
                            if (!canReport) {
                                return;
                            }
                            // Only zones that are not bidding record the revenue as a user value
                            // group price.
                            if (!isBidding()) {
                                saveUserValueGroupPrice(revenue);
                            }
                            AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, adValue.getValueMicros() / 1000000d);
                            // A zero value still reaches ecpmCallBack above, but no price report
                            // follows.
                            if (adValue.getValueMicros() <= 0) {
                                return;
                            }
                            String price = ConfigParser.formatMicros(adValue.getValueMicros());
                            // For the AdMob main adapter the price goes under the sub id if it
                            // differs, otherwise through reportAdvPrice. For other networks it is
                            // reported against the zone's stored show id if there is one, or else
                            // saved for that zone.
                            if (AdsNetWorkNameUtil.isAdmobMainClassName(mSplashLoadName)) {
                                //admob 主类原始 id 不与初始化的id相等
                                String oriId = AdmobInitManager.getInstance().getSubAdmobPid(responseInfo);
                                if (!TextUtils.isEmpty(oriId) && !oriId.equals(mPid)) {
                                    ReportManager.getInstance().reportPrice(oriId, price, mPid);
                                } else {
                                    reportAdvPrice(price, 1);
                                }
                            } else {
                                String oriId = ReportManager.getInstance().getShowIdValue(adzConfig.adzId);
                                if (!TextUtils.isEmpty(oriId)) {
                                    ReportManager.getInstance().reportPrice(oriId, price, mPid);
                                } else {
                                    ReportManager.getInstance().saveShowPrice(adzConfig.adzId, price);
                                }
                            }
                        }
                    });
                }
            }
        }
    };

    FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {
            log("onAdClicked ");
            notifyClickAd();
            // The base class is notified first; an extra click report under both ids is sent only
            // when the sub id differs from mPid.
            String oriId = AdmobInitManager.getInstance().getSubAdmobPid(mAppOpenAd.getResponseInfo());
            if (!TextUtils.isEmpty(oriId) && !oriId.equals(mPid)) {
                ReportManager.getInstance().reportClickAd(oriId, creativeId, mPid);
            }
        }


        @Override
        public void onAdDismissedFullScreenContent() {
            log("onAdDismissedFullScreenContent");
            notifyCloseAd();
            // The close is handled the same way: notify the base class, then report under both ids
            // only for a differing sub id.
            String oriId = AdmobInitManager.getInstance().getSubAdmobPid(mAppOpenAd.getResponseInfo());
            if (!TextUtils.isEmpty(oriId) && !oriId.equals(mPid)) {
                ReportManager.getInstance().reportCloseAd(oriId, mPid);
            }
        }


        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            log("onAdFailedToShowFullScreenContent adError : " + adError.getCode() + " " + adError.getMessage());
            // Stays false unless the ad came from the AdMob main adapter and has no differing sub
            // id; other networks and sub-id cases pass false.
            boolean isMainLoadAdmob = false;
            if(AdsNetWorkNameUtil.isAdmobMainClassName(mSplashLoadName)) {
                String oriId = AdmobInitManager.getInstance().getSubAdmobPid(mAppOpenAd.getResponseInfo());
                if (!TextUtils.isEmpty(oriId) && !oriId.equals(mPid)) {
                    ReportManager.getInstance().reportShowAdAdError(oriId, adError.getCode(), adError.getMessage(), mPid);
                } else {
                    isMainLoadAdmob = true;
                }
            }

            setShowFailMainPlat(isMainLoadAdmob);
            notifyShowAdError(adError.getCode(), adError.getMessage());
        }


        @Override
        public void onAdShowedFullScreenContent() {
            log("onAdShowedFullScreenContent");
            notifyShowAd();
            // The show is handled like click and close: notify the base class, then report under
            // both ids only for a differing sub id.
            String oriId = AdmobInitManager.getInstance().getSubAdmobPid(mAppOpenAd.getResponseInfo());
            if (!TextUtils.isEmpty(oriId) && !oriId.equals(mPid)) {
                ReportManager.getInstance().reportShowAd(oriId, creativeId, mPid);
            }
        }
    };

    private void log(String log) {
        // Prefixes each debug line with the platform id and TAG so lines from different platforms
        // can be told apart.
        DAULogger.LogDByDebug(adPlatConfig.platId + TAG + log);
    }
}

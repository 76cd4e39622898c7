/*
 * Adapts a Google Mobile Ads AdView banner to the DAUBannerAdapter framework. startRequestAd
 * checks the first configured ad unit id and the SDK init state. On the UI thread it then builds,
 * sizes and loads a new AdView. The shared bannerListener records the loaded response, decides
 * whether the request is reported for main Admob or through the sub/mediated path, and notifies
 * success or failure. startShowAd later attaches the loaded view using mBannerHeight. The
 * paid-event listener stores ecpm and routes price reports by serving adapter, and
 * onFinishClearCache detaches and destroys the view.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.util.DisplayUtil;
import app.util.ConfigParser;

import com.renralin.core.AdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.report.ReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.AdsUtil;
import com.jh.utils.ReportAppPurchaseManager;

import java.util.HashMap;

public class AdmobBannerAdapter extends DAUBannerAdapter {
    public final static int ADPLAT_ID = 108;
    private AdView mBanner = null;
    /**
     * Response of the last successful load. Paid, impression and click callbacks use it to resolve
     * a sub Admob pid, and it keeps its old value until the next onAdLoaded replaces it.
     */
    private ResponseInfo bannerResponseInfo;
    /**
     * Pixel height of the AdSize chosen in startRequestAd, read by startShowAd for the layout
     * height.
     */
    private int mBannerHeight;
    private String mPid;
    /**
     * Set by the first open or click so notifyClickAd fires once per loaded ad; onAdLoaded resets
     * it.
     */
    private boolean mHasBannerClick = false;
    /**
     * Cleared when a request starts and set by the first load callback, so a repeated onAdLoaded
     * or onAdFailedToLoad for the same request is ignored.
     */
    private boolean mRequestBack = false;
    /**
     * Revenue of the latest paid event in whole currency units (micros / 1,000,000); each new
     * request resets it to 0.
     */
    private double ecpm = 0;
    /**
     * Mediation adapter class name of the loaded response; stays empty until a load reports a
     * response.
     */
    private String mBannerLoadName = "";

    public AdmobBannerAdapter(ViewGroup viewGroup, Context context, DAUBannerConfig DAUBannerConfig, DAUAdPlatDistribConfig plat,
                              DAUBannerCoreListener adListener) {
        super(viewGroup, context, DAUBannerConfig, plat, adListener);
    }

    @Override
    public double getAdmobSDKPrice() {
        // Only a positive ecpm is returned, so before any paid event the price is 0; for example
        // 2,500 micros gives 0.0025.
        if (ecpm > 0) {
            return ecpm;
        }
        return 0;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // The view is removed from its parent before destruction, and its listener is cleared so
        // the destroyed view cannot fire further callbacks.
        if (rootView != null && mBanner != null) {
            rootView.removeView(mBanner);
        }

        if (mBanner != null) {
            mBanner.setAdListener(null);
            mBanner.destroy();
            mBanner = null;
        }
    }

    @Override
    protected int getMediationType() {
        return 1;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        // ctx is cast to Activity because views may only be attached on its UI thread; a finishing
        // activity gets nothing attached.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBanner != null) {
                    RelativeLayout.LayoutParams lp;
                    // Portrait spans the full width; landscape uses a fixed 360 dp converted to
                    // pixels, matching the 360 dp adaptive size requested in landscape.
                    if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, mBannerHeight);
                    } else {
                        lp = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(ctx, 360.0F), mBannerHeight);
                    }
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    lp.bottomMargin = AdsUtil.getAdmobBannerBottomMargin();
                    addAdView(mBanner, lp);
                    // Some adapters report the show here on attach; for all others onAdImpression
                    // reports it, since it applies the opposite test.
                    if (AdsNetWorkNameUtil.isNeedStartReportShowBanner(mBannerLoadName)) {
                        notifyShowAd();
                    }
                }
            }
        });
    }


    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Reset so a price from the previous ad is not returned before this ad's paid event.
        ecpm = 0;
        // adIdVals is comma separated and only its first entry is used, so "X,Y" gives mPid "X".
        // An input like "," splits to an empty array and fails here, and an empty first entry
        // fails on the next check.
        String[] bannerPid = adPlatConfig.adIdVals.split(",");
        if (bannerPid.length >= 1) {
            mPid = bannerPid[0];
        } else {
            return false;
        }
        log("pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Without an initialized SDK the request starts initialization and reports failure, so a
        // later request can load once init completes.
        if (!AdmobInitManager.getInstance().isInit()) {
            AdmobInitManager.getInstance().initSDK(ctx, "", null);
            return false;
        }
        // Cleared before loading so the callbacks of this new request are handled.
        mRequestBack = false;

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each request creates a new AdView, replacing the mBanner reference.
                mBanner = new AdView(ctx);
                mBanner.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        if (adValue != null) {
                            log(" onPaidEvent Banner micros : " + adValue.getValueMicros());
                            // Micros become currency units, for example 1,500,000 micros gives
                            // 1.5.
                            ecpm = adValue.getValueMicros() / 1000000D;
                            ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new
                                    ReportAppPurchaseManager.AdsRevenueBean(adValue.getValueMicros() / 1000000D,
                                    adPlatConfig.platId,
                                    adzConfig.adzCode, mBannerLoadName);
                            adsRevenueBean.setPrecisionType(adValue.getPrecisionType());
                            adsRevenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
                            adsRevenueBean.setSecond_price_max(getMaxSecondPrice());
                            adsRevenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
                            // When main Admob served, the creative id stored at load is used for
                            // both fields; a mediated ad takes only the SDK creative id recorded
                            // for mPid.
                            if (AdsNetWorkNameUtil.isAdmobMainClassName(mBannerLoadName)){
                                adsRevenueBean.setCreativeIdPrimary(creativeId);
                                adsRevenueBean.setCreativeIdSdk(creativeId);
                            }else {
                                adsRevenueBean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(mPid));
                            }
                            // When the filter rejects the report, neither the ecpm callback nor
                            // any price report happens.
                            if (!ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(adsRevenueBean,
                                    adzConfig.priceFilterMap)) {
                                return;
                            }
                            AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, adValue.getValueMicros() / 1000000D);
                            // A zero value still reaches the ecpm callback but stops before the
                            // price reports.
                            if (adValue.getValueMicros() <= 0) {
                                return;
                            }
                            String price = ConfigParser.formatPrice(adValue.getValueMicros());
                            // A main Admob ad whose sub pid differs from mPid reports price
                            // against the sub pid, otherwise through reportAdvPrice. A mediated ad
                            // reports against the show id recorded for the ad zone, or saves the
                            // price under the zone when no show id exists yet.
                            if (AdsNetWorkNameUtil.isAdmobMainClassName(mBannerLoadName)){
                                String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(bannerResponseInfo);
                                if (!TextUtils.isEmpty(subAdmobPid) && !subAdmobPid.equals(mPid)){
                                    ReportManager.getInstance().reportPrice(subAdmobPid, price, mPid);
                                }else {
                                    reportAdvPrice(price, 1);
                                }
                            }else {
                                String showId = ReportManager.getInstance().getShowIdValue(adzConfig.adzId);
                                if (!TextUtils.isEmpty(showId)){
                                    ReportManager.getInstance().reportPrice(showId, price, mPid);
                                }else {
                                    ReportManager.getInstance().saveShowPrice(adzConfig.adzId, price);
                                }
                            }
                            reportUnionAdvPrice(price);
                        }
                    }
                });
                mBanner.setAdUnitId(mPid);
                AdSize adSize;
                // Portrait derives an adaptive size from the screen width via getAdSize; landscape
                // always asks for a 360 dp adaptive banner.
                if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    int outWidth = DisplayUtil.getScreenWidth(ctx);
                    adSize = getAdSize(outWidth);
                } else {
                    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, 360);
                }
                mBanner.setAdSize(adSize);
                mBanner.setAdListener(bannerListener);
                // Clears the creative id stored for this pid before loading so a stale id from an
                // earlier ad is not read.
                ReportManager.getInstance().cleanCreativeId(mPid);
                mBanner.loadAd(getRequest(ctx));
                // Height is taken from the chosen AdSize, not from the loaded view, so it is known
                // before the load completes.
                mBannerHeight = adSize.getHeightInPixels(ctx);
                setRotaRequestTime();
                reportUnionRequest();
            }
        });
        return true;
    }


    /**
     * 设置自适应
     */
    private AdSize getAdSize(int outWidth) {
        // Clamps the pixel width to 1536, divides by density to get dp, then multiplies by the
        // configured scale. For example 1080 px at density 2.75 with scale 1.0 gives (int) 392.7 =
        // 392 dp.
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        int width;
        int MAX_WIDTH = 1536;
        if (outWidth > MAX_WIDTH) {
            width = MAX_WIDTH;
        } else {
            width = outWidth;
        }
        AdSize adSize;
        double scale = AdsUtil.getAdmobBannerScale();
        // A scale of exactly 100 selects the fixed standard BANNER size instead of an adaptive
        // one.
        if (scale == 100) {
            adSize = AdSize.BANNER;
        } else {
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, (int) (width / density * scale));
        }

        return adSize;
    }


    @Override
    public void onPause() {
        // Lifecycle calls are forwarded only when a view exists; before the first request or after
        // clearing they do nothing.
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    @Override
    public void onResume() {
        if (mBanner != null) {
            mBanner.resume();
        }
    }

    /**
     * One listener instance is set on every AdView that startRequestAd creates.
     */
    private AdListener bannerListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            log(" onAdFailedToLoad LoadAdError " + loadAdError.getResponseInfo());
            // Only the first callback of a request is handled.
            if (mRequestBack) {
                return;
            }
            mRequestBack = true;
            // A failure always marks the request as reportable and reports it, both for this
            // adapter and for the sub Admob request.
            canReportData = true;
            reportRequestAd();
            AdmobManager.getInstance().reportSubAdmobRequest(loadAdError.getResponseInfo(), mPid);
            log("FailedToLoad = " + loadAdError.getCode());
            notifyRequestAdFail(loadAdError.getCode(), loadAdError.getMessage());
        }

        @Override
        public void onAdLoaded() {
            log(" onAdLoaded ");
            // A cleared banner or an already answered request is ignored.
            if (mBanner == null || mRequestBack) {
                return;
            }
            mRequestBack = true;
            log("Loaded");
            // A new ad may report one click again.
            mHasBannerClick = false;
            if (mBanner.getResponseInfo() != null) {
                bannerResponseInfo = mBanner.getResponseInfo();
                mBannerLoadName = mBanner.getResponseInfo().getMediationAdapterClassName();
                String responseId = mBanner.getResponseInfo().getResponseId();
                log("creativeId:"+responseId);
                setCreativeId(responseId);
            }
            log(" Banner Loaded name : " + mBannerLoadName);
            // Data is reportable only when main Admob served and no distinct sub pid was resolved,
            // and only then is reportRequestAd called directly.
            if (!AdsNetWorkNameUtil.isAdmobMainClassName(mBannerLoadName)){
                canReportData = false;
            }else {
                String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(bannerResponseInfo);
                if (!TextUtils.isEmpty(subAdmobPid) && !subAdmobPid.equals(mPid)){
                    canReportData = false;
                }else {
                    canReportData = true;
                    reportRequestAd();
                }
            }
            if (!canReportData){
                AdmobManager.MainResponse response = AdmobManager.getInstance().getContainMainResponse(bannerResponseInfo,mPid);
                // Only a RESPONSE result reports the request, with 0.002; REQUEST and any other
                // result report nothing.
                if (response != AdmobManager.MainResponse.REQUEST){
                    if (response == AdmobManager.MainResponse.RESPONSE){
                        reportRequestAd(0.002);
                    }
                }
            }
            AdmobManager.getInstance().reportSubAdmobRequest(bannerResponseInfo, mPid);
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdImpression() {
            log(" onAdImpression ");
            ResponseInfo responseInfo = null;
            if (mBanner != null) {
                responseInfo = mBanner.getResponseInfo();
            }
            // An empty class name is used when no response is available, and it decides whether
            // the show is reported here.
            String classNameBanner = responseInfo == null ? "" : responseInfo.getMediationAdapterClassName();
            if (!AdsNetWorkNameUtil.isNeedStartReportShowBanner(classNameBanner)) {
                notifyShowAd();
            }
            // The show is also reported against the sub pid when it differs from mPid, using the
            // creative id stored at load.
            String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(bannerResponseInfo);
            if (!TextUtils.isEmpty(subAdmobPid) && !subAdmobPid.equals(mPid)){
                ReportManager.getInstance().reportShowAd(subAdmobPid, creativeId, mPid);
            }
            tryReportApiAdsShow(mBanner);
        }

        @Override
        public void onAdOpened() {
            log("Opened");
            // onAdOpened and onAdClicked share mHasBannerClick, so whichever arrives first reports
            // the click and the other does nothing.
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
                String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(bannerResponseInfo);
                if (!TextUtils.isEmpty(subAdmobPid) && !subAdmobPid.equals(mPid)){
                    ReportManager.getInstance().reportClickAd(subAdmobPid, creativeId, mPid);
                }
            }
        }

        @Override
        public void onAdClosed() {
            log("Closed");
            // Every close callback is forwarded, with no once-only guard.
            notifyCloseAd();
        }

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
                String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(bannerResponseInfo);
                if (!TextUtils.isEmpty(subAdmobPid) && !subAdmobPid.equals(mPid)){
                    ReportManager.getInstance().reportClickAd(subAdmobPid, creativeId, mPid);
                }
            }
        }
    };

    /**
     * The body is empty, so every log call produces no output.
     */
    private void log(String msg) {
    }


    private AdRequest getRequest(Context context) {
        // No extras are passed; AdmobManager builds the request from the ad zone config and mPid.
        HashMap<String, Object> extras = null;
        AdRequest adRequest = AdmobManager.getInstance().getRequestWithBundle(context, extras, adzConfig, mPid);
        return adRequest;
    }

    /**
     * Reports a show only for ads served by AdmobManager.API_ADAPTER_NAME. It reads the
     * "parameter" credential of the loaded adapter as the placement id and reports with an empty
     * creative id against mPid, and any missing piece ends it silently.
     */
    private void tryReportApiAdsShow(AdView adView) {
        if (adView == null) {
            return ;
        }
        if (adView.getResponseInfo() == null) {
            return;
        }

        ResponseInfo responseInfo = adView.getResponseInfo();
        if (responseInfo == null) {
            return;
        }

        // An ad served by any other adapter is not reported here.
        if (!TextUtils.equals(responseInfo.getMediationAdapterClassName(), AdmobManager.API_ADAPTER_NAME)) {
            return;
        }

        AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
        if (adapterResponseInfo == null) {
            return;
        }

        Bundle pidBundle = adapterResponseInfo.getCredentials();
        if (pidBundle == null) {
            return;
        }

        // A missing key yields the empty default, which stops the report.
        String placementId = pidBundle.getString("parameter", "");
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        String pid = mPid;
        if (TextUtils.isEmpty(pid)) {
            return;
        }
        ReportManager.getInstance().reportShowAd(placementId, "", pid);
        log(" 上报api placementId " + placementId + " pid " + pid);
    }
}

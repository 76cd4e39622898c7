/*
 * Wraps a Google Mobile Ads rewarded ad behind the DAUVideoAdapter contract. startRequestAd
 * initialises the SDK and then loads on the UI thread. The shared load callback stores the ad,
 * decides whether request data may be reported, and wires the paid-event and full-screen
 * callbacks. startShowAd then shows the stored ad, so a load must complete before a show. The
 * loaded flag, the load timestamp and the ad reference are shared between these callbacks and
 * isLoaded. When the placement id that served, read from the response info, differs from mPid,
 * events are also reported through ReportManager under both ids.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.ConfigValues;

import com.renralin.core.AdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.report.ReportManager;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.ReportAppPurchaseManager;

/**
 * Admob创意视频
 */
public class AdmobVideoAdapter extends DAUVideoAdapter {

    public final static int ADPLAT_ID = 108;

    /**
     * Set in onAdLoaded and dropped in onFinishClearCache; startShowAd does nothing while it is
     * null.
     */
    private RewardedAd mVideoAd = null;
    private boolean loaded = false; //广告是否请求成功工
    private RewardItem item = null;
    private String mPid;

    private long mVideoLoadedTime = 0; //相对1970年的秒
    /**
     * Expiry window in seconds, compared against the ad's age in isReadyShow.
     */
    private static long ONE_HOUR_TIME = 3600l;
    /**
     * Mediation adapter class name from the last load response; it picks the main or mediated
     * branch in the reporting callbacks.
     */
    private String mVideoLoadName = "";

    private double ecpm; //实时价格
    /**
     * Makes only the first click of a request notify; it is reset in startRequestAd and set on the
     * first onAdClicked.
     */
    private boolean isClick = false;

    public AdmobVideoAdapter(Context ctx, DAUVideoConfig adzConfig, DAUAdPlatDistribConfig platConfig, DAUVideoCoreListener listener) {
        super(ctx, adzConfig, platConfig, listener);
    }

    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    //广告是否请求成功过
    @Override
    public boolean isLoaded() {
        // True only after onAdLoaded, before onAdShowedFullScreenContent clears loaded, and while
        // the ad is at most an hour old.
        return loaded && isReadyShow();
    }

    private boolean isReadyShow() {
        // Age in seconds since the load; for example, loaded at 1000 and checked at 4601 gives
        // 3601, which is above 3600, so the ad counts as not ready.
        long tmepTime = System.currentTimeMillis() / 1000 - mVideoLoadedTime;
        DAULogger.LogE("isLoaded time : " + tmepTime);
        // A zero timestamp disables expiry; it is zero before any load and after a load served by
        // a non-main mediation adapter.
        if (mVideoLoadedTime != 0 && tmepTime > ONE_HOUR_TIME) {
            DAULogger.LogE("isLoaded over time  ");
            return false;
        }
        return true;
    }

    @Override
    public double getSDKPrice() {
        // The real price is exposed only for two reqOpzRule values; otherwise this returns 0 even
        // after a paid event has set ecpm.
        return needReturnRealPrice() ? ecpm : 0;
    }

    //是否需要返回sdk收益
    private boolean needReturnRealPrice() {
        int reqOpzRule = adzConfig.reqOpzRule;
        if (reqOpzRule == 777 || reqOpzRule == 168) {
            return true;
        }
        return false;
    }

    @Override
    protected int getMediationType() {
        return 1;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mVideoAd != null) {
            mVideoAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // A timed-out request is ended through the base finish.
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Only the first comma-separated value is used as the placement id.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds == null || adIds.length < 1) {
            return false;
        }

        // Per-request state is reset so that a previous load's flag, click or price does not carry
        // into this request.
        loaded = false;
        isClick = false;
        mPid = adIds[0];
        ecpm = 0;

        log("pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }

        // ctx is cast to Activity, so an Activity context is required; a finishing activity aborts
        // the request.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // 初始化
        AdmobInitManager.getInstance().initSDK(ctx, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        log("loadVideo");
                        // The activity may have finished between the init call and this posted
                        // runnable.
                        if (ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        // The creative id cached for this placement is cleared, so later lookups
                        // by mPid reflect only this load.
                        ReportManager.getInstance().cleanCreativeId(mPid);
                        // The outcome arrives in mRewardedAdLoadCallback, and setRotaRequestTime
                        // runs after the load is issued.
                        RewardedAd.load(ctx, mPid, getRequest(), mRewardedAdLoadCallback);
                        setRotaRequestTime();
                        reportUnionRequest();
                    }
                });
            }

            @Override
            public void onInitFail(Object o) {

            }
        });

        // Returning true means only that init was started; success or failure of the load is
        // reported later through the callbacks.
        return true;
    }

    private AdRequest getRequest() {

        // The request is built by AdmobManager from the zone config and the placement id.
        AdRequest requests = AdmobManager.getInstance().getRequestWithBundle(ctx, null, adzConfig, mPid);
        return requests;
    }

    @Override
    public void startShowAd() {
        //启动播放视频广告
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        log("startShowAd");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoAd != null) {
                    // The id that actually served is compared with mPid to detect a switched
                    // platform, which then gets its own show-timeout report.
                    String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(mVideoAd.getResponseInfo());
                    if (!TextUtils.isEmpty(subAdmobPid) && !subAdmobPid.equals(mPid)) {
                        //切换了广告平台，请求平台的 次级id 要做超时处理
                        ReportManager.getInstance().postShowTimeOut(subAdmobPid, mPid);
                    }
                    // Each earned reward notifies both rewarded and completed, in that order.
                    mVideoAd.show((Activity) ctx, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Handle the reward.
                            log("onUserEarnedReward:" + rewardItem.getType() + rewardItem.getAmount());
                            notifyVideoRewarded("");
                            //播放完成回调
                            notifyVideoCompleted();

                            if (!TextUtils.isEmpty(subAdmobPid) && !subAdmobPid.equals(mPid)) {
                                //切换了广告平台，激励视频回调
                                ReportManager.getInstance().reportVideoCompleted(subAdmobPid, mPid);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * One callback instance is reused by every load of this adapter, so its handlers always act on
     * the current mVideoAd and mPid.
     */
    private RewardedAdLoadCallback mRewardedAdLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            log("RewardedVideoLoaded");
            // loaded is set before notifyRequestAdSuccess, so isLoaded is already true when
            // listeners react.
            loaded = true;
            mVideoAd = rewardedAd;

            if (mVideoAd.getResponseInfo() != null) {
                mVideoLoadName = mVideoAd.getResponseInfo().getMediationAdapterClassName();
                String creativeId = mVideoAd.getResponseInfo().getResponseId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }

            log(" Loaded name : " + mVideoLoadName);

            // A non-main mediation adapter disables this adapter's own request reporting and, with
            // a zero timestamp, the one-hour expiry.
            if (!AdsNetWorkNameUtil.isAdmobMainClassName(mVideoLoadName)) {
                canReportData = false;
                mVideoLoadedTime = 0;
            } else {
                String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(mVideoAd.getResponseInfo());
                if (!TextUtils.isEmpty(subAdmobPid)) {
                    // The main adapter served, but under a different placement id, so this
                    // adapter's own reporting is suppressed.
                    if (!subAdmobPid.equals(mPid)) {
                        //切换了广告平台
                        canReportData = false;
                    } else {
                        canReportData = true;
                        reportRequestAd();
                    }
                } else {
                    canReportData = true;
                    reportRequestAd();
                }
                // Starts the one-hour window checked by isReadyShow.
                mVideoLoadedTime = System.currentTimeMillis() / 1000;
            }

            // When own reporting is suppressed, a RESPONSE result still reports the request with a
            // fixed price argument, while a REQUEST result reports nothing.
            if (!canReportData) {
                AdmobManager.MainResponse containMainResponse = AdmobManager.getInstance().getContainMainResponse(mVideoAd.getResponseInfo(), mPid);
                if (containMainResponse == AdmobManager.MainResponse.REQUEST) {
                    //请求了admob ，还能用
                } else if (containMainResponse == AdmobManager.MainResponse.RESPONSE) {
                    reportRequestAd(0.002);
                }
            }
            //上传
            AdmobManager.getInstance().reportSubAdmobRequest(mVideoAd.getResponseInfo(), mPid);
            //平台请求成功会回调
            notifyRequestAdSuccess();

            mVideoAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    DAULogger.LogE(" onPaidEvent mVideoAd adValue.getValueMicros() : " + adValue.getValueMicros());
                    // Converts micros to currency units; for example, 1,500,000 micros gives 1.5.
                    double ecpmTemp = (double) adValue.getValueMicros() / 1000000;
                    ReportAppPurchaseManager.AdsRevenueBean rBean = new ReportAppPurchaseManager.AdsRevenueBean(ecpmTemp, adPlatConfig.platId, adzConfig.adzCode, mVideoLoadName);
                    rBean.setPrecisionType(adValue.getPrecisionType());
                    rBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
                    rBean.setSecond_price_max(getMaxSecondPrice());
                    rBean.setSecond_price_backup(getMaxSecondPriceBackUp());

                    if (AdsNetWorkNameUtil.isAdmobMainClassName(mVideoLoadName)) {
                        rBean.setCreativeIdPrimary(creativeId);
                        rBean.setCreativeIdSdk(creativeId);
                    } else {
                        rBean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(mPid));
                    }

                    // The revenue bean must pass the zone's price filter map before anything is
                    // stored or reported.
                    if (!ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(rBean, adzConfig.priceFilterMap)) {
                        return;
                    }

                    // Zero or negative values leave ecpm unchanged and report nothing.
                    if (adValue.getValueMicros() <= 0) {
                        return;
                    }

                    ecpm = ecpmTemp;
                    // For non-bidding requests the price also feeds the user value group.
                    if (!isBidding()) {
                        saveUserValueGroupPrice(ecpm);
                    }
                    //有些细分平台会读不到曝光，所以在此处回调出数据
                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, (double) adValue.getValueMicros() / 1000000);
                    // This formatted string is used by every price report below.
                    String adValueStr = ConfigValues.formatMicros(adValue.getValueMicros());
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(mVideoLoadName)) {
                        String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(mVideoAd.getResponseInfo());
                        if (!TextUtils.isEmpty(subAdmobPid) && !subAdmobPid.equals(mPid)) {
                            //切换了广告平台
                            ReportManager.getInstance().reportPrice(subAdmobPid, adValueStr, mPid);
                        } else {
                            //正常请求 改版报出
                            reportAdvPrice(adValueStr, 1);
                        }

                    } else {
                        //上次平台的 次级id
                        String showId = ReportManager.getInstance().getShowIdValue(adzConfig.adzId);
                        // If a show id is recorded for the zone, the price is reported to it now;
                        // otherwise it is saved under the zone id for later.
                        if (!TextUtils.isEmpty(showId)) {
                            ReportManager.getInstance().reportPrice(showId, adValueStr, mPid);
                        } else {
                            ReportManager.getInstance().saveShowPrice(adzConfig.adzId, adValueStr);
                        }
                    }
                    reportUnionAdvPrice(adValueStr);//聚合 sdk价格
                }
            });


            item = mVideoAd.getRewardItem();

            mVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    log("onAdClicked");
                    // Later clicks on the same request are logged only.
                    if (!isClick) {
                        notifyClickAd();

                        String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(mVideoAd.getResponseInfo());
                        if (!TextUtils.isEmpty(subAdmobPid) && !subAdmobPid.equals(mPid)) {
                            //切换了广告平台
                            ReportManager.getInstance().reportClickAd(subAdmobPid, creativeId, mPid);
                        }

                        isClick = true;
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    log("onRewardedAdClosed");
                    notifyCloseVideoAd();

                    String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(mVideoAd.getResponseInfo());
                    if (!TextUtils.isEmpty(subAdmobPid) && !subAdmobPid.equals(mPid)) {
                        //切换了广告平台
                        ReportManager.getInstance().reportCloseAd(subAdmobPid, mPid);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // Called when ad fails to show.
                    log("onRewardedAdFailedToShow:" + adError.getCode());

                    // Only a failure from the main adapter under the same placement id is flagged
                    // as main-platform; a switched placement is reported separately, and mediated
                    // failures stay false.
                    boolean showFailMainPlat = false;
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(mVideoLoadName)) {
                        String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(mVideoAd.getResponseInfo());
                        if (!TextUtils.isEmpty(subAdmobPid) && !subAdmobPid.equals(mPid)) {
                            //切换了
                            ReportManager.getInstance().reportShowAdAdError(subAdmobPid, adError.getCode(), adError.getMessage(), mPid);
                        } else {
                            //正常展示失败 要 回调 mainPlat = true
                            showFailMainPlat = true;
                        }
                    }

                    // Close is notified before the show error, so listeners see the ad as
                    // dismissed first.
                    notifyCloseVideoAd();
                    setShowFailMainPlat(showFailMainPlat);
                    notifyShowAdError(adError.getCode(), adError.getMessage());
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    log("onAdImpression");
                    // 曝光
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    log("onRewardedAdOpened");
                    // Clearing loaded on show makes isLoaded false, so the same ad is not offered
                    // for a second show.
                    loaded = false;
                    //成功展示了
                    notifyVideoStarted();

                    String subAdmobPid = AdmobInitManager.getInstance().getSubAdmobPid(mVideoAd.getResponseInfo());
                    if (!TextUtils.isEmpty(subAdmobPid) && !subAdmobPid.equals(mPid)) {
                        ReportManager.getInstance().reportShowAd(subAdmobPid, creativeId, mPid);
                    }
                }
            });
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            // Unlike the success path, a failed load always marks data as reportable and reports
            // the request.
            loaded = false;
            canReportData = true;
            reportRequestAd();

            //上传
            AdmobManager.getInstance().reportSubAdmobRequest(adError.getResponseInfo(), mPid);

            log("RewardedVideoAdFailedToLoad = " + adError.getCode());
            notifyRequestAdFail(adError.getCode(), adError.getMessage());
        }
    };

    // Logging is disabled for this adapter.
    private void log(String msg) {
    }
}

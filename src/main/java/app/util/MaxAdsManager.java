/*
 * Drives the AppLovin MAX SDK for one banner, two interstitial, two rewarded-video and one
 * app-open splash slot, turning SDK callbacks into listener calls and report events. Config resets
 * store each slot's config and, once onClose has enabled requests, build the ad object on first
 * use and queue a load through AdsNetControllerUtils. A load records revenue, network and a price
 * breakdown, which the try-show, price and revenue paths read later. Full-screen shows arm a
 * TimeoutHandler message that the display callback cancels, and each full-screen close queues the
 * next load. Banners use SDK auto-refresh, or two alternating floor-priced views when
 * exploreCoefficient is positive.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.renralin.constant.ReportConstant;
import com.renralin.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdViewConfiguration;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.common.common.UserApp;
import com.common.common.utils.Logger;
import com.jh.adapters.AmazonManager;
import com.jh.adapters.AppBaseInitManager;
import com.jh.adapters.ApplovinInitManager;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.MaxAdRevenueUtil;
import com.jh.adapters.MaxAppOpenAdManager;
import com.jh.adapters.MaxJhBannerView;
import com.jh.bean.MaxPriceBean;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.report.AdsPublicReportUtil;
import com.jh.report.MaxReportManager;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.AdsUtil;
import com.jh.utils.AppUtil;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;
import com.jh.utils.FullScreenViewUtil;
import com.jh.utils.NumUtil;
import com.jh.utils.ReportAppPurchaseManager;
import com.jh.view.BannerCantiner;
import com.safedk.android.internal.special.SpecialsBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All state lives in this one instance, and each slot keeps a parallel set of config, listener, ad
 * object, network name, eCPM, price bean and reload counter fields, so a change to one slot's flow
 * usually needs the same change in its siblings.
 */
public class MaxAdsManager extends BaseAdAdapter {

    /**
     * Holds the single instance that getInstance hands out; every slot, banner view and flag below
     * belongs to it, so all callers share one set of state.
     */
    private static volatile MaxAdsManager instance;
    /**
     * Last Context passed to any start, load or show entry point; show paths, banner creation and
     * layout cast it to Activity, so it must be an Activity whenever those run.
     */
    private Context context;
    /**
     * Listener for the "INTERSTITAL" slot; onLoadStart and requestInterstitial do nothing while it
     * is null.
     */
    private DAUInterstitialVideoListener interstitialListener;

    /**
     * Listener for the "INTERSTITAL5" slot, paired with gamePlayConfig and gamePlayInterstitialAd.
     */
    private DAUInterstitialVideoListener gamePlayListener;
    /**
     * Listener for the "VIDEO" rewarded slot that onTick loads; customVideoListener below serves
     * the "VIDEO3" slot that onNetworkChange loads.
     */
    private DAUInterstitialVideoListener videoListener;
    private DAUInterstitialVideoListener customVideoListener;

    /**
     * Receives onReceiveAdSuccess and onShowAd on every banner load, whichever of the two banner
     * views loaded.
     */
    private DAUBannerListener bannerListener;
    private DAUSplashListener splashListener;

    /**
     * Slot configs stay null until a start method or a reset method stores them; every load, show
     * and report path checks the relevant one before touching the SDK. A reset that finds the slot
     * no longer mapped here leaves the old config in place and sets the slot's unavailable flag
     * instead.
     */
    private DAUBannerConfig bannerConfig;
    private DAUInterstitialConfig interstitialConfig;
    private DAUInterstitialConfig gamePlayConfig;
    private DAUVideoConfig videoConfig;
    private DAUVideoConfig customVideoConfig;

    private DAUSplashConfig splashConfig;

    /**
     * Full-screen ad objects are built on the first load of their slot, with all listeners
     * attached once, and then reused for every later load and show.
     */
    private MaxInterstitialAd interstitialAd;
    private MaxInterstitialAd gamePlayInterstitialAd;
    private MaxRewardedAd rewardedVideoAd;
    private MaxRewardedAd customVideoAd;

    /**
     * Position passed in by the last banner show call: 2 anchors the banner to the top, 1 and any
     * other value to the bottom (see createBannerLayoutParams).
     */
    private int bannerPosition;
    /**
     * Retry strategy after a failed full-screen load: 1 waits reloadDelayMs, 2 backs off by powers
     * of two, any other value schedules no retry. onInit replaces this initial value with the
     * online parameter, falling back to 2.
     */
    private int reloadMode = 1;
    /**
     * Fixed wait of 30 seconds used by reload mode 1 for all four full-screen slots.
     */
    private int reloadDelayMs = 30000;

    /**
     * Epoch milliseconds when each slot last called loadAd, kept as double because the timing
     * reports subtract them from System.currentTimeMillis(); they start at construction time, so a
     * callback before the first load still yields a finite duration.
     */
    private double interstitialLoadTime = System.currentTimeMillis();
    private double gamePlayLoadTime = System.currentTimeMillis();
    private double videoLoadTime = System.currentTimeMillis();
    private double splashLoadTime = System.currentTimeMillis();
    private double customVideoLoadTime = System.currentTimeMillis();
    /**
     * Upper bound, in seconds, applied to request, fill and back-time durations; a 400 s gap is
     * reported as 300.
     */
    private final double maxReportSeconds = 300;

    private static final String TAG = "DAUAdsManagerMAX ";
    /**
     * Platform ids put into report maps; exchange-network reports carry exchangePlatformId plus
     * isSubPlat 3 and pPlatId set to mainPlatformId, while main-network reports carry
     * mainPlatformId alone.
     */
    private static int mainPlatformId = 760;
    private static int exchangePlatformId = 805;
    /**
     * Banner network whose revenue is only reported once the banner's display callback has also
     * arrived; other networks have their banner revenue reported as soon as it is paid.
     */
    private String ownNetworkName = "ZMaticoo";

    /**
     * Overlay created on first use by getFullScreenView; a touch on it runs the same close handler
     * as the SDK hidden callback, and hideFullScreenView removes it when the ad closes.
     */
    private FullScreenViewUtil fullScreenView = null;
    /**
     * Filled by the review listeners when the SDK generates a creative id and emptied for a slot
     * on its next load, so report methods attach the id of the ad currently out; keys are the
     * config objects themselves.
     */
    private HashMap<DAUAdzBaseConfig, String> creativeIdMap; // 记录创意id
    /**
     * Wrapper view created on the first banner show, added once to bannerContainer, and holding
     * whichever banner view is on screen.
     */
    private BannerCantiner bannerCantiner; // banner 容器
    /**
     * Price breakdown captured on each load; getSecondPrice, printPriceLog and the revenue
     * listeners read second-bid values from it, and it keeps the previous load's values until a
     * new load succeeds.
     */
    private MaxPriceBean videoPriceBean, customVideoPriceBean;
    private MaxPriceBean gamePlayPriceBean;
    private MaxPriceBean interstitialPriceBean;
    private MaxPriceBean splashPriceBean;

    /**
     * Explore-mode refresh tick: each run re-enters showExploreBanner, which swaps in the better
     * of the two banner views and re-posts this runnable; outside explore mode or while no banner
     * is showing a run does nothing.
     */
    private Runnable cacheBannerRunnable;
    /**
     * Network that filled each slot's last load; it selects the main or exchange branch of the
     * ready, fill, show and click reports and, through scheduleTimeoutMessage, whether a show
     * timeout is armed at all.
     */
    private String interstitialNetworkName;
    private String gamePlayNetworkName;
    private String videoNetworkName;
    private String customVideoNetworkName;
    private String splashNetworkName;
    /**
     * Unit id the current banner views were built with; resetBanners compares it with the config's
     * unit id to decide whether to rebuild, and teardown empties it.
     */
    private String bannerUnionId = "";
    /**
     * Primary banner view, used alone outside explore mode; exploreBannerView is the second view
     * explore mode alternates with, and currentBannerView is whichever of the two
     * showExploreBanner last put on screen.
     */
    private MaxJhBannerView bannerView;
    private MaxJhBannerView exploreBannerView;
    private MaxJhBannerView currentBannerView;

    /**
     * Consecutive failed loads per slot, cleared to 0 on a successful load; reload mode 2 waits
     * 2^count seconds, so counts 1, 2 and 3 give 2, 4 and 8 s.
     */
    private int videoReloadCount = 0;
    private int customVideoReloadCount = 0;
    private int interstitialReloadCount = 0;
    private int gamePlayReloadCount = 0;
    /**
     * Epoch seconds when a main-network ad was displayed, 0 when none is pending;
     * customVideoShowStart is written by both the "VIDEO" and "VIDEO3" display callbacks, and the
     * show-time reports reset each to 0 after one report.
     */
    private long customVideoShowStart = 0;
    private long interstitialShowStart = 0;

    /**
     * Banner height in pixels from the adaptive size computed in createBannerView; it stays 0
     * until the first banner view is built and is reused by the layout params and
     * getDefaultTimeout.
     */
    private int bannerHeightPx;
    /**
     * Host layout for the banner wrapper, taken from startBanner's ViewGroup or created and added
     * to the activity when none was given.
     */
    private RelativeLayout bannerContainer;

    /**
     * True from a banner show call until stopAd; banner load callbacks hide a freshly loaded view
     * while it is false.
     */
    private boolean bannerShowing;
    /**
     * Set by the reset methods when a slot's config is absent or not of union type 3; the request
     * methods and their queued tasks skip loading while it is set.
     */
    private boolean interstitialUnavailable = false;
    private boolean videoUnavailable = false;
    private boolean gamePlayUnavailable = false;
    private boolean customVideoUnavailable = false;
    /**
     * Latched on the "VIDEO" slot's load and cleared on failure, show and close; showTryAdOnce
     * accepts it as readiness even when rewardedVideoAd.isReady() is false.
     */
    private boolean videoReady = false;

    /**
     * Set by onClose; before that, the reset methods only store configs and start no loads, and
     * onNetworkChange wires the "VIDEO3" ad without requesting it.
     */
    private boolean requestAdsEnabled = false;
    /**
     * Set by every show report and consumed by the first click report after it, so only that click
     * takes the full click path; rewardClickPending plays the same role for the reward report.
     */
    private boolean clickPending = false;
    private boolean rewardClickPending = false;
    /**
     * Per-slot guards that keep the close work to one run per show even when both the SDK hidden
     * callback and the overlay touch fire; each show path clears its flag just before calling
     * showAd.
     */
    private boolean videoClosed = false;
    private boolean interstitialClosed = false;
    private boolean gamePlayClosed = false;
    private boolean customVideoClosed = false;

    /**
     * True while explore mode is waiting for a loaded banner to put on screen; a banner onAdLoaded
     * re-enters showExploreBanner only while it is set.
     */
    private volatile boolean bannerRefreshPending;
    /**
     * Read from set_fixed_price; any value above 0 turns on explore mode. showExploreBanner raises
     * the challenger's floor by this fraction and scheduleBannerRetry lowers a failed view's floor
     * by the same fraction.
     */
    private double exploreCoefficient = 0.0;
    /**
     * True when continue_explore is "1"; lets a failed bidding request retry once more at a
     * reduced floor instead of dropping straight to no floor.
     */
    private boolean continueExplore = false;
    /**
     * From explore_floor, -1 by default; a show price at or above it makes the challenger bid, and
     * since show prices are clamped at 0 the default makes it always bid.
     */
    private double exploreFloor = -1;

    /**
     * Created in onInit; while null, scheduleTimeoutMessage and removeHandlerMessage do nothing,
     * so show timeouts are tracked only after onInit.
     */
    private TimeoutHandler timeoutHandler;
    /**
     * Delay before the idle explore view starts its next request after the other view has gone on
     * screen.
     */
    private final int fixedLoadDelayMs = 3_000;
    /**
     * Short delay for an explore retry at a lowered floor, and the fallback when bidAdvanceTime
     * converts to a negative value.
     */
    private final int retryDelayMs = 1_000;

    // 视频加载回调时的预期价格
    private double videoEcpm = 0;
    /**
     * Each request method for the interstitial, game-play and video slots zeroes its value before
     * loading, so getBestPrice and getSecondPrice read 0 rather than the previous ad's revenue
     * while a new load is in flight.
     */
    private double customVideoEcpm = 0;
    private double interstitialEcpm = 0;
    private double gamePlayEcpm = 0;


    /**
     * Main-thread handler for reload retries and the banner refresh tick; removeCallbacks on it
     * cancels a pending tick.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Private so the only instance comes from getInstance; the refresh runnable is built once here
     * so the same object can be posted and removed later.
     */
    private MaxAdsManager() {
        super();
        creativeIdMap = new HashMap<>();
        cacheBannerRunnable = () -> {
            logDebug(" showCacheBannerRunnable isStartExplore " + isExploreMode() + " mGameShowBanner " + bannerShowing);
            if (isExploreMode() && bannerShowing) {
                showExploreBanner(bannerPosition);
            }

        };
    }

    /**
     * Creates the instance on the first call and returns it typed as the base adapter.
     */
    public static BaseAdAdapter getInstance() {
        if (instance == null) {
            instance = new MaxAdsManager();
        }
        return instance;
    }

    @Override
    public void onInit(Context context) {
        logDebug("startRquestAds");
        this.context = context;
        timeoutHandler = new TimeoutHandler();
        reloadMode = ConfigValues.toInt(AppUtil.getOnlineParamsFormLaunch("max_fail_reload_type"), 2);
    }

    @Override
    public void startBanner(DAUBannerConfig config, Context context, DAUBannerListener DAUBannerListener, ViewGroup viewGroup) {
        logDebug(" initBanner id : " + config.adzUnionIdVals);
        this.context = context;
        this.bannerConfig = config;
        this.bannerListener = DAUBannerListener;
        initBannerContainer(viewGroup);
    }


    @Override
    public void startInterstitial(DAUInterstitialConfig DAUInterstitialConfig, Context context, DAUInterstitialVideoListener interstitialVideoListener) {
        logDebug(" initInterstitial id : " + DAUInterstitialConfig.adzUnionIdVals);
        this.context = context;
        this.interstitialConfig = DAUInterstitialConfig;
        this.interstitialListener = interstitialVideoListener;

    }

    @Override
    public void showSplashAd(ViewGroup viewGroup, DAUSplashConfig config, Context context, DAUSplashListener listener) {
        this.splashConfig = config;
        this.splashListener = listener;
        MaxAppOpenAdManager.getInstance().initSplash(context);
        MaxAppOpenAdManager.getInstance().setRequestOutTime(ConfigValues.toOutTime(splashConfig.reqOutTime));
        MaxAppOpenAdManager.getInstance().setAdListener(new MaxAppOpenAdManager.AppOpenSplashListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                if (maxAd != null) {
                    splashNetworkName = maxAd.getNetworkName();
                }
                removeCreativeId(splashConfig);
                logDebug(" splash onAdLoaded: " + splashNetworkName);
                listener.onReceiveAdSuccess();
                // A cold splash (hotsplash not 1) is shown as soon as it loads; a hot splash waits
                // for showHotSplash.
                if (config.hotsplash != 1) {
                    MaxAppOpenAdManager.getInstance().showSplash();
                }
                // Only the main and exchange networks get ready and fill reports; any other
                // network still gets the failed-all and request-time reports below.
                if (AdsNetWorkNameUtil.isMaxApplovin(splashNetworkName)) {
                    reportAdReady(splashConfig, false);
                    reportFillTime(splashConfig, false, splashLoadTime);
                } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(splashNetworkName)) {
                    reportAdReady(splashConfig, true);
                    reportFillTime(splashConfig, true, splashLoadTime);
                }
                reportAdFailedAll(splashConfig);
                reportRequestTime(splashConfig, splashLoadTime);
                // With a loaded ad, resolves the bidding placement, builds the price breakdown the
                // revenue listener later reads, and reports each bidder's price.
                if (maxAd != null) {
                    String maxPid = BiddingReportManager.getInstance().getMaxBiddingReportPid(splashNetworkName, maxAd.getNetworkPlacement(), splashConfig, splashConfig.adzUnionIdVals, false);
                    DAUAdmobChildConfig childConfig = getBiddingConfig(maxPid, maxAd.getAdUnitId());
                    splashPriceBean = AdsUtil.getInstance().getMaxPriceBean(maxAd, splashConfig, false, getPlatformId(childConfig), getAdzPlat(childConfig), maxAd.getRevenue());
                    reportBiddingResults(splashPriceBean.getMaxPriceSuccessPlat(), maxPid, splashConfig);
                }
            }

            @Override
            public void onAdLoadFailed(String unitId, int errorCode, String message) {
                logDebug(" splash onAdLoadFailed errorCode: " + errorCode + " errorMsg: " + message);
                listener.onReceiveAdFailed(message);
                // Failures are reported under the main platform whatever the network, followed by
                // failed-all and back time measured from splashLoadTime.
                reportAdReady(splashConfig, false);
                reportLoadFailed(splashConfig, false, errorCode, message, splashLoadTime);
                reportAdFailedAll(splashConfig);
                reportBackTime(splashConfig, splashLoadTime);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                logDebug(" splash onAdDisplayed: " + splashNetworkName);
                listener.onShowAd();
                // Hot splashes report upType 6 on display, the same event setCountry sends for the
                // interstitial slots.
                if (config.hotsplash == 1) {
                    reportPurchaseOnLoad(config);
                }
                if (AdsNetWorkNameUtil.isMaxApplovin(splashNetworkName)) {
                    reportAdShow(splashConfig, false);
                    // 取消展示超时上报
                    removeHandlerMessage(14);
                } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(splashNetworkName)) {
                    reportAdShow(splashConfig, true);
                    // 取消展示超时上报
                    removeHandlerMessage(14);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, int errorCode, String message) {
                logDebug(" splash onAdDisplayFailed: " + splashNetworkName);
                listener.onCloseAd();
                // The listener is told the ad closed, and the error is reported under the failed
                // ad's own network name.
                reportLoadError(splashConfig, errorCode, message, maxAd.getNetworkName());
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                logDebug(" splash onAdClicked: " + splashNetworkName);
                listener.onClickAd();
                if (AdsNetWorkNameUtil.isMaxApplovin(splashNetworkName)) {
                    reportAdClicked(splashConfig, false);
                } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(splashNetworkName)) {
                    reportAdClicked(splashConfig, true);
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                logDebug(" splash onAdHidden: " + splashNetworkName);
                listener.onCloseAd();
                // Only hot splashes from a main network send insert_close.
                if (config.hotsplash == 1) {
                    if (AdsNetWorkNameUtil.isMaxMainNetWorkName(splashNetworkName)) {
                        reportInsertClose(splashConfig);
                    }
                }
            }
        });

        MaxAppOpenAdManager.getInstance().setAdReviewListener(new MaxAppOpenAdManager.AdReviewListener() {
            @Override
            public void onCreativeIdGenerated(String s, MaxAd maxAd) {
                // Saved under the splash config so the revenue and click reports can attach it.
                saveCreativeId(splashConfig, s);
            }
        });

        MaxAppOpenAdManager.getInstance().setRevenueListener(new MaxAppOpenAdManager.RevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                // Forwards revenue to AdsManager, then, when the price passes the config's filter
                // and is positive, reports it: main and exchange networks through reportPurchase,
                // others through MaxReportManager keyed by pid. The value sent is revenue ×
                // 1,000,000, so 0.0025 becomes 2500 before formatting.
                if (maxAd != null) {
                    String netWorkName = maxAd.getNetworkName();
                    AdsManager.getInstance().ecpmCallBack(splashConfig.adzType, maxAd.getRevenue());
                    boolean isCorrectPrice = AdsUtil.canReportPurchase(maxAd.getRevenue(), AdsUtil.getAdzPlatByName(netWorkName), splashConfig.priceFilterMap);
                    String pid = MaxAdRevenueUtil.getReportPid(maxAd, splashConfig, false);
                    if (isCorrectPrice && maxAd.getRevenue() > 0) {
                        String cent = ConfigValues.formatNumber(maxAd.getRevenue() * 1_000_000);
                        if (AdsNetWorkNameUtil.isMaxApplovin(netWorkName)) {
                            reportPurchase(splashConfig, cent, 1, false);
                        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(netWorkName)) {
                            reportPurchase(splashConfig, cent, 1, true);
                        } else {
                            MaxReportManager.getInstance().reportPrice(pid, cent, splashConfig.adzUnionIdVals);
                        }
                    }
                    // The revenue bean is sent after the delay whether or not the price passed,
                    // with isCorrectPrice passed along; second-bid prices fall back to 0 when no
                    // load has filled splashPriceBean.
                    ReportAppPurchaseManager.AdsRevenueBean AdsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(maxAd.getRevenue(), mainPlatformId, splashConfig.adzCode, netWorkName);
                    AdsRevenueBean.setPrecisionTypeStr(maxAd.getRevenuePrecision());
                    boolean isMain = AdsNetWorkNameUtil.isMaxMainNetWorkName(netWorkName);
                    double SecondBidPrice = 0;
                    double SecondBidPriceBackUp = 0;
                    if (splashPriceBean != null) {
                        SecondBidPrice = splashPriceBean.getSecondBidPrice();
                        SecondBidPriceBackUp = splashPriceBean.getSecondBidPriceBackUp();
                    }
                    AdsRevenueBean.setSecond_price_max(SecondBidPrice);
                    AdsRevenueBean.setSecond_price_backup(SecondBidPriceBackUp);
                    String creativeId = maxAd.getCreativeId();
                    if (creativeId != null) {
                        AdsRevenueBean.setCreativeId(creativeId);
                    }
                    reportRevenueDelayed(AdsRevenueBean, isMain, splashConfig, pid, isCorrectPrice);
                }
            }
        });

    }

    @Override
    public void loadSplashAd(ViewGroup viewGroup, DAUSplashConfig config, Context context, DAUSplashListener listener) {
        DAULogger.LogDByDebug("MAX initSplash");
        if (!ApplovinInitManager.getInstance().InitAtRequest()) {
            return;
        }
        showSplashAd(viewGroup, config, context, listener);
        splashLoadTime = System.currentTimeMillis();
        MaxAppOpenAdManager.getInstance().loadHotSplash(config.adzUnionIdVals);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onAttach(Context context) {
        DAULogger.LogDByDebug("MAX removeSplash");
    }

    @Override
    public void startVideoAd(DAUVideoConfig DAUVideoConfig, Context context, DAUInterstitialVideoListener DAUInterstitialVideoListener) {
        this.context = context;
        this.videoConfig = DAUVideoConfig;
        this.videoListener = DAUInterstitialVideoListener;
        logDebug(" initVideo id : " + DAUVideoConfig.adzUnionIdVals);

    }

    @Override
    public void loadVideoAd(DAUVideoConfig DAUVideoConfig, Context context, DAUInterstitialVideoListener DAUInterstitialVideoListener) {
        this.context = context;
        this.customVideoConfig = DAUVideoConfig;
        this.customVideoListener = DAUInterstitialVideoListener;
        logDebug(" initCustomVideo id : " + DAUVideoConfig.adzUnionIdVals);
    }

    @Override
    public void showInterstitialAd(DAUInterstitialConfig DAUInterstitialConfig, Context context, DAUInterstitialVideoListener DAUInterstitialVideoListener) {
        this.context = context;
        this.gamePlayConfig = DAUInterstitialConfig;
        this.gamePlayListener = DAUInterstitialVideoListener;
        logDebug(" initGamePlayInterstitial id: " + DAUInterstitialConfig.adzUnionIdVals);

    }

    @Override
    public void attachApplication(Application application) {
        DAULogger.LogDByDebug("DAUAdsManagerMAX initAdsSdk");
        String adsInitSwitchMdtStr = OnlineConfigParams.getOnlineConfigParams("max_initsdk_delay");
        if (TextUtils.isEmpty(adsInitSwitchMdtStr) || "0".equals(adsInitSwitchMdtStr)) {
            if (!ApplovinInitManager.getInstance().initAtStart()) {
                return;
            }
        } else {
            return;
        }

        // One config of union type 3 is enough; the loop stops at the first.
        for (DAUAdzBaseConfig config : DAUAdzManager.getInstance().adzConfigs.values()) {
            if (config.adzUnionType == 3) {
                initMaxSdk(application);
                break;
            }
        }
    }

    private void initMaxSdk(Context context) {
        // Selects the "max" mediation provider before initialization; both init callbacks only
        // log, so nothing here reacts to an init failure.
        logDebug(" initMaxSdk ");
        ApplovinInitManager.getInstance().setMediationProvider("max");
        ApplovinInitManager.getInstance().initSDK(context, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitSucceed(Object o) {
                logDebug(" onInitSucceed. " + o);
            }

            @Override
            public void onInitFail(Object o) {
            }
        });
    }

    @Override
    public void onHide() {
        AppLovinSdk.getInstance(UserAppHelper.getApplication()).showMediationDebugger();
        AppLovinSdk.getInstance(UserAppHelper.getApplication()).getSettings().setVerboseLogging(true);
    }


    @Override
    public void onRewardChange(int bannerPosition, boolean isHighMemorySDK, int bannerTopY) {
        logDebug("showBanner  isHighMemorySDK  mBannerTopY");
        clearBannerContainer();

        detachView(bannerView);
        detachView(exploreBannerView);

        readBannerParams();
        if (isExploreMode()) {
            showExploreBanner(bannerPosition);
        } else {
            // On the first call bannerView is still null, so showBannerAt attaches nothing;
            // loadBanner builds and loads it, and its onAdLoaded shows it because bannerShowing is
            // now true.
            showBannerAt(bannerPosition, false);
            loadBanner();
        }
    }

    private void readBannerParams() {
        // A null config yields an empty map, so all three values fall back to their defaults and
        // explore mode stays off. For example set_fixed_price "0.2" gives a coefficient of 0.2 and
        // enables explore mode.
        HashMap<String, String> extra = bannerConfig == null ? new HashMap<>() : bannerConfig.customParams;
        exploreCoefficient = ConfigValues.toDouble(extra.get("set_fixed_price"), 0.0);
        continueExplore = TextUtils.equals(extra.get("continue_explore"), "1");
        exploreFloor = ConfigValues.toDouble(extra.get("explore_floor"), -1.0);
        logDebug(" exploreCoefficient " + exploreCoefficient + " continueExplore " + continueExplore + " exploreFloor " + exploreFloor);
    }

    /**
     * One explore step: ensures both views exist, shows the better loaded one and starts the other
     * requesting with a floor derived from the shown eCPM. The flags are set before the null
     * check, so a later load can still complete a pending show.
     */
    private void showExploreBanner(int bannerPosition) {
        bannerShowing = true;
        this.bannerPosition = bannerPosition;
        bannerRefreshPending = true;
        if (bannerConfig == null || bannerListener == null) {
            return;
        }
        bannerView = getOrCreateBannerView(bannerView, false);
        exploreBannerView = getOrCreateBannerView(exploreBannerView, true);
        logDebug(" showExploreBannerView bannerAdView " + bannerView);
        logDebug(" showExploreBannerView exploreBannerAdView " + exploreBannerView);
        // pickBannerToShow returns a view in every case, so currentBannerView is not null past
        // this point.
        currentBannerView = pickBannerToShow();
        if (currentBannerView.isLoadBanner()) {
            // Both views learn the eCPM now on screen; scheduleBannerRetry later uses it to lower
            // a failed view's floor.
            double max = currentBannerView.getEcpm();
            bannerView.setCurrentShowBannerEcpm(max);
            exploreBannerView.setCurrentShowBannerEcpm(max);

            // 另一个视图用于下一次请求
            MaxJhBannerView AdLoadSuccessRef = currentBannerView.isExploreBanner() ? bannerView : exploreBannerView;
            AdLoadSuccessRef.setRequestFailureCount(0);

            // Show price is the shown eCPM raised by exploreCoefficient, or left as is when
            // isMetaErrorPrice() is true, clamped at 0. With eCPM 2.0, coefficient 0.2 and
            // exploreFloor 1.0, 2.0 × 1.2 = 2.4 is at least 1.0, so the challenger bids with floor
            // 2.4.
            double showPx = clampNonNegative(max * ((currentBannerView.isMetaErrorPrice() ? 0.0 : exploreCoefficient) + 1.0));
            if (showPx >= exploreFloor) {
                // 显示出去需要进行竞价
                AdLoadSuccessRef.setShowType(1);
                AdLoadSuccessRef.setBannerBackFloorPriceToMax(showPx);
            } else {
                // 显示出去不用进行竞价
                AdLoadSuccessRef.setShowType(-1);
                // Below the floor the challenger requests without bidding, and any floor left from
                // an earlier bid is reset to 0.
                if (AdLoadSuccessRef.getFloorPrice() > 0) {
                    AdLoadSuccessRef.setBannerBackFloorPriceToMax(0);
                }
            }
            // 延迟三秒去请求另一个视图
            scheduleBannerLoad(AdLoadSuccessRef, fixedLoadDelayMs, true);

            // Next tick after banRefreshTime seconds, with 10000 ms as the fallback, so
            // banRefreshTime 30 gives 30000 ms. Clearing the pending flag means a load landing
            // before the tick does not force an early swap.
            long bannerTime = ConfigValues.toLong(bannerConfig.banRefreshTime * 1000.0, 10000L);
            scheduleBannerRefresh(bannerTime);
            bannerRefreshPending = false;
            // In explore mode the show is reported here; the load callback reports shows only
            // outside explore mode.
            if (AdsNetWorkNameUtil.isMaxApplovin(currentBannerView.getmBannerLoadName())) {
                reportAdShow(bannerConfig, false);
            } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(currentBannerView.getmBannerLoadName())) {
                reportAdShow(bannerConfig, true);
            }
        } else {
            // Nothing loaded yet: cancels any delayed load and requests now; bannerRefreshPending
            // stays true, so this view's onAdLoaded calls back into showExploreBanner to finish
            // the show.
            currentBannerView.removeLoadRunnable();
            logDebug(" load Banner loadRunnable " + currentBannerView);
            currentBannerView.loadAd();
        }
        // The chosen view is attached even when empty, so it fills in place once loaded.
        showBannerView(currentBannerView);
    }

    /**
     * Loaded beats unloaded; with neither loaded the primary view is returned so it gets loaded;
     * with both loaded the higher eCPM wins and a tie goes to bannerView, so 1.5 against 1.5 keeps
     * bannerView.
     */
    private MaxJhBannerView pickBannerToShow() {
        if (bannerView.isLoadBanner() && !exploreBannerView.isLoadBanner()) {
            return bannerView;
        }

        if (!bannerView.isLoadBanner() && exploreBannerView.isLoadBanner()) {
            return exploreBannerView;
        }

        if (!bannerView.isLoadBanner() && !exploreBannerView.isLoadBanner()) {
            return bannerView;
        }

        return exploreBannerView.getEcpm() > bannerView.getEcpm() ? exploreBannerView : bannerView;
    }

    /**
     * Detached so the caller can re-add the view under the banner wrapper without it already
     * having a parent.
     */
    private MaxJhBannerView getOrCreateBannerView(MaxJhBannerView current, boolean isExplore) {
        MaxJhBannerView view = current;
        if (view == null) {
            view = createBannerView(isExplore);
        }
        detachView(view);
        return view;
    }

    /**
     * Builds one banner view with its adaptive size, listeners and revenue handling, and records
     * its unit id in bannerUnionId. Portrait uses the activity's full-width adaptive height;
     * landscape fixes the adaptive width at 360, the same width createBannerLayoutParams uses. The
     * two views get different plat ids.
     */
    private MaxJhBannerView createBannerView(boolean isExploreBanner) {
        bannerUnionId = bannerConfig.adzUnionIdVals;

        int getHeightD;
        MaxAdViewConfiguration maxAdViewConfig;
        int orientationLag = context.getResources().getConfiguration().orientation;
        if (orientationLag == Configuration.ORIENTATION_PORTRAIT) {
            getHeightD = MaxAdFormat.BANNER.getAdaptiveSize(((Activity) context)).getHeight();
            maxAdViewConfig = MaxAdViewConfiguration.builder().setAdaptiveType(MaxAdViewConfiguration.AdaptiveType.ANCHORED).build();
        } else {
            int width = 360;
            getHeightD = MaxAdFormat.BANNER.getAdaptiveSize(width, context).getHeight();
            maxAdViewConfig = MaxAdViewConfiguration.builder().setAdaptiveType(MaxAdViewConfiguration.AdaptiveType.ANCHORED).setAdaptiveWidth(width).build();
        }

        MaxJhBannerView bannerAdView = new MaxJhBannerView(bannerConfig.adzUnionIdVals, (Activity) context, bannerConfig, maxAdViewConfig);
        bannerAdView.setPlatId(isExploreBanner ? 76001 : 760);

        // On a request timeout, explore mode counts a failure and reports upType 10 before
        // scheduling a retry; outside explore mode scheduleBannerRetry returns at once, so the
        // timeout only logs.
        bannerAdView.setBannerRequestListener(new MaxJhBannerView.BannerRequestListener() {
            @Override
            public void requestTimeOut() {
                if (isExploreMode()) {
                    bannerAdView.addRequestFailureCount();
                    reportBannerRefresh(bannerConfig);
                }

                logDebug(" createBannerAdView requestTimeOut " + bannerAdView);

                scheduleBannerRetry(bannerAdView, true);
            }
        });
        bannerAdView.setExploreBanner(isExploreBanner);
        bannerAdView.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                // Only the primary view writes the shared creative-id map; each view also keeps
                // its own id, which reportAdClick uses while an explore view is on screen.
                if (!bannerAdView.isExploreBanner()) {
                    saveCreativeId(bannerConfig, s);
                }
                bannerAdView.setCreativeId(s);
            }
        });

        bannerAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                logDebug(" onAdLoaded maxAd " + maxAd);
                logDebug(" Banner onAdLoaded adView: " + bannerAdView);
                // The previous ad's creative id is dropped for the primary view; the new ad's id
                // arrives through the review listener.
                if (!bannerAdView.isExploreBanner()) {
                    removeCreativeId(bannerConfig);
                }

                // Must run before any show decision, because pickBannerToShow and showBannerView
                // read the loaded flag and eCPM it sets.
                onBannerLoaded(bannerAdView, maxAd);

                // Armed by showBannerView when it put a loaded ad on screen; this load replaces
                // that ad, so any held own-network revenue is reported now, once.
                if (bannerAdView.isRefreshNeedReportAdsRevenue()) {
                    bannerAdView.setRefreshNeedReportAdsRevenue(false);
                    reportBannerPrice(bannerConfig, bannerAdView);

                }
                // Clears the display and revenue flags so the new ad's callbacks start fresh.
                resetBannerCallbacks(bannerConfig, bannerAdView);

                // Loaded while banners are hidden: the view stays hidden and its auto-refresh is
                // paused.
                if (!bannerShowing) {
                    bannerAdView.setVisibility(View.GONE);
                    stopBannerAutoRefresh(bannerAdView);
                } else {
                    // Outside explore mode only the primary view is shown here; in explore mode a
                    // load is shown only while a show is pending, otherwise it waits for the next
                    // refresh tick.
                    if (!isExploreMode()) {
                        if (!bannerAdView.isExploreBanner()) {
                            DAULogger.LogDByDebug("max loaded显示Banner");
                            showBannerNow(bannerPosition);
                        }
                    } else {
                        if (bannerRefreshPending) {
                            showExploreBanner(bannerPosition);
                        }
                    }
                }

                // Ready and fill use the view's own start time; outside explore mode a loaded
                // primary view also has its show reported here, since showExploreBanner does not
                // run in that mode.
                if (AdsNetWorkNameUtil.isMaxApplovin(bannerAdView.getmBannerLoadName())) {
                    reportAdReady(bannerConfig, false);
                    reportFillTime(bannerConfig, false, bannerAdView.getBannerStartTime());
                    if (!isExploreMode() && !bannerAdView.isExploreBanner()) {
                        reportAdShow(bannerConfig, false);
                    }
                } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(bannerAdView.getmBannerLoadName())) {
                    reportAdReady(bannerConfig, true);
                    reportFillTime(bannerConfig, true, bannerAdView.getBannerStartTime());
                    if (!isExploreMode() && !bannerAdView.isExploreBanner()) {
                        reportAdShow(bannerConfig, true);
                    }
                }

                // Resolves the winning bidder's child config, sends an API show for it when it
                // qualifies, and reports upType 7 with the explore floor.
                String biddingMaxPid = BiddingReportManager.getInstance().getMaxBiddingReportPid(bannerAdView.getmBannerLoadName(), maxAd.getNetworkPlacement(), bannerConfig, bannerConfig.adzUnionIdVals, false);
                DAUAdmobChildConfig childConfig = getBiddingConfig(biddingMaxPid, maxAd.getAdUnitId());

                reportApiAdsShow(childConfig, biddingMaxPid, maxAd.getAdUnitId());
                reportBannerWin(bannerConfig, bannerAdView);

                reportRequestTime(bannerConfig, bannerAdView.getBannerStartTime());
                // The price breakdown is stored on the view itself because the two explore views
                // can hold different ads.
                MaxPriceBean maxPriceBean = AdsUtil.getInstance().getMaxPriceBean(maxAd, bannerConfig, false,
                        getPlatformId(childConfig), getAdzPlat(childConfig), maxAd.getRevenue());
                bannerAdView.setBannerShowPlatJhPriceBean(maxPriceBean);
                reportBiddingResults(maxPriceBean.getMaxPriceSuccessPlat(), biddingMaxPid, bannerConfig);

                // Restarts the view's timer so the next auto-refreshed load measures from now.
                if (!isExploreMode() && !bannerAdView.isExploreBanner()) {
                    bannerAdView.setBannerStartTime(System.currentTimeMillis());
                }

                bannerListener.onReceiveAdSuccess();
                bannerListener.onShowAd();
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                logDebug(" Banner onAdLoadFailed : " + bannerAdView);
                bannerAdView.setLoadBanner(false);
                bannerAdView.addRequestFailureCount();

                resetBannerCallbacks(bannerConfig, bannerAdView);

                reportAdReady(bannerConfig, false);
                reportLoadFailed(bannerConfig, false, maxError.getCode(), maxError.getMessage(), bannerAdView.getBannerStartTime());
                reportBannerWin(bannerConfig, bannerAdView);
                reportBackTime(bannerConfig, bannerAdView.getBannerStartTime());

                bannerListener.onReceiveAdFailed(" Banner FailedToLoad = " + maxError.getCode());

                scheduleBannerRetry(bannerAdView, false);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                logDebug(" Banner onAdDisplayFailed : " + bannerAdView);
                reportLoadError(bannerConfig, maxError.getCode(), maxError.getMessage(), maxAd.getNetworkName());
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                logDebug(" Banner onAdClicked : " + bannerAdView);
                bannerListener.onClickAd();
                if (AdsNetWorkNameUtil.isMaxApplovin(bannerAdView.getmBannerLoadName())) reportAdClicked(bannerConfig, false); else if (AdsNetWorkNameUtil.isMaxApplovinExchange(bannerAdView.getmBannerLoadName())) reportAdClicked(bannerConfig, true);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                logDebug(" Banner onAdDisplayed : adView " + bannerAdView);
                // Records that the banner was displayed; reportBannerPrice only acts if revenue
                // for ownNetworkName has already arrived.
                bannerAdView.setBannerShowCallback(true);
                reportBannerPrice(bannerConfig, bannerAdView);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                logDebug(" Banner onAdHidden : adView " + bannerAdView);
                // Disarms the report due on the next load, then reports any held own-network
                // revenue once.
                bannerAdView.setRefreshNeedReportAdsRevenue(false);
                reportBannerPrice(bannerConfig, bannerAdView);
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
                logDebug(" Banner onAdExpanded " + bannerAdView.getPlatId());
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                logDebug(" Banner onAdCollapsed : " + bannerAdView.getPlatId());
            }
        });

        // Waits 2 s before handling paid revenue. The ad is stored on the view first;
        // ownNetworkName revenue is reported only if the display callback has arrived, otherwise
        // reportBannerPrice sends it on display, and any other network's revenue is reported
        // straight away.
        bannerAdView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                logDebug("max 价格回调 onAdRevenuePaid " + maxAd);
                Handler handler = new Handler(Looper.myLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bannerAdView.setBannerRevenueCallback(true);
                        bannerAdView.setMaxBannerRevenueAd(maxAd);
                        if (maxAd != null) {
                            if (TextUtils.equals(maxAd.getNetworkName(), ownNetworkName)) {
                                if (bannerAdView.isBannerShowCallback()) {
                                    reportBannerPrice(bannerConfig, bannerAdView);
                                }
                            } else {
                                reportBannerRevenue(maxAd, bannerConfig, bannerAdView);
                            }
                        }
                    }
                }, 2 * 1000);
            }
        });

        // Converts the adaptive height from dp; recomputed with each new view and used as the
        // wrapper's height.
        bannerHeightPx = AppLovinSdkUtils.dpToPx(context, getHeightD);
        bannerAdView.setExtraParameter("adaptive_banner", "true");
        AmazonManager.getInstance().addMaxAmazonBanner(context, bannerConfig, bannerAdView);
        return bannerAdView;
    }

    /**
     * Shared bookkeeping for a loaded view. In explore mode its SDK auto-refresh is stopped on
     * each load; pending load and timeout runnables are cancelled, and the view is marked loaded
     * with its network, eCPM and zero failures.
     */
    private void onBannerLoaded(@NonNull MaxJhBannerView bannerAdView, @NonNull MaxAd maxAd) {
        if (isExploreMode()) {
            stopBannerAutoRefresh(bannerAdView);
        }

        bannerAdView.removeLoadRunnable();
        bannerAdView.removeTimeOutRunnable();
        bannerAdView.setCreativeId("");
        bannerAdView.setmBannerLoadName(maxAd.getNetworkName());
        bannerAdView.setEcpm(maxAd);
        bannerAdView.setLoadBanner(true);
        bannerAdView.setRequestFailureCount(0);
    }

    /**
     * Only "BANNER" configs have the two flags cleared; any other adzCode is logged and left
     * alone.
     */
    private void resetBannerCallbacks(DAUAdzBaseConfig adzBaseConfig, MaxJhBannerView bannerAdView) {
        if (adzBaseConfig == null || bannerAdView == null) {
            return;
        }

        switch (adzBaseConfig.adzCode) {
            case "BANNER":
                bannerAdView.setBannerShowCallback(false);
                bannerAdView.setBannerRevenueCallback(false);
                break;
            default:
                DAULogger.LogDByDebug("不处理，未知adzCode：" + adzBaseConfig.adzCode);
        }
    }

    @Override
    public void onLoadStart() {
        if (!ApplovinInitManager.getInstance().InitAtRequest()) {
            return;
        }

        // 加载插屏
        if (interstitialConfig == null || interstitialListener == null) {
            return;
        }
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd(interstitialConfig.adzUnionIdVals);
            interstitialAd.setAdReviewListener(new MaxAdReviewListener() {
                @Override
                public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                    saveCreativeId(interstitialConfig, s);
                }
            });
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    removeCreativeId(interstitialConfig);
                    // Revenue, network and reload count are recorded before notifying the
                    // listener, so getBestPrice already answers with the new price from inside
                    // onAdLoad.
                    interstitialEcpm = maxAd.getRevenue();
                    interstitialReloadCount = 0;
                    interstitialNetworkName = maxAd.getNetworkName();
                    logDebug(" Inters onAdLoaded networkName: " + interstitialNetworkName);
                    interstitialListener.onAdLoad(interstitialConfig.adzCode);
                    if (AdsNetWorkNameUtil.isMaxApplovin(interstitialNetworkName)) {
                        reportAdReady(interstitialConfig, false);
                        reportFillTime(interstitialConfig, false, interstitialLoadTime);
                    } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(interstitialNetworkName)) {
                        reportAdReady(interstitialConfig, true);
                        reportFillTime(interstitialConfig, true, interstitialLoadTime);
                    }
                    reportAdFailedAll(interstitialConfig);
                    reportRequestTime(interstitialConfig, interstitialLoadTime);
                    String maxPid = BiddingReportManager.getInstance().getMaxBiddingReportPid(interstitialNetworkName, maxAd.getNetworkPlacement(), interstitialConfig, interstitialConfig.adzUnionIdVals, false);

                    DAUAdmobChildConfig childConfig = getBiddingConfig(maxPid, maxAd.getAdUnitId());
                    interstitialPriceBean = AdsUtil.getInstance().getMaxPriceBean(maxAd, interstitialConfig, false,
                            getPlatformId(childConfig), getAdzPlat(childConfig), maxAd.getRevenue());
                    reportBiddingResults(interstitialPriceBean.getMaxPriceSuccessPlat(), maxPid, interstitialConfig);
                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {
                    reportAdReady(interstitialConfig, false);
                    reportLoadFailed(interstitialConfig, false, maxError.getCode(), maxError.getMessage(), interstitialLoadTime);
                    reportAdFailedAll(interstitialConfig);
                    reportBackTime(interstitialConfig, interstitialLoadTime);
                    interstitialListener.onAdLoadFailed(interstitialConfig.adzCode, " Inters onAdLoadFailed :   s : " + s + " getCode : " + maxError.getCode() + " getMessage : " + maxError.getMessage());
                    // Mode 1 retries after a fixed 30 s and mode 2 backs off through
                    // reloadInterForFailed; other values schedule no retry.
                    if (reloadMode == 1) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                logDebug(" Inters failed reloadAd ");
                                requestInterstitial();
                            }
                        }, reloadDelayMs);

                    } else if (reloadMode == 2) {
                        reloadInterForFailed();
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    logDebug(" Inters onAdDisplayed : ");
                    interstitialListener.onShowAd(interstitialConfig.adzCode);
                    if (AdsNetWorkNameUtil.isMaxApplovin(interstitialNetworkName)) {
                        // Only main-network displays record the show start and cancel message 6;
                        // other networks never had the timeout armed.
                        recordInterstitialShowStart();
                        reportAdShow(interstitialConfig, false);
                        // 取消展示超时上报
                        removeHandlerMessage(6);
                    } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(interstitialNetworkName)) {
                        recordInterstitialShowStart();
                        reportAdShow(interstitialConfig, true);
                        // 取消展示超时上报
                        removeHandlerMessage(6);
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    logDebug(" Inters onAdDisplayFailed : ");
                    // A failed display queues a replacement load and reports the error under the
                    // ad's own network name.
                    requestInterstitial();
                    reportLoadError(interstitialConfig, maxError.getCode(), maxError.getMessage(), maxAd.getNetworkName());
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    logDebug(" Inters onAdClicked : ");
                    if (AdsNetWorkNameUtil.isMaxApplovin(interstitialNetworkName)) {
                        reportAdClicked(interstitialConfig, false);
                    } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(interstitialNetworkName)) {
                        reportAdClicked(interstitialConfig, true);
                    }
                    interstitialListener.onClickAd(interstitialConfig.adzCode);
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    logDebug(" Inters onAdHidden : ");
                    // Same handler as the overlay's touch close; its guard keeps the close work to
                    // once per show.
                    onInterstitialClosed(interstitialConfig, interstitialNetworkName);
                }

            });
            // Same revenue flow as the splash, plus the expected adz code from AdsShowManager on
            // the revenue bean.
            interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd maxAd) {
                    if (maxAd != null) {
                        String netWorkName = maxAd.getNetworkName();
                        AdsManager.getInstance().ecpmCallBack(interstitialConfig.adzType, maxAd.getRevenue());
                        boolean isCorrectPrice = AdsUtil.canReportPurchase(maxAd.getRevenue(), AdsUtil.getAdzPlatByName(netWorkName), interstitialConfig.priceFilterMap);
                        String pid = MaxAdRevenueUtil.getReportPid(maxAd, interstitialConfig, false);
                        if (isCorrectPrice && maxAd.getRevenue() > 0) {
                            String cent = ConfigValues.formatNumber(maxAd.getRevenue() * 1_000_000);
                            if (AdsNetWorkNameUtil.isMaxApplovin(netWorkName)) {
                                reportPurchase(interstitialConfig, cent, 1, false);
                            } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(netWorkName)) {
                                reportPurchase(interstitialConfig, cent, 1, true);
                            } else {
                                MaxReportManager.getInstance().reportPrice(pid, cent, interstitialConfig.adzUnionIdVals);
                            }
                        }
                        ReportAppPurchaseManager.AdsRevenueBean AdsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(maxAd.getRevenue(), mainPlatformId, interstitialConfig.adzCode, netWorkName);
                        AdsRevenueBean.setPrecisionTypeStr(maxAd.getRevenuePrecision());
                        boolean isMain = AdsNetWorkNameUtil.isMaxMainNetWorkName(netWorkName);
                        double SecondBidPrice = 0;
                        double SecondBidPriceBackUp = 0;
                        if (interstitialPriceBean != null) {
                            SecondBidPrice = interstitialPriceBean.getSecondBidPrice();
                            SecondBidPriceBackUp = interstitialPriceBean.getSecondBidPriceBackUp();
                        }
                        AdsRevenueBean.setSecond_price_max(SecondBidPrice);
                        AdsRevenueBean.setSecond_price_backup(SecondBidPriceBackUp);

                        String creativeId = maxAd.getCreativeId();
                        if (creativeId != null) {
                            AdsRevenueBean.setCreativeId(creativeId);
                        }
                        AdsRevenueBean.setJhAdzCode(AdsShowManager.getInstance().getExpectAdzCode(interstitialConfig.adzCode));
                        reportRevenueDelayed(AdsRevenueBean, isMain, interstitialConfig, pid, isCorrectPrice);
                    }
                }
            });

            AmazonManager.getInstance().addMaxAmazonInterstitial(context, interstitialConfig, interstitialAd);

        }
        DAULogger.LogDByDebug("Max loadInterstitial");
        if (interstitialAd != null) {
            requestInterstitial();
        } else {
            DAULogger.LogDByDebug("interstitialAd is null");
        }
    }

    @Override
    public void onShowComplete() {
        DAULogger.LogDByDebug("MAX showSplash");
        splashLoadTime = System.currentTimeMillis();
        boolean started = MaxAppOpenAdManager.getInstance().loadSplash(splashConfig.adzUnionIdVals);
        if (!started && splashListener != null) {
            splashListener.onReceiveAdFailed("show splash error");
        }
    }

    @Override
    public void loadBanner() {
        // 加载 banner

        if (!ApplovinInitManager.getInstance().InitAtRequest()) {
            return;
        }

        if (bannerConfig == null || bannerListener == null) {
            return;
        }
        logDebug("max load start banner");
        if (bannerView == null) {
            bannerView = createBannerView(false);
        }
        DAULogger.LogDByDebug("max loadBanner");
        if (bannerView != null) {
            DAULogger.LogDByDebug(" load Banner loadRunnable " + bannerView);
            bannerView.loadAd();
            bannerView.setBannerStartTime(System.currentTimeMillis());
        } else {
            DAULogger.LogE("No init Banner");
        }

    }

    @Override
    public void onRefresh() {
        // 加载 gamePlay 插屏
        if (!ApplovinInitManager.getInstance().InitAtRequest()) {
            return;
        }

        if (gamePlayConfig == null || gamePlayListener == null) {
            return;
        }
        if (gamePlayInterstitialAd == null) {
            gamePlayInterstitialAd = new MaxInterstitialAd(gamePlayConfig.adzUnionIdVals);
            gamePlayInterstitialAd.setListener(new MaxAdListener() {

                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    gamePlayEcpm = maxAd.getRevenue();
                    removeCreativeId(gamePlayConfig);
                    gamePlayReloadCount = 0;
                    gamePlayNetworkName = maxAd.getNetworkName();
                    logDebug("gamePlayInters onAdLoaded networkName: " + gamePlayNetworkName);
                    gamePlayListener.onAdLoad(gamePlayConfig.adzCode);
                    if (AdsNetWorkNameUtil.isMaxApplovin(gamePlayNetworkName)) {
                        reportAdReady(gamePlayConfig, false);
                        reportFillTime(gamePlayConfig, false, gamePlayLoadTime);
                    } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(gamePlayNetworkName)) {
                        reportAdReady(gamePlayConfig, true);
                        reportFillTime(gamePlayConfig, true, gamePlayLoadTime);
                    }
                    reportAdFailedAll(gamePlayConfig);
                    reportRequestTime(gamePlayConfig, gamePlayLoadTime);

                    String maxPid = BiddingReportManager.getInstance().getMaxBiddingReportPid(gamePlayNetworkName, maxAd.getNetworkPlacement(), gamePlayConfig, gamePlayConfig.adzUnionIdVals, false);
                    DAUAdmobChildConfig childConfig = getBiddingConfig(maxPid, maxAd.getAdUnitId());

                    gamePlayPriceBean = AdsUtil.getInstance().getMaxPriceBean(maxAd, gamePlayConfig, false,
                            getPlatformId(childConfig), getAdzPlat(childConfig), maxAd.getRevenue());
                    reportBiddingResults(gamePlayPriceBean.getMaxPriceSuccessPlat(), maxPid, gamePlayConfig);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    reportAdReady(gamePlayConfig, false);
                    reportLoadFailed(gamePlayConfig, false, maxError.getCode(), maxError.getMessage(), gamePlayLoadTime);
                    reportAdFailedAll(gamePlayConfig);
                    reportBackTime(gamePlayConfig, gamePlayLoadTime);
                    gamePlayListener.onAdLoadFailed(gamePlayConfig.adzCode, "onAdLoadFailed, id: " + adUnitId + ", error: " + maxError.getCode() + maxError.getMessage());

                    if (reloadMode == 1) {
                        mainHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                logDebug("gamePlayInters failed reload");
                                requestGamePlayInterstitial();
                            }
                        }, reloadDelayMs);

                    } else if (reloadMode == 2) {
                        // Inline power-of-two backoff: counts 1, 2 and 3 give 2000, 4000 and 8000
                        // ms; a successful load resets the count.
                        gamePlayReloadCount++;
                        logDebug(" reloadGamePlayInterForFailed reloadInterCount " + gamePlayReloadCount);
                        int delay = (int) Math.pow(2, gamePlayReloadCount) * 1000;

                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                logDebug("gamePlayInters Runnable reloadInter");
                                requestGamePlayInterstitial();
                            }
                        }, delay);
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    logDebug("gamePlayInters onAdDisplayed : ");
                    gamePlayListener.onShowAd(gamePlayConfig.adzCode);
                    if (AdsNetWorkNameUtil.isMaxApplovin(gamePlayNetworkName)) {
                        recordInterstitialShowStart();
                        reportAdShow(gamePlayConfig, false);
                        // 取消展示超时上报
                        removeHandlerMessage(10);
                    } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(gamePlayNetworkName)) {
                        recordInterstitialShowStart();
                        reportAdShow(gamePlayConfig, true);
                        // 取消展示超时上报
                        removeHandlerMessage(10);
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    logDebug("onAdDisplayFailed");

                    requestGamePlayInterstitial();
                    reportLoadError(gamePlayConfig, maxError.getCode(), maxError.getMessage(), maxAd.getNetworkName());
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    logDebug("gamePlayInters onAdClicked");
                    if (AdsNetWorkNameUtil.isMaxApplovin(gamePlayNetworkName)) {
                        reportAdClicked(gamePlayConfig, false);
                    } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(gamePlayNetworkName)) {
                        reportAdClicked(gamePlayConfig, true);
                    }
                    gamePlayListener.onClickAd(gamePlayConfig.adzCode);
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    logDebug("gamePlayInters onAdHidden");
                    onGamePlayInterstitialClosed(gamePlayConfig, gamePlayNetworkName);
                }
            });
            gamePlayInterstitialAd.setAdReviewListener(new MaxAdReviewListener() {
                @Override
                public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                    saveCreativeId(gamePlayConfig, s);
                }
            });
            gamePlayInterstitialAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd maxAd) {
                    if (maxAd != null) {
                        String netWorkName = maxAd.getNetworkName();
                        AdsManager.getInstance().ecpmCallBack(gamePlayConfig.adzType, maxAd.getRevenue());
                        boolean isCorrectPrice = AdsUtil.canReportPurchase(maxAd.getRevenue(), AdsUtil.getAdzPlatByName(netWorkName), gamePlayConfig.priceFilterMap);
                        String pid = MaxAdRevenueUtil.getReportPid(maxAd, gamePlayConfig, false);
                        if (isCorrectPrice && maxAd.getRevenue() > 0) {
                            String cent = ConfigValues.formatNumber(maxAd.getRevenue() * 1_000_000);
                            if (AdsNetWorkNameUtil.isMaxApplovin(netWorkName)) {
                                reportPurchase(gamePlayConfig, cent, 1, false);
                            } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(netWorkName)) {
                                reportPurchase(gamePlayConfig, cent, 1, true);
                            } else {
                                MaxReportManager.getInstance().reportPrice(pid, cent, gamePlayConfig.adzUnionIdVals);
                            }
                        }

                        ReportAppPurchaseManager.AdsRevenueBean AdsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(maxAd.getRevenue(), mainPlatformId, gamePlayConfig.adzCode, netWorkName);
                        AdsRevenueBean.setPrecisionTypeStr(maxAd.getRevenuePrecision());
                        boolean isMain = AdsNetWorkNameUtil.isMaxMainNetWorkName(netWorkName);
                        double SecondBidPrice = 0;
                        double SecondBidPriceBackUp = 0;
                        if (gamePlayPriceBean != null) {
                            SecondBidPrice = gamePlayPriceBean.getSecondBidPrice();
                            SecondBidPriceBackUp = gamePlayPriceBean.getSecondBidPriceBackUp();
                        }
                        AdsRevenueBean.setSecond_price_max(SecondBidPrice);
                        AdsRevenueBean.setSecond_price_backup(SecondBidPriceBackUp);
                        String creativeId = maxAd.getCreativeId();
                        if (creativeId != null) {
                            AdsRevenueBean.setCreativeId(creativeId);
                        }
                        AdsRevenueBean.setJhAdzCode(AdsShowManager.getInstance().getExpectAdzCode(gamePlayConfig.adzCode));
                        reportRevenueDelayed(AdsRevenueBean, isMain, gamePlayConfig, pid, isCorrectPrice);
                    }
                }
            });
            AmazonManager.getInstance().addMaxAmazonInterstitial(context, gamePlayConfig, gamePlayInterstitialAd);
        }
        logDebug("Max loadGamePlayInterstitial");
        if (gamePlayInterstitialAd != null) {
            requestGamePlayInterstitial();
        } else {
            logDebug("load error interstitialGamePlayAd is null");
        }

    }

    @Override
    public void onRetry() {
        if (customVideoConfig == null) {
            return;
        }

        reportVideoRequest(customVideoConfig);
    }

    @Override
    public void onTick() {
        // 加载激励视频
        if (!ApplovinInitManager.getInstance().InitAtRequest()) {
            return;
        }

        if (videoConfig == null || videoListener == null) {
            return;
        }
        if (rewardedVideoAd == null) {
            rewardedVideoAd = MaxRewardedAd.getInstance(videoConfig.adzUnionIdVals);
            rewardedVideoAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    logDebug(" Video toString : " + maxAd.toString());
                    removeCreativeId(videoConfig);
                    // Latched so showTryAdOnce can proceed on this load even if isReady() later
                    // reports false.
                    videoReady = true;
                    videoReloadCount = 0;
                    videoEcpm = maxAd.getRevenue();
                    videoNetworkName = maxAd.getNetworkName();
                    logDebug(" Video onAdLoaded networkName: " + videoNetworkName);
                    videoListener.onAdLoad(videoConfig.adzCode);
                    if (AdsNetWorkNameUtil.isMaxApplovin(videoNetworkName)) {
                        reportAdReady(videoConfig, false);
                        reportFillTime(videoConfig, false, videoLoadTime);
                    } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(videoNetworkName)) {
                        reportAdReady(videoConfig, true);
                        reportFillTime(videoConfig, true, videoLoadTime);
                    }
                    reportAdFailedAll(videoConfig);
                    reportRequestTime(videoConfig, videoLoadTime);
                    String maxPid = BiddingReportManager.getInstance().getMaxBiddingReportPid(videoNetworkName, maxAd.getNetworkPlacement(), videoConfig, videoConfig.adzUnionIdVals, false);
                    DAUAdmobChildConfig childConfig = getBiddingConfig(maxPid, maxAd.getAdUnitId());
                    videoPriceBean = AdsUtil.getInstance().getMaxPriceBean(maxAd, videoConfig, false,
                            getPlatformId(childConfig), getAdzPlat(childConfig), maxAd.getRevenue());
                    reportBiddingResults(videoPriceBean.getMaxPriceSuccessPlat(), maxPid, videoConfig);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    reportAdReady(videoConfig, false);
                    reportLoadFailed(videoConfig, false, maxError.getCode(), maxError.getMessage(), videoLoadTime);
                    reportAdFailedAll(videoConfig);
                    reportBackTime(videoConfig, videoLoadTime);
                    logDebug(" video onAdLoadFailed  s : " + adUnitId + " getCode : " + maxError.getCode() + " getMessage : " + maxError.getMessage());
                    videoListener.onAdLoadFailed(videoConfig.adzCode, " code : " + maxError.getCode());
                    if (reloadMode == 1) {
                        mainHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                logDebug(" video failed reloadAd");
                                requestVideo();
                            }

                        }, reloadDelayMs);
                    } else if (reloadMode == 2) {
                        reloadVideoForFailed();
                    }
                    // Cleared after the retry is scheduled so a failed load never counts as ready.
                    videoReady = false;

                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    logDebug(" video onAdDisplayed : ");
                    videoListener.onShowAd(videoConfig.adzCode);
                    if (AdsNetWorkNameUtil.isMaxApplovin(videoNetworkName)) {
                        // Writes customVideoShowStart, which closeVideo reads through
                        // reportCustomVideoShowTime.
                        recordCustomVideoShowStart();
                        reportAdShow(videoConfig, false);
                        // 取消展示超时上报
                        removeHandlerMessage(1);
                    } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(videoNetworkName)) {
                        recordCustomVideoShowStart();
                        reportAdShow(videoConfig, true);
                        // 取消展示超时上报
                        removeHandlerMessage(1);
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    logDebug(" video onAdDisplayFailed : ");
                    requestVideo();
                    reportLoadError(videoConfig, maxError.getCode(), maxError.getMessage(), maxAd.getNetworkName());
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    logDebug(" video onAdClicked : ");
                    if (AdsNetWorkNameUtil.isMaxApplovin(videoNetworkName)) {
                        reportAdClicked(videoConfig, false);
                    } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(videoNetworkName)) {
                        reportAdClicked(videoConfig, true);
                    }
                    videoListener.onClickAd(videoConfig.adzCode);
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    logDebug(" video onAdHidden : ");
                    closeVideo();
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    logDebug(" video onUserRewarded : ");
                    // When the slot stands in for an interstitial, reward, completion and the
                    // reward report are all skipped.
                    if (!isCustomAdz(videoConfig)) {
                        videoListener.onVideoRewarded(videoConfig.adzCode, "");
                        videoListener.onVideoCompleted(videoConfig.adzCode);
                        if (AdsNetWorkNameUtil.isMaxApplovin(videoNetworkName)) {
                            reportVideoClick(videoConfig, false);
                        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(videoNetworkName)) {
                            reportVideoClick(videoConfig, true);
                        }
                    }
                }
            });
            rewardedVideoAd.setAdReviewListener(new MaxAdReviewListener() {
                @Override
                public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                    saveCreativeId(videoConfig, s);
                }

            });
            rewardedVideoAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd maxAd) {
                    if (maxAd != null) {
                        String netWorkName = maxAd.getNetworkName();
                        AdsManager.getInstance().ecpmCallBack(videoConfig.adzType, maxAd.getRevenue());

                        boolean isCorrectPrice = AdsUtil.canReportPurchase(maxAd.getRevenue(), AdsUtil.getAdzPlatByName(netWorkName), videoConfig.priceFilterMap);
                        String pid = MaxAdRevenueUtil.getReportPid(maxAd, videoConfig, false);
                        if (isCorrectPrice && maxAd.getRevenue() > 0) {
                            String cent = ConfigValues.formatNumber(maxAd.getRevenue() * 1_000_000);
                            if (AdsNetWorkNameUtil.isMaxApplovin(netWorkName)) {
                                reportPurchase(videoConfig, cent, 1, false);
                            } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(netWorkName)) {
                                reportPurchase(videoConfig, cent, 1, true);
                            } else {
                                MaxReportManager.getInstance().reportPrice(pid, cent, videoConfig.adzUnionIdVals);
                            }
                        }
                        ReportAppPurchaseManager.AdsRevenueBean AdsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(maxAd.getRevenue(), mainPlatformId, videoConfig.adzCode, netWorkName);
                        AdsRevenueBean.setPrecisionTypeStr(maxAd.getRevenuePrecision());
                        boolean isMain = AdsNetWorkNameUtil.isMaxMainNetWorkName(netWorkName);
                        double SecondBidPrice = 0;
                        double SecondBidPriceBackUp = 0;
                        if (videoPriceBean != null) {
                            SecondBidPrice = videoPriceBean.getSecondBidPrice();
                            SecondBidPriceBackUp = videoPriceBean.getSecondBidPriceBackUp();
                        }
                        AdsRevenueBean.setSecond_price_max(SecondBidPrice);
                        AdsRevenueBean.setSecond_price_backup(SecondBidPriceBackUp);
                        String creativeId = maxAd.getCreativeId();
                        if (creativeId != null) {
                            AdsRevenueBean.setCreativeId(creativeId);
                        }
                        AdsRevenueBean.setJhAdzCode(AdsShowManager.getInstance().getExpectAdzCode(videoConfig.adzCode));
                        reportRevenueDelayed(AdsRevenueBean, isMain, videoConfig, pid, isCorrectPrice);
                    }
                }
            });

            AmazonManager.getInstance().addMaxAmazonVideo(context, videoConfig, rewardedVideoAd);
        }
        DAULogger.LogDByDebug("max loadVideo");
        if (rewardedVideoAd != null) {
            requestVideo();
        } else {
            DAULogger.LogDByDebug("rewardedAd is null");
        }

    }

    @Override
    public boolean isCustomVideoReady() {

        if (customVideoAd != null && customVideoAd.isReady()) {
            logDebug(" isCustomVideoReady  true ");
            return true;
        }
        logDebug(" isCustomVideoReady  false ");
        return false;
    }

    @Override
    public void onCache() {
        if (videoConfig == null) {
            return;
        }

        reportVideoRequest(videoConfig);
    }

    @Override
    public void initAdapter(Context context) {
        // 隐藏banner广告
        setBannerVisible(false);
    }

    @Override
    public void setupAdapter(Context context) {
        setBannerVisible(true);
    }

    @Override
    public void onNetworkChange() {
        customVideoEcpm = 0;
        if (!ApplovinInitManager.getInstance().InitAtRequest()) return;

        if (customVideoConfig == null || customVideoListener == null) {
            return;
        }

        // 加载视频
        if (customVideoAd == null) {
            customVideoAd = MaxRewardedAd.getInstance(customVideoConfig.adzUnionIdVals);
            customVideoAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    logDebug(" customVideo toString : " + maxAd.toString());
                    removeCreativeId(customVideoConfig);
                    customVideoEcpm = maxAd.getRevenue();
                    customVideoReloadCount = 0;
                    customVideoNetworkName = maxAd.getNetworkName();
                    logDebug(" customVideo onAdLoaded networkName: " + customVideoNetworkName);
                    customVideoListener.onAdLoad(customVideoConfig.adzCode);
                    if (AdsNetWorkNameUtil.isMaxApplovin(customVideoNetworkName)) {
                        logDebug(" customVideo onAdLoaded Applovin Bidding");
                        reportAdReady(customVideoConfig, false);
                        reportFillTime(customVideoConfig, false, customVideoLoadTime);
                    } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(customVideoNetworkName)) {
                        logDebug(" customVideo onAdLoaded Applovin Exchange");
                        reportAdReady(customVideoConfig, true);
                        reportFillTime(customVideoConfig, true, customVideoLoadTime);
                    }
                    reportAdFailedAll(customVideoConfig);
                    reportRequestTime(customVideoConfig, customVideoLoadTime);

                    String maxPid = BiddingReportManager.getInstance().getMaxBiddingReportPid(customVideoNetworkName, maxAd.getNetworkPlacement(), customVideoConfig, customVideoConfig.adzUnionIdVals, false);
                    DAUAdmobChildConfig childConfig = getBiddingConfig(maxPid, maxAd.getAdUnitId());
                    customVideoPriceBean = AdsUtil.getInstance().getMaxPriceBean(maxAd, customVideoConfig, false,
                            getPlatformId(childConfig), getAdzPlat(childConfig), maxAd.getRevenue());
                    reportBiddingResults(customVideoPriceBean.getMaxPriceSuccessPlat(), maxPid, customVideoConfig);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    reportAdReady(customVideoConfig, false);
                    reportLoadFailed(customVideoConfig, false, maxError.getCode(), maxError.getMessage(), customVideoLoadTime);
                    reportAdFailedAll(customVideoConfig);
                    reportBackTime(customVideoConfig, customVideoLoadTime);
                    logDebug(" customVideo onAdLoadFailed  s : " + adUnitId + " getCode : " + maxError.getCode() + " getMessage : " + maxError.getMessage());
                    customVideoListener.onAdLoadFailed(customVideoConfig.adzCode, " code : " + maxError.getCode());
                    if (reloadMode == 1) {
                        mainHandler.postDelayed(new Runnable() {


                            @Override
                            public void run() {
                                logDebug(" customVideo failed reloadAd");
                                requestCustomVideo();
                            }

                        }, reloadDelayMs);
                    } else if (reloadMode == 2) {
                        reloadCustomVideoForFailed();
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    logDebug(" customVideo onAdDisplayed : ");
                    customVideoListener.onShowAd(customVideoConfig.adzCode);

                    if (AdsNetWorkNameUtil.isMaxApplovin(customVideoNetworkName)) {
                        recordCustomVideoShowStart();
                        reportAdShow(customVideoConfig, false);
                        // 取消展示超时上报
                        removeHandlerMessage(3);
                    } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(customVideoNetworkName)) {
                        recordCustomVideoShowStart();
                        reportAdShow(customVideoConfig, true);
                        // 取消展示超时上报
                        removeHandlerMessage(3);
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    logDebug(" customVideo onAdDisplayFailed : ");
                    logDebug(" customVideo displayFailed reloadAd");
                    requestCustomVideo();
                    reportLoadError(customVideoConfig, maxError.getCode(), maxError.getMessage(), maxAd.getNetworkName());
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    logDebug(" customVideo onAdClicked : ");
                    if (AdsNetWorkNameUtil.isMaxApplovin(customVideoNetworkName)) {
                        reportAdClicked(customVideoConfig, false);
                    } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(customVideoNetworkName)) {
                        reportAdClicked(customVideoConfig, true);
                    }
                    customVideoListener.onClickAd(customVideoConfig.adzCode);
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    logDebug(" customVideo onAdHidden : ");
                    closeCustomVideo();
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    logDebug(" customVideo onUserRewarded : ");
                    if (!isCustomAdz(customVideoConfig)) {
                        customVideoListener.onVideoRewarded(customVideoConfig.adzCode, "");
                        customVideoListener.onVideoCompleted(customVideoConfig.adzCode);
                        if (AdsNetWorkNameUtil.isMaxApplovin(customVideoNetworkName)) {
                            reportVideoClick(customVideoConfig, false);
                        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(customVideoNetworkName)) {
                            reportVideoClick(customVideoConfig, true);
                        }
                    }
                }
            });
            customVideoAd.setAdReviewListener(new MaxAdReviewListener() {
                @Override
                public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                    saveCreativeId(customVideoConfig, s);
                }

            });
            customVideoAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd maxAd) {
                    if (maxAd != null) {
                        String netWorkName = maxAd.getNetworkName();
                        AdsManager.getInstance().ecpmCallBack(customVideoConfig.adzType, maxAd.getRevenue());
                        boolean correctPrice = AdsUtil.canReportPurchase(maxAd.getRevenue(), AdsUtil.getAdzPlatByName(netWorkName), customVideoConfig.priceFilterMap);
                        final String pid = MaxAdRevenueUtil.getReportPid(maxAd, customVideoConfig, false);
                        if (correctPrice && maxAd.getRevenue() > 0) {
                            String cent = ConfigValues.formatNumber(maxAd.getRevenue() * 1_000_000);
                            if (AdsNetWorkNameUtil.isMaxApplovin(netWorkName)) {
                                reportPurchase(customVideoConfig, cent, 1, false);
                            } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(netWorkName)) {
                                reportPurchase(customVideoConfig, cent, 1, true);
                            } else {
                                MaxReportManager.getInstance().reportPrice(pid, cent, customVideoConfig.adzUnionIdVals);
                            }
                        }
                        ReportAppPurchaseManager.AdsRevenueBean AdsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(maxAd.getRevenue(), mainPlatformId, customVideoConfig.adzCode, netWorkName);
                        AdsRevenueBean.setPrecisionTypeStr(maxAd.getRevenuePrecision());
                        boolean isMain = AdsNetWorkNameUtil.isMaxMainNetWorkName(netWorkName);
                        double SecondBidPrice = 0;
                        double SecondBidPriceBackUp = 0;
                        if (customVideoPriceBean != null) {
                            SecondBidPrice = customVideoPriceBean.getSecondBidPrice();
                            SecondBidPriceBackUp = customVideoPriceBean.getSecondBidPriceBackUp();
                        }
                        AdsRevenueBean.setSecond_price_max(SecondBidPrice);
                        AdsRevenueBean.setSecond_price_backup(SecondBidPriceBackUp);

                        String creativeId = maxAd.getCreativeId();
                        if (creativeId != null) {
                            AdsRevenueBean.setCreativeId(creativeId);
                        }
                        AdsRevenueBean.setJhAdzCode(AdsShowManager.getInstance().getExpectAdzCode(customVideoConfig.adzCode));
                        reportRevenueDelayed(AdsRevenueBean, isMain, customVideoConfig, pid, correctPrice);
                    }
                }
            });
        }
        AmazonManager.getInstance().addMaxAmazonVideo(context, customVideoConfig, customVideoAd);
        if (requestAdsEnabled) {
            requestCustomVideo();
        }

    }

    @Override
    public void setConfigMap(Map<String, DAUAdzBaseConfig> mConfigMap) {
        super.setConfigMap(mConfigMap);
        resetBanners();
        resetInterstitialConfig();
        resetGamePlayConfig();
        resetVideoConfig();
        resetCustomVideoConfig();
    }

    @Override
    public void startTryAd(DAUInterstitialVideoListener.DAUTryShowListener DAUTryShowListener) {
        logDebug(" showInterstitial location : ");
        interstitialEcpm = 0;
        if (interstitialConfig == null) {
            notifyTryShow(DAUTryShowListener, "INTERSTITAL", false, " showInterstitial false ", 0);
            return;
        }

        if (interstitialAd == null || !interstitialAd.isReady()) {
            notifyTryShow(DAUTryShowListener, "INTERSTITAL", false, " showInterstitial isAdReady false ", 0);
            return;
        }

        notifyTryShow(DAUTryShowListener, "INTERSTITAL", true, "", interstitialEcpm);
        getFullScreenView().addFullScreenView(new FullScreenViewUtil.OnTouchCloseAdListener() {
            @Override
            public void onTouchCloseAd() {
                onInterstitialClosed(interstitialConfig, interstitialNetworkName);
            }
        });
        interstitialClosed = false;
        // Armed only for main networks; the display callback removes it, so the timeout report
        // fires only when no display arrives in time.
        scheduleTimeoutMessage(6, interstitialNetworkName, interstitialConfig);
        if (context != null && !((Activity) context).isFinishing()) {
            interstitialAd.showAd(((Activity) context));
        }
    }

    @Override
    public void showGameTryAd(DAUInterstitialVideoListener.DAUTryShowListener DAUTryShowListener) {
        gamePlayEcpm = 0;
        if (gamePlayConfig == null) {
            notifyTryShow(DAUTryShowListener, "INTERSTITAL5", false, " showGamePlayInterstitial false ", 0);
            return;
        }

        if (gamePlayInterstitialAd == null || !gamePlayInterstitialAd.isReady()) {
            notifyTryShow(DAUTryShowListener, "INTERSTITAL5", false, " showGamePlayInterstitial isAdReady false ", 0);
            return;
        }

        notifyTryShow(DAUTryShowListener, "INTERSTITAL5", true, "", gamePlayEcpm);
        getFullScreenView().addFullScreenView(new FullScreenViewUtil.OnTouchCloseAdListener() {
            @Override
            public void onTouchCloseAd() {
                onGamePlayInterstitialClosed(gamePlayConfig, gamePlayNetworkName);
            }
        });
        gamePlayClosed = false;
        scheduleTimeoutMessage(10, gamePlayNetworkName, gamePlayConfig);
        if (context != null && !((Activity) context).isFinishing()) {
            gamePlayInterstitialAd.showAd(((Activity) context));
        }
    }

    @Override
    public void showTryAdOnce(DAUInterstitialVideoListener.DAUTryShowListener DAUTryShowListener) {
        videoEcpm = 0;
        if (videoConfig == null) {
            notifyTryShow(DAUTryShowListener, "VIDEO", false, " showVideo false ", 0);
            return;
        }

        if (rewardedVideoAd == null || (!rewardedVideoAd.isReady() && !videoReady)) {
            notifyTryShow(DAUTryShowListener, "VIDEO", false, " showVideo isReady false ", 0);
            return;
        }

        notifyTryShow(DAUTryShowListener, "VIDEO", true, "", videoEcpm);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getFullScreenView().addFullScreenView(new FullScreenViewUtil.OnTouchCloseAdListener() {
                    @Override
                    public void onTouchCloseAd() {
                        logDebug("video FullScreenView close");
                        closeVideo();
                    }
                });
                videoClosed = false;
                scheduleTimeoutMessage(1, videoNetworkName, videoConfig);
                // Cleared before showing so the same load cannot pass the readiness check twice.
                videoReady = false;
                if (context != null && !((Activity) context).isFinishing()) {
                    rewardedVideoAd.showAd(((Activity) context));
                }
            }
        });
    }

    @Override
    public void setTryShowListener(DAUInterstitialVideoListener.DAUTryShowListener DAUTryShowListener) {
        customVideoEcpm = 0;
        if (customVideoConfig == null) {
            notifyTryShow(DAUTryShowListener, "VIDEO3", false, " mDAUCustomVideoConfig null ", 0);
            return;
        }

        if (customVideoAd == null || !customVideoAd.isReady()) {
            notifyTryShow(DAUTryShowListener, "VIDEO3", false, "  showCustomVideo isReady false ", 0);
            return;
        }

        notifyTryShow(DAUTryShowListener, "VIDEO3", true, "", customVideoEcpm);
        if (context != null && !((Activity) context).isFinishing()) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getFullScreenView().addFullScreenView(new FullScreenViewUtil.OnTouchCloseAdListener() {
                        @Override
                        public void onTouchCloseAd() {
                            logDebug("video FullScreenView close");
                            closeCustomVideo();
                        }
                    });
                    customVideoClosed = false;
                    scheduleTimeoutMessage(3, customVideoNetworkName, customVideoConfig);
                    if (context != null && !((Activity) context).isFinishing()) {
                        customVideoAd.showAd(((Activity) context));
                    }
                }
            });
        }
    }

    @Override
    public double getBestPrice(String adzCode) {
        printPriceLog(adzCode);
        double ecpm = 0.0;
        switch (adzCode) {
            case "VIDEO3":
                if (customVideoConfig != null && customVideoAd != null && customVideoAd.isReady()) {
                    ecpm = customVideoEcpm;
                }
                return ecpm;
            case "INTERSTITAL5":
                if (gamePlayConfig != null && gamePlayInterstitialAd != null && gamePlayInterstitialAd.isReady()) {
                    ecpm = gamePlayEcpm;
                }
                return ecpm;
            case "VIDEO":
                if (videoConfig != null && rewardedVideoAd != null && rewardedVideoAd.isReady()) {
                    ecpm = videoEcpm;
                }
                return ecpm;
            case "INTERSTITAL":
                if (interstitialConfig != null && interstitialAd != null && interstitialAd.isReady()) {
                    ecpm = interstitialEcpm;
                }
                return ecpm;
            default:
                return 0.0;
        }
    }

    @Override
    public HashMap<String, Double> getSecondPrice(@NonNull DAUAdsAdapter adapter, String adzCode) {
        DAUAdzBaseConfig config = findConfigByAdzCode(adzCode);
        HashMap<String, Double> map = null;
        if (adapter != null && config != null) {
            if (ConfigValues.toLong(config.customParams.get("maxbid_report"), 1L) != 1L) {
                return map;
            }
            double globalPrice1 = 0;
            double globalPrice2 = 0;
            MaxPriceBean maxPriceBean = null;
            int priceAdzPlat = adapter.getPriceAdzPlat();
            switch (config.adzCode) {
                case "INTERSTITAL":
                    if (interstitialAd != null && interstitialAd.isReady()) {
                        maxPriceBean = interstitialPriceBean;
                        if (maxPriceBean == null) {
                            break;
                        }
                        globalPrice1 = interstitialEcpm;
                        // With eCPM 0.01, a matching plat and stored backup 0.006 the map is
                        // {second_price_max 0.01, second_price_backup 0.006}; a different plat
                        // gives 0.01 for both.
                        if (priceAdzPlat == maxPriceBean.getPriceAdzPlat()) {
                            globalPrice2 = maxPriceBean.getSecondBidPriceBackUp();
                        } else {
                            globalPrice2 = interstitialEcpm;
                        }
                        map = new HashMap<>();
                        map.put("second_price_max", globalPrice1);
                        map.put("second_price_backup", globalPrice2);
                    }
                    break;
                case "VIDEO3":
                    if (customVideoAd != null && customVideoAd.isReady()) {
                        maxPriceBean = customVideoPriceBean;
                        if (maxPriceBean == null) {
                            break;
                        }
                        globalPrice1 = customVideoEcpm;
                        if (priceAdzPlat == maxPriceBean.getPriceAdzPlat()) {
                            globalPrice2 = maxPriceBean.getSecondBidPriceBackUp();
                        } else {
                            globalPrice2 = customVideoEcpm;
                        }
                        map = new HashMap<>();
                        map.put("second_price_max", globalPrice1);
                        map.put("second_price_backup", globalPrice2);
                    }
                    break;
                case "VIDEO":
                    if (rewardedVideoAd != null && rewardedVideoAd.isReady()) {
                        maxPriceBean = videoPriceBean;
                        if (maxPriceBean == null) {
                            break;
                        }
                        globalPrice1 = videoEcpm;
                        if (priceAdzPlat == maxPriceBean.getPriceAdzPlat()) {
                            globalPrice2 = maxPriceBean.getSecondBidPriceBackUp();
                        } else {
                            globalPrice2 = videoEcpm;
                        }
                        map = new HashMap<>();
                        map.put("second_price_max", globalPrice1);
                        map.put("second_price_backup", globalPrice2);
                    }
                    break;
                case "INTERSTITAL5":
                    if (gamePlayInterstitialAd != null && gamePlayInterstitialAd.isReady()) {
                        maxPriceBean = gamePlayPriceBean;
                        if (maxPriceBean == null) {
                            break;
                        }
                        globalPrice1 = gamePlayEcpm;
                        if (priceAdzPlat == maxPriceBean.getPriceAdzPlat()) {
                            globalPrice2 = maxPriceBean.getSecondBidPriceBackUp();
                        } else {
                            globalPrice2 = gamePlayEcpm;
                        }
                        map = new HashMap<>();
                        map.put("second_price_max", globalPrice1);
                        map.put("second_price_backup", globalPrice2);
                    }
                    break;
                default:
                    break;
            }
            return map;
        } else {
            return map;
        }

    }

    @Override
    public boolean isInterstitialReady() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            logDebug(" isInterstitialReady true : ");
            return true;
        }
        logDebug(" isInterstitialReady false : ");
        return false;
    }

    @Override
    public boolean isGameInterstitialReady() {
        if (gamePlayInterstitialAd != null && gamePlayInterstitialAd.isReady()) {
            logDebug("isGamePlayInterstitialReady: true");
            return true;
        }
        logDebug("isGamePlayInterstitialReady: false");
        return false;
    }

    @Override
    public boolean isVideoReady() { // 判断是否可以显示广告视频
        if (rewardedVideoAd != null && rewardedVideoAd.isReady()) {
            logDebug(" isVideoReady  true ");
            return true;
        }
        logDebug(" isVideoReady  false ");
        return false;
    }

    @Override
    public int getDefaultTimeout() {
        if (bannerHeightPx > 0) {
            return bannerHeightPx;
        }
        return super.getDefaultTimeout();
    }

    public void reportVideoRequest(DAUAdzBaseConfig adzBaseConfig) {
        reportAdsEvent(adzBaseConfig, 12, mainPlatformId);
    }

    /**
     * Reports upType 1 for a slot and counts step 1 through countAdsShow.
     */
    protected void reportAdReady(DAUAdzBaseConfig adzBaseConfig, boolean isExchange) {
        HashMap<String, Object> params = newAdsReportParams(adzBaseConfig);
        if (isExchange) {
            params.put("platformId", exchangePlatformId);
            params.put("isSubPlat", 3);
            params.put("pPlatId", mainPlatformId);
        } else {
            params.put("platformId", mainPlatformId);
        }
        countAdsShow(adzBaseConfig.adzId, 1);
        params.put("upType", 1);
        AdEventReporter.getInstance().doReport(params);
    }

    /**
     * The first click after a show takes the full path: upType 4 report, a deduplicated click
     * event with reClick 0, the level report when it applies, setAllowShowInter(false) and a
     * step-4 count. Later clicks on the same show send only the raw click event with reClick 1.
     */
    protected void reportAdClicked(DAUAdzBaseConfig adzBaseConfig, boolean isExchange) {
        if (!clickPending) {
            reportAdClick(adzBaseConfig, 1);
        } else {
            clickPending = false;
            HashMap<String, Object> params = newAdsReportParams(adzBaseConfig);
            if (isExchange) {
                params.put("platformId", exchangePlatformId);
                params.put("isSubPlat", 3);
                params.put("pPlatId", mainPlatformId);
            } else {
                params.put("platformId", mainPlatformId);
            }
            // Banners (adzType 0) also send the last touch position recorded by the banner
            // wrapper.
            if (adzBaseConfig.adzType == 0) {
                params.put("pos", BannerCantiner.lastClickPosition);
            }
            params.putAll(AdEventReporter.getInstance().getCommonParams());

            params.put("upType", 4);
            AdsUtil.getInstance().updateSceneAdzCode(params, 4, adzBaseConfig.adzCode);
            AdEventReporter.getInstance().doReport(params);

            if (needsLevelReport(adzBaseConfig)) {
                AdsPublicReportUtil.handleAdsLevel("inters_click_level");
            }
            reportAdClick(adzBaseConfig, 0);
            UserApp.setAllowShowInter(false);
            countAdsShow(adzBaseConfig.adzId, 4);
        }
    }

    /**
     * Re-arms both click guards, reports upType 3 and counts step 3. Banners (adzType 0) send no
     * further show event; adzType 1 or codes starting with "SPLASH2" go through
     * reportInsertShowOrClick, and all others through reportInsertShow.
     */
    protected void reportAdShow(DAUAdzBaseConfig adzBaseConfig, boolean isExchange) {
        clickPending = true;
        rewardClickPending = true;
        HashMap<String, Object> params = newAdsReportParams(adzBaseConfig);
        if (isExchange) {
            params.put("platformId", exchangePlatformId);
            params.put("isSubPlat", 3);
            params.put("pPlatId", mainPlatformId);
        } else {
            params.put("platformId", mainPlatformId);
        }
        params.put("upType", 3);
        AdsUtil.getInstance().updateSceneAdzCode(params, 3, adzBaseConfig.adzCode);
        params.putAll(AdEventReporter.getInstance().getGameParams(adzBaseConfig.adzCode));
        AdEventReporter.getInstance().report(params);
        if (needsLevelReport(adzBaseConfig)) {
            AdsPublicReportUtil.handleAdsLevel("inters_show_level");
        }

        // banner 不上报展示事件
        int adzType = adzBaseConfig.adzType;
        if (adzType != 0) {
            if (adzType != 1 && (TextUtils.isEmpty(adzBaseConfig.adzCode) || !adzBaseConfig.adzCode.startsWith("SPLASH2"))) {
                reportInsertShow(adzBaseConfig);
            } else {
                reportInsertShowOrClick(adzBaseConfig);
            }
        }
        countAdsShow(adzBaseConfig.adzId, 3);
    }

    /**
     * Sends the click event; while an explore banner is on screen its own creative id replaces the
     * shared map's value.
     */
    private void reportAdClick(DAUAdzBaseConfig adzBaseConfig, int reClick) {
        HashMap<String, Object> params = newEventParams(adzBaseConfig);
        params.put("jhsdk", "max");
        String creativeId = getCreativeId3(adzBaseConfig);
        if (adzBaseConfig.adzType == 0 && isExploreMode() && currentBannerView != null && currentBannerView.isExploreBanner()) {
            creativeId = currentBannerView.getCreativeId();
        }
        params.put("creative_id_sdk", creativeId);
        params.put("reClick", reClick);
        DAULogger.LogDByDebug("DAUAdsManagerMax app_ad_click creativeId: " + creativeId + " reClick(0 去重之后的点击，1 未去重部分点击) " + reClick);
        params.putAll(AdEventReporter.getInstance().getGameParams(adzBaseConfig.adzCode));
        EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[3], params, 1, 4);

    }

    /**
     * A slot standing in for an interstitial is sent as insert_show instead.
     */
    private void reportInsertShow(DAUAdzBaseConfig adzBaseConfig) {
        if (isCustomAdz(adzBaseConfig)) {
            reportInsertShowOrClick(adzBaseConfig);
            return;
        }
        HashMap<String, Object> params = newEventParams(adzBaseConfig);
        params.put("jhsdk", "max");
        params.put("adz_type", adzBaseConfig.adzType);
        params.put("creative_id_sdk", getCreativeId3(adzBaseConfig));
        DAULogger.LogDByDebug("DAUAdsManagerAdmob app_ad_show creativeId: " + getCreativeId3(adzBaseConfig));
        params.putAll(AdEventReporter.getInstance().getGameParams(adzBaseConfig.adzCode));
        EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[2], params, 1, 4);
    }

    /**
     * A slot standing in for a video is sent as the generic show event instead of insert_show.
     */
    private void reportInsertShowOrClick(DAUAdzBaseConfig adzBaseConfig) {
        if (isBiddingAdz(adzBaseConfig)) {
            reportInsertShow(adzBaseConfig);
            return;
        }
        HashMap<String, Object> params = newEventParams(adzBaseConfig);
        params.put("creative_id_sdk", getCreativeId3(adzBaseConfig));
        if (StatisticFilter.getInstance().getModeDifficulty() != -1) {
            params.put("mode_difficulty", StatisticFilter.getInstance().getModeDifficulty());
        }
        DAULogger.LogDByDebug("DAUAdsManagerAdmob insert_show creativeId: " + getCreativeId3(adzBaseConfig));
        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            params.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }
        params.putAll(AdEventReporter.getInstance().getGameParams(adzBaseConfig.adzCode));
        EventReporter3.logEventWithParams("insert_show", params, 1, 4);
    }

    /**
     * Skipped for slots standing in for a video, matching reportInsertShowOrClick.
     */
    private void reportInsertClose(DAUAdzBaseConfig adzBaseConfig) {
        if (isBiddingAdz(adzBaseConfig)) {
            return;
        }
        HashMap<String, Object> params = newEventParams(adzBaseConfig);
        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            params.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }
        if (StatisticFilter.getInstance().getModeDifficulty() != -1) {
            params.put("mode_difficulty", StatisticFilter.getInstance().getModeDifficulty());
        }
        params.putAll(AdEventReporter.getInstance().getBaseParams(adzBaseConfig.adzCode));
        EventReporter3.logEventWithParams("insert_close", params, 1, 4);
    }

    /**
     * Level reports go to interstitials (adzType 1) and to videos standing in for interstitials,
     * but not to interstitials standing in for videos.
     */
    private boolean needsLevelReport(DAUAdzBaseConfig adzBaseConfig) {
        return !isBiddingAdz(adzBaseConfig) &&
                (adzBaseConfig.adzType == 1 || isCustomAdz(adzBaseConfig));
    }

    private boolean isCustomAdz(@NonNull DAUAdzBaseConfig adzBaseConfig) {
        return AdsShowManager.getInstance().isVideoExpectedAsInterstitial(adzBaseConfig.adzCode);
    }

    private boolean isBiddingAdz(@NonNull DAUAdzBaseConfig adzBaseConfig) {
        return AdsShowManager.getInstance().isInterstitialExpectedAsVideo(adzBaseConfig.adzCode);
    }

    private String getExpectAdzCode(@NonNull DAUAdzBaseConfig adzBaseConfig) {
        return AdsShowManager.getInstance().getExpectAdzCode(adzBaseConfig.adzCode);
    }

    public void reportAdError(int upType, DAUAdzBaseConfig adzBaseConfig, int error_code, String error_msg) {
        reportAdEvent(upType, adzBaseConfig, error_code, error_msg, false);
    }

    /**
     * is_pplat is true for request failures, the caller's main-network flag for show failures, and
     * absent for other event types.
     */
    public void reportAdEvent(int upType, DAUAdzBaseConfig adzBaseConfig, int error_code, String error_msg, boolean isMainSdk) {
        HashMap<String, Object> params = newEventParams(adzBaseConfig);
        params.put("jhsdk", "max");
        params.put("adzErrorCode", error_code);
        params.put("adzErrorMsg", error_msg);
        if (upType == ReportConstant.AD_EVENT_REQUEST_FAIL) {
            params.put("is_pplat", Boolean.TRUE);
        } else if (upType == ReportConstant.AD_EVENT_SHOW_FAIL) {
            params.put("is_pplat", isMainSdk);
        }
        params.putAll(StatisticFilter.getInstance().buildBaseParams());
        EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[upType], params, 1, 4);
    }

    @Override
    public boolean showHotSplash() {
        // 热启动开屏
        if (splashConfig == null)
            return false;
        reportHotSplashShow(splashConfig);
        if (!MaxAppOpenAdManager.getInstance().showHotSplash()) {
            return false;
        }
        scheduleTimeoutMessage(14, splashNetworkName, splashConfig);
        return true;
    }

    @Override
    public void onClose() {
        requestAdsEnabled = true;
        for (DAUAdzBaseConfig config : DAUAdzManager.getInstance().adzConfigs.values()) {
            if (config.adzUnionType != 3) {
                continue;
            }
            String adsInitSwitchMdtStr = OnlineConfigParams.getOnlineConfigParams("max_initsdk_delay");
            if (!TextUtils.isEmpty(adsInitSwitchMdtStr) && !"0".equals(adsInitSwitchMdtStr)
                    || ApplovinInitManager.getInstance().InitAtRequest()) {
                initMaxSdk(UserAppHelper.getApplication());
            }
            break;
        }
    }

    @Override
    public void setPlacement(String adzCode) {
        if (adzCode.equals("INTERSTITAL5")) {
            if (gamePlayConfig == null) {
                return;
            }
            reportHotSplashShow(gamePlayConfig);
        } else if (adzCode.equals("INTERSTITAL")) {
            if (interstitialConfig == null) {
                return;
            }
            reportHotSplashShow(interstitialConfig);
        }
    }

    @Override
    public void setCountry(String adzCode) {
        if (adzCode.equals("INTERSTITAL5")) {
            if (gamePlayConfig == null) {
                return;
            }
            reportPurchaseOnLoad(gamePlayConfig);
        } else if (adzCode.equals("INTERSTITAL")) {
            if (interstitialConfig == null) {
                return;
            }
            reportPurchaseOnLoad(interstitialConfig);
        }
    }

    /**
     * Keeps banner views in step with the current config. If the banner slot is absent or not of
     * union type 3, both views are torn down at once. If the unit id changed, they are torn down
     * and rebuilt only after onClose enabled requests; before that nothing changes and
     * bannerUnionId keeps its old value, so a later reset still sees the change.
     */
    private void resetBanners() {
        DAUAdzBaseConfig oldBannerConfig = DAUAdzManager.getInstance().getBannerConfig(0, 0);
        if (oldBannerConfig == null || oldBannerConfig.adzUnionType != 3) {
            // Teardown order: cancel the refresh tick, detach the view, cancel its own timeout and
            // load runnables, then destroy it.
            removeRefreshBannerRunnable();
            removeFromParent(bannerView);
            if (bannerView != null) {
                bannerView.removeTimeOutRunnable();
                bannerView.removeLoadRunnable();
                SpecialsBridge.maxAdViewDestroy(bannerView);
                bannerView = null;
                bannerUnionId = "";
            }

            removeFromParent(exploreBannerView);
            if (exploreBannerView != null) {
                exploreBannerView.removeTimeOutRunnable();
                exploreBannerView.removeLoadRunnable();
                SpecialsBridge.maxAdViewDestroy(exploreBannerView);
                exploreBannerView = null;
            }
            return;
        }

        if (!oldBannerConfig.adzUnionIdVals.equals(bannerUnionId)) {
            if (requestAdsEnabled) {
                removeRefreshBannerRunnable();
                removeFromParent(bannerView);
                if (bannerView != null) {
                    bannerView.removeTimeOutRunnable();
                    bannerView.removeLoadRunnable();
                    SpecialsBridge.maxAdViewDestroy(bannerView);
                    bannerView = null;
                    bannerUnionId = "";
                }

                removeFromParent(exploreBannerView);
                if (exploreBannerView != null) {
                    exploreBannerView.removeTimeOutRunnable();
                    exploreBannerView.removeLoadRunnable();
                    SpecialsBridge.maxAdViewDestroy(exploreBannerView);
                    exploreBannerView = null;
                }
                // Keeps an explore show pending so the rebuilt primary view's onAdLoaded puts it
                // on screen.
                if (isExploreMode() && bannerShowing) {
                    bannerRefreshPending = true;
                }
                loadBanner();
            }
        }
    }

    public void showBannerNow(int bannerPosition) {
        showBannerAt(bannerPosition, false);
    }

    /**
     * Marks banners as showing and attaches the primary view; with no view built yet nothing is
     * attached until a load completes.
     */
    public void showBannerAt(int bannerPosition, boolean isAdapterBanner) {
        logDebug(" showBanner adPos : " + bannerPosition);
        bannerShowing = true;
        this.bannerPosition = bannerPosition;
        showBannerView(bannerView);
    }

    /**
     * Picks the interstitial config at (1, 0); a missing config or one not of union type 3 only
     * sets the unavailable flag. A usable config starts a load when requests are enabled and
     * DAUAdzManager allows this code.
     */
    public void resetInterstitialConfig() {
        DAUInterstitialConfig init = DAUAdzManager.getInstance().getIntersConfig(1, 0);
        if (init == null || init.adzUnionType != 3) {
            interstitialUnavailable = true;
            return;
        }

        interstitialUnavailable = false;
        interstitialConfig = init;

        if (requestAdsEnabled && DAUAdzManager.getInstance().isRequestAds(interstitialConfig.adzCode)) {
            onLoadStart();
        }
    }

    /**
     * Picks the video config at (4, 0) and loads it when requests are enabled, without the
     * isRequestAds check the interstitial resets make.
     */
    public void resetVideoConfig() {
        DAUVideoConfig open = DAUAdzManager.getInstance().getVideoConfig(4, 0);
        if (open == null || open.adzUnionType != 3) {
            DAULogger.LogDByDebug("Max reSetVideoConfig");
            videoUnavailable = true;
        } else {
            videoUnavailable = false;
            videoConfig = open;
            if (requestAdsEnabled) {
                onTick();
            }
        }
    }

    /**
     * Picks the video config at (4, 2) for the "VIDEO3" slot and wires or loads it through
     * onNetworkChange when requests are enabled.
     */
    public void resetCustomVideoConfig() {
        DAUVideoConfig init = DAUAdzManager.getInstance().getVideoConfig(4, 2);
        if (init == null || init.adzUnionType != 3) {
            DAULogger.LogDByDebug("Max reSetCustomVideoConfig");
            customVideoUnavailable = true;
        } else {
            customVideoUnavailable = false;
            customVideoConfig = init;
            if (requestAdsEnabled) {
                onNetworkChange();
            }
        }
    }

    /**
     * Picks the interstitial config at (1, 3) for the "INTERSTITAL5" slot; loads only when
     * requests are enabled and DAUAdzManager allows the code.
     */
    public void resetGamePlayConfig() {
        DAUInterstitialConfig gameInit = DAUAdzManager.getInstance().getIntersConfig(1, 3);
        if (gameInit == null || gameInit.adzUnionType != 3) {
            gamePlayUnavailable = true;
        } else {
            gamePlayUnavailable = false;
            gamePlayConfig = gameInit;
            if (requestAdsEnabled && DAUAdzManager.getInstance().isRequestAds(gamePlayConfig.adzCode)) {
                onRefresh();
            }
        }
    }

    private void removeFromParent(ViewGroup viewGroup) {
        if (viewGroup != null && viewGroup.getParent() != null) {
            ViewGroup viewParent = (ViewGroup) viewGroup.getParent();
            if (viewParent != null) viewParent.removeView(viewGroup);
        }
    }

    private void detachView(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void removeCreativeId(DAUAdzBaseConfig adzBaseConfig) {
        if (creativeIdMap != null && adzBaseConfig != null) {
            creativeIdMap.remove(adzBaseConfig);
        }
    }

    private void clearBannerContainer() {
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
    }

    private void saveCreativeId(DAUAdzBaseConfig adzBaseConfig, String s) {
        if (creativeIdMap != null && adzBaseConfig != null) {
            creativeIdMap.put(adzBaseConfig, s);
        }
    }

    // ----------------------------- 插屏事件回调处理 -----------------------------
    private void requestInterstitial() {
        interstitialEcpm = 0;

        logDebug("max load start inter");
        if (interstitialAd == null || interstitialConfig == null || interstitialListener == null || interstitialUnavailable) {
            logDebug(" inter null");
        } else {
            AdsNetControllerUtils.getInstance().addTimeTask("maxInter", new AdsNetControllerUtils.TaskCallBackRunnable() {
                @Override
                public void taskTimeDown() {
                    DAULogger.LogDByDebug("net controller time down : maxInter");
                    if (interstitialAd == null || interstitialConfig == null || interstitialListener == null || interstitialUnavailable) {
                        return;
                    }
                    interstitialAd.loadAd();
                    interstitialLoadTime = System.currentTimeMillis();
                }
            });
        }
    }

    private void onInterstitialClosed(DAUInterstitialConfig adzBaseConfig, String networkName) {
        // The next request is queued on every call, outside the guard; the guard keeps the overlay
        // removal, reports and listener close to once per show.
        requestInterstitial();
        if (!interstitialClosed) {
            interstitialClosed = true;
            hideFullScreenView();
            // Show time, insert_close and, for interstitials standing in for videos, the reward
            // report are sent only for main networks.
            if (AdsNetWorkNameUtil.isMaxMainNetWorkName(networkName)) {
                reportInterstitialShowTime(adzBaseConfig);
                reportInsertClose(adzBaseConfig);
                if (isBiddingAdz(adzBaseConfig)) {
                    reportVideoClick(adzBaseConfig, AdsNetWorkNameUtil.isMaxApplovinExchange(networkName));
                }
            }
            interstitialListener.onCloseAd(adzBaseConfig.adzCode);
        }
    }

    // ----------------------------- gamePlay事件回调处理 -----------------------------
    private void requestGamePlayInterstitial() {
        gamePlayEcpm = 0;

        logDebug("max load start inter");
        if (gamePlayInterstitialAd == null || gamePlayConfig == null || gamePlayListener == null || gamePlayUnavailable) {
            logDebug(" inter null");
        } else {
            AdsNetControllerUtils.getInstance().addTimeTask("maxInter5", new AdsNetControllerUtils.TaskCallBackRunnable() {
                @Override
                public void taskTimeDown() {
                    DAULogger.LogDByDebug("net controller time down : maxInter5");
                    if (gamePlayInterstitialAd == null || gamePlayUnavailable) {
                        logDebug("load error interstitialGamePlayAd is null");
                    } else {
                        gamePlayInterstitialAd.loadAd();
                        gamePlayLoadTime = System.currentTimeMillis();
                    }
                }
            });
        }
    }

    private void onGamePlayInterstitialClosed(DAUInterstitialConfig adzBaseConfig, String networkName) {
        requestGamePlayInterstitial();
        if (!gamePlayClosed) {
            gamePlayClosed = true;
            hideFullScreenView();
            if (AdsNetWorkNameUtil.isMaxMainNetWorkName(networkName)) {
                reportInterstitialShowTime(adzBaseConfig);
                reportInsertClose(adzBaseConfig);
                if (isBiddingAdz(adzBaseConfig)) {
                    reportVideoClick(adzBaseConfig, AdsNetWorkNameUtil.isMaxApplovinExchange(networkName));
                }
            }
            gamePlayListener.onCloseAd(adzBaseConfig.adzCode);
        }
    }

    // ----------------------------- video事件回调处理 -----------------------------
    private void requestVideo() {
        videoEcpm = 0;
        logDebug("max load start video");
        if (videoConfig == null || videoListener == null || rewardedVideoAd == null || videoUnavailable) {
            logDebug(" video null");
        } else {
            AdsNetControllerUtils.getInstance().addTimeTask("maxVideo", new AdsNetControllerUtils.TaskCallBackRunnable() {
                @Override
                public void taskTimeDown() {
                    DAULogger.LogDByDebug("net controller time down : maxVideo");
                    if (rewardedVideoAd == null || videoConfig == null || videoListener == null || videoUnavailable) {
                        return;
                    }
                    rewardedVideoAd.loadAd();
                    videoLoadTime = System.currentTimeMillis();
                }
            });
        }
    }

    /**
     * Queues the next load first, then on the first call per show clears the ready latch, restamps
     * the load time, reports show time for main networks, removes the overlay and tells the
     * listener "VIDEO" closed.
     */
    private void closeVideo() {
        requestVideo();
        if (!videoClosed) {
            logDebug("close video");
            videoClosed = true;
            videoReady = false;
            videoLoadTime = System.currentTimeMillis();
            if (AdsNetWorkNameUtil.isMaxMainNetWorkName(videoNetworkName)) {
                DAULogger.LogDByDebug("MAX video 主平台关闭时长上报");
                reportCustomVideoShowTime(videoConfig);
            }
            hideFullScreenView();
            videoListener.onCloseAd("VIDEO");
        }
    }

    // ----------------------------- custom video事件回调处理 -----------------------------
    private void requestCustomVideo() {
        logDebug("max load start cus video");
        if (customVideoConfig == null || customVideoListener == null || customVideoAd == null || customVideoUnavailable) {
            logDebug(" custom video null");
        } else {
            AdsNetControllerUtils.getInstance().addTimeTask("maxCusVideo", new AdsNetControllerUtils.TaskCallBackRunnable() {
                @Override
                public void taskTimeDown() {
                    DAULogger.LogDByDebug("net controller time down : maxCusVideo");
                    if (customVideoAd != null && customVideoConfig != null && customVideoListener != null && !customVideoUnavailable) {
                        customVideoAd.loadAd();
                        customVideoLoadTime = System.currentTimeMillis();
                    }
                }
            });
        }
    }

    /**
     * Mirrors closeVideo for the "VIDEO3" slot, except that it neither clears a ready latch nor
     * restamps the load time.
     */
    private void closeCustomVideo() {
        requestCustomVideo();
        if (!customVideoClosed) {
            logDebug("close custom video");
            customVideoClosed = true;
            hideFullScreenView();
            if (AdsNetWorkNameUtil.isMaxMainNetWorkName(customVideoNetworkName)) {
                DAULogger.LogDByDebug("MAX custom video 主平台关闭时长上报");
                reportCustomVideoShowTime(customVideoConfig);
            }
            customVideoListener.onCloseAd("VIDEO3");
        }
    }

    private void hideFullScreenView() {
        if (fullScreenView != null) {
            fullScreenView.removeFullScreenView();
        }
    }

    /**
     * Built on first use with the current context and reused for every later show.
     */
    private FullScreenViewUtil getFullScreenView() {
        if (fullScreenView == null) {
            fullScreenView = new FullScreenViewUtil(context);
        }
        return fullScreenView;
    }

    /**
     * Duration is now minus the recorded start, in seconds, so a start of 1000 at a current time
     * of 1012 reports 12. A start of 0 means no main-network display was recorded and nothing is
     * sent; the start is reset after sending, so one display reports once.
     */
    private void reportInterstitialShowTime(DAUAdzBaseConfig adzBaseConfig) {
        int duration = ConfigValues.toInt(System.currentTimeMillis() / 1000L - interstitialShowStart, 0);
        DAULogger.LogDByDebug("插屏视频展示时间：" + interstitialShowStart + " 展示时长 (秒) ：" + duration);
        if (interstitialShowStart != 0L && duration >= 0) {
            interstitialShowStart = 0L;
            reportShowDuration(adzBaseConfig, duration);
        }
    }

    /**
     * Same timing as reportInterstitialShowTime over customVideoShowStart; videos standing in for
     * interstitials also send insert_close whether or not a duration was sent.
     */
    private void reportCustomVideoShowTime(DAUAdzBaseConfig adzBaseConfig) {
        int duration = ConfigValues.toInt(System.currentTimeMillis() / 1000L - customVideoShowStart, 0);
        DAULogger.LogDByDebug("激励视频展示时间：" + customVideoShowStart + " 展示时长 (秒) ：" + duration);
        if (customVideoShowStart != 0L && duration >= 0) {
            customVideoShowStart = 0L;
            reportShowDuration(adzBaseConfig, duration);
        }
        if (isCustomAdz(adzBaseConfig)) {
            reportInsertClose(adzBaseConfig);
        }
    }

    /**
     * Reports upType 13 with the displayed time in seconds as itstCloseTime.
     */
    public void reportShowDuration(DAUAdzBaseConfig adzBaseConfig, int seconds) {
        newAdsReportParams(adzBaseConfig).put("platformId", mainPlatformId);
        HashMap<String, Object> params = newAdsReportParams(adzBaseConfig);
        params.put("platformId", mainPlatformId);
        params.put("itstCloseTime", seconds);
        params.put("upType", 13);
        AdsUtil.getInstance().updateSceneAdzCode(params, 13, adzBaseConfig.adzCode);
        AdEventReporter.getInstance().doReport(params);
    }

    /**
     * Only the first call after a show reports; reportAdShow re-arms the guard. Sends upType 16,
     * the video level report for rewarded slots (adzType 4) or interstitials standing in for
     * videos, and the event at index 5.
     */
    protected void reportVideoClick(DAUAdzBaseConfig adzBaseConfig, boolean isExchange) {
        if (!rewardClickPending) {
            return;
        }
        rewardClickPending = false;
        HashMap<String, Object> params = newAdsReportParams(adzBaseConfig);
        if (isExchange) {
            params.put("platformId", exchangePlatformId);
            params.put("isSubPlat", 3);
            params.put("pPlatId", mainPlatformId);
        } else {
            params.put("platformId", mainPlatformId);
        }
        params.putAll(AdEventReporter.getInstance().getCommonParams());
        params.put("upType", 16);
        AdsUtil.getInstance().updateSceneAdzCode(params, 16, adzBaseConfig.adzCode);
        AdEventReporter.getInstance().doReport(params);
        if (adzBaseConfig.adzType == 4 || isBiddingAdz(adzBaseConfig)) {
            AdsPublicReportUtil.handleAdsLevel("video_click_level");
        }
        reportVideoClickPlain(5, adzBaseConfig);
    }

    /**
     * Finds the slot whose adzId matches, checking banner, interstitial, game-play, video and
     * custom video in that order. Steps 3 and 4 count under the expected adz code and its config
     * when one exists. Counting is skipped when timesLimit is null or "0,0,0,0"; otherwise the key
     * is adzType_code_all_(step − 1), so adzType 1, "INTERSTITAL", step 3 counts
     * "1_INTERSTITAL_all_2".
     */
    private void countAdsShow(String adzId, int step) {
        DAUAdzBaseConfig config;
        if (bannerConfig != null && TextUtils.equals(bannerConfig.adzId, adzId)) {
            config = bannerConfig;
        } else if (interstitialConfig != null && TextUtils.equals(interstitialConfig.adzId, adzId)) {
            config = interstitialConfig;
        } else if (gamePlayConfig != null && TextUtils.equals(gamePlayConfig.adzId, adzId)) {
            config = gamePlayConfig;
        } else if (videoConfig != null && TextUtils.equals(videoConfig.adzId, adzId)) {
            config = videoConfig;
        } else if (customVideoConfig != null && TextUtils.equals(customVideoConfig.adzId, adzId)) {
            config = customVideoConfig;
        } else {
            config = null;
        }
        if (config != null) {
            String adzCode;
            // 展示和点击按预期的广告位计数
            if (step != 3 && step != 4) {
                adzCode = config.adzCode;
            } else {
                adzCode = getExpectAdzCode(config);
            }
            if (!TextUtils.equals(adzCode, config.adzCode)) {
                DAUAdzBaseConfig adsConfig = DAUAdzManager.getInstance().getAdsConfig(adzCode);
                if (adsConfig != null) {
                    config = adsConfig;
                }
            }
            String timesLimit = config.timesLimit;
            if (timesLimit != null && !TextUtils.equals(timesLimit, "0,0,0,0")) {
                NumUtil.getInstance().setNumCount(config.adzType + "_" + adzCode + "_all_" + (step - 1));
            }
        }
    }

    /**
     * Explore mode targets the view on screen and cancels any pending tick first. Nothing happens
     * while banners are not showing or the view is already in the requested state. Showing
     * restarts SDK refresh outside explore mode and posts the tick at once; hiding clears the
     * pending show and pauses refresh outside explore mode.
     */
    private void setBannerVisible(boolean visible) {
        MaxJhBannerView view = bannerView;
        if (isExploreMode()) {
            view = currentBannerView;
            mainHandler.removeCallbacks(cacheBannerRunnable);
        }
        if (view == null) {
            return;
        }
        if (!bannerShowing) {
            return;
        }
        if (visible == (view.getVisibility() == View.VISIBLE)) {
            return;
        }
        if (visible) {
            view.setVisibility(View.VISIBLE);
            if (!isExploreMode()) {
                startBannerAutoRefresh(view);
            }
            mainHandler.post(cacheBannerRunnable);
        } else {
            bannerRefreshPending = false;
            view.setVisibility(View.GONE);
            if (!isExploreMode()) {
                stopBannerAutoRefresh(view);
            }
        }
    }

    /**
     * Runs only while logging is on; it logs every bidder entry of the slot's stored price
     * breakdown, reading the banner's from bannerView.
     */
    private void printPriceLog(String adzCode) {
        if (!Logger.showLog) {
            return;
        }
        if (TextUtils.isEmpty(adzCode)) {
            logDebug(" printPriceLog adzCode null ");
            return;
        }
        List<HashMap<String, Object>> maxPriceSuccessPlat;
        if (adzCode.contains("BANNER")) {
            if (bannerView.getBannerShowPlatJhPriceBean() == null) {
                logDebug(" printPriceLog bannerShowPlatJhPriceBean null ");
                return;
            }
            maxPriceSuccessPlat = bannerView.getBannerShowPlatJhPriceBean().getMaxPriceSuccessPlat();
        } else if (TextUtils.equals("INTERSTITAL", adzCode)) {
            if (interstitialPriceBean == null) {
                logDebug(" printPriceLog intShowPlatJhPriceBean null ");
                return;
            }
            maxPriceSuccessPlat = interstitialPriceBean.getMaxPriceSuccessPlat();
            logDebug(" printPriceLog getSecondBidPrice " + interstitialPriceBean.getSecondBidPrice() + " getSecondBidPriceBackUp"
                    + interstitialPriceBean.getSecondBidPriceBackUp() + " int1Ecpm " + interstitialEcpm);
        } else if (TextUtils.equals("INTERSTITAL5", adzCode)) {
            if (gamePlayPriceBean == null) {
                logDebug(" printPriceLog int5ShowPlatJhPriceBean null ");
                return;
            }
            maxPriceSuccessPlat = gamePlayPriceBean.getMaxPriceSuccessPlat();
            logDebug(" printPriceLog getSecondBidPrice " + gamePlayPriceBean.getSecondBidPrice() + " getSecondBidPriceBackUp"
                    + gamePlayPriceBean.getSecondBidPriceBackUp() + " int5Ecpm " + gamePlayEcpm);
        } else if (TextUtils.equals("VIDEO", adzCode)) {
            if (videoPriceBean == null) {
                logDebug(" printPriceLog videoShowPlatJhPriceBean null ");
                return;
            }
            maxPriceSuccessPlat = videoPriceBean.getMaxPriceSuccessPlat();
            logDebug(" printPriceLog getSecondBidPrice " + videoPriceBean.getSecondBidPrice() + " getSecondBidPriceBackUp"
                    + videoPriceBean.getSecondBidPriceBackUp() + " video1Ecpm " + videoEcpm);
        } else if (TextUtils.equals("VIDEO3", adzCode)) {
            if (customVideoPriceBean == null) {
                logDebug(" printPriceLog video3ShowPlatJhPriceBean null ");
                return;
            }
            maxPriceSuccessPlat = customVideoPriceBean.getMaxPriceSuccessPlat();
            logDebug(" printPriceLog getSecondBidPrice " + customVideoPriceBean.getSecondBidPrice() + " getSecondBidPriceBackUp"
                    + customVideoPriceBean.getSecondBidPriceBackUp() + " video3Ecpm " + customVideoEcpm);
        } else {
            if (!TextUtils.equals("SPLASH2", adzCode)) {
                logDebug(" printPriceLog adzCode 未知：" + adzCode);
                return;
            }
            if (splashPriceBean == null) {
                logDebug(" printPriceLog hotSplashShowPlatJhPriceBean null ");
                return;
            }
            maxPriceSuccessPlat = splashPriceBean.getMaxPriceSuccessPlat();
            logDebug(" printPriceLog getSecondBidPrice " + splashPriceBean.getSecondBidPrice() + " getSecondBidPriceBackUp"
                    + splashPriceBean.getSecondBidPriceBackUp());
        }
        StringBuilder builder = new StringBuilder();
        if (maxPriceSuccessPlat == null) {
            logDebug(" printPriceLog maxPriceSuccessPlat null ");
            return;
        }
        for (HashMap<String, Object> item : maxPriceSuccessPlat) {
            if (item != null) {
                builder.append(item);
                builder.append(" ");
            }
        }
        logDebug(" printPriceLog price adzCode " + adzCode + "==" + builder);
    }

    /**
     * Reports one banner revenue through the eCPM callback, the purchase report and an immediate
     * revenue bean. Revenue from ownNetworkName counts only after the banner's display callback;
     * before that the purchase is sent as "0" and the bean is marked invalid and not reportable.
     * From another network, 0.001 that passes the filter becomes 1000 before formatting and a
     * reportable bean.
     */
    private void reportBannerRevenue(MaxAd maxAd, DAUAdzBaseConfig config, @NonNull MaxJhBannerView maxJhBannerView) {
        printPriceLog(config.adzCode);
        String netWorkName = maxAd.getNetworkName();
        AdsManager.getInstance().ecpmCallBack(config.adzType, maxAd.getRevenue());

        boolean isCorrectPrice = AdsUtil.canReportPurchase(maxAd.getRevenue(), AdsUtil.getAdzPlatByName(netWorkName), config.priceFilterMap);
        // 自有网络的收益在未回调展示时不计入
        boolean AdsAchieve = maxJhBannerView.isBannerShowCallback() || !TextUtils.equals(ownNetworkName, netWorkName);

        String pid = MaxAdRevenueUtil.getReportPid(maxAd, config, false);

        if (isCorrectPrice && maxAd.getRevenue() > 0) {
            String cent = ConfigValues.formatNumber(maxAd.getRevenue() * 1_000_000);

            cent = AdsAchieve ? cent : "0";
            if (AdsNetWorkNameUtil.isMaxApplovin(netWorkName)) {
                reportPurchase(config, cent, 1, false);
            } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(netWorkName)) {
                reportPurchase(config, cent, 1, true);
            } else {
                MaxReportManager.getInstance().reportPrice(pid, cent, config.adzUnionIdVals);
            }
        }
        ReportAppPurchaseManager.AdsRevenueBean AdsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(maxAd.getRevenue(), mainPlatformId, config.adzCode, netWorkName);
        AdsRevenueBean.setPrecisionTypeStr(maxAd.getRevenuePrecision());
        AdsRevenueBean.setInvalidRevenue(!maxJhBannerView.isBannerShowCallback());
        AdsRevenueBean.setCreativeIdPrimary(maxJhBannerView.getCreativeId());
        AdsRevenueBean.setShowType(maxJhBannerView.getShowType());
        AdsRevenueBean.setSecond_price_max(maxJhBannerView.getBannerShowPlatJhPriceBean() == null ? 0D : maxJhBannerView.getBannerShowPlatJhPriceBean().getSecondBidPrice());
        AdsRevenueBean.setSecond_price_backup(maxJhBannerView.getBannerShowPlatJhPriceBean() == null ? 0D : maxJhBannerView.getBannerShowPlatJhPriceBean().getSecondBidPriceBackUp());
        AdsRevenueBean.setRotaMessage(config.setId, config.flowGroupId, config.rotaId);
        String creativeId = maxAd.getCreativeId();
        if (creativeId != null) {
            AdsRevenueBean.setCreativeId(creativeId);
        }
        // Main networks take the creative id from the shared map, others from MaxReportManager by
        // pid.
        if (AdsNetWorkNameUtil.isMaxMainNetWorkName(netWorkName)) {
            AdsRevenueBean.setCreativeIdSdk(getCreativeId3(config));
        } else {
            AdsRevenueBean.setCreativeIdSdk(MaxReportManager.getInstance().getCreativeId(pid));
        }
        ReportAppPurchaseManager.getInstance().reportMaxAppPurchase(AdsRevenueBean, AdsAchieve && isCorrectPrice);
    }

    /**
     * A null listener drops the result without any report.
     */
    private void notifyTryShow(DAUInterstitialVideoListener.DAUTryShowListener DAUTryShowListener, String adzCode, boolean isSuccess,
                               String errorMsg, double ecpm) {
        if (DAUTryShowListener == null) {
            return;
        }
        if (isSuccess) {
            DAUTryShowListener.onTryShowSuccess(adzCode, ecpm);
        } else {
            DAUTryShowListener.onTryShowFailed(adzCode, errorMsg);
        }
    }

    /**
     * Epoch seconds, matching the seconds arithmetic in the show-time reports.
     */
    private void recordInterstitialShowStart() {
        interstitialShowStart = System.currentTimeMillis() / 1000;
    }

    private void recordCustomVideoShowStart() {
        customVideoShowStart = System.currentTimeMillis() / 1000;
    }

    /**
     * Without a child config the adz plat is 41.
     */
    private int getAdzPlat(DAUAdmobChildConfig childConfig) {
        if (childConfig == null) {
            return 41;
        }
        return childConfig.adzPlat;
    }

    /**
     * Returns null, so the caller skips the entry, when any argument is empty or a third-party
     * network has no child config with bidding equal to 1. Main and exchange networks get their
     * fixed platform ids; a bidding child config supplies the real platform, ad source and
     * placement id under the main platform.
     */
    private HashMap<String, Object> buildBiddingParams(String networkName, String childPlacementId, String jhAdzId) {
        // 参数不全，不进行赋值上传
        if (TextUtils.isEmpty(networkName) || TextUtils.isEmpty(childPlacementId) || TextUtils.isEmpty(jhAdzId)) {
            return null;
        }
        HashMap<String, Object> params = new HashMap<>();
        // 赋值平台id
        if (AdsNetWorkNameUtil.isMaxApplovin(networkName)) {
            params.put("platformId", mainPlatformId);
            return params;
        } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(networkName)) {
            params.put("platformId", exchangePlatformId);
            params.put("isSubPlat", 3);
            params.put("pPlatId", mainPlatformId);
            return params;
        }
        DAUAdmobChildConfig bybidding = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(childPlacementId, jhAdzId);
        if (bybidding == null) {
            return null;
        }
        if (bybidding.bidding == 1) {
            params.put("platformId", bybidding.platformId); // 真实平台id
            params.put("adzPlat", bybidding.adzPlat); // 真实广告源
            params.put("adIdVals", bybidding.virId); // 真实广告位id

            params.put("isSubPlat", 3);
            params.put("pPlatId", mainPlatformId);
            return params;
        }
        return null;
    }

    /**
     * Without a child config the main platform id is used.
     */
    private int getPlatformId(DAUAdmobChildConfig childConfig) {
        if (childConfig == null) {
            return mainPlatformId;
        }
        return childConfig.platformId;
    }

    private double clampNonNegative(double value) {
        return value < 0 ? 0 : value;
    }

    private HashMap<String, Object> newAdsReportParams(DAUAdzBaseConfig adzBaseConfig) {
        return AdsPublicReportUtil.newMediationAdsReportParamsMap(adzBaseConfig);
    }

    private HashMap<String, Object> newEventParams(DAUAdzBaseConfig adzBaseConfig) {
        // Event maps are built with the literal platform 760, the same value mainPlatformId starts
        // with.
        return AdsPublicReportUtil.newMediationEventReportParamsMap(adzBaseConfig, 760);
    }

    private void reportAdsEvent(DAUAdzBaseConfig adzBaseConfig, int upType, int platformId) {
        HashMap<String, Object> params = newAdsReportParams(adzBaseConfig);
        params.put("platformId", platformId);
        params.put("upType", upType);
        AdEventReporter.getInstance().doReport(params);
    }

    /**
     * Sends upType 7; the full-screen and splash load paths call it on both success and failure.
     */
    public void reportAdFailedAll(DAUAdzBaseConfig adzBaseConfig) {
        reportAdsEvent(adzBaseConfig, 7, mainPlatformId);
    }

    /**
     * Returns null when either id is empty, so price beans and API show reports fall back to the
     * defaults of getPlatformId and getAdzPlat.
     */
    private DAUAdmobChildConfig getBiddingConfig(String maxPid, String adUnitId) {
        if (TextUtils.isEmpty(maxPid) || TextUtils.isEmpty(adUnitId)) {
            return null;
        }
        return BiddingReportManager.getInstance().getMaxVirIdsByUnitid(maxPid, adUnitId);
    }

    /**
     * Sends upType 5; interstitials (adzType 1) also carry game params.
     */
    public void reportHotSplashShow(DAUAdzBaseConfig adzBaseConfig) {
        HashMap<String, Object> params = newAdsReportParams(adzBaseConfig);
        params.put("platformId", mainPlatformId);
        params.put("upType", 5);
        if (adzBaseConfig != null && adzBaseConfig.adzType == 1) {
            params.putAll(AdEventReporter.getInstance().getGameParams(adzBaseConfig.adzCode));
        }
        AdEventReporter.getInstance().doReport(params);
    }

    /**
     * Reports each bidder's price as upType 18 when maxbid_report is 1 (defaulting to 0 here,
     * unlike getSecondPrice). Entries without placement or network name, with missing or negative
     * revenue, or without bidding params are skipped. The bidder whose placement equals
     * winPlacementId gets winPrice, the rest losePrice, to eight decimals, so 0.0025 becomes
     * "0.00250000".
     */
    public void reportBiddingResults(List<HashMap<String, Object>> list, String winPlacementId, DAUAdzBaseConfig adzBaseConfig) {
        if (ConfigValues.toLong(adzBaseConfig.customParams.get("maxbid_report"), 0L) != 1L) {
            return;
        }
        String adzUnionIdVals = adzBaseConfig.adzUnionIdVals;
        if (list != null && !list.isEmpty() && !TextUtils.isEmpty(winPlacementId) && !TextUtils.isEmpty(adzUnionIdVals)) {
            for (HashMap<String, Object> item : list) {
                if (item != null && !item.isEmpty()) {
                    String placement = ConfigValues.toStr(item.get("network_placement"), "");
                    String networkName = ConfigValues.toStr(item.get("network_name"), "");
                    if (!TextUtils.isEmpty(placement) && !TextUtils.isEmpty(networkName)) {
                        double revenue = ConfigValues.toDouble(item.get("revenue"), -1.0);
                        if (revenue < 0.0) {
                            continue;
                        }
                        HashMap<String, Object> biddingParams = buildBiddingParams(networkName, placement, adzUnionIdVals);
                        if (biddingParams == null) {
                            continue;
                        }
                        HashMap<String, Object> params = newAdsReportParams(adzBaseConfig);
                        params.putAll(biddingParams);
                        if (TextUtils.equals(placement, winPlacementId)) {
                            params.put("winPrice", String.format(Locale.US, "%.8f", Double.valueOf(revenue)));
                        } else {
                            params.put("losePrice", String.format(Locale.US, "%.8f", Double.valueOf(revenue)));
                        }
                        params.put("upType", 18);
                        AdEventReporter.getInstance().doReport(params);
                    }
                }
            }
        }
    }

    @Override
    public void stopAd() {
        logDebug(" hiddenBanner ");
        removeRefreshBannerRunnable();
        bannerRefreshPending = false;
        bannerShowing = false;
        if (bannerView != null) {
            bannerView.setRefreshNeedReportAdsRevenue(false);
        }
        if (exploreBannerView != null) {
            exploreBannerView.setRefreshNeedReportAdsRevenue(false);
        }
        reportBannerPrice(bannerConfig, currentBannerView);
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
            if (!isExploreMode()) {
                stopBannerAutoRefresh(bannerView);
            }
        }

        if (exploreBannerView != null) {
            exploreBannerView.setVisibility(View.GONE);
            if (!isExploreMode()) {
                stopBannerAutoRefresh(exploreBannerView);
            }
        }
    }

    @Override
    public void initSdk(Application applicationContext) {
        DAUAdzManager.getInstance().getSplashConfig(2, 0);
    }

    /**
     * Puts a view on screen. Outside explore mode the explore view is detached and this view loses
     * any floor so it loads without bidding. The wrapper is added to the host once, the view is
     * added when it has no parent, and refresh restarts outside explore mode.
     */
    private void showBannerView(MaxJhBannerView maxJhBannerView) {
        logDebug("real show showBannerView " + maxJhBannerView);
        if (maxJhBannerView == null) {
            return;
        }

        if (!isExploreMode()) {
            removeFromParent(exploreBannerView);
            if (exploreBannerView != null) {
                exploreBannerView.removeTimeOutRunnable();
                exploreBannerView.removeLoadRunnable();
            }

            maxJhBannerView.removeTimeOutRunnable();
            maxJhBannerView.removeLoadRunnable();
            maxJhBannerView.setShowType(-1);
            if (maxJhBannerView.getFloorPrice() > 0) {
                maxJhBannerView.setBannerBackFloorPriceToMax(0);
            }
        }

        // A loaded view is marked consumed, so pickBannerToShow treats it as needing a new ad, and
        // its revenue report is armed for the load that replaces this ad.
        if (maxJhBannerView.isLoadBanner()) {
            maxJhBannerView.setLoadBanner(false);
            maxJhBannerView.setRefreshNeedReportAdsRevenue(true);
        } else {
            maxJhBannerView.setRefreshNeedReportAdsRevenue(false);
        }

        if (bannerCantiner == null) {
            bannerCantiner = new BannerCantiner(context);
        }
        logDebug(" showBannerView " + maxJhBannerView);
        if ((ViewGroup) bannerCantiner.getParent() == null) {
            if (bannerContainer != null) {
                bannerContainer.addView(bannerCantiner);
            }
        }
        ViewGroup viewParent = (ViewGroup) maxJhBannerView.getParent();
        bannerCantiner.setLayoutParams(createBannerLayoutParams(maxJhBannerView.getmBannerLoadName()));
        if (viewParent == null) {
            bannerCantiner.addView(maxJhBannerView);
        }
        maxJhBannerView.setVisibility(View.VISIBLE);

        if (!isExploreMode()) {
            startBannerAutoRefresh(maxJhBannerView);
        }
    }

    /**
     * Portrait uses full width, landscape a 360 dp width matching the adaptive size; height is
     * bannerHeightPx either way. Position 2 anchors top; 1 and other values anchor bottom, with an
     * extra bottom margin from AdsUtil for two named networks at position 1. The wrapper is always
     * centred horizontally.
     */
    private RelativeLayout.LayoutParams createBannerLayoutParams(String loadName) {
        RelativeLayout.LayoutParams params = null;
        int orientationLag = context.getResources().getConfiguration().orientation;
        if (orientationLag == Configuration.ORIENTATION_PORTRAIT) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeightPx);
        } else {
            params = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context, 360.0F), bannerHeightPx);
        }
        if (bannerPosition == 1) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            if ("Google Admob".equalsIgnoreCase(loadName) ||
                    "Google Ad Manager".equalsIgnoreCase(loadName)) {
                params.bottomMargin = AdsUtil.getAdmobBannerBottomMargin();
            }
        } else if (bannerPosition == 2) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }


    /**
     * Runs its body only on the first call; a supplied ViewGroup must be a RelativeLayout, and
     * without one a full-size layout is created and added to the activity returned by
     * UserAppHelper.
     */
    private void initBannerContainer(ViewGroup viewGroup) {
        if (bannerContainer == null) {
            if (viewGroup != null) {
                bannerContainer = (RelativeLayout) viewGroup;
            } else {
                bannerContainer = new RelativeLayout(UserAppHelper.getInstance().getContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                ((Activity) UserAppHelper.getInstance().getContext()).addContentView(bannerContainer, layoutParams);
            }
        }
    }

    /**
     * Removing before posting keeps at most one tick pending.
     */
    private void scheduleBannerRefresh(long refreshTime) {
        logDebug(" putRefreshBannerRunnable refreshTime " + refreshTime);
        removeRefreshBannerRunnable();
        mainHandler.postDelayed(cacheBannerRunnable, refreshTime);
    }

    private void removeRefreshBannerRunnable() {
        logDebug("removeShowCacheBannerRunnable");
        mainHandler.removeCallbacks(cacheBannerRunnable);
    }

    private void startBannerAutoRefresh(MaxJhBannerView maxJhBannerView) {
        if (maxJhBannerView == null) {
            logDebug(" startAutoRefresh failure ");
            return;
        }
        maxJhBannerView.startAutoRefresh();
    }

    /**
     * Sets allow_pause_auto_refresh_immediately on the view before stopping its refresh.
     */
    private void stopBannerAutoRefresh(MaxJhBannerView maxJhBannerView) {
        if (maxJhBannerView == null) {
            return;
        }

        maxJhBannerView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        maxJhBannerView.stopAutoRefresh();
    }

    /**
     * Main-network errors send upType 26 with main or exchange ids; every error also sends upType
     * 26 under the main platform with mediationType 3, and then the event at index 7 with the
     * main-network flag.
     */
    public void reportLoadError(DAUAdzBaseConfig adzBaseConfig, int errorCode, String errorMsg, String netName) {
        boolean isMainNetWork = AdsNetWorkNameUtil.isMaxMainNetWorkName(netName);
        boolean isExchange = AdsNetWorkNameUtil.isMaxApplovinExchange(netName);
        if (isMainNetWork) {
            HashMap<String, Object> params = newAdsReportParams(adzBaseConfig);
            if (isExchange) {
                params.put("platformId", exchangePlatformId);
                params.put("isSubPlat", 3);
                params.put("pPlatId", mainPlatformId);
            } else {
                params.put("platformId", mainPlatformId);
                params.put("pPlatId", 0);
            }
            params.put("upType", 26);
            params.put("error_code", "" + errorCode);
            params.put("error_msg", errorMsg);
            AdsUtil.getInstance().updateSceneAdzCode(params, 26, adzBaseConfig.adzCode);
            AdEventReporter.getInstance().doReport(params);
        }
        HashMap<String, Object> params = newAdsReportParams(adzBaseConfig);
        params.put("platformId", mainPlatformId);
        params.put("pPlatId", 0);
        params.put("upType", 26);
        params.put("error_code", "" + errorCode);
        params.put("error_msg", errorMsg);
        params.put("mediationType", 3);
        AdsUtil.getInstance().updateSceneAdzCode(params, 26, adzBaseConfig.adzCode);
        AdEventReporter.getInstance().doReport(params);
        reportAdEvent(7, adzBaseConfig, errorCode, errorMsg, isMainNetWork);
    }

    /**
     * Seconds since startTime; a negative span becomes -1 and anything over 300 becomes 300, so a
     * load 12 500 ms after its start reports 12.5. Sent as upType 21.
     */
    public void reportRequestTime(DAUAdzBaseConfig adzBaseConfig, double startTime) {
        double endTime = System.currentTimeMillis();
        double time = (endTime - startTime) / 1000;
        if (time < 0) {
            time = -1;
        }
        if (time > maxReportSeconds) {
            time = maxReportSeconds;
        }
        newAdsReportParams(adzBaseConfig).put("platformId", mainPlatformId);
        HashMap<String, Object> params = newAdsReportParams(adzBaseConfig);
        params.put("platformId", mainPlatformId);
        params.put("fillTime", time);
        params.put("upType", 21);
        AdEventReporter.getInstance().doReport(params);
    }

    /**
     * The upType 23 report with capped backTime and the error is sent only when
     * REPORT_REQUEST_AD_FAIL is true, and then twice: once plain, then the same map with
     * mediationType 3 added. The event 6 error follows only when StatisticFilter samples this
     * report.
     */
    public void reportLoadFailed(DAUAdzBaseConfig adzBaseConfig, boolean isExchange, int errorCode, String errorMsg, double startTime) {
        HashMap<String, Object> params = newAdsReportParams(adzBaseConfig);

        if (isExchange) {
            params.put("platformId", exchangePlatformId);
            params.put("isSubPlat", 3);
            params.put("pPlatId", mainPlatformId);
        } else {
            params.put("platformId", mainPlatformId);
            params.put("pPlatId", 0);
        }

        double endTime = System.currentTimeMillis();
        double time = endTime - startTime;
        if (ConfigValues.toBoolean(OnlineConfigParams.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL"), false)) {
            double returnTime = time / 1000;
            if (returnTime < 0) {
                returnTime = -1;
            }
            if (returnTime > maxReportSeconds) {
                returnTime = maxReportSeconds;
            }
            params.put("backTime", returnTime);
            params.put("upType", 23);
            params.put("error_code", "" + errorCode);
            params.put("error_msg", errorMsg);
            AdEventReporter.getInstance().doReport(params);

            params.put("mediationType", 3);
            AdEventReporter.getInstance().doReport(params);
        }

        if (!StatisticFilter.getInstance().isAdReportSampled()) {
            return;
        }
        reportAdError(6, adzBaseConfig, errorCode, errorMsg);
    }

    /**
     * Only child configs whose real platform id resolves to 528 send the API show.
     */
    private void reportApiAdsShow(DAUAdmobChildConfig childConfig, String childPlacementId, String pid) {
        if (childConfig == null || AppUtil.getRealPlatId(childConfig.platformId) != 528) {
            return;
        }
        logDebug(" tryReportApiAdsShow childPlacementId " + childPlacementId + " pid " + pid);
        MaxReportManager.getInstance().reportShowAd(childPlacementId, "", pid);
    }

    /**
     * Seconds since startTime, capped at 300, sent as upType 9.
     */
    public void reportBackTime(DAUAdzBaseConfig adzBaseConfig, double startTime) {
        double endTime = System.currentTimeMillis();
        double time = (endTime - startTime) / 1000;
        if (time > maxReportSeconds) {
            time = maxReportSeconds;
        }
        newAdsReportParams(adzBaseConfig).put("platformId", mainPlatformId);
        HashMap<String, Object> params = newAdsReportParams(adzBaseConfig);
        params.put("platformId", mainPlatformId);
        params.put("backTime", time);
        params.put("upType", 9);
        AdEventReporter.getInstance().doReport(params);
    }

    public void reportBannerRefresh(DAUAdzBaseConfig adzBaseConfig) {
        HashMap<String, Object> params = newAdsReportParams(adzBaseConfig);
        params.put("platformId", mainPlatformId);
        params.put("upType", 10);
        AdEventReporter.getInstance().doReport(params);
    }

    /**
     * Sends upType 7; in explore mode winPrice is the view's positive floor or 0, to eight
     * decimals.
     */
    public void reportBannerWin(DAUAdzBaseConfig adzBaseConfig, MaxJhBannerView maxJhBannerView) {
        HashMap<String, Object> params = newAdsReportParams(adzBaseConfig);
        params.put("platformId", mainPlatformId);
        if (isExploreMode()) {
            params.put("winPrice", String.format(Locale.US, "%.8f", Double.valueOf(maxJhBannerView.getFloorPrice() > 0 ? maxJhBannerView.getFloorPrice() : 0.0)));
        }
        params.put("upType", 7);
        AdEventReporter.getInstance().doReport(params);
    }

    /**
     * Sends upType 22 with showPrice parsed back from the formatted string and priceType set to
     * the precision argument.
     */
    public void reportPurchase(DAUAdzBaseConfig adzBaseConfig, String purchase, int pricePrecision, boolean isExchange) {
        HashMap<String, Object> params = newAdsReportParams(adzBaseConfig);
        if (isExchange) {
            params.put("platformId", exchangePlatformId);
            params.put("isSubPlat", 3);
            params.put("pPlatId", mainPlatformId);
        } else {
            params.put("platformId", mainPlatformId);
        }
        params.put("showPrice", ConfigValues.parseNumber(purchase));
        params.put("priceType", pricePrecision);
        params.put("upType", 22);
        AdsUtil.getInstance().updateSceneAdzCode(params, 22, adzBaseConfig.adzCode);
        params.putAll(AdEventReporter.getInstance().getGameParams(adzBaseConfig.adzCode));
        AdEventReporter.getInstance().doReport(params);
    }

    public void reportPurchaseOnLoad(DAUAdzBaseConfig adzBaseConfig) {
        HashMap<String, Object> params = newAdsReportParams(adzBaseConfig);
        params.put("platformId", mainPlatformId);
        params.put("upType", 6);
        if (adzBaseConfig != null && adzBaseConfig.adzType == 1) {
            params.putAll(AdEventReporter.getInstance().getGameParams(adzBaseConfig.adzCode));
        }
        AdEventReporter.getInstance().doReport(params);
    }


    /**
     * A span of exactly 0 ms omits fillTime; others are converted to seconds, with negatives sent
     * as -1 and a 300 cap. Counts step 2 and sends upType 2.
     */
    protected void reportFillTime(DAUAdzBaseConfig adzBaseConfig, boolean isExchange, double startTime) {
        HashMap<String, Object> params = newAdsReportParams(adzBaseConfig);
        if (isExchange) {
            params.put("platformId", exchangePlatformId);
            params.put("isSubPlat", 3);
            params.put("pPlatId", mainPlatformId);
        } else {
            params.put("platformId", mainPlatformId);
        }
        double endTime = System.currentTimeMillis();
        double time = endTime - startTime;
        if (time != 0) {
            double returnTime = time / 1000;
            if (returnTime < 0) {
                returnTime = -1;
            }
            if (returnTime > maxReportSeconds) {
                returnTime = maxReportSeconds;
            }
            params.put("fillTime", returnTime);
        }
        countAdsShow(adzBaseConfig.adzId, 2);
        params.put("upType", 2);
        AdEventReporter.getInstance().doReport(params);
    }


    /**
     * For "BANNER" only: held revenue is reported once, when the revenue callback has arrived and
     * came from ownNetworkName; the flags are then cleared so a later display or load cannot
     * report it again.
     */
    private void reportBannerPrice(DAUAdzBaseConfig adzBaseConfig, MaxJhBannerView maxJhBannerView) {
        if (adzBaseConfig == null || maxJhBannerView == null) {
            return;
        }
        switch (adzBaseConfig.adzCode) {
            case "BANNER":
                DAULogger.LogDByDebug("reportJhAdvPrice isBannerRevenueCallback " + maxJhBannerView.isBannerRevenueCallback() + " isSdkShowCallback " + maxJhBannerView.isBannerShowCallback() + " adzCode：" + adzBaseConfig.adzCode + " refreshNeedReportAdsRevenue " + maxJhBannerView.isRefreshNeedReportAdsRevenue());
                MaxAd maxAd = maxJhBannerView.getMaxBannerRevenueAd();
                if (maxJhBannerView.isBannerRevenueCallback() && maxAd != null && TextUtils.equals(maxAd.getNetworkName(), ownNetworkName)) {
                    maxJhBannerView.setBannerRevenueCallback(false);
                    maxJhBannerView.setRefreshNeedReportAdsRevenue(false);
                    reportBannerRevenue(maxAd, adzBaseConfig, maxJhBannerView);
                    maxJhBannerView.setBannerShowCallback(false);
                }
                break;
            default:
                DAULogger.LogDByDebug("reportJhAdvPrice 不处理，未知adzCode：" + adzBaseConfig.adzCode);
        }
    }

    /**
     * Waits 2 s on the main thread, then attaches creative ids and rotation data read at that
     * moment and sends the bean; main networks use the shared map, others MaxReportManager by pid.
     */
    private void reportRevenueDelayed(ReportAppPurchaseManager.AdsRevenueBean AdsRevenueBean, boolean isMainNetWork,
                                      DAUAdzBaseConfig adzBaseConfig, String maxPid, boolean isCorrectPrice) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                printPriceLog(adzBaseConfig.adzCode);
                AdsRevenueBean.setCreativeIdPrimary(getCreativeId3(adzBaseConfig));
                AdsRevenueBean.setRotaMessage(adzBaseConfig.setId, adzBaseConfig.flowGroupId, adzBaseConfig.rotaId);
                if (isMainNetWork) {
                    AdsRevenueBean.setCreativeIdSdk(getCreativeId3(adzBaseConfig));
                } else {
                    String pidCreativeID = MaxReportManager.getInstance().getCreativeId(maxPid);
                    AdsRevenueBean.setCreativeIdSdk(pidCreativeID);
                }
                ReportAppPurchaseManager.getInstance().reportMaxAppPurchase(AdsRevenueBean, isCorrectPrice);
            }
        }, 2 * 1000);
    }

    /**
     * Sends the event at eventIndex with base params; the timeout handler also uses it for the
     * show-timeout event.
     */
    public void reportVideoClickPlain(int eventIndex, DAUAdzBaseConfig adzBaseConfig) {
        HashMap<String, Object> params = newEventParams(adzBaseConfig);
        params.put("jhsdk", "max");
        params.putAll(StatisticFilter.getInstance().buildBaseParams());
        EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[eventIndex], params, 1, 4);
    }

    /**
     * Main-thread handler for show timeouts; messages 1, 3, 6, 10 and 14 map to the video, custom
     * video, interstitial, game-play and splash slots, each armed by the slot's show method and
     * removed by its display callback.
     */
    class TimeoutHandler extends Handler {

        public TimeoutHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // 激励视频
                    handleShowTimeout(videoConfig, videoNetworkName);
                    break;
                case 3: // 自定义视频
                    handleShowTimeout(customVideoConfig, customVideoNetworkName);
                    break;
                case 6: // 插屏
                    handleShowTimeout(interstitialConfig, interstitialNetworkName);
                    break;
                case 10: // gamePlay 插屏
                    handleShowTimeout(gamePlayConfig, gamePlayNetworkName);
                    break;
                case 14: // 开屏
                    handleShowTimeout(splashConfig, splashNetworkName);
                    break;
            }
        }

        /**
         * Reports only when the slot's network is main or exchange and the config exists.
         */
        private void handleShowTimeout(DAUAdzBaseConfig adzBaseConfig, String networkName) {
            int platformId = getPlatformIdByNetwork(networkName);
            if (platformId > 0 && adzBaseConfig != null) {
                reportVideoClickPlain(ReportConstant.AD_EVENT_SHOW_TIMEOUT, adzBaseConfig);
                reportShowTimeout(adzBaseConfig, platformId);
            }
        }

        private int getPlatformIdByNetwork(String networkName) {
            if (AdsNetWorkNameUtil.isMaxApplovin(networkName)) {
                return mainPlatformId;
            } else if (AdsNetWorkNameUtil.isMaxApplovinExchange(networkName)) {
                return exchangePlatformId;
            } else {
                return -1;
            }
        }
    }

    // 主平台展示后若在超时时间内未收到展示回调，则上报展示超时
    private void scheduleTimeoutMessage(int what, String networkName, DAUAdzBaseConfig adzBaseConfig) {
        if (AdsNetWorkNameUtil.isMaxMainNetWorkName(networkName)) {
            if (timeoutHandler == null) {
                return;
            }

            // The delay comes from the config's showOutTime through AdsUtil, or 2000 ms without a
            // config; non-main networks arm nothing.
            int timeOut = adzBaseConfig != null ?
                    AdsUtil.getInstance().getShowOutTime(adzBaseConfig.showOutTime) : 2 * 1000;
            timeoutHandler.sendEmptyMessageDelayed(what, timeOut);
        }
    }

    private void removeHandlerMessage(int what) {
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(what);
        }
    }

    /**
     * Sends upType 24, adding isSubPlat and pPlatId for the exchange platform.
     */
    private void reportShowTimeout(DAUAdzBaseConfig adzBaseConfig, int platformId) {
        HashMap<String, Object> params = newAdsReportParams(adzBaseConfig);
        params.put("platformId", platformId);
        if (platformId == exchangePlatformId) {
            params.put("isSubPlat", 3);
            params.put("pPlatId", mainPlatformId);
        }
        params.put("upType", 24);
        AdsUtil.getInstance().updateSceneAdzCode(params, 24, adzBaseConfig.adzCode);
        AdEventReporter.getInstance().doReport(params);
    }

    /**
     * Returns null when the slot has no saved id.
     */
    private String getCreativeId3(DAUAdzBaseConfig adzBaseConfig) {
        return creativeIdMap != null ?
                creativeIdMap.get(adzBaseConfig) : "";
    }

    /**
     * Only the four full-screen codes map to configs; any other code, including banner and splash
     * codes, gives null.
     */
    private DAUAdzBaseConfig findConfigByAdzCode(String adzCode) {
        if (TextUtils.isEmpty(adzCode)) {
            return null;
        }
        DAUAdzBaseConfig config = null;
        switch (adzCode) {
            case "INTERSTITAL":
                config = interstitialConfig;
                break;
            case "INTERSTITAL5":
                config = gamePlayConfig;
                break;
            case "VIDEO":
                config = videoConfig;
                break;
            case "VIDEO3":
                config = customVideoConfig;
                break;
            default:
                break;
        }
        return config;
    }


    private void scheduleVideoReload(long delay) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                logDebug(" Video Runnable reloadVideo");
                requestVideo();
            }
        }, delay);
    }

    /**
     * Counts 1, 2 and 3 give delays of 2000, 4000 and 8000 ms; a successful load resets the count.
     */
    private void reloadVideoForFailed() {
        videoReloadCount++;
        logDebug(" reloadVideoForFailed reloadVideoCount " + videoReloadCount);
        // 失败次数越多，重试间隔按 2 的幂次增长
        long delay = (int) Math.pow(2, videoReloadCount) * 1000;
        logDebug(" reloadVideoForFailed delaytime " + delay);
        scheduleVideoReload(delay);
    }


    private void scheduleCustomVideoReload(long reloadCustomVideoDelayTime) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                logDebug(" Video Runnable reloadCustomVideo");
                requestCustomVideo();
            }
        }, reloadCustomVideoDelayTime);
    }


    /**
     * Same doubling for the "VIDEO3" slot, with its own counter reset on load.
     */
    private void reloadCustomVideoForFailed() {
        customVideoReloadCount++;
        logDebug(" reloadCustomVideoForFailed reloadCustomVideoCount " + customVideoReloadCount);
        long delay = (int) Math.pow(2, customVideoReloadCount) * 1000;
        logDebug(" reloadCustomVideoForFailed delaytime " + delay);
        scheduleCustomVideoReload(delay);
    }

    /**
     * Same doubling for the "INTERSTITAL" slot.
     */
    private void reloadInterForFailed() {
        interstitialReloadCount++;
        logDebug(" reloadInterForFailed reloadInterCount " + interstitialReloadCount);
        int delay = (int) Math.pow(2, interstitialReloadCount) * 1000;

        scheduleInterstitialReload(delay);
    }

    private void scheduleInterstitialReload(long delay) {
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                logDebug(" Inters Runnable reloadInter");
                requestInterstitial();
            }
        }, delay);

    }

    /**
     * Derived rather than stored, so it changes as soon as readBannerParams rereads
     * set_fixed_price.
     */
    private boolean isExploreMode() {
        return exploreCoefficient > 0.0;
    }

    /**
     * Explore-mode retry after a banner failure or timeout. minRetryMs is bidAdvanceTime seconds
     * in ms, with 10000 as the fallback and 1000 when negative. A view with no floor backs off
     * 2^(failures+1) seconds, so after 2 failures it waits 8000 ms.
     */
    private void scheduleBannerRetry(@NonNull MaxJhBannerView adView, boolean isTimeout) {
        if (!isExploreMode()) {
            return;
        }

        long minRetryMs = ConfigValues.toLong(bannerConfig.bidAdvanceTime * 1000.0, 10000L);
        if (minRetryMs < 0) {
            minRetryMs = retryDelayMs;
        }


        if (adView.getFloorPrice() <= 0) {
            adView.setShowType(-1);

            long delayTime = ConfigValues.toLong(Math.pow(2.0, adView.getRequestFailureCount() + 1L) * 1000.0, minRetryMs);
            logDebug(" loadFailureRequest maxJhBannerView " + adView);
            // 延迟请求
            scheduleBannerLoad(adView, delayTime, !isTimeout);
            return;
        }

        // A view that was bidding retries after 1 s at a lowered floor when continueExplore is set
        // and it has failed at most once: shown eCPM 2.0 with coefficient 0.2 gives floor 1.6.
        // Otherwise it drops its floor and waits minRetryMs.
        long delay = retryDelayMs;
        if (continueExplore && adView.getRequestFailureCount() <= 1) {
            adView.setShowType(0);
            adView.setBannerBackFloorPriceToMax(clampNonNegative(adView.getCurrentShowBannerEcpm() * (1 - exploreCoefficient)));
        } else {
            adView.setShowType(-1);
            if (adView.getFloorPrice() > 0) {
                adView.setBannerBackFloorPriceToMax(0);
            }

            delay = minRetryMs;
        }
        logDebug(" loadFailureRequest maxJhBannerView " + adView);

        // A timeout keeps SDK auto-refresh running; a load failure stops it.
        scheduleBannerLoad(adView, delay, !isTimeout);
    }

    /**
     * Optionally pauses SDK auto-refresh, then has the view post its own delayed load.
     */
    private void scheduleBannerLoad(MaxJhBannerView maxJhBannerView, long delayTime, boolean stopRefresh) {
        if (maxJhBannerView == null) {
            return;
        }
        if (stopRefresh) {
            stopBannerAutoRefresh(maxJhBannerView);
        }

        maxJhBannerView.postLoadRunnable(delayTime);
    }

    /**
     * Prefixes every debug line with the class tag.
     */
    private void logDebug(String message) {
        DAULogger.LogDByDebug(TAG + "---" + message);
    }
}

/*
 * Connects the Google Mobile Ads SDK to the app's mediation layer for seven slots (main,
 * collapsible and third banner, two interstitials, two rewarded videos), plus app-open splash
 * through AdmobAppOpenAdManager. Setup methods store each slot's config, listener and pid. Load
 * calls set a pending flag and request only once mobileAdsInit is true, so the SDK init callback
 * can replay earlier requests. Each request is posted to the main handler and then waits on an
 * AdsNetControllerUtils time task. SDK callbacks update slot flags, keep response ids for creative
 * ids and feed the report helpers. Show timeouts are ShowTimeoutHandler messages that the show
 * callbacks remove.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renralin.constant.ReportConstant;
import com.renralin.core.AdsManager;
import com.common.common.UserApp;
import com.common.route.WelcomeActRoute;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.jh.adapters.AdmobAppOpenAdManager;
import com.jh.adapters.AdmobInitManager;
import com.jh.adapters.AdmobManager;
import com.jh.adapters.AppBaseInitManager;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.CollaspBannerShowListener;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.report.AdsPublicReportUtil;
import com.jh.report.ReportManager;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsNetControllerUtils;
import com.jh.utils.AdsNetWorkNameUtil;
import com.jh.utils.AdsUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.FullScreenViewUtil;
import com.jh.utils.NumUtil;
import com.jh.utils.ReportAppPurchaseManager;
import com.jh.view.BannerCantiner;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

/**
 * Every slot keeps its own group of fields: config, listener, pid, ad object,
 * ready/closed/pending/disabled flags and a start time. The sibling slots run near-identical code,
 * so a change to one slot's flow usually has to be mirrored in the others. Callers reach the class
 * only through the BaseAdAdapter overrides and the public report helpers.
 */
public class AdmobAdsManager extends BaseAdAdapter {
    /**
     * Shared by all banner slots and overwritten by each show entry point. showBannerView puts the
     * main banner on top for 2, showBanner3View puts banner3 on top for 302, and every other value
     * lands at the bottom. The collapsible banner ignores it.
     */
    private static int bannerPosition;
    private static volatile AdmobAdsManager instance;
    /**
     * Written as platformId into every report map built by newReportParams and into every revenue
     * bean; newEventParams passes the same 108 as a literal, so changing one does not change the
     * other.
     */
    static int platformId = 108;
    // Banner refresh states
    private static int STATE_IDLE;
    private static int STATE_ACTIVE = 1;
    private static int STATE_PENDING = 2;
    /**
     * Mediation adapter class name of the last collapsible response. It is set on load and
     * refreshed on impression, and it is empty when the response carried no info; the click,
     * impression and revenue handlers use it to decide whether the main platform served the ad.
     */
    private String collaspBannerAdapter;
    DAUInterstitialConfig gamePlayInterConfig;
    private String customVideoAdapter;
    private RelativeLayout bannerLayout;
    String gamePlayInterAdapter;
    private CollaspBannerShowListener collaspBannerShowListener;
    String interstitialAdapter;
    private String splashAdapter;
    private int bannerHeight;
    private DAUInterstitialVideoListener customVideoListener;
    private DAUBannerConfig banner3Config;
    private DAUInterstitialVideoListener gamePlayInterListener;
    private AppOpenAd hotSplashAd;
    private DAUVideoConfig customVideoConfig;
    /**
     * Created in onInit. Until then scheduleShowTimeout queues nothing and cancelShowTimeout does
     * nothing.
     */
    private ShowTimeoutHandler timeoutHandler;
    private DAUSplashListener splashListener;
    private String videoAdapter;
    private DAUInterstitialVideoListener videoListener;
    private DAUBannerListener bannerListener;
    private String interstitialPid;
    private DAUInterstitialVideoListener interstitialListener;
    /**
     * True when the configured banner refresh is under 30 seconds. In that case this class's
     * refresh timer reloads the main banner, and showing, hiding, pausing and resuming start or
     * pause that timer.
     */
    private boolean shortRefresh;
    /**
     * Set when a short-refresh reload is queued or about to be, and cleared when loadBannerAd
     * actually sends a request. The failure handler checks it, so a failed load does not stack a
     * second retry on top of an already queued refresh.
     */
    private boolean bannerReloadPending;
    private BannerCantiner bannerCantiner;
    private DAUBannerConfig collaspBannerConfig;
    DAUInterstitialConfig interstitialConfig;
    private DAUBannerListener collaspBannerListener;
    private DAUBannerListener banner3Listener;
    private DAUBannerConfig bannerConfig;
    private Context context;
    private String banner3Adapter;
    private InterstitialAdLoadCallback gamePlayInterLoadCallback;
    private DAUSplashConfig splashConfig;
    private DAUVideoConfig videoConfig;
    private InterstitialAdLoadCallback interstitialLoadCallback;
    private String bannerAdapter;
    /**
     * Response of the last loaded main banner. The banner's click, impression and revenue handlers
     * take the server pid from this saved response rather than from the AdView.
     */
    private ResponseInfo bannerResponseInfo;
    Handler mainHandler;
    private RelativeLayout rootLayout;
    private String gamePlayInterPid;
    /**
     * Written when either interstitial closes, so one close blocks both startTryAd and
     * showGameTryAd for the next 2000 ms.
     */
    private long lastInterCloseTime;
    /**
     * Scratch output of parseAdmobPid. Each setup method copies it into its own slot's pid or
     * AdView right after parsing, because the next parse for any slot overwrites it.
     */
    String adUnitId = null;
    private AdView banner = null;
    private AdView collaspBanner = null;
    private AdView banner3 = null;
    InterstitialAd interstitialAd = null;
    InterstitialAd gamePlayInterAd = null;
    /**
     * Each closed flag is set to false just before a show and to true by the first close path that
     * runs. This keeps the SDK dismiss callback and the overlay touch-close from both reporting
     * and reloading.
     */
    private boolean interClosed = false;
    private boolean gamePlayInterClosed = false;
    private boolean videoClosed = false;
    private boolean customVideoClosed = false;
    private boolean bannerLoaded = false;
    private boolean collaspBannerLoaded = false;
    private boolean banner3Loaded = false;
    /**
     * Remembers that the main banner was asked to show, so a banner that finishes loading later is
     * shown from onAdLoaded. Hiding any banner and showing banner3 or the collapsible banner clear
     * it.
     */
    private boolean bannerShowRequested = false;
    private RewardedAd videoAd = null;
    private boolean videoReady = false;
    private boolean mobileAdsInit = false;
    /**
     * Click state per adzId. reportShowSuccess stores FALSE, the first reported click flips it to
     * TRUE and later clicks report only a reClick event. An adzId that was never shown has no
     * entry and gets no click report.
     */
    private Map<String, Boolean> clickedAdzMap = new HashMap<>();
    /**
     * Armed by every reportShowSuccess and consumed by reportClickToStatistics, so the upType 16
     * report goes out at most once per show.
     */
    protected boolean clickReportPending = false;
    private boolean bannerClicked = false;
    private boolean collaspBannerClicked = false;
    private boolean banner3Clicked = false;
    /**
     * Delay in ms for the two delayed interstitial loaders; at 30000 a load they queue runs 30 s
     * later unless a try-show call pulls it forward.
     */
    private int reloadIntervalMs = 30000;
    /**
     * True while a load queued by scheduleInterLoadDelayed is waiting. startTryAd then reposts
     * interLoadRunnable with no delay, and the runnable clears the flag once its time task fires.
     */
    private boolean interWaitLoad = false;
    private boolean gamePlayInterWaitLoad = false;
    boolean interstitialReady = false;
    boolean gamePlayInterReady = false;
    /**
     * Show time in seconds since the epoch, subtracted from the close time in the matching close
     * handler. A value of 0 means no show is being timed, and the close handler resets it to 0
     * after reporting.
     */
    long interstitialShowTime = 0L;
    long gamePlayInterShowTime = 0L;
    private String customVideoPid = "";
    private RewardedInterstitialAd rewardedInterstitialAd = null;
    private boolean rewardedInterReady = false;
    private boolean customVideoReady = false;
    private RewardedAd customVideoAd = null;
    private FullScreenViewUtil fullScreenViewUtil = null;
    /**
     * Response ids keyed by the config object. They are filled on each successful load and
     * returned by getCreativeId2 as the creative id in show, click and revenue reports; a later
     * load for the same config replaces the entry.
     */
    HashMap<DAUAdzBaseConfig, String> adResponseIds = new HashMap<>();
    /**
     * Request start times, kept in ms as doubles. Each load path overwrites its own value just
     * before the SDK call, and the fill, fail and timing reports subtract it from the current
     * time.
     */
    private double splashStartTime = System.currentTimeMillis();
    private double bannerStartTime = System.currentTimeMillis();
    private double collaspStartTime = System.currentTimeMillis();
    private double banner3StartTime = System.currentTimeMillis();
    double interLoadTime = System.currentTimeMillis();
    double gamePlayInterLoadTime = System.currentTimeMillis();
    private double videoLoadTime = System.currentTimeMillis();
    private double customVideoLoadTime = System.currentTimeMillis();
    private final double maxReportTime = 300.0;
    /**
     * Rewarded show start in seconds since the epoch. At 0 reportVideoCloseTime skips the duration
     * report, and it resets the value to 0 after reporting.
     */
    private long videoShowStart = 0L;
    /**
     * The disabled flags are set by the reset*Config methods when the server stops assigning that
     * slot to adzUnionType 1. Every load entry point and time task checks them again before
     * requesting.
     */
    private boolean interDisabled = false;
    private boolean videoDisabled = false;
    private boolean gamePlayInterDisabled = false;
    private boolean customVideoDisabled = false;
    /**
     * Set by onClose. The reset*Config init callbacks load only after it is true, while the
     * initAdmobSdk callback replays pending loads without checking it.
     */
    private boolean sdkReady = false;
    /**
     * Main-banner refresh interval in seconds, taken from banRefreshTime in startBanner; the
     * fallback is 30 when that value is not positive.
     */
    private long bannerRefreshSec = 30L;
    /**
     * True between initAdapter and setupAdapter or onRewardChange. The refresh timer keeps running
     * during that time but defers its load instead of requesting in the background.
     */
    private boolean bannerPaused = false;
    private int bannerLoadState = 0;
    /**
     * Refresh timer body for the main banner. If it fires while the banner is paused it only marks
     * PENDING, and the next scheduleBannerLoad runs the load at once instead of waiting a full
     * interval again.
     */
    private Runnable bannerLoadRunnable = new Runnable() {
        @Override
        public void run() {
            if (!bannerPaused) {
                bannerLoadState = STATE_IDLE;
                loadBannerAd();
            } else {
                bannerLoadState = STATE_PENDING;
            }
        }
    };
    /**
     * Each pending flag is set before the init check in its load entry point, so a request made
     * before the SDK finished initializing is replayed by initAdmobSdk. Only the reset methods
     * clear these flags, when the slot is disabled.
     */
    private boolean bannerLoadPending = false;
    private boolean collaspLoadPending = false;
    private boolean banner3LoadPending = false;
    private boolean interLoadPending = false;
    private boolean gamePlayInterLoadPending = false;
    private boolean videoLoadPending = false;
    private boolean rewardedInterLoadPending = false;
    private boolean customVideoLoadPending = false;
    /**
     * Listener given to AdmobAppOpenAdManager in showSplashAd, for both cold splash (hotsplash !=
     * 1) and hot splash (hotsplash == 1). The hotSplashAd and splashAdapter values set on success
     * are what the later click, show, close and revenue handlers read.
     */
    AdmobAppOpenAdManager.AppOpenSplashListener splashCallback = new AdmobAppOpenAdManager.AppOpenSplashListener() {
        // Sends the request report (upType 1) and the load-start report (upType 7) for the splash
        // config.
        @Override
        public void onAdLoad(DAUSplashConfig config, AppOpenAd appOpenAd) {
            DAULogger.LogDByDebug("DAUAdsManagerAdmob splash onAdLoad  ");
            reportPlatformInit(config);
            reportLoadStart(config);
        }

        @Override
        public void onClickAd(DAUSplashConfig config) {
            DAULogger.LogDByDebug("DAUAdsManagerAdmob splash onClickAd");
            // Routing rule used by every event in this class. Only a main-platform adapter reports
            // at all; when getSubAdmobPid gives a non-empty pid that differs from the configured
            // adzUnionIdVals, the event is credited to that pid through ReportManager, otherwise
            // this class's own upType report goes out.
            if (AdsNetWorkNameUtil.isAdmobMainClassName(splashAdapter)) {
                String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(hotSplashAd.getResponseInfo());
                if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(config.adzUnionIdVals)) {
                    ReportManager.getInstance().reportClickAd(serverPid, getCreativeId2(config), config.adzUnionIdVals);
                } else {
                    reportAdClick(config);
                }
            }
            if (splashListener != null) {
                splashListener.onClickAd();
            }
        }

        @Override
        public void onCloseAd(DAUSplashConfig config) {
            DAULogger.LogDByDebug("DAUAdsManagerAdmob splash onCloseAd");
            // Close reports are sent only for hot splash; a cold splash close only reaches the
            // listener.
            if (config.hotsplash == 1) {
                String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(hotSplashAd.getResponseInfo());
                if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(config.adzUnionIdVals)) {
                    ReportManager.getInstance().reportCloseAd(serverPid, config.adzUnionIdVals);
                } else {
                    reportInsertClose(config);
                }
            }
            if (splashListener != null) {
                splashListener.onCloseAd();
            }
        }

        @Override
        public void onReceiveAdFailed(DAUSplashConfig config, String error) {
            DAULogger.LogDByDebug("DAUAdsManagerAdmob splash onReceiveAdFailed error : " + error);
            // A request timeout arrives as the error text splash_time_out, and only that case adds
            // the upType 10 timeout report before the fail reports.
            if (TextUtils.equals(error, "splash_time_out")) {
                reportSplashTimeout(config);
            }
            reportLoadFail(config, splashStartTime);
            // The code is fixed at -999 because this callback carries only an error string.
            reportRequestFail(config, -999, error, splashStartTime);
            if (context != null) {
                // Lets the welcome route continue after a failed splash. Nothing is sent before a
                // setup method has stored a context.
                WelcomeActRoute.getInstance().notifySplashTaskSuccess();
            }
            if (splashListener != null) {
                splashListener.onReceiveAdFailed("error ");
            }
        }

        @Override
        public void onReceiveAdSuccess(DAUSplashConfig config, AppOpenAd appOpenAd) {
            DAULogger.LogDByDebug("DAUAdsManagerAdmob splash onReceiveAdSuccess");
            // Cleared first, so a response without info leaves an empty adapter name instead of
            // the previous ad's name.
            splashAdapter = "";
            if (appOpenAd != null && appOpenAd.getResponseInfo() != null) {
                hotSplashAd = appOpenAd;
                splashAdapter = appOpenAd.getResponseInfo().getMediationAdapterClassName();
            }
            DAULogger.LogDByDebug("Admob Splash Loaded name : " + splashAdapter);
            if (AdsNetWorkNameUtil.isAdmobMainClassName(splashAdapter)) {
                String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(appOpenAd.getResponseInfo());
                if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(config.adzUnionIdVals)) {
                    ReportManager.getInstance().reportRequestAd(serverPid, config.adzUnionIdVals);
                    ReportManager.getInstance().reportRequestAdScucess(serverPid, config.adzUnionIdVals);
                } else {
                    reportFillSuccess(config, splashStartTime);
                }
            }
            // A cold splash is shown as soon as it loads; a hot splash stays cached until
            // showHotSplash is called.
            if (config.hotsplash != 1) {
                AdmobAppOpenAdManager.getInstance().showSplash();
            }
            if (splashListener != null) {
                splashListener.onReceiveAdSuccess();
            }
            DAULogger.LogDByDebug("onAdLoad: " + appOpenAd.getResponseInfo());
            if (appOpenAd.getResponseInfo() != null) {
                DAULogger.LogDByDebug("onAdLoad getResponseId: " + appOpenAd.getResponseInfo().getResponseId());
                // Saved so getCreativeId2 returns this response id as the creative id in later
                // splash reports.
                adResponseIds.put(config, appOpenAd.getResponseInfo().getResponseId());
            }
        }

        @Override
        public void onShowAd(DAUSplashConfig config) {
            DAULogger.LogDByDebug("DAUAdsManagerAdmob splash onShowAd");
            if (splashListener != null) {
                splashListener.onShowAd();
            }
            if (AdsNetWorkNameUtil.isAdmobMainClassName(splashAdapter)) {
                String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(hotSplashAd.getResponseInfo());
                if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(config.adzUnionIdVals)) {
                    ReportManager.getInstance().reportShowAd(serverPid, getCreativeId2(config), config.adzUnionIdVals);
                } else {
                    reportShowSuccess(config);
                }
            }
            // For hot splash the show also sends upType 6 and removes message 14, the show timeout
            // that showHotSplash queued.
            if (config.hotsplash == 1) {
                reportUpType6(config);
                cancelShowTimeout(14);
            }
        }
    };
    /**
     * Posted 10 s after the collapsible banner is hidden, through scheduleCollaspReload.
     */
    Runnable collaspLoadRunnable = new Runnable() {
        @Override
        public void run() {
            loadCollaspBannerAd();
        }
    };
    /**
     * Posted 10 s after banner3 is hidden, through scheduleBanner3Reload, so a fresh ad is ready
     * for the next onCoinChange.
     */
    Runnable banner3ReloadRunnable = new Runnable() {
        @Override
        public void run() {
            DAULogger.LogDByDebug("Banner3 close reload ");
            loadBanner3Ad();
        }
    };
    /**
     * Auto-hide for the collapsible banner, queued on each impression for banRefreshTime seconds.
     * It hides the banner through onForeground, then tells the collapse listener that the
     * collapsible banner is done.
     */
    Runnable hiddenCollaspRunnable = new Runnable() {
        @Override
        public void run() {
            DAULogger.LogDByDebug("HiddenCollaspBannerRunable run");
            onForeground();
            if (collaspBannerShowListener != null) {
                collaspBannerShowListener.onCollaspBannerResult();
            }
        }
    };
    /**
     * Delayed interstitial load used by scheduleInterReload, scheduleInterLoadDelayed and
     * startTryAd. Unlike onLoadStart it checks the pid and load callback instead of the listener.
     * It clears interWaitLoad once the time task fires, so startTryAd stops forcing it.
     */
    Runnable interLoadRunnable = new Runnable() {
        @Override
        public void run() {
            DAULogger.LogDByDebug("InterTimeDownRunnable run admob load inter");
            AdsNetControllerUtils.getInstance().addTimeTask("admobInter", new AdsNetControllerUtils.TaskCallBackRunnable() {
                @Override
                public void taskTimeDown() {
                    DAULogger.LogDByDebug("net controller time down : admobInter");
                    interWaitLoad = false;
                    if (interstitialPid != null && interstitialLoadCallback != null && !interDisabled) {
                        ReportManager.getInstance().cleanCreativeId(interstitialPid);
                        InterstitialAd.load(context,
                                interstitialPid,
                                buildAdRequestWithBundle(context, interstitialConfig),
                                interstitialLoadCallback);
                        // Start time for this request's fill and fail reports.
                        interLoadTime = System.currentTimeMillis();
                    }
                }
            });
        }
    };
    /**
     * Game-play counterpart of interLoadRunnable, using the admobInter5 time task,
     * gamePlayInterWaitLoad and the game-play pid and callback. Unlike the interstitial version it
     * does not check the disabled flag when the task fires.
     */
    Runnable gamePlayInterLoadRunnable = new Runnable() {
        @Override
        public void run() {
            DAULogger.LogDByDebug("InterTimeDownRunnableGamePlay run admob load inter5");
            AdsNetControllerUtils.getInstance().addTimeTask("admobInter5", new AdsNetControllerUtils.TaskCallBackRunnable() {
                @Override
                public void taskTimeDown() {
                    DAULogger.LogDByDebug("net controller time down : admobInter5");
                    gamePlayInterWaitLoad = false;
                    if (gamePlayInterPid != null && gamePlayInterLoadCallback != null) {
                        ReportManager.getInstance().cleanCreativeId(gamePlayInterPid);
                        InterstitialAd.load(context,
                                gamePlayInterPid,
                                buildAdRequestWithBundle(context, gamePlayInterConfig),
                                gamePlayInterLoadCallback);
                        gamePlayInterLoadTime = System.currentTimeMillis();
                    }
                }
            });
        }
    };
    private String videoPid = "";
    /**
     * Load callback that onTick passes to RewardedAd.load for the main rewarded slot. Both
     * outcomes send the request, load-start and fill or fail reports; a load also attaches the
     * revenue and full-screen callbacks to the new ad.
     */
    RewardedAdLoadCallback videoLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // After a failure the old ad must not be shown, the listener is told, and
            // retryVideoLoad queues the next onTick. The reports follow, timed from videoLoadTime.
            videoReady = false;
            DAULogger.LogDByDebug("onRewardedAdFailedToLoad = " + loadAdError.getCode());
            videoListener.onAdLoadFailed(videoConfig.adzCode, "onRewardedAdFailedToLoad = " + loadAdError.getCode());
            retryVideoLoad();
            reportPlatformInit(videoConfig);
            // Reports the sub-requests found in the failed response against the first configured
            // pid.
            AdmobManager.getInstance().reportSubAdmobRequest(loadAdError.getResponseInfo(), parseFirstPid(videoConfig.adzUnionIdVals));
            reportLoadStart(videoConfig);
            reportLoadFail(videoConfig, videoLoadTime);
            reportRequestFail(videoConfig, loadAdError.getCode(), loadAdError.getMessage(), videoLoadTime);
        }

        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            // videoReady and videoAd are the pair that isVideoReady and showTryAdOnce check before
            // showing.
            videoReady = true;
            videoAd = rewardedAd;
            videoAdapter = "";
            if (videoAd.getResponseInfo() != null) {
                videoAdapter = videoAd.getResponseInfo().getMediationAdapterClassName();
                adResponseIds.put(videoConfig, videoAd.getResponseInfo().getResponseId());
            }
            DAULogger.LogDByDebug("Admob Video Loaded name : " + videoAdapter);
            videoListener.onAdLoad(videoConfig.adzCode);
            reportFillTime(videoConfig, videoLoadTime);
            String pid = parseFirstPid(videoConfig.adzUnionIdVals);
            // Picks one of two request reports. A main-platform fill credited to the configured
            // pid sends upType 1 and 2 directly. Any other fill sends upType 1 only when the
            // response contains the main request, and then only for a random 0.2% of loads through
            // reportRequestStartWithRatio.
            boolean reportedAsMain = false;
            if (AdsNetWorkNameUtil.isAdmobMainClassName(videoAdapter)) {
                String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(videoAd.getResponseInfo());
                if (TextUtils.isEmpty(serverPid) || serverPid.equals(videoConfig.adzUnionIdVals)) {
                    reportPlatformInit(videoConfig);
                    reportFillSuccess(videoConfig, videoLoadTime);
                    reportedAsMain = true;
                }
            }
            if (!reportedAsMain) {
                AdmobManager.MainResponse mainResponse = AdmobManager.getInstance().getContainMainResponse(videoAd.getResponseInfo(), pid);
                if (mainResponse == AdmobManager.MainResponse.RESPONSE) {
                    reportRequestStartWithRatio(videoConfig, 0.002);
                }
            }
            AdmobManager.getInstance().reportSubAdmobRequest(videoAd.getResponseInfo(), pid);
            reportLoadStart(videoConfig);

            // Revenue handler. The bean carries the value in currency units, valueMicros / 1E06;
            // for example 1,250,000 micros becomes 1.25.
            videoAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    if (adValue != null) {
                        ReportAppPurchaseManager.AdsRevenueBean bean = new ReportAppPurchaseManager.AdsRevenueBean(adValue.getValueMicros() / 1E06, platformId, videoConfig.adzCode, videoAdapter);
                        bean.setPrecisionType(adValue.getPrecisionType());
                        bean.setRotaMessage(videoConfig.setId, videoConfig.flowGroupId, videoConfig.rotaId);
                        if (AdsNetWorkNameUtil.isAdmobMainClassName(videoAdapter)) {
                            bean.setCreativeIdSdk(getCreativeId2(videoConfig));
                            bean.setCreativeIdPrimary(getCreativeId2(videoConfig));
                        } else {
                            bean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(videoConfig.adzUnionIdVals));
                        }
                        // A bean rejected by the price filter, or a value of zero or less, stops
                        // here before the eCPM callback and any price report.
                        if (!ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(bean, videoConfig.priceFilterMap)) {
                            return;
                        }
                        if (adValue.getValueMicros() <= 0L) {
                            return;
                        }
                        AdsManager.getInstance().ecpmCallBack(videoConfig.adzType, TypeUtil.microsToValue(adValue.getValueMicros(), 0.0) / 1E06);

                        String priceStr = TypeUtil.microsToString(adValue.getValueMicros());

                        // Main-platform revenue goes to the server pid, or out as upType 22 with
                        // priceType 1. Revenue from other networks is reported against the show id
                        // stored for this adzId when there is one; otherwise saveShowPrice keeps
                        // it under the adzId.
                        if (AdsNetWorkNameUtil.isAdmobMainClassName(videoAdapter)) {
                            String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(videoAd.getResponseInfo());
                            if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(videoConfig.adzUnionIdVals)) {
                                ReportManager.getInstance().reportPrice(serverPid, priceStr, videoConfig.adzUnionIdVals);
                            } else {
                                reportPrice2(videoConfig, priceStr, 1);
                            }
                        } else {
                            String showId = ReportManager.getInstance().getShowIdValue(videoConfig.adzId);
                            if (!TextUtils.isEmpty(showId)) {
                                ReportManager.getInstance().reportPrice(showId, priceStr, videoConfig.adzUnionIdVals);
                            } else {
                                ReportManager.getInstance().saveShowPrice(videoConfig.adzId, priceStr);
                            }
                        }
                    }
                }
            });
            // Full-screen callbacks for this loaded ad. Closing goes through onVideoClosed, which
            // reloads; a show starts the duration clock and removes the show timeout.
            videoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    DAULogger.LogDByDebug("admob onRewardedAd Clicked");
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(videoAdapter)) {
                        String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(videoAd.getResponseInfo());
                        if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(videoConfig.adzUnionIdVals)) {
                            ReportManager.getInstance().reportClickAd(serverPid, getCreativeId2(videoConfig), videoConfig.adzUnionIdVals);
                        } else {
                            reportAdClick(videoConfig);
                        }
                    }
                    videoListener.onClickAd(videoConfig.adzCode);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    DAULogger.LogDByDebug("admob onRewardedAdClosed");
                    // Uses the same guarded close path as the overlay touch-close, so only the
                    // first of the two reports and reloads.
                    onVideoClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // Show failures are reported only for main-platform adapters, and the listener
                    // is not told here.
                    DAULogger.LogDByDebug("admob onRewardedAdFailedToShow error : " + adError.getCode());
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(videoAdapter)) {
                        String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(videoAd.getResponseInfo());
                        if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(videoConfig.adzUnionIdVals)) {
                            ReportManager.getInstance().reportShowAdAdError(serverPid, adError.getCode(), adError.getMessage(), videoConfig.adzUnionIdVals);
                        } else {
                            reportShowFail(videoConfig, adError.getCode(), adError.getMessage(), true);
                        }
                    }
                }

                @Override
                public void onAdImpression() {
                    DAULogger.LogDByDebug("admob onRewardedAd onAdImpression");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    DAULogger.LogDByDebug("admob onRewardedAdOpened");
                    videoListener.onShowAd(videoConfig.adzCode);
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(videoAdapter)) {
                        // recordVideoStart supplies the start time for the duration in
                        // reportVideoCloseTime. cancelShowTimeout(1) removes the message queued in
                        // showTryAdOnce, which is also queued only for main-platform adapters.
                        recordVideoStart();
                        String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(videoAd.getResponseInfo());
                        if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(videoConfig.adzUnionIdVals)) {
                            ReportManager.getInstance().reportShowAd(serverPid, getCreativeId2(videoConfig), videoConfig.adzUnionIdVals);
                        } else {
                            reportShowSuccess(videoConfig);
                        }
                        cancelShowTimeout(1);
                    }
                }
            });
        }
    };
    /**
     * Same flow as videoLoadCallback, for the custom video slot: retries use retryCustomVideoLoad,
     * reloads go through onNetworkChange and the show timeout is message 3.
     */
    RewardedAdLoadCallback customVideoLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            customVideoReady = false;
            DAULogger.LogDByDebug("onCustomRewardedAdFailedToLoad = " + loadAdError.getCode());
            customVideoListener.onAdLoadFailed(customVideoConfig.adzCode, "onCustomRewardedAdFailedToLoad = " + loadAdError.getCode());
            // Queues the next custom load with the 5 s / 60 s policy before the reports are sent.
            retryCustomVideoLoad();
            reportPlatformInit(customVideoConfig);
            AdmobManager.getInstance().reportSubAdmobRequest(loadAdError.getResponseInfo(), parseFirstPid(customVideoConfig.adzUnionIdVals));
            reportLoadStart(customVideoConfig);
            reportLoadFail(customVideoConfig, customVideoLoadTime);
            reportRequestFail(customVideoConfig, loadAdError.getCode(), loadAdError.getMessage(), customVideoLoadTime);
        }

        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            customVideoReady = true;
            DAULogger.LogDByDebug("admob onCustomRewardedAdLoaded");
            customVideoAd = rewardedAd;
            customVideoAdapter = "";
            if (customVideoAd.getResponseInfo() != null) {
                customVideoAdapter = customVideoAd.getResponseInfo().getMediationAdapterClassName();
                adResponseIds.put(customVideoConfig, customVideoAd.getResponseInfo().getResponseId());
            }
            DAULogger.LogDByDebug("Admob CustomVideo Loaded name : " + customVideoAdapter);
            customVideoListener.onAdLoad(customVideoConfig.adzCode);
            reportFillTime(customVideoConfig, customVideoLoadTime);
            // Same choice between a direct main fill report and a 0.2% sampled request report as
            // for the main video.
            String pid = parseFirstPid(customVideoConfig.adzUnionIdVals);
            boolean reportedAsMain = false;
            if (AdsNetWorkNameUtil.isAdmobMainClassName(customVideoAdapter)) {
                String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(customVideoAd.getResponseInfo());
                if (TextUtils.isEmpty(serverPid) || serverPid.equals(customVideoConfig.adzUnionIdVals)) {
                    reportPlatformInit(customVideoConfig);
                    reportFillSuccess(customVideoConfig, customVideoLoadTime);
                    reportedAsMain = true;
                }
            }
            if (!reportedAsMain) {
                AdmobManager.MainResponse mainResponse = AdmobManager.getInstance().getContainMainResponse(customVideoAd.getResponseInfo(), pid);
                if (mainResponse == AdmobManager.MainResponse.RESPONSE) {
                    reportRequestStartWithRatio(customVideoConfig, 0.002);
                }
            }
            AdmobManager.getInstance().reportSubAdmobRequest(customVideoAd.getResponseInfo(), pid);
            reportLoadStart(customVideoConfig);

            // Revenue handling matches the main video: the value is in currency units (micros /
            // 1E06), filtered values and zero are dropped, and the routing is main platform versus
            // show id.
            customVideoAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    if (adValue != null) {
                        ReportAppPurchaseManager.AdsRevenueBean bean = new ReportAppPurchaseManager.AdsRevenueBean(adValue.getValueMicros() / 1E06, platformId, customVideoConfig.adzCode, customVideoAdapter);
                        bean.setPrecisionType(adValue.getPrecisionType());
                        bean.setRotaMessage(customVideoConfig.setId, customVideoConfig.flowGroupId, customVideoConfig.rotaId);
                        if (AdsNetWorkNameUtil.isAdmobMainClassName(customVideoAdapter)) {
                            bean.setCreativeIdSdk(getCreativeId2(customVideoConfig));
                            bean.setCreativeIdPrimary(getCreativeId2(customVideoConfig));
                        } else {
                            bean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(customVideoConfig.adzUnionIdVals));
                        }
                        if (!ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(bean, customVideoConfig.priceFilterMap)) {
                            return;
                        }
                        if (adValue.getValueMicros() <= 0L) {
                            return;
                        }
                        AdsManager.getInstance().ecpmCallBack(customVideoConfig.adzType, TypeUtil.microsToValue(adValue.getValueMicros(), 0.0) / 1E06);

                        String priceStr = TypeUtil.microsToString(adValue.getValueMicros());

                        if (AdsNetWorkNameUtil.isAdmobMainClassName(customVideoAdapter)) {
                            String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(customVideoAd.getResponseInfo());
                            if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(customVideoConfig.adzUnionIdVals)) {
                                ReportManager.getInstance().reportPrice(serverPid, priceStr, customVideoConfig.adzUnionIdVals);
                            } else {
                                reportPrice2(customVideoConfig, priceStr, 1);
                            }
                        } else {
                            String showId = ReportManager.getInstance().getShowIdValue(customVideoConfig.adzId);
                            if (!TextUtils.isEmpty(showId)) {
                                ReportManager.getInstance().reportPrice(showId, priceStr, customVideoConfig.adzUnionIdVals);
                            } else {
                                ReportManager.getInstance().saveShowPrice(customVideoConfig.adzId, priceStr);
                            }
                        }
                    }
                }
            });
            customVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    DAULogger.LogDByDebug("admob onCustomRewardedAd Clicked");
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(customVideoAdapter)) {
                        String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(customVideoAd.getResponseInfo());
                        if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(customVideoConfig.adzUnionIdVals)) {
                            ReportManager.getInstance().reportClickAd(serverPid, getCreativeId2(customVideoConfig), customVideoConfig.adzUnionIdVals);
                        } else {
                            reportAdClick(customVideoConfig);
                        }
                    }
                    customVideoListener.onClickAd(customVideoConfig.adzCode);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    DAULogger.LogDByDebug("admob onCustomRewardedAdClosed");
                    // Shared with the overlay touch-close through the closed guard.
                    onCustomVideoClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    DAULogger.LogDByDebug("admob onCustomRewardedAdFailedToShow error : " + adError.getCode());
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(customVideoAdapter)) {
                        String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(customVideoAd.getResponseInfo());
                        if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(customVideoConfig.adzUnionIdVals)) {
                            ReportManager.getInstance().reportShowAdAdError(serverPid, adError.getCode(), adError.getMessage(), customVideoConfig.adzUnionIdVals);
                        } else {
                            reportShowFail(customVideoConfig, adError.getCode(), adError.getMessage(), true);
                        }
                    }
                }

                @Override
                public void onAdImpression() {
                    DAULogger.LogDByDebug("admob onCustomRewardedAd onAdImpression");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    DAULogger.LogDByDebug("admob onCustomRewardedAdOpened");
                    customVideoListener.onShowAd(customVideoConfig.adzCode);
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(customVideoAdapter)) {
                        // Starts the duration clock and removes the timeout message 3 queued by
                        // setTryShowListener.
                        recordVideoStart();
                        String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(customVideoAd.getResponseInfo());
                        if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(customVideoConfig.adzUnionIdVals)) {
                            ReportManager.getInstance().reportShowAd(serverPid, getCreativeId2(customVideoConfig), customVideoConfig.adzUnionIdVals);
                        } else {
                            reportShowSuccess(customVideoConfig);
                        }
                        cancelShowTimeout(3);
                    }
                }
            });
        }
    };
    /**
     * Count of consecutive quick retries for each rewarded slot; the retry methods reset it to 0
     * when they fall back to the 60 s wait.
     */
    private int videoRetryCount = 0;
    private int customVideoRetryCount = 0;

    /**
     * Instances come only from getInstance. Context and both handlers stay null until onInit, or
     * until a setup method that creates the main handler, has run.
     */
    private AdmobAdsManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BaseAdAdapter getInstance() {
        if (instance == null) {
            instance = new AdmobAdsManager();
        }
        return instance;
    }

    /**
     * Maps the adzCode to the code AdsShowManager expects for the current scene; recordShowCount
     * uses it for show and click counts.
     */
    private String getSceneAdzCode(@NonNull DAUAdzBaseConfig config) {
        return AdsShowManager.getInstance().getExpectAdzCode(config.adzCode);
    }

    /**
     * Empties rootLayout, so only one banner type is on screen at a time, then moves bannerLayout
     * (created once) into it. Detaching it from any old parent first matters, because
     * ViewGroup.addView throws for a view that already has a parent.
     */
    private void attachBannerContainer() {
        if (bannerLayout == null) {
            bannerLayout = new RelativeLayout(context);
        }
        clearRootLayout();
        detachFromParent(bannerLayout);
        rootLayout.addView(bannerLayout);
    }

    /**
     * Base map for every upType report: the shared mediation params plus platformId 108 and
     * pPlatId 0.
     */
    private HashMap<String, Object> newReportParams(DAUAdzBaseConfig config) {
        HashMap<String, Object> admobParams = AdsPublicReportUtil.newMediationAdsReportParamsMap(config);
        admobParams.put("platformId", platformId);
        admobParams.put("pPlatId", 0);
        return admobParams;
    }

    /**
     * Counts an action against a per-ad limit: 1 is a request, 2 a fill, 3 a show, 4 a click. The
     * config is looked up by adzId across the held slots in a fixed order, and the first match
     * wins. For 3 and 4 the scene adzCode replaces the config's own code, and that code's config
     * is used when one exists. The count is kept only when timesLimit is set and not 0,0,0,0,
     * under the key adzType_adzCode_all_(action-1); for example type 1, code INTERSTITAL, action 1
     * gives 1_INTERSTITAL_all_0.
     */
    private void recordShowCount(String adzId, int action) {
        DAUAdzBaseConfig config;
        if (bannerConfig != null && TextUtils.equals(bannerConfig.adzId, adzId)) {
            config = bannerConfig;
        } else if (collaspBannerConfig != null && TextUtils.equals(collaspBannerConfig.adzId, adzId)) {
            config = collaspBannerConfig;
        } else if (banner3Config != null && TextUtils.equals(banner3Config.adzId, adzId)) {
            config = banner3Config;
        } else if (interstitialConfig != null && TextUtils.equals(interstitialConfig.adzId, adzId)) {
            config = interstitialConfig;
        } else if (gamePlayInterConfig != null && TextUtils.equals(gamePlayInterConfig.adzId, adzId)) {
            config = gamePlayInterConfig;
        } else if (AdmobAppOpenAdManager.getInstance().mSplashConfig != null
                && TextUtils.equals(AdmobAppOpenAdManager.getInstance().mSplashConfig.adzId, adzId)) {
            config = AdmobAppOpenAdManager.getInstance().mSplashConfig;
        } else if (AdmobAppOpenAdManager.getInstance().mHotSplashConfig != null
                && TextUtils.equals(AdmobAppOpenAdManager.getInstance().mHotSplashConfig.adzId, adzId)) {
            config = AdmobAppOpenAdManager.getInstance().mHotSplashConfig;
        } else if (videoConfig != null && TextUtils.equals(videoConfig.adzId, adzId)) {
            config = videoConfig;
        } else if (customVideoConfig != null && TextUtils.equals(customVideoConfig.adzId, adzId)) {
            config = customVideoConfig;
        } else {
            config = null;
        }
        if (config != null) {
            String adzCode;
            if (action != 3 && action != 4) {
                adzCode = config.adzCode;
            } else {
                adzCode = getSceneAdzCode(config);
            }
            if (!TextUtils.equals(adzCode, config.adzCode)) {
                DAUAdzBaseConfig adsConfig = DAUAdzManager.getInstance().getAdsConfig(adzCode);
                if (adsConfig != null) {
                    config = adsConfig;
                }
            }
            String limitInfo = config.timesLimit;
            if (limitInfo != null && !TextUtils.equals(limitInfo, "0,0,0,0")) {
                NumUtil.getInstance().setNumCount(config.adzType + "_" + adzCode + "_all_" + (action - 1));
            }
        }
    }

    /**
     * Plain request for a pid with no extras; showSplashAd uses it with an empty pid for hot
     * splash.
     */
    private AdRequest buildAdRequest(Context aContext, String pid) {
        return AdmobManager.getInstance().getRequest(aContext, null, pid);
    }

    /**
     * Stored in whole seconds, matching the seconds arithmetic in reportVideoCloseTime.
     */
    private void recordVideoStart() {
        videoShowStart = System.currentTimeMillis() / 1000L;
    }

    /**
     * Request built from the config together with its full adzUnionIdVals; the interstitial,
     * rewarded and main banner loads all use this form.
     */
    private AdRequest buildAdRequestWithBundle(Context aContext, DAUAdzBaseConfig config) {
        return AdmobManager.getInstance()
                .getRequestWithBundle(aContext, null, config, config.adzUnionIdVals);
    }

    /**
     * Starts the SDK through AdmobInitManager. On success it logs each adapter's status, marks the
     * SDK ready and replays every slot whose config, listener and pending flag are all set, each
     * through its normal load entry point. A failed init changes nothing, so requests keep only
     * their pending flags.
     */
    private void initAdmobSdk(Context application) {
        DAULogger.LogDByDebug("DAUAdsManagerAdmob initAdmobSDK  ");
        AdmobInitManager.getInstance().initSDK(application, "", new AppBaseInitManager.OnInitListener() {
            @Override
            public void onInitFail(Object msg) {
            }

            @Override
            public void onInitSucceed(Object object) {
                if (object != null && object instanceof InitializationStatus) {
                    // Print out per-adapter statuses for debugging purposes.
                    Map<String, AdapterStatus> statusMap = ((InitializationStatus) object).getAdapterStatusMap();
                    for (String adapterClass : statusMap.keySet()) {
                        AdapterStatus status = statusMap.get(adapterClass);
                        DAULogger.LogDByDebug("Admob MobileAds.initialize" + String.format("Adapter name: %s, Description: %s, Latency: %d",
                                adapterClass,
                                status.getDescription(),
                                status.getLatency()));
                    }
                }
                // Must be set before the replays, because every load entry point checks it.
                mobileAdsInit = true;
                if (bannerConfig != null && bannerListener != null && bannerLoadPending) {
                    loadBanner();
                }
                if (collaspBannerConfig != null && collaspBannerListener != null && collaspLoadPending) {
                    loadCollaspBanner();
                }
                if (banner3Config != null && banner3Listener != null && banner3LoadPending) {
                    loadBanner3();
                }
                if (interstitialConfig != null && interstitialListener != null && interLoadPending) {
                    onLoadStart();
                }
                if (gamePlayInterConfig != null && gamePlayInterListener != null && gamePlayInterLoadPending) {
                    onRefresh();
                }
                if (videoConfig != null && videoListener != null && videoLoadPending) {
                    onTick();
                }
                if (customVideoConfig != null && customVideoListener != null && customVideoLoadPending) {
                    onNetworkChange();
                }
            }
        });
    }

    /**
     * Nests banner3 as rootLayout > bannerLayout > bannerCantiner > AdView. The AdView is added
     * only when it has no parent; after onResume has detached it, the next show adds it again,
     * while a repeat show reuses the attachment it already has.
     */
    private void showBanner3View() {
        int gravity = bannerPosition == 302 ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(gravity, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        bannerLayout.setLayoutParams(params);
        // Created once and kept inside bannerLayout across shows and banner types.
        if (bannerCantiner == null) {
            bannerCantiner = new BannerCantiner(context);
            bannerLayout.addView(bannerCantiner);
        }

        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        bannerCantiner.setLayoutParams(params);
        ViewGroup banner3Parent = ((ViewGroup) banner3.getParent());
        DAULogger.LogD("showBanner3 parent : " + banner3Parent);
        if (banner3Parent == null) {
            RelativeLayout.LayoutParams params3Banner = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params3Banner.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params3Banner.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            banner3.setLayoutParams(params3Banner);
            bannerCantiner.addView(banner3);
        }
        banner3.resume();
        banner3.setVisibility(View.VISIBLE);
    }

    /**
     * Fixes the root only once. It is either the caller's view, which must be a RelativeLayout
     * because of the cast, or a new full-screen RelativeLayout added to the Activity held by
     * UserAppHelper. Later calls keep the first root even when they pass another view.
     */
    private void ensureRootLayout(ViewGroup rootPlatFrom) {
        if (rootLayout == null) {
            if (rootPlatFrom != null) {
                rootLayout = (RelativeLayout) rootPlatFrom;
            } else {
                rootLayout = new RelativeLayout(UserAppHelper.getInstance().getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
                ((Activity) UserAppHelper.getInstance().getContext()).addContentView(rootLayout, params);
            }
        }
    }

    /**
     * The collapsible banner is always aligned to the bottom, whatever bannerPosition says.
     */
    private void showCollaspBannerView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        bannerLayout.setLayoutParams(params);
        if (bannerCantiner == null) {
            bannerCantiner = new BannerCantiner(context);
            bannerLayout.addView(bannerCantiner);
        }

        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        bannerCantiner.setLayoutParams(params);
        ViewGroup collaspBannerParent = ((ViewGroup) collaspBanner.getParent());
        DAULogger.LogD("showCollaspBanner parent : " + collaspBannerParent);
        if (collaspBannerParent == null) {
            RelativeLayout.LayoutParams params3Banner = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params3Banner.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params3Banner.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            collaspBanner.setLayoutParams(params3Banner);
            bannerCantiner.addView(collaspBanner);
        }
        collaspBanner.resume();
        collaspBanner.setVisibility(View.VISIBLE);
    }

    /**
     * True when the interstitial for this adzCode is expected to show as a video; this switches
     * the close, show and click reports to their video forms.
     */
    private boolean isDbtConfig(@NonNull DAUAdzBaseConfig config) {
        return AdsShowManager.getInstance().isInterstitialExpectedAsVideo(config.adzCode);
    }

    /**
     * Sizes the rows with bannerHeight, the height of whichever banner AdView was built last, and
     * applies the bottom margin from AdsUtil. Position 2 is top; every other value is bottom.
     */
    private void showBannerView() {
        int gravity = bannerPosition == 2 ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                bannerHeight
        );
        params.addRule(gravity);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = AdsUtil.getAdmobBannerBottomMargin();
        bannerLayout.setLayoutParams(params);
        if (bannerCantiner == null) {
            bannerCantiner = new BannerCantiner(context);
            bannerLayout.addView(bannerCantiner);
        }

        // In portrait the container spans the full width. In landscape it is 360 dp wide and
        // centered, matching the 360 dp ad size that startBanner requests in landscape.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    bannerHeight
            );
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } else {
            params = new RelativeLayout.LayoutParams(
                    DisplayUtil.dpToPx(context, 360.0F),
                    bannerHeight
            );
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        }
        bannerCantiner.setLayoutParams(params);
        ViewGroup bannerParent = ((ViewGroup) banner.getParent());
        DAULogger.LogD("showBanner parent : " + bannerParent);
        if (bannerParent == null) {
            RelativeLayout.LayoutParams params3Banner = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    bannerHeight
            );
            params3Banner.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params3Banner.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            banner.setLayoutParams(params3Banner);
            bannerCantiner.addView(banner);
        }
        // With short refresh, a show marks a reload pending and starts the refresh timer;
        // scheduleBannerLoad leaves a timer that is already queued alone.
        if (shortRefresh) {
            bannerReloadPending = true;
            startBannerRefresh();
        }
        banner.resume();
        banner.setVisibility(View.VISIBLE);
    }

    /**
     * True when the video for this adzCode is expected to show as an interstitial. Such videos
     * report interstitial events and skip the completion and reward callbacks.
     */
    private boolean isVideoToInt(@NonNull DAUAdzBaseConfig config) {
        return AdsShowManager.getInstance().isVideoExpectedAsInterstitial(config.adzCode);
    }

    /**
     * Starts the refresh timer according to its state. IDLE queues a load after bannerRefreshSec
     * seconds (20 gives 20000 ms). PENDING runs the deferred load at once. ACTIVE leaves the
     * queued timer alone, so a second one never stacks. Without a main handler nothing happens.
     */
    private void scheduleBannerLoad() {
        if (mainHandler != null) {
            if (bannerLoadState == STATE_IDLE) {
                mainHandler.postDelayed(bannerLoadRunnable, bannerRefreshSec * 1000L);
                bannerLoadState = STATE_ACTIVE;
            } else if (bannerLoadState == STATE_PENDING) {
                bannerLoadState = STATE_ACTIVE;
                mainHandler.post(bannerLoadRunnable);
            }
        }
    }

    /**
     * Banner3 and the collapsible banner load with the collapsible request and do not touch the
     * refresh timer. The null checks are repeated inside the time task because a config reset can
     * destroy the AdView before the task fires.
     */
    private void loadBanner3Ad() {
        DAULogger.LogDByDebug("admob load start banner3");
        if (banner3 != null && banner3Config != null) {
            AdsNetControllerUtils.getInstance().addTimeTask("admobBanner3", new AdsNetControllerUtils.TaskCallBackRunnable() {
                @Override
                public void taskTimeDown() {
                    if (banner3 != null && banner3Config != null) {
                        ReportManager.getInstance().cleanCreativeId(banner3Config.adzUnionIdVals);
                        banner3.loadAd(buildCollapsibleRequest(context, banner3Config.adzUnionIdVals));
                        banner3StartTime = System.currentTimeMillis();
                    }
                }
            });
        }
    }

    /**
     * Drops a queued refresh and returns to IDLE, so the next schedule waits a full interval
     * again.
     */
    private void cancelBannerLoad() {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(bannerLoadRunnable);
        }
        bannerLoadState = STATE_IDLE;
    }

    /**
     * Main banner request. Clearing bannerReloadPending when the request is sent lets a later
     * failure queue its own retry.
     */
    private void loadBannerAd() {
        DAULogger.LogDByDebug("admob load start banner");
        if (banner != null && bannerConfig != null) {
            AdsNetControllerUtils.getInstance().addTimeTask("admobBanner", new AdsNetControllerUtils.TaskCallBackRunnable() {
                @Override
                public void taskTimeDown() {
                    DAULogger.LogDByDebug("net controller time down : admobBanner");
                    if (banner != null && bannerConfig != null) {
                        bannerReloadPending = false;
                        ReportManager.getInstance().cleanCreativeId(bannerConfig.adzUnionIdVals);
                        banner.loadAd(buildAdRequestWithBundle(context, bannerConfig));
                        bannerStartTime = System.currentTimeMillis();
                    }
                }
            });
        }
    }

    /**
     * Extra show report for ads served by AdmobManager.API_ADAPTER_NAME. The served id is read
     * from the parameter entry of the adapter credentials and reported against the first
     * configured pid with an empty creative id. If any piece is missing the method returns without
     * reporting.
     */
    private void reportBannerCredentials(AdView bannerView, String cfgAdzUnionIdVals) {
        if (bannerView == null) {
            return;
        }
        if (bannerView.getResponseInfo() == null) {
            return;
        }
        ResponseInfo responseInfo = bannerView.getResponseInfo();
        if (responseInfo == null) {
            return;
        }
        String className = responseInfo.getMediationAdapterClassName();
        if (!TextUtils.equals(className, AdmobManager.API_ADAPTER_NAME)) {
            return;
        }
        AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
        if (adapterResponseInfo == null) {
            return;
        }
        BaseBundle credentials = adapterResponseInfo.getCredentials();
        if (credentials == null) {
            return;
        }
        String adzId = credentials.getString("parameter", "");
        if (TextUtils.isEmpty(adzId)) {
            return;
        }
        String[] pids = cfgAdzUnionIdVals.split(",");
        if (pids.length < 1) {
            return;
        }
        String userSetAdzId = pids[0];
        if (TextUtils.isEmpty(userSetAdzId)) {
            return;
        }
        ReportManager.getInstance().reportShowAd(adzId, "", userSetAdzId);
    }

    private void loadCollaspBannerAd() {
        DAULogger.LogDByDebug("admob load start collasp banner");
        if (collaspBanner != null && collaspBannerConfig != null) {
            AdsNetControllerUtils.getInstance().addTimeTask("admobCollaspBanner", new AdsNetControllerUtils.TaskCallBackRunnable() {
                @Override
                public void taskTimeDown() {
                    if (collaspBanner != null && collaspBannerConfig != null) {
                        ReportManager.getInstance().cleanCreativeId(collaspBannerConfig.adzUnionIdVals);
                        collaspBanner.loadAd(buildCollapsibleRequest(context, collaspBannerConfig.adzUnionIdVals));
                        collaspStartTime = System.currentTimeMillis();
                    }
                }
            });
        }
    }

    /**
     * Adapts the outcome to the try-show listener. A success always passes a price of 0.0, and a
     * null listener is ignored.
     */
    private void notifyTryShow(
            DAUInterstitialVideoListener.DAUTryShowListener listener,
            String placement,
            boolean succeed,
            String message
    ) {
        if (listener == null) {
            return;
        }
        if (succeed) {
            listener.onTryShowSuccess(placement, 0.0);
        } else {
            listener.onTryShowFailed(placement, message);
        }
    }

    /**
     * Queues show-timeout message eventType, but only for main-platform adapters and only once the
     * handler exists. A response credited to another server pid posts its timeout through
     * ReportManager instead. Otherwise the delay comes from the config's showOutTime via AdsUtil,
     * and the matching show callback removes the message.
     */
    private void scheduleShowTimeout(int eventType, String platformTag,
                                     DAUAdzBaseConfig config, ResponseInfo response) {
        if (AdsNetWorkNameUtil.isAdmobMainClassName(platformTag) && timeoutHandler != null) {
            String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(response);
            if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(config.adzUnionIdVals)) {
                ReportManager.getInstance().postShowTimeOut(serverPid, config.adzUnionIdVals);
            } else {
                int showDuration = config != null ? AdsUtil.getInstance().getShowOutTime(config.showOutTime) : 2000;
                timeoutHandler.sendEmptyMessageDelayed(eventType, showDuration);
            }
        }
    }

    /**
     * With an adzUnionType 1 config, banner3 loads through loadBanner3 once init and sdkReady allow it.
     * Otherwise banner3 is destroyed and its pending flag cleared.
     */
    private void resetBanner3Config() {
        // Banner slots come from getBannerConfig(0, n), with n = 0 for the main banner, 1 for the
        // collapsible banner and 2 for banner3.
        DAUBannerConfig banner3Config = DAUAdzManager.getInstance().getBannerConfig(0, 2);
        if (banner3Config != null && banner3Config.adzUnionType == 1) {
            DAULogger.LogDByDebug("Admob reSetBanner3Config");
            this.banner3Config = banner3Config;
            // Init is requested again on every reset. With sdkReady the callback loads at once;
            // before that it only sets the init flag, and loading waits for an explicit
            // loadBanner3.
            AdmobInitManager.getInstance().initSDK(context, "", new AppBaseInitManager.OnInitListener() {
                @Override
                public void onInitFail(Object msg) {
                }

                @Override
                public void onInitSucceed(Object object) {
                    mobileAdsInit = true;
                    if (sdkReady) {
                        loadBanner3();
                    }
                }
            });
            return;
        }
        // A slot that is no longer assigned here loses its AdView, so loadBanner3 logs No init
        // Banner3 until startBanner3 builds a new one.
        if (banner3 != null) {
            banner3.destroy();
            banner3 = null;
        }
        banner3LoadPending = false;
    }

    /**
     * Same reset flow for the main banner. When the slot is dropped, the destroyed AdView is also
     * removed from its parent so it leaves the screen.
     */
    private void resetBannerConfig() {
        DAUBannerConfig bannerConfig = DAUAdzManager.getInstance().getBannerConfig(0, 0);
        if (bannerConfig != null && bannerConfig.adzUnionType == 1) {
            DAULogger.LogDByDebug("Admob reSetBannerConfig");
            this.bannerConfig = bannerConfig;
            AdmobInitManager.getInstance().initSDK(context, "", new AppBaseInitManager.OnInitListener() {
                @Override
                public void onInitFail(Object msg) {
                }

                @Override
                public void onInitSucceed(Object object) {
                    mobileAdsInit = true;
                    if (sdkReady) {
                        loadBanner();
                    }
                }
            });
            return;
        }
        if (banner != null) {
            banner.destroy();
            if (banner.getParent() != null) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
            banner = null;
        }
        bannerLoadPending = false;
    }

    /**
     * Same reset flow for the collapsible banner.
     */
    private void resetCollaspBannerConfig() {
        DAUBannerConfig bannerConfig = DAUAdzManager.getInstance().getBannerConfig(0, 1);
        if (bannerConfig != null && bannerConfig.adzUnionType == 1) {
            DAULogger.LogDByDebug("Admob reSetCollaspBannerConfig");
            this.collaspBannerConfig = bannerConfig;
            AdmobInitManager.getInstance().initSDK(context, "", new AppBaseInitManager.OnInitListener() {
                @Override
                public void onInitFail(Object msg) {
                }

                @Override
                public void onInitSucceed(Object object) {
                    mobileAdsInit = true;
                    if (sdkReady) {
                        loadCollaspBanner();
                    }
                }
            });
            return;
        }
        if (collaspBanner != null) {
            collaspBanner.destroy();
            collaspBanner = null;
        }
        collaspLoadPending = false;
    }

    /**
     * Removing before posting keeps at most one queued reload for each banner.
     */
    private void scheduleBanner3Reload() {
        mainHandler.removeCallbacks(banner3ReloadRunnable);
        mainHandler.postDelayed(banner3ReloadRunnable, 10000L);
    }

    private void scheduleCollaspReload() {
        mainHandler.removeCallbacks(collaspLoadRunnable);
        mainHandler.postDelayed(collaspLoadRunnable, 10000L);
    }

    /**
     * Reloads 3 s after an interstitial closes. It does not set interWaitLoad, so startTryAd will
     * not pull this load forward.
     */
    private void scheduleInterReload() {
        if (interDisabled) {
            return;
        }
        mainHandler.postDelayed(interLoadRunnable, 3000L);
    }

    private void scheduleGamePlayInterReload() {
        if (gamePlayInterDisabled) {
            return;
        }
        mainHandler.postDelayed(gamePlayInterLoadRunnable, 3000L);
    }

    /**
     * Delayed retry of the custom video load through onNetworkChange, which rechecks init, config
     * and the disabled flag when it runs.
     */
    private void scheduleCustomVideoReload(long delay) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DAULogger.LogDByDebug("reloadCustomVideoDelay  loadCustomVideo: ");
                onNetworkChange();
            }
        }, delay);
    }

    private InterstitialAdLoadCallback createGamePlayInterCallback(DAUInterstitialVideoListener listener) {
        return new GamePlayLoadCallback(this, listener);
    }

    /**
     * Retry policy. While the network is up, up to five retries come 5 s apart; the next failure
     * resets the counter and waits 60 s, and any failure while offline does the same. For example,
     * failures 1–5 retry after 5000 ms each, failure 6 after 60000 ms, and failure 7 after 5000 ms
     * again.
     */
    private void retryCustomVideoLoad() {
        long delay;
        if (NetworkStateChecker.getInstance().isNetworkAvailable(context) && customVideoRetryCount < 5) {
            customVideoRetryCount++;
            delay = 5000L;
        } else {
            customVideoRetryCount = 0;
            delay = 60000L;
        }
        scheduleCustomVideoReload(delay);
    }

    private InterstitialAdLoadCallback createInterCallback(DAUInterstitialVideoListener listener) {
        return new InterstitialLoadCallback(this, listener);
    }

    /**
     * Delayed load after reloadIntervalMs. It sets interWaitLoad so startTryAd can run the queued
     * load at once.
     */
    final void scheduleInterLoadDelayed() {
        if (interDisabled) {
            return;
        }
        interWaitLoad = true;
        mainHandler.postDelayed(interLoadRunnable, reloadIntervalMs);
    }

    /**
     * Sends the ADV show event. A video shown as an interstitial reports insert_show instead.
     */
    private void reportAdShowEvent(DAUAdzBaseConfig config) {
        if (isVideoToInt(config)) {
            reportInsertShow(config);
            return;
        }
        HashMap<String, Object> eventParams = newEventParams(config);
        eventParams.put("jhsdk", "admob");
        eventParams.put("adz_type", config.adzType);
        eventParams.put("creative_id_sdk", getCreativeId2(config));
        DAULogger.LogDByDebug("DAUAdsManagerAdmob dbt_ad_show creativeId: " + getCreativeId2(config));
        eventParams.putAll(AdEventReporter.getInstance().getGameParams(config.adzCode));
        EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[2], eventParams, 1, 4);
    }

    /**
     * Game-play counterpart of scheduleInterLoadDelayed, which showGameTryAd can pull forward.
     */
    final void scheduleGamePlayInterLoad() {
        if (gamePlayInterDisabled) {
            return;
        }
        gamePlayInterWaitLoad = true;
        mainHandler.postDelayed(gamePlayInterLoadRunnable, reloadIntervalMs);
    }

    /**
     * Sends insert_close, unless the interstitial is expected as a video. It adds the interstitial
     * name and the difficulty mode when they are set.
     */
    private void reportInsertClose(DAUAdzBaseConfig config) {
        if (isDbtConfig(config)) {
            return;
        }
        HashMap<String, Object> closeParams = newEventParams(config);
        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            closeParams.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }
        if (StatisticFilter.getInstance().getModeDifficulty() != -1) {
            closeParams.put("mode_difficulty", StatisticFilter.getInstance().getModeDifficulty());
        }
        closeParams.putAll(AdEventReporter.getInstance().getBaseParams(config.adzCode));
        EventReporter3.logEventWithParams("insert_close", closeParams, 1, 4);
    }

    /**
     * Delayed retry of the main video load through onTick.
     */
    private void scheduleVideoReload(long delay) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DAULogger.LogDByDebug("reloadVideoDelay  loadVideo: ");
                onTick();
            }
        }, delay);
    }

    /**
     * Sends insert_show with creative id, difficulty and interstitial name. An interstitial
     * expected as a video reports the ADV show event instead.
     */
    private void reportInsertShow(DAUAdzBaseConfig config) {
        if (isDbtConfig(config)) {
            reportAdShowEvent(config);
            return;
        }
        HashMap<String, Object> showParams = newEventParams(config);
        showParams.put("creative_id_sdk", getCreativeId2(config));
        if (StatisticFilter.getInstance().getModeDifficulty() != -1) {
            showParams.put("mode_difficulty", StatisticFilter.getInstance().getModeDifficulty());
        }
        DAULogger.LogDByDebug("DAUAdsManagerAdmob insert_show creativeId: " + getCreativeId2(config));
        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            showParams.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }
        showParams.putAll(AdEventReporter.getInstance().getGameParams(config.adzCode));
        EventReporter3.logEventWithParams("insert_show", showParams, 1, 4);
    }

    /**
     * Same 5 s / 60 s retry policy as retryCustomVideoLoad, using videoRetryCount.
     */
    private void retryVideoLoad() {
        long delay;
        if (NetworkStateChecker.getInstance().isNetworkAvailable(context) && videoRetryCount < 5) {
            videoRetryCount++;
            delay = 5000L;
        } else {
            videoRetryCount = 0;
            delay = 60000L;
        }
        scheduleVideoReload(delay);
    }

    /**
     * Removes the touch-to-close overlay that is added before every full-screen show.
     */
    private void removeFullScreenOverlay() {
        if (fullScreenViewUtil != null) {
            fullScreenViewUtil.removeFullScreenView();
        }
    }

    /**
     * Does nothing before onInit has created the handler.
     */
    final void cancelShowTimeout(int event) {
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(event);
        }
    }

    private void reportUpload(DAUAdzBaseConfig config, int type) {
        HashMap<String, Object> uploadParams = newReportParams(config);
        uploadParams.put("upType", type);
        AdEventReporter.getInstance().doReport(uploadParams);
    }

    /**
     * Only marks the banner paused. A queued refresh timer stays queued and defers its load when
     * it fires.
     */
    private void onPause() {
        bannerPaused = true;
    }

    private void startBannerRefresh() {
        scheduleBannerLoad();
    }

    /**
     * True for interstitial-type ads (adzType 1) and for videos shown as interstitials, unless the
     * ad is an interstitial shown as a video; it drives the inters_show_level and
     * inters_click_level counters.
     */
    private boolean isRewardLikeAd(DAUAdzBaseConfig config) {
        return !isDbtConfig(config)
                && (config.adzType == 1 || isVideoToInt(config));
    }

    private void detachFromParent(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void clearRootLayout() {
        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
    }

    /**
     * Close path for the custom video, guarded so it runs once per show. It marks the ad spent,
     * removes the overlay, reports the close through the usual routing, notifies the listener,
     * then requests the next ad through onNetworkChange.
     */
    private void onCustomVideoClosed() {
        if (customVideoClosed) {
            return;
        }
        customVideoClosed = true;
        customVideoReady = false;
        removeFullScreenOverlay();
        if (AdsNetWorkNameUtil.isAdmobMainClassName(customVideoAdapter)) {
            String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(customVideoAd.getResponseInfo());
            if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(customVideoConfig.adzUnionIdVals)) {
                ReportManager.getInstance().reportCloseAd(serverPid, customVideoConfig.adzUnionIdVals);
            } else {
                DAULogger.LogDByDebug("Admob CustomVideo \u4e3b\u5e73\u53f0\u5173\u95ed\u65f6\u957f\u4e0a\u62a5");
                reportVideoCloseTime(customVideoConfig);
            }
        }
        customVideoListener.onCloseAd(customVideoConfig.adzCode);
        onNetworkChange();
    }

    /**
     * Close path for the game-play interstitial, guarded so it runs once per show. It records the
     * close time for the 2 s try-show gate, queues a reload in 3 s, reports the duration and
     * close, sends the one pending click statistic when the ad is expected as a video, then
     * removes the overlay and notifies the listener.
     */
    final void onGamePlayInterClosed() {
        if (gamePlayInterClosed) {
            return;
        }
        gamePlayInterClosed = true;
        lastInterCloseTime = System.currentTimeMillis();
        scheduleGamePlayInterReload();
        if (AdsNetWorkNameUtil.isAdmobMainClassName(gamePlayInterAdapter)) {
            // Show duration in seconds. A show at 1,700,000,000 s closed at 1,700,000,012 s gives
            // 12.
            int closeTime = (int) ((System.currentTimeMillis() / 1000L) - gamePlayInterShowTime);
            DAULogger.LogDByDebug("Admob GamePlayInterstitial Closed closeTime : " + closeTime + " intersShowTime:" + gamePlayInterShowTime);
            if (gamePlayInterShowTime != 0L && closeTime >= 0) {
                gamePlayInterShowTime = 0L;
                String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(gamePlayInterAd.getResponseInfo());
                if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(gamePlayInterConfig.adzUnionIdVals)) {
                    ReportManager.getInstance().reportCloseAd(serverPid, gamePlayInterConfig.adzUnionIdVals);
                } else {
                    reportInterstitialCloseTime(gamePlayInterConfig, closeTime);
                    reportInsertClose(gamePlayInterConfig);
                }
            }
            if (isDbtConfig(gamePlayInterConfig)) {
                reportClickToStatistics(gamePlayInterConfig);
            }
        }
        removeFullScreenOverlay();
        gamePlayInterListener.onCloseAd(gamePlayInterConfig.adzCode);
    }

    /**
     * Close path for the main interstitial, in the same order as onGamePlayInterClosed: close
     * time, reload queued in 3 s, duration and close reports, then the overlay is removed and the
     * listener is notified.
     */
    final void onInterstitialClosed() {
        if (interClosed) {
            return;
        }
        interClosed = true;
        lastInterCloseTime = System.currentTimeMillis();
        scheduleInterReload();
        if (AdsNetWorkNameUtil.isAdmobMainClassName(interstitialAdapter)) {
            int closeTime = (int) ((System.currentTimeMillis() / 1000L) - interstitialShowTime);
            DAULogger.LogDByDebug("Admob Interstitial Closed closeTime : " + closeTime + " intersShowTime:" + interstitialShowTime);
            // Requires a recorded show time and a non-negative duration. Resetting the show time
            // to 0 makes sure a duration is reported once per show.
            if (interstitialShowTime != 0L && closeTime >= 0) {
                interstitialShowTime = 0L;
                String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(interstitialAd.getResponseInfo());
                if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(interstitialConfig.adzUnionIdVals)) {
                    ReportManager.getInstance().reportCloseAd(serverPid, interstitialConfig.adzUnionIdVals);
                } else {
                    reportInterstitialCloseTime(interstitialConfig, closeTime);
                    reportInsertClose(interstitialConfig);
                }
            }
            if (isDbtConfig(interstitialConfig)) {
                reportClickToStatistics(interstitialConfig);
            }
        }
        removeFullScreenOverlay();
        interstitialListener.onCloseAd(interstitialConfig.adzCode);
    }

    /**
     * Close path for the main video, guarded so it runs once per show. It reports before removing
     * the overlay, notifies the listener and requests the next ad through onTick.
     */
    private void onVideoClosed() {
        if (videoClosed) {
            return;
        }
        videoClosed = true;
        videoReady = false;
        if (AdsNetWorkNameUtil.isAdmobMainClassName(videoAdapter)) {
            String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(videoAd.getResponseInfo());
            if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(videoConfig.adzUnionIdVals)) {
                ReportManager.getInstance().reportCloseAd(serverPid, videoConfig.adzUnionIdVals);
            } else {
                DAULogger.LogDByDebug("Admob video \u4e3b\u5e73\u53f0\u5173\u95ed\u65f6\u957f\u4e0a\u62a5");
                reportVideoCloseTime(videoConfig);
            }
        }
        removeFullScreenOverlay();
        videoListener.onCloseAd(videoConfig.adzCode);
        onTick();
    }

    /**
     * Event map for the ADV and insert events, with platform 108 passed directly.
     */
    private HashMap<String, Object> newEventParams(DAUAdzBaseConfig config) {
        return AdsPublicReportUtil.newMediationEventReportParamsMap(config, 108);
    }

    /**
     * Adaptive anchored size for a pixel width. For example, 1080 px at density 2.75 gives 392 dp.
     */
    private AdSize getAdaptiveBannerSize(int width) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Ad width in dp, capped at 1536 px
        int width4Ad = (int) ((width > 1536 ? 1536 : width) / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width4Ad);
    }

    /**
     * Chooses the unit id from the comma list: a single entry is used as is, and with two or more
     * entries the second one wins. For example a,b gives b. A value such as , splits into no
     * entries and is rejected. The result goes only into the shared adUnitId.
     */
    private boolean parseAdmobPid(String adzUnionIdVals) {
        if (adzUnionIdVals == null) {
            return false;
        }
        String[] pids = adzUnionIdVals.split(",");
        if (pids.length == 0) {
            DAULogger.LogE("\u670d\u52a1\u5668\u914d\u7f6eAdmob ID \u5f02\u5e38");
            return false;
        }
        if (1 == pids.length) {
            adUnitId = pids[0];
        } else {
            adUnitId = pids[1];
        }
        DAULogger.LogDByDebug("\u521d\u59cb\u5316 Admob pid : " + adUnitId);
        return true;
    }

    /**
     * Click position as fractions of the container size, formatted to three decimals with a period
     * separator whatever the locale; 0.5 becomes 0.500.
     */
    private String getClickPosition() {
        float x = bannerCantiner.getBanner_X() / bannerCantiner.getWidth();
        float y = bannerCantiner.getBanner_Y() / bannerCantiner.getHeight();
        DecimalFormat format = new DecimalFormat("0.000");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        format.setDecimalFormatSymbols(symbols);
        return format.format(x) + "," + format.format(y);
    }

    /**
     * Adds the collapsible=bottom extra; the collapsible banner and banner3 requests use it.
     */
    private AdRequest buildCollapsibleRequest(Context aContext, String pid) {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("collapsible", "bottom");
        return AdmobManager.getInstance().getRequest(aContext, extras, pid);
    }

    /**
     * Response id saved at the config's last load, or null when none has been saved.
     */
    final String getCreativeId2(DAUAdzBaseConfig config) {
        if (adResponseIds != null) {
            return adResponseIds.get(config);
        }
        return "";
    }

    private void reportShowTimeout(DAUAdzBaseConfig config) {
        reportUpload(config, 24);
    }

    /**
     * Created on first use and reused for every full-screen show.
     */
    private FullScreenViewUtil getFullScreenViewUtil() {
        if (fullScreenViewUtil == null) {
            fullScreenViewUtil = new FullScreenViewUtil(context);
        }
        return fullScreenViewUtil;
    }

    /**
     * Reports how long the rewarded ad was on screen, in seconds and capped at 3600; for example
     * 95 stays 95 and 5000 becomes 3600. It reports only when a start was recorded and resets the
     * start afterwards. Videos shown as interstitials also get insert_close.
     */
    private void reportVideoCloseTime(DAUAdzBaseConfig config) {
        int showSeconds = TypeUtil.toSeconds(System.currentTimeMillis() / 1000L - videoShowStart, 0);
        if (showSeconds > 3600) {
            showSeconds = 3600;
        }
        DAULogger.LogDByDebug("\u6fc0\u52b1\u89c6\u9891\u5c55\u793a\u65f6\u95f4\uff1a" + videoShowStart
                + " \u5c55\u793a\u65f6\u957f (\u79d2) \uff1a" + showSeconds);
        if (videoShowStart != 0L && showSeconds >= 0) {
            videoShowStart = 0L;
            reportInterstitialCloseTime(config, showSeconds);
        }
        if (isVideoToInt(config)) {
            reportInsertClose(config);
        }
    }

    /**
     * Sends upType 16 at most once per show, then bumps video_click_level for adzType 4 or
     * interstitials expected as videos, and logs ADV event 5.
     */
    protected void reportClickToStatistics(DAUAdzBaseConfig config) {
        if (!clickReportPending) {
            return;
        }
        clickReportPending = false;
        HashMap<String, Object> clickParams = newReportParams(config);
        clickParams.putAll(AdEventReporter.getInstance().getCommonParams());
        clickParams.put("upType", 16);
        AdEventReporter.getInstance().doReport(clickParams);
        if (config.adzType == 4 || isDbtConfig(config)) {
            AdsPublicReportUtil.handleAdsLevel("video_click_level");
        }
        reportAdEvent(5, config);
    }

    /**
     * Hides a visible banner3 the same way: pause it, schedule a reload in 10 s, detach it, then
     * tell the listener.
     */
    @Override
    public void onResume() {
        // Hiding banner3 also drops any pending main-banner show request.
        bannerShowRequested = false;
        if (banner3 != null && banner3.getVisibility() == View.VISIBLE && banner3.getParent() != null
                && banner3.getParent() instanceof ViewGroup) {
            DAULogger.LogD("hiddenBanner3 ");
            banner3.setVisibility(View.GONE);
            banner3.pause();
            // With banner3Loaded false, onCoinChange refuses to show until the 10 s reload
            // finishes.
            banner3Loaded = false;
            scheduleBanner3Reload();
            ((ViewGroup) banner3.getParent()).removeView(banner3);
            if (banner3Listener != null) {
                banner3Listener.onCloseAd();
            }
        }
    }

    /**
     * Must run before any show or delayed load: it provides the context, the main-thread handler
     * used by every scheduler and the timeout handler.
     */
    @Override
    public void onInit(Context context) {
        DAULogger.LogDByDebug("DAUAdsManagerAdmob startRquestAds");
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        timeoutHandler = new ShowTimeoutHandler();
    }

    /**
     * Only stores the custom video slot and its pid; loading starts through onNetworkChange.
     * Config and listener are kept even when the pid cannot be parsed.
     */
    @Override
    public void loadVideoAd(DAUVideoConfig adConfig, Context context, DAUInterstitialVideoListener showListener) {
        this.context = context;
        this.customVideoConfig = adConfig;
        this.customVideoListener = showListener;
        DAULogger.LogDByDebug("initCustomVideo mMobileAdsInit : " + mobileAdsInit);
        if (this.customVideoConfig != null && this.customVideoListener != null) {
            if (!parseAdmobPid(adConfig.adzUnionIdVals)) {
                return;
            }
            DAULogger.LogDByDebug("initCustomVideo");
            customVideoPid = adUnitId;
        }
    }

    public void onStopBellow() {
    }

    @Override
    public boolean isGameInterstitialReady() {
        return gamePlayInterReady;
    }

    @Override
    public void setCollapseBannerListener(CollaspBannerShowListener listener) {
        collaspBannerShowListener = listener;
    }

    /**
     * Stores the position and the show request first, so a banner that is not loaded yet appears
     * from onAdLoaded. It shows only when the banner is loaded, exists and is still under its
     * request cap.
     */
    public void showBannerAt(int position) {
        bannerPosition = position;
        bannerShowRequested = true;
        if (!bannerLoaded) {
            DAULogger.LogDByDebug("Admob banner\u6ca1\u6709loaded\uff0c\u5ef6\u8fdf\u663e\u793a");
            return;
        }
        if (banner == null) {
            DAULogger.LogE("No init Banner");
            return;
        }
        if (!NumUtil.getInstance().canBaseConfigReqMaxNum(bannerConfig)) {
            return;
        }
        showBannerView();
    }

    /**
     * Returns the height in pixels of the most recently built banner AdView when one exists,
     * otherwise the base class default.
     */
    @Override
    public int getDefaultTimeout() {
        if (bannerHeight > 0) {
            return bannerHeight;
        }
        return super.getDefaultTimeout();
    }

    /**
     * Hides the visible collapsible banner, pauses it and schedules a reload in 10 s. The
     * pending auto-hide is removed because it would call this method again. hiddenCollaspRunnable
     * also runs this.
     */
    @Override
    public void onForeground() {
        // Also clears the main-banner show request.
        bannerShowRequested = false;
        if (collaspBanner != null && collaspBanner.getVisibility() == View.VISIBLE && collaspBanner.getParent() != null) {
            DAULogger.LogDByDebug("hiddenCollaspBanner");
            collaspBanner.setVisibility(View.GONE);
            collaspBanner.pause();
            collaspBannerLoaded = false;
            scheduleCollaspReload();
            mainHandler.removeCallbacks(hiddenCollaspRunnable);
            ((ViewGroup) collaspBanner.getParent()).removeView(collaspBanner);
            if (collaspBannerListener != null) {
                collaspBannerListener.onCloseAd();
            }
        }
    }

    /**
     * Marks the SDK ready for loads from the reset callbacks. If any config has adzUnionType 1 and
     * admob_initsdk_delay is set to something other than 0, the SDK is started here, unless it is
     * already initialized. Only the first matching config is checked.
     */
    @Override
    public void onClose() {
        sdkReady = true;
        for (DAUAdzBaseConfig unionTypeConfig : DAUAdzManager.getInstance().adzConfigs.values()) {
            if (unionTypeConfig.adzUnionType != 1) {
                continue;
            }
            // With a delayed init configured, the SDK is started here instead of in the application
            String res = OnlineConfigParams.getOnlineConfigParams("admob_initsdk_delay");
            if (!TextUtils.isEmpty(res) && !"0".equals(res)) {
                if (AdmobInitManager.getInstance().isInit()) {
                    // Ends the whole method, not just the loop.
                    return;
                }
                initAdmobSdk(UserAppHelper.getApplication());
            }
            break;
        }
    }

    /**
     * Needs a loaded ad object as well as the ready flag.
     */
    @Override
    public boolean isVideoReady() {
        if (videoAd != null) {
            return videoReady;
        }
        DAULogger.LogE("No init Video");
        return false;
    }

    /**
     * Shows banner3 when it is loaded, built and still under its request cap. It clears the
     * main-banner show request and replaces whatever banner is in the root.
     */
    @Override
    public void onCoinChange(int position, boolean pause, int status) {
        bannerPosition = position;
        bannerShowRequested = false;
        if (!banner3Loaded) {
            DAULogger.LogDByDebug("Admob Collasp banner\u6ca1\u6709loaded\uff0c\u5c55\u793abanner");
            return;
        }
        if (banner3 == null) {
            DAULogger.LogE("No init Banner3");
            return;
        }
        if (!NumUtil.getInstance().canBaseConfigReqMaxNum(banner3Config)) {
            return;
        }
        attachBannerContainer();
        showBanner3View();
    }

    /**
     * Loads the main interstitial. The pending flag is set first so initAdmobSdk can replay the
     * call; the checks are repeated inside the time task because a reset can disable the slot in
     * the meantime.
     */
    @Override
    public void onLoadStart() {
        interLoadPending = true;
        if (mobileAdsInit && interstitialConfig != null && interstitialListener != null && !interDisabled) {
            DAULogger.LogDByDebug("admob load start inter");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AdsNetControllerUtils.getInstance().addTimeTask("admobInter", new AdsNetControllerUtils.TaskCallBackRunnable() {
                        @Override
                        public void taskTimeDown() {
                            DAULogger.LogDByDebug("net controller time down : admobInter");
                            if (interstitialConfig != null && interstitialListener != null && !interDisabled) {
                                ReportManager.getInstance().cleanCreativeId(interstitialPid);
                                InterstitialAd.load(context,
                                        interstitialPid,
                                        buildAdRequestWithBundle(context, interstitialConfig),
                                        interstitialLoadCallback);
                                interLoadTime = System.currentTimeMillis();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Pauses banner refresh and, if the main banner was asked to show, the banner itself.
     */
    @Override
    public void initAdapter(Context context) {
        onPause();
        if (bannerShowRequested) {
            if (banner != null) {
                banner.pause();
            }
        }
    }

    /**
     * Only logs.
     */
    @Override
    public void onAttach(Context context) {
        DAULogger.LogDByDebug("Admob removeSplash");
    }

    /**
     * Loads the cold splash with the pids of splashConfig stored by showSplashAd, and reports a
     * failure to the splash listener when the manager refuses.
     */
    @Override
    public void onShowComplete() {
        DAULogger.LogDByDebug("Admob showSplash");
        splashStartTime = System.currentTimeMillis();
        if (!AdmobAppOpenAdManager.getInstance().loadSplash(splashConfig.adzUnionIdVals)) {
            if (splashListener != null) {
                splashListener.onReceiveAdFailed("show splash error");
            }
        }
    }

    /**
     * Custom video slot is getVideoConfig(4, 2). When the slot is assigned here it is re-enabled
     * and loads after init once sdkReady; otherwise it is disabled and its pending flag cleared.
     */
    public void resetCustomVideoConfig() {
        DAUVideoConfig customVideoConfig = DAUAdzManager.getInstance().getVideoConfig(4, 2);
        if (customVideoConfig != null && customVideoConfig.adzUnionType == 1) {
            this.customVideoDisabled = false;
            this.customVideoConfig = customVideoConfig;
            AdmobInitManager.getInstance().initSDK(context, "", new AppBaseInitManager.OnInitListener() {
                @Override
                public void onInitFail(Object msg) {
                }

                @Override
                public void onInitSucceed(Object object) {
                    mobileAdsInit = true;
                    if (sdkReady) {
                        onNetworkChange();
                    }
                }
            });
            return;
        }
        customVideoDisabled = true;
        customVideoLoadPending = false;
    }

    /**
     * Game-play interstitial slot is getIntersConfig(1, 3). When assigned it loads after init if
     * sdkReady and DAUAdzManager allows requests for the code. When dropped it is disabled and its
     * queued delayed load removed.
     */
    public void resetGamePlayInterConfig() {
        DAUInterstitialConfig intersConfig = DAUAdzManager.getInstance().getIntersConfig(1, 3);
        if (intersConfig != null && intersConfig.adzUnionType == 1) {
            this.gamePlayInterDisabled = false;
            this.gamePlayInterConfig = intersConfig;
            AdmobInitManager.getInstance().initSDK(context, "", new AppBaseInitManager.OnInitListener() {
                @Override
                public void onInitFail(Object msg) {
                }

                @Override
                public void onInitSucceed(Object object) {
                    mobileAdsInit = true;
                    if (sdkReady && DAUAdzManager.getInstance().isRequestAds(gamePlayInterConfig.adzCode)) {
                        onRefresh();
                    }
                }
            });
            return;
        }
        gamePlayInterDisabled = true;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(gamePlayInterLoadRunnable);
        }
        gamePlayInterLoadPending = false;
    }

    /**
     * Main interstitial slot is getIntersConfig(1, 0), with the same enable, load and disable
     * rules as resetGamePlayInterConfig.
     */
    public void resetInterConfig() {
        DAUInterstitialConfig interConfig = DAUAdzManager.getInstance().getIntersConfig(1, 0);
        if (interConfig != null && interConfig.adzUnionType == 1) {
            this.interDisabled = false;
            this.interstitialConfig = interConfig;
            AdmobInitManager.getInstance().initSDK(context, "", new AppBaseInitManager.OnInitListener() {
                @Override
                public void onInitFail(Object msg) {
                }

                @Override
                public void onInitSucceed(Object object) {
                    mobileAdsInit = true;
                    if (sdkReady && DAUAdzManager.getInstance().isRequestAds(interstitialConfig.adzCode)) {
                        onLoadStart();
                    }
                }
            });
            return;
        }
        interDisabled = true;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(interLoadRunnable);
        }
        interLoadPending = false;
    }

    /**
     * Resumes the main banner path: it unpauses, puts bannerLayout back in the root, then shows at
     * the given position or waits for the load.
     */
    @Override
    public void onRewardChange(int position, boolean pause, int status) {
        bannerPaused = false;
        attachBannerContainer();
        showBannerAt(position);
    }

    /**
     * Pending flag first, then the main-thread post. Nothing is requested before init or when
     * startBanner has not built an AdView.
     */
    @Override
    public void loadBanner() {
        bannerLoadPending = true;
        if (mobileAdsInit && bannerConfig != null && bannerListener != null) {
            DAULogger.LogDByDebug("Admob loadBanner");
            if (banner != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBannerAd();
                    }
                });
            } else {
                DAULogger.LogE("No init Banner");
            }
        }
    }

    /**
     * Main video slot is getVideoConfig(4, 0), with the same enable, load and disable rules as
     * resetCustomVideoConfig.
     */
    public void resetVideoConfig() {
        DAUVideoConfig videoConfig = DAUAdzManager.getInstance().getVideoConfig(4, 0);
        if (videoConfig != null && videoConfig.adzUnionType == 1) {
            videoDisabled = false;
            this.videoConfig = videoConfig;
            AdmobInitManager.getInstance().initSDK(context, "", new AppBaseInitManager.OnInitListener() {
                @Override
                public void onInitFail(Object msg) {
                }

                @Override
                public void onInitSucceed(Object object) {
                    mobileAdsInit = true;
                    if (sdkReady) {
                        onTick();
                    }
                }
            });
            return;
        }
        videoDisabled = true;
        videoLoadPending = false;
    }

    /**
     * Same pattern as loadBanner, for banner3.
     */
    @Override
    public void loadBanner3() {
        banner3LoadPending = true;
        if (mobileAdsInit && banner3Config != null && banner3Listener != null) {
            DAULogger.LogDByDebug("Admob loadBanner3");
            if (banner3 != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBanner3Ad();
                    }
                });
            } else {
                DAULogger.LogE("No init Banner3");
            }
        }
    }

    /**
     * Shows the custom video. Success is sent to the listener before the Activity check, so a
     * finishing Activity can still yield a success without a show. The show itself runs on the UI
     * thread.
     */
    @Override
    public void setTryShowListener(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        if (customVideoConfig == null) {
            notifyTryShow(listener, "VIDEO3", false, " showCustomVideo mDAUCustomVideoConfig null ");
            return;
        }
        if (customVideoAd != null && customVideoReady) {
            notifyTryShow(listener, "VIDEO3", true, "");
            if (context == null || ((Activity) context).isFinishing()) {
                return;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getFullScreenViewUtil().addFullScreenView(new FullScreenViewUtil.OnTouchCloseAdListener() {
                        @Override
                        public void onTouchCloseAd() {
                            onCustomVideoClosed();
                        }
                    });
                    // Re-arms the close guard, then queues timeout message 3 before the show call
                    // so the show callback can remove it.
                    customVideoClosed = false;
                    scheduleShowTimeout(3, customVideoAdapter, customVideoConfig, customVideoAd.getResponseInfo());
                    customVideoAd.show((Activity) context, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            DAULogger.LogDByDebug("admob customVideo onUserEarnedReward");
                            // Videos shown as interstitials get neither completion nor reward
                            // callbacks.
                            if (isVideoToInt(customVideoConfig)) {
                                DAULogger.LogDByDebug(" admob customVideo isVideoToInt true\uff0c\u4e0d\u4e0a\u62a5\u64ad\u653e\u5b8c\u6210");
                                return;
                            }
                            customVideoListener.onVideoCompleted(customVideoConfig.adzCode);
                            if (AdsNetWorkNameUtil.isAdmobMainClassName(customVideoAdapter)) {
                                String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(customVideoAd.getResponseInfo());
                                if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(customVideoConfig.adzUnionIdVals)) {
                                    ReportManager.getInstance().reportVideoCompleted(serverPid, customVideoConfig.adzUnionIdVals);
                                } else {
                                    reportClickToStatistics(customVideoConfig);
                                }
                            }
                            customVideoListener.onVideoRewarded(customVideoConfig.adzCode, rewardItem.getType());
                        }
                    });
                    // Cleared right after the show call so a second try cannot show the same ad.
                    customVideoReady = false;
                }
            });
        } else {
            notifyTryShow(listener, "VIDEO3", false, " showCustomVideo isReady false ");
        }
    }

    /**
     * Resumes the refresh and the banner only when the main banner was asked to show; an idle
     * refresh timer starts a fresh interval.
     */
    @Override
    public void setupAdapter(Context context) {
        bannerPaused = false;
        if (bannerShowRequested && banner != null) {
            if (shortRefresh) {
                startBannerRefresh();
            }
            banner.resume();
        }
    }

    /**
     * Each reset reads its slot from the new config map, so the base class must store the map
     * first.
     */
    @Override
    public void setConfigMap(Map<String, DAUAdzBaseConfig> configs) {
        super.setConfigMap(configs);
        resetBannerConfig();
        resetCollaspBannerConfig();
        resetBanner3Config();
        resetInterConfig();
        resetGamePlayInterConfig();
        resetVideoConfig();
        resetCustomVideoConfig();
    }

    @Override
    public boolean isInterstitialReady() {
        return interstitialReady;
    }

    /**
     * Reports whether banner3 is loaded.
     */
    @Override
    public boolean isLoading() {
        return banner3Loaded;
    }

    /**
     * Loads the game-play interstitial, with the same pending and recheck pattern as onLoadStart.
     */
    @Override
    public void onRefresh() {
        gamePlayInterLoadPending = true;
        if (mobileAdsInit && gamePlayInterConfig != null && gamePlayInterListener != null && !gamePlayInterDisabled) {
            DAULogger.LogDByDebug("admob load start inter5");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AdsNetControllerUtils.getInstance().addTimeTask("admobInter5", new AdsNetControllerUtils.TaskCallBackRunnable() {
                        @Override
                        public void taskTimeDown() {
                            DAULogger.LogDByDebug("net controller time down : admobInter5");
                            if (gamePlayInterConfig != null && gamePlayInterListener != null && !gamePlayInterDisabled) {
                                ReportManager.getInstance().cleanCreativeId(gamePlayInterPid);
                                InterstitialAd.load(context,
                                        gamePlayInterPid,
                                        buildAdRequestWithBundle(context, gamePlayInterConfig),
                                        gamePlayInterLoadCallback);
                                gamePlayInterLoadTime = System.currentTimeMillis();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Sends upType 5 for banner3.
     */
    @Override
    public void onClick() {
        reportUpType5(banner3Config);
    }

    /**
     * Sets up the splash through showSplashAd, then attaches the revenue handler and requests a
     * hot splash.
     */
    @Override
    public void loadSplashAd(ViewGroup rootPlatFrom, DAUSplashConfig config, Context context, DAUSplashListener showSplashListener) {
        DAULogger.LogDByDebug("Admob initAndLoadHotSplash");
        showSplashAd(rootPlatFrom, config, context, showSplashListener);
        splashStartTime = System.currentTimeMillis();
        AdmobAppOpenAdManager.getInstance().setRevenueListener(new AdmobAppOpenAdManager.RevenueListener() {
            @Override
            public void onPaidEvent(AdValue adValue, String loadName) {
                DAULogger.LogE(" hotSplash onPaidEvent adValue.getValueMicros() : " + adValue.getValueMicros() + " loadName " + loadName);
                ReportAppPurchaseManager.AdsRevenueBean bean = new ReportAppPurchaseManager.AdsRevenueBean(adValue.getValueMicros() / 1E06, platformId, config.adzCode, loadName);
                bean.setPrecisionType(adValue.getPrecisionType());
                bean.setRotaMessage(config.setId, config.flowGroupId, config.rotaId);
                if (AdsNetWorkNameUtil.isAdmobMainClassName(loadName)) {
                    bean.setCreativeIdSdk(getCreativeId2(config));
                    bean.setCreativeIdPrimary(getCreativeId2(config));
                } else {
                    bean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(config.adzUnionIdVals));
                }
                if (!ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(bean, config.priceFilterMap)) {
                    return;
                }
                // Here the eCPM callback comes before the zero-value check, so a zero value still
                // reaches it.
                AdsManager.getInstance().ecpmCallBack(config.adzType, TypeUtil.microsToValue(adValue.getValueMicros(), 0.0) / 1E06);
                if (adValue.getValueMicros() <= 0L) {
                    return;
                }
                String priceStr = TypeUtil.microsToString(adValue.getValueMicros());
                if (AdsNetWorkNameUtil.isAdmobMainClassName(loadName)) {
                    // Reads the server pid from the hot splash ad that splashCallback stored on
                    // success.
                    String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(hotSplashAd.getResponseInfo());
                    if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(config.adzUnionIdVals)) {
                        ReportManager.getInstance().reportPrice(serverPid, priceStr, config.adzUnionIdVals);
                    } else {
                        reportPrice2(config, priceStr, 1);
                    }
                } else {
                    String showId = ReportManager.getInstance().getShowIdValue(config.adzId);
                    if (!TextUtils.isEmpty(showId)) {
                        ReportManager.getInstance().reportPrice(showId, priceStr, config.adzUnionIdVals);
                    } else {
                        ReportManager.getInstance().saveShowPrice(config.adzId, priceStr);
                    }
                }
            }
        });
        AdmobAppOpenAdManager.getInstance().loadHotSplash(config.adzUnionIdVals);
    }

    @Override
    public double getBestPrice(String adzUnionIdVals) {
        return 0.0;
    }

    /**
     * Try-show for the game-play interstitial. It is refused within 2000 ms of any interstitial
     * close, without a config, or without a loaded ad. The show adds the close overlay, re-arms
     * the guard, queues timeout message 10 and clears the ready flag.
     */
    @Override
    public void showGameTryAd(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        if (System.currentTimeMillis() - lastInterCloseTime < 2000L) {
            notifyTryShow(listener, "INTERSTITAL5", false, " showGamePlayInterstitial false ");
            return;
        }
        if (gamePlayInterConfig == null) {
            notifyTryShow(listener, "INTERSTITAL5", false, " mDAUInterstitialGamePlayConfig false ");
            return;
        }
        if (gamePlayInterReady && gamePlayInterAd != null) {
            notifyTryShow(listener, "INTERSTITAL5", true, "");
            DAULogger.LogDByDebug("mGamePlayInterstitialAd show");
            getFullScreenViewUtil().addFullScreenView(new FullScreenViewUtil.OnTouchCloseAdListener() {
                @Override
                public void onTouchCloseAd() {
                    onGamePlayInterClosed();
                }
            });
            gamePlayInterClosed = false;
            scheduleShowTimeout(10, gamePlayInterAdapter, gamePlayInterConfig, gamePlayInterAd.getResponseInfo());
            gamePlayInterAd.show((Activity) context);
            gamePlayInterReady = false;
        } else {
            notifyTryShow(listener, "INTERSTITAL5", false, " isReady false ");
            DAULogger.LogDByDebug("admob The Game Play interstitial wasn't loaded yet. isInterWaitLoad : " + gamePlayInterWaitLoad);
            // A load waiting in its delay is run now instead of after reloadIntervalMs.
            if (gamePlayInterWaitLoad) {
                mainHandler.removeCallbacks(gamePlayInterLoadRunnable);
                mainHandler.postDelayed(gamePlayInterLoadRunnable, 0L);
            }
        }
    }

    /**
     * Sends upType 5 for the named interstitial type; any other value does nothing.
     */
    @Override
    public void setPlacement(String adType) {
        switch (adType) {
            case "INTERSTITAL5":
                if (gamePlayInterConfig == null) {
                    return;
                }
                reportUpType5(gamePlayInterConfig);
                break;
            case "INTERSTITAL":
                if (interstitialConfig == null) {
                    return;
                }
                reportUpType5(interstitialConfig);
                break;
        }
    }

    /**
     * Loads the custom video, with the same pending and recheck pattern as the other loaders.
     */
    @Override
    public void onNetworkChange() {
        customVideoLoadPending = true;
        if (mobileAdsInit && customVideoConfig != null && customVideoListener != null && !customVideoDisabled) {
            DAULogger.LogDByDebug("Admob loadCustomVideo ");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AdsNetControllerUtils.getInstance().addTimeTask("admobCustomVideo", new AdsNetControllerUtils.TaskCallBackRunnable() {
                        @Override
                        public void taskTimeDown() {
                            DAULogger.LogDByDebug("net controller time down : admobCustomVideo");
                            if (customVideoConfig != null && customVideoListener != null && !customVideoDisabled) {
                                ReportManager.getInstance().cleanCreativeId(customVideoPid);
                                RewardedAd.load(context, customVideoPid,
                                        buildAdRequestWithBundle(context, customVideoConfig),
                                        customVideoLoadCallback);
                                customVideoLoadTime = System.currentTimeMillis();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Reports whether the collapsible banner is loaded.
     */
    @Override
    public boolean isInitialized() {
        return collaspBannerLoaded;
    }

    /**
     * Sends upType 12 for the main video config, if one is stored.
     */
    @Override
    public void onCache() {
        if (videoConfig == null) {
            return;
        }
        reportUpType12(videoConfig);
    }

    public void reportAdEvent(int eventType, DAUAdzBaseConfig config) {
        reportAdEventWithClick(eventType, config, 0);
    }

    @Override
    public boolean isCustomVideoReady() {
        if (customVideoAd != null) {
            return customVideoReady;
        }
        DAULogger.LogE("No init CustomVideo");
        return false;
    }

    /**
     * Logs ADV event eventType. Clicks (3) carry reClick, creative id and game params; other
     * events carry the base statistics params.
     */
    public void reportAdEventWithClick(int eventType, DAUAdzBaseConfig config, int reClick) {
        HashMap<String, Object> eventParams = newEventParams(config);
        eventParams.put("jhsdk", "admob");
        if (eventType == 3) {
            eventParams.put("reClick", reClick);
            eventParams.put("creative_id_sdk", getCreativeId2(config));
            DAULogger.LogDByDebug("DAUAdsManagerAdmob dbt_ad_click creativeId: " + getCreativeId2(config));
            eventParams.putAll(AdEventReporter.getInstance().getGameParams(config.adzCode));
        } else {
            eventParams.putAll(StatisticFilter.getInstance().buildBaseParams());
        }
        EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[eventType], eventParams, 1, 4);
    }

    /**
     * Builds the collapsible banner AdView. Config and listener are stored even if the pid fails
     * to parse; a previous AdView is destroyed and replaced. Loading starts later through
     * loadCollaspBanner.
     */
    @Override
    public void loadBannerAd(DAUBannerConfig adConfig, Context context, DAUBannerListener showListener, ViewGroup rootPlatFrom) {
        this.context = context;
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        this.collaspBannerConfig = adConfig;
        this.collaspBannerListener = showListener;
        DAULogger.LogDByDebug("\u521d\u59cb\u5316AdmobCollaspBanner mMobileAdsInit : " + mobileAdsInit);
        ensureRootLayout(rootPlatFrom);
        if (!parseAdmobPid(adConfig.adzUnionIdVals)) {
            return;
        }
        if (collaspBanner != null) {
            collaspBanner.destroy();
        }
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                DAULogger.LogDByDebug("Admob CollaspBanner onAdClicked mHasCollaspBannerClick : " + collaspBannerClicked);
                // Reports one click per impression; onAdImpression resets the flag.
                if (!collaspBannerClicked) {
                    collaspBannerClicked = true;
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(collaspBannerAdapter)) {
                        reportAdClick(adConfig);
                    }
                    showListener.onClickAd();
                }
            }

            @Override
            public void onAdClosed() {
                DAULogger.LogDByDebug("Admob CollaspBanner Closed");
                showListener.onCloseAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                collaspBannerLoaded = false;
                DAULogger.LogDByDebug("Admob CollaspBanner FailedToLoad = " + adError.getCode());
                // Retries 15 s after a failure, with no retry limit.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCollaspBannerAd();
                    }
                }, 15000L);
                reportPlatformInit(adConfig);
                AdmobManager.getInstance().reportSubAdmobRequest(adError.getResponseInfo(), parseFirstPid(adConfig.adzUnionIdVals));
                reportLoadStart(adConfig);
                reportLoadFail(adConfig, collaspStartTime);
                reportRequestFail(adConfig, adError.getCode(), adError.getMessage(), collaspStartTime);
                showListener.onReceiveAdFailed("Admob CollaspBanner FailedToLoad = " + adError.getCode());
            }

            @Override
            public void onAdImpression() {
                DAULogger.LogDByDebug("Admob CollaspBanner onAdImpression");
                if (collaspBanner.getResponseInfo() != null) {
                    collaspBannerAdapter = collaspBanner.getResponseInfo().getMediationAdapterClassName();
                    DAULogger.LogDByDebug("Admob CollaspBanner onAdImpression " + collaspBannerAdapter);
                }
                if (AdsNetWorkNameUtil.isAdmobMainClassName(collaspBannerAdapter)) {
                    reportShowSuccess(adConfig);
                }
                collaspBannerClicked = false;
                showListener.onShowAd();
                reportUpType6(collaspBannerConfig);
                // Hide the collapsible banner again after its refresh time
                int showTime = new Double(collaspBannerConfig.banRefreshTime * 1000.0).intValue();
                // For example, banRefreshTime 20 gives 20000 ms. Removing first keeps a single
                // auto-hide per impression.
                mainHandler.removeCallbacks(hiddenCollaspRunnable);
                mainHandler.postDelayed(hiddenCollaspRunnable, showTime);
            }

            @Override
            public void onAdLoaded() {
                DAULogger.LogDByDebug("Admob CollaspBanner Loaded");
                collaspBannerLoaded = true;
                collaspBannerAdapter = "";
                if (collaspBanner.getResponseInfo() != null) {
                    collaspBannerAdapter = collaspBanner.getResponseInfo().getMediationAdapterClassName();
                    adResponseIds.put(adConfig, collaspBanner.getResponseInfo().getResponseId());
                }
                DAULogger.LogDByDebug("Admob CollaspBanner Loaded name : " + collaspBannerAdapter);
                String pid = parseFirstPid(adConfig.adzUnionIdVals);
                boolean reportedAsMain = false;
                if (AdsNetWorkNameUtil.isAdmobMainClassName(collaspBannerAdapter)) {
                    String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(collaspBanner.getResponseInfo());
                    if (TextUtils.isEmpty(serverPid) || serverPid.equals(adConfig.adzUnionIdVals)) {
                        reportPlatformInit(adConfig);
                        reportFillSuccess(adConfig, collaspStartTime);
                        reportedAsMain = true;
                    }
                }
                if (!reportedAsMain) {
                    AdmobManager.MainResponse mainResponse = AdmobManager.getInstance().getContainMainResponse(collaspBanner.getResponseInfo(), pid);
                    if (mainResponse == AdmobManager.MainResponse.RESPONSE) {
                        reportRequestStartWithRatio(adConfig, 0.002);
                    }
                }
                AdmobManager.getInstance().reportSubAdmobRequest(collaspBanner.getResponseInfo(), pid);
                reportLoadStart(adConfig);
                showListener.onReceiveAdSuccess();
                reportFillTime(adConfig, collaspStartTime);
            }

            @Override
            public void onAdOpened() {
                DAULogger.LogDByDebug("Admob CollaspBanner onAdOpened");
            }
        };

        collaspBanner = new AdView(context);
        collaspBanner.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                if (adValue != null) {
                    ReportAppPurchaseManager.AdsRevenueBean bean = new ReportAppPurchaseManager.AdsRevenueBean(adValue.getValueMicros() / 1E06, platformId, adConfig.adzCode, collaspBannerAdapter);
                    bean.setPrecisionType(adValue.getPrecisionType());
                    bean.setRotaMessage(adConfig.setId, adConfig.flowGroupId, adConfig.rotaId);
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(collaspBannerAdapter)) {
                        bean.setCreativeIdSdk(getCreativeId2(adConfig));
                        bean.setCreativeIdPrimary(getCreativeId2(adConfig));
                    } else {
                        bean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(adConfig.adzUnionIdVals));
                    }
                    if (!ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(bean, adConfig.priceFilterMap)) {
                        return;
                    }
                    if (adValue.getValueMicros() <= 0L) {
                        return;
                    }
                    AdsManager.getInstance().ecpmCallBack(adConfig.adzType, TypeUtil.microsToValue(adValue.getValueMicros(), 0.0) / 1E06);

                    String priceStr = TypeUtil.microsToString(adValue.getValueMicros());

                    // Main-platform revenue here goes straight to upType 22, without the
                    // server-pid routing the main banner uses.
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(collaspBannerAdapter)) {
                        reportPrice2(adConfig, priceStr, 1);
                    } else {
                        String showId = ReportManager.getInstance().getShowIdValue(adConfig.adzId);
                        if (!TextUtils.isEmpty(showId)) {
                            ReportManager.getInstance().reportPrice(showId, priceStr, adConfig.adzUnionIdVals);
                        } else {
                            ReportManager.getInstance().saveShowPrice(adConfig.adzId, priceStr);
                        }
                    }
                }
            }
        });
        DAULogger.LogDByDebug("\u521d\u59cb\u5316AdmobCollaspBanner mPid " + adUnitId);
        collaspBanner.setAdUnitId(adUnitId);
        AdSize adSize;
        // Portrait uses the capped screen width; landscape uses a fixed 360 dp. The resulting
        // height becomes the shared bannerHeight.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            adSize = getAdaptiveBannerSize(DisplayUtil.getScreenWidth(this.context));
        } else {
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.context, 360);
        }
        bannerHeight = adSize.getHeightInPixels(context);
        collaspBanner.setAdSize(adSize);
        collaspBanner.setAdListener(adListener);
    }

    /**
     * Only stores the main video slot and its pid; loading starts through onTick.
     */
    @Override
    public void startVideoAd(DAUVideoConfig adConfig, Context context, DAUInterstitialVideoListener showListener) {
        this.context = context;
        this.videoConfig = adConfig;
        this.videoListener = showListener;
        DAULogger.LogDByDebug("initVideo mMobileAdsInit : " + mobileAdsInit);
        if (this.videoConfig != null && this.videoListener != null) {
            if (!parseAdmobPid(adConfig.adzUnionIdVals)) {
                return;
            }
            videoPid = adUnitId;
        }
    }

    public void reportAdErrorEvent(int adEvent, DAUAdzBaseConfig config, int errorCode, String errorMsg) {
        reportAdFailEvent(adEvent, config, errorCode, errorMsg, false);
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Stores the listener and config for splashCallback, then configures the manager. Cold splash
     * uses a bare AdRequest, hot splash a request from AdmobManager, and the request timeout comes
     * from reqOutTime.
     */
    @Override
    public void showSplashAd(ViewGroup rootPlatFrom, DAUSplashConfig config, Context context, DAUSplashListener showSplashListener) {
        DAULogger.LogDByDebug("Admob initSplash");
        splashListener = showSplashListener;
        splashConfig = config;
        if (config.hotsplash != 1) {
            AdmobAppOpenAdManager.getInstance().setRequest(new AdRequest.Builder().build());
        } else {
            AdmobAppOpenAdManager.getInstance().setRequest(buildAdRequest(context, ""));
        }
        AdmobAppOpenAdManager.getInstance().initSplash(context, config);
        AdmobAppOpenAdManager.getInstance().setAdListener(splashCallback);
        AdmobAppOpenAdManager.getInstance().setRequestOutTime((int) config.reqOutTime);
    }

    /**
     * Logs the ADV fail event. is_pplat is TRUE for request failures and the given flag for show
     * failures; other events omit it.
     */
    public void reportAdFailEvent(int adEvent, DAUAdzBaseConfig config, int errorCode, String errorMsg, boolean ifShowFail) {
        HashMap<String, Object> failParams = newEventParams(config);
        failParams.put("jhsdk", "admob");
        failParams.put("adzErrorCode", errorCode);
        failParams.put("adzErrorMsg", errorMsg);
        if (adEvent == ReportConstant.AD_EVENT_REQUEST_FAIL) {
            failParams.put("is_pplat", Boolean.TRUE);
        } else if (adEvent == ReportConstant.AD_EVENT_SHOW_FAIL) {
            failParams.put("is_pplat", ifShowFail);
        }
        failParams.putAll(StatisticFilter.getInstance().buildBaseParams());
        EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[adEvent], failParams, 1, 4);
    }

    /**
     * Needs a prior show entry for the adzId. The first click sends upType 4 (banners add the
     * click position), blocks interstitial display through UserApp.setAllowShowInter(false), bumps
     * inters_click_level when it applies, logs event 3 and counts the click. Later clicks only log
     * a reClick event.
     */
    protected void reportAdClick(DAUAdzBaseConfig config) {
        if (!clickedAdzMap.containsKey(config.adzId)) {
            return;
        }
        if (clickedAdzMap.get(config.adzId).booleanValue()) {
            reportAdEventWithClick(3, config, 1);
            return;
        }
        clickedAdzMap.put(config.adzId, Boolean.TRUE);
        HashMap<String, Object> clickParams = newReportParams(config);
        if (config.adzType == 0) {
            clickParams.put("pos", getClickPosition());
        }
        UserApp.setAllowShowInter(false);
        clickParams.putAll(AdEventReporter.getInstance().getCommonParams());
        clickParams.put("upType", 4);
        AdEventReporter.getInstance().doReport(clickParams);
        if (isRewardLikeAd(config)) {
            AdsPublicReportUtil.handleAdsLevel("inters_click_level");
        }
        reportAdEvent(3, config);
        recordShowCount(config.adzId, 4);
    }

    /**
     * Opens the SDK ad inspector and only logs how it closed.
     */
    @Override
    public void onHide() {
        MobileAds.openAdInspector(UserAppHelper.getApplication(), new OnAdInspectorClosedListener() {
            @Override
            public void onAdInspectorClosed(@Nullable AdInspectorError adInspectorError) {
                DAULogger.LogDByDebug("AdmobManager onAdInspectorClosed  error  " + adInspectorError);
            }
        });
    }

    /**
     * Stores the slot, but sets a pid and load callback only for playinters 0; configs with other
     * values are stored yet never get a pid.
     */
    @Override
    public void startInterstitial(DAUInterstitialConfig adConfig, Context context, DAUInterstitialVideoListener showListener) {
        this.context = context;
        this.interstitialConfig = adConfig;
        this.interstitialListener = showListener;
        if (adConfig != null && showListener != null && adConfig.playinters == 0) {
            if (!parseAdmobPid(adConfig.adzUnionIdVals)) {
                return;
            }
            interstitialPid = adUnitId;
            interstitialLoadCallback = createInterCallback(showListener);
        }
    }

    /**
     * Sends upType 13 with the show duration in seconds.
     */
    public void reportInterstitialCloseTime(DAUAdzBaseConfig config, int closeTime) {
        HashMap<String, Object> insterParams = newReportParams(config);
        insterParams.put("itstCloseTime", closeTime);
        insterParams.put("upType", 13);
        AdEventReporter.getInstance().doReport(insterParams);
    }

    /**
     * Builds the main banner AdView and its listener. Loading starts later through loadBanner.
     */
    @Override
    public void startBanner(DAUBannerConfig adConfig, Context context, DAUBannerListener showListener, ViewGroup rootPlatFrom) {
        this.context = context;
        this.bannerConfig = adConfig;
        this.bannerListener = showListener;
        DAULogger.LogDByDebug("\u521d\u59cb\u5316AdmobBanner mMobileAdsInit : " + mobileAdsInit);
        double banRefreshTime = adConfig.banRefreshTime;
        // Fractions are truncated: 20.7 becomes 20.
        if (banRefreshTime > 0.0) {
            bannerRefreshSec = (long) banRefreshTime;
        } else {
            bannerRefreshSec = 30L;
        }
        // Refresh intervals under 30 seconds are driven by this class
        shortRefresh = bannerRefreshSec < 30L;
        // Drops a refresh timer left over from the previous banner before the AdView is replaced.
        cancelBannerLoad();
        ensureRootLayout(rootPlatFrom);
        if (!parseAdmobPid(adConfig.adzUnionIdVals)) {
            return;
        }
        if (banner != null) {
            banner.destroy();
            if (banner.getParent() != null) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
        }
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                DAULogger.LogDByDebug("Admob Banner onAdClicked mHasBannerClick : " + bannerClicked);
                if (!bannerClicked) {
                    bannerClicked = true;
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(bannerAdapter)) {
                        String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(bannerResponseInfo);
                        if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(adConfig.adzUnionIdVals)) {
                            ReportManager.getInstance().reportClickAd(serverPid, getCreativeId2(adConfig), adConfig.adzUnionIdVals);
                        } else {
                            reportAdClick(adConfig);
                        }
                    }
                    showListener.onClickAd();
                }
            }

            @Override
            public void onAdClosed() {
                DAULogger.LogDByDebug("Admob Banner Closed");
                showListener.onCloseAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                bannerLoaded = false;
                DAULogger.LogDByDebug("Admob Banner FailedToLoad = " + adError.getCode());
                // Queues a retry unless short refresh already has a reload pending. The retry
                // comes after bannerRefreshSec seconds with short refresh, else after 15 s, and
                // the refresh timer is cancelled so only the retry remains.
                if (!shortRefresh || !bannerReloadPending) {
                    bannerReloadPending = true;
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadBannerAd();
                        }
                    }, shortRefresh ? bannerRefreshSec * 1000L : 15000L);
                    cancelBannerLoad();
                }
                reportPlatformInit(adConfig);
                AdmobManager.getInstance().reportSubAdmobRequest(adError.getResponseInfo(), parseFirstPid(adConfig.adzUnionIdVals));
                reportLoadStart(adConfig);
                reportLoadFail(adConfig, bannerStartTime);
                reportRequestFail(adConfig, adError.getCode(), adError.getMessage(), bannerStartTime);
                showListener.onReceiveAdFailed("Admob Banner FailedToLoad = " + adError.getCode());
            }

            @Override
            public void onAdImpression() {
                DAULogger.LogDByDebug("Admob Banner onAdImpression");
                if (AdsNetWorkNameUtil.isAdmobMainClassName(bannerAdapter)) {
                    String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(bannerResponseInfo);
                    if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(adConfig.adzUnionIdVals)) {
                        ReportManager.getInstance().reportShowAd(serverPid, getCreativeId2(adConfig), adConfig.adzUnionIdVals);
                    } else {
                        reportShowSuccess(adConfig);
                    }
                }
                reportBannerCredentials(banner, adConfig.adzUnionIdVals);
                showListener.onShowAd();
            }

            @Override
            public void onAdLoaded() {
                DAULogger.LogDByDebug("Admob Banner Loaded");
                bannerLoaded = true;
                // Showing comes before the response is read, so a requested banner appears as soon
                // as it loads.
                if (bannerShowRequested) {
                    DAULogger.LogDByDebug("admob banner loaded\u663e\u793aBanner");
                    showBannerAt(bannerPosition);
                }
                bannerAdapter = "";
                if (banner.getResponseInfo() != null) {
                    bannerResponseInfo = banner.getResponseInfo();
                    bannerAdapter = banner.getResponseInfo().getMediationAdapterClassName();
                    adResponseIds.put(adConfig, banner.getResponseInfo().getResponseId());
                }
                DAULogger.LogDByDebug("Admob Banner Loaded name : " + bannerAdapter);
                String pid = parseFirstPid(adConfig.adzUnionIdVals);
                boolean reportedAsMain = false;
                if (AdsNetWorkNameUtil.isAdmobMainClassName(bannerAdapter)) {
                    String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(bannerResponseInfo);
                    if (TextUtils.isEmpty(serverPid) || serverPid.equals(adConfig.adzUnionIdVals)) {
                        reportPlatformInit(adConfig);
                        reportFillSuccess(adConfig, bannerStartTime);
                        reportedAsMain = true;
                    }
                }
                if (!reportedAsMain) {
                    AdmobManager.MainResponse mainResponse = AdmobManager.getInstance().getContainMainResponse(bannerResponseInfo, pid);
                    if (mainResponse == AdmobManager.MainResponse.RESPONSE) {
                        reportRequestStartWithRatio(adConfig, 0.002);
                    }
                }
                AdmobManager.getInstance().reportSubAdmobRequest(bannerResponseInfo, pid);
                reportLoadStart(adConfig);
                showListener.onReceiveAdSuccess();
                reportFillTime(adConfig, bannerStartTime);
                // Restarts the timer for the next automatic refresh, and resets the click flag so
                // the new ad's first click is reported.
                bannerStartTime = System.currentTimeMillis();
                bannerClicked = false;
            }

            @Override
            public void onAdOpened() {
                // Also counts an open as a click, guarded by the same flag as onAdClicked, so one
                // click is reported per load.
                DAULogger.LogDByDebug("Admob Banner onAdOpened  mHasBannerClick : " + bannerClicked);
                if (!bannerClicked) {
                    bannerClicked = true;
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(bannerAdapter)) {
                        String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(bannerResponseInfo);
                        if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(adConfig.adzUnionIdVals)) {
                            ReportManager.getInstance().reportClickAd(serverPid, getCreativeId2(adConfig), adConfig.adzUnionIdVals);
                        } else {
                            reportAdClick(adConfig);
                        }
                    }
                    showListener.onClickAd();
                }
            }
        };

        banner = new AdView(context);
        banner.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                if (adValue != null) {
                    ReportAppPurchaseManager.AdsRevenueBean bean = new ReportAppPurchaseManager.AdsRevenueBean(adValue.getValueMicros() / 1E06, platformId, adConfig.adzCode, bannerAdapter);
                    bean.setPrecisionType(adValue.getPrecisionType());
                    bean.setRotaMessage(adConfig.setId, adConfig.flowGroupId, adConfig.rotaId);
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(bannerAdapter)) {
                        bean.setCreativeIdSdk(getCreativeId2(adConfig));
                        bean.setCreativeIdPrimary(getCreativeId2(adConfig));
                    } else {
                        bean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(adConfig.adzUnionIdVals));
                    }
                    if (!ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(bean, adConfig.priceFilterMap)) {
                        return;
                    }
                    if (adValue.getValueMicros() <= 0L) {
                        return;
                    }
                    AdsManager.getInstance().ecpmCallBack(adConfig.adzType, TypeUtil.microsToValue(adValue.getValueMicros(), 0.0) / 1E06);

                    String priceStr = TypeUtil.microsToString(adValue.getValueMicros());

                    if (AdsNetWorkNameUtil.isAdmobMainClassName(bannerAdapter)) {
                        String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(bannerResponseInfo);
                        if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(adConfig.adzUnionIdVals)) {
                            ReportManager.getInstance().reportPrice(serverPid, priceStr, adConfig.adzUnionIdVals);
                        } else {
                            reportPrice2(adConfig, priceStr, 1);
                        }
                    } else {
                        String showId = ReportManager.getInstance().getShowIdValue(adConfig.adzId);
                        if (!TextUtils.isEmpty(showId)) {
                            ReportManager.getInstance().reportPrice(showId, priceStr, adConfig.adzUnionIdVals);
                        } else {
                            ReportManager.getInstance().saveShowPrice(adConfig.adzId, priceStr);
                        }
                    }
                }
            }
        });
        DAULogger.LogDByDebug("\u521d\u59cb\u5316AdmobBanner mPid " + adUnitId);
        banner.setAdUnitId(adUnitId);
        AdSize adSize;
        // In portrait, a scale of exactly 100.0 selects the fixed BANNER size. Any other value
        // multiplies the screen width (capped at 1536 px), converted by DisplayUtil.pxToDp, to get
        // the adaptive width.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int screenWidth = Math.min(DisplayUtil.getScreenWidth(this.context), 1536);
            double admobBannerScale = AdsUtil.getAdmobBannerScale();
            if (admobBannerScale == 100.0) {
                adSize = AdSize.BANNER;
            } else {
                int adWidth = (int) (admobBannerScale * DisplayUtil.pxToDp(this.context, screenWidth));
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.context, adWidth);
            }
        } else {
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.context, 360);
        }
        bannerHeight = adSize.getHeightInPixels(context);
        banner.setAdSize(adSize);
        banner.setAdListener(adListener);
    }

    /**
     * Sends upType 6; interstitial-type configs also carry game params.
     */
    public void reportUpType6(DAUAdzBaseConfig config) {
        HashMap<String, Object> showParams = newReportParams(config);
        showParams.put("upType", 6);
        if (config != null && config.adzType == 1) {
            showParams.putAll(AdEventReporter.getInstance().getGameParams(config.adzCode));
        }
        AdEventReporter.getInstance().doReport(showParams);
    }

    public void reportUpType12(DAUAdzBaseConfig config) {
        reportUpload(config, 12);
    }

    /**
     * Shows the collapsible banner. When it is not loaded, not built or over its cap, the collapse
     * listener is told at once.
     */
    @Override
    public void onStatusChange(int position, boolean pause, int status) {
        bannerPosition = position;
        bannerShowRequested = false;
        if (!collaspBannerLoaded) {
            DAULogger.LogDByDebug("Admob Collasp banner\u6ca1\u6709loaded\uff0c\u5c55\u793abanner");
            if (collaspBannerShowListener != null) {
                collaspBannerShowListener.onCollaspBannerResult();
            }
            return;
        }
        if (collaspBanner == null) {
            DAULogger.LogE("No init CollaspBanner");
            if (collaspBannerShowListener != null) {
                collaspBannerShowListener.onCollaspBannerResult();
            }
            return;
        }
        if (!NumUtil.getInstance().canBaseConfigReqMaxNum(collaspBannerConfig)) {
            if (collaspBannerShowListener != null) {
                collaspBannerShowListener.onCollaspBannerResult();
            }
            return;
        }
        attachBannerContainer();
        showCollaspBannerView();
    }

    /**
     * Hides a visible main banner. With short refresh it also marks the refresh paused, and it
     * detaches the AdView from its container.
     */
    @Override
    public void stopAd() {
        bannerShowRequested = false;
        if (banner != null && banner.getVisibility() == View.VISIBLE && banner.getParent() != null) {
            DAULogger.LogDByDebug("hiddenBanner");
            if (shortRefresh) {
                onPause();
            }
            banner.pause();
            banner.setVisibility(View.GONE);
            if (bannerCantiner != null) {
                bannerCantiner.removeView(banner);
            }
        }
    }

    /**
     * Sends upType 5; interstitial-type configs also carry game params.
     */
    public void reportUpType5(DAUAdzBaseConfig config) {
        HashMap<String, Object> placementParams = newReportParams(config);
        placementParams.put("upType", 5);
        if (config != null && config.adzType == 1) {
            placementParams.putAll(AdEventReporter.getInstance().getGameParams(config.adzCode));
        }
        AdEventReporter.getInstance().doReport(placementParams);
    }

    /**
     * Game-play counterpart of startInterstitial; a pid and callback are set only for playinters
     * 3.
     */
    @Override
    public void showInterstitialAd(DAUInterstitialConfig adConfig, Context context, DAUInterstitialVideoListener showListener) {
        this.context = context;
        this.gamePlayInterConfig = adConfig;
        this.gamePlayInterListener = showListener;
        if (adConfig != null && showListener != null && adConfig.playinters == 3) {
            if (!parseAdmobPid(adConfig.adzUnionIdVals)) {
                return;
            }
            gamePlayInterPid = adUnitId;
            gamePlayInterLoadCallback = createGamePlayInterCallback(showListener);
        }
    }

    /**
     * Try-show for the main interstitial, with the same 2000 ms gate and flow as showGameTryAd,
     * using timeout message 6.
     */
    @Override
    public void startTryAd(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        if (System.currentTimeMillis() - lastInterCloseTime < 2000L) {
            notifyTryShow(listener, "INTERSTITAL", false, " showInterstitial false ");
            return;
        }
        if (interstitialConfig == null) {
            notifyTryShow(listener, "INTERSTITAL", false, " mDAUInterstitialConfig null ");
            return;
        }
        if (interstitialReady && interstitialAd != null) {
            DAULogger.LogDByDebug("mInterstitialAd show");
            notifyTryShow(listener, "INTERSTITAL", true, "");
            getFullScreenViewUtil().addFullScreenView(new FullScreenViewUtil.OnTouchCloseAdListener() {
                @Override
                public void onTouchCloseAd() {
                    onInterstitialClosed();
                }
            });
            interClosed = false;
            scheduleShowTimeout(6, interstitialAdapter, interstitialConfig, interstitialAd.getResponseInfo());
            interstitialAd.show((Activity) context);
            interstitialReady = false;
        } else {
            notifyTryShow(listener, "INTERSTITAL", false, " admob The interstitial wasn't loaded yet ");
            DAULogger.LogDByDebug("admob The interstitial wasn't loaded yet. isInterWaitLoad : " + interWaitLoad);
            if (interWaitLoad) {
                mainHandler.removeCallbacks(interLoadRunnable);
                mainHandler.postDelayed(interLoadRunnable, 0L);
            }
        }
    }

    /**
     * Sends upType 22 with the price parsed as a double and the given priceType.
     */
    public void reportPrice2(DAUAdzBaseConfig config, String price, int priceType) {
        HashMap<String, Object> priceParams = newReportParams(config);
        priceParams.put("showPrice", TypeUtil.toDouble(price));
        priceParams.put("priceType", priceType);
        priceParams.put("upType", 22);
        priceParams.putAll(AdEventReporter.getInstance().getGameParams(config.adzCode));
        AdEventReporter.getInstance().doReport(priceParams);
    }

    public void reportSplashTimeout(DAUAdzBaseConfig config) {
        reportUpload(config, 10);
    }

    protected void reportPlatformInit(DAUAdzBaseConfig config) {
        recordShowCount(config.adzId, 1);
        HashMap<String, Object> requestParams = newReportParams(config);
        requestParams.put("upType", 1);
        AdEventReporter.getInstance().doReport(requestParams);
    }

    /**
     * Sends upType 1 only when Math.random() is below ratio; 0.002 passes about two loads in a
     * thousand.
     */
    protected void reportRequestStartWithRatio(DAUAdzBaseConfig config, double ratio) {
        if (Math.random() >= ratio) {
            return;
        }
        recordShowCount(config.adzId, 1);
        HashMap<String, Object> requestParams = newReportParams(config);
        requestParams.put("upType", 1);
        AdEventReporter.getInstance().doReport(requestParams);
    }

    /**
     * When REPORT_REQUEST_AD_FAIL is on, upType 23 is sent twice, the second time with
     * mediationType 1 added to the same map. backTime is in seconds, -1 when negative and at most
     * 300; a request started 2500 ms ago gives 2.5. The ADV fail event follows when statistics are
     * enabled.
     */
    public void reportRequestFail(DAUAdzBaseConfig config, int errorCode, String errorMsg, double startTime) {
        if (TypeUtil.toBoolean(OnlineConfigParams.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL"), false)) {
            double backTime = (System.currentTimeMillis() - startTime) / 1000.0;
            if (backTime < 0.0) {
                backTime = -1.0;
            }
            HashMap<String, Object> failParams = newReportParams(config);
            failParams.put("backTime", backTime > 300.0 ? 300.0 : backTime);
            failParams.put("upType", 23);
            failParams.put("error_code", "" + errorCode);
            failParams.put("error_msg", errorMsg);
            AdEventReporter.getInstance().doReport(failParams);
            failParams.put("mediationType", 1);
            AdEventReporter.getInstance().doReport(failParams);
        }
        if (!StatisticFilter.getInstance().isReportEnabled()) {
            return;
        }
        reportAdErrorEvent(6, config, errorCode, errorMsg);
    }

    /**
     * Sends upType 2 and counts the fill. fillTime is omitted when the elapsed time is exactly 0,
     * set to -1 when negative and capped at 300 s.
     */
    protected void reportFillSuccess(DAUAdzBaseConfig config, double startTime) {
        double period = System.currentTimeMillis() - startTime;
        HashMap<String, Object> fillParams = newReportParams(config);
        if (period != 0.0) {
            double fillTime = period / 1000.0;
            if (fillTime < 0.0) {
                fillTime = -1.0;
            }
            fillParams.put("fillTime", fillTime > 300.0 ? 300.0 : fillTime);
        }
        fillParams.put("upType", 2);
        AdEventReporter.getInstance().doReport(fillParams);
        recordShowCount(config.adzId, 2);
    }

    public void reportLoadStart(DAUAdzBaseConfig config) {
        reportUpload(config, 7);
    }

    /**
     * Sends upType 12 for the custom video config, if one is stored.
     */
    @Override
    public void onRetry() {
        if (customVideoConfig == null) {
            return;
        }
        reportUpType12(customVideoConfig);
    }

    /**
     * Loads the main video, with the same pending and recheck pattern as the other loaders.
     */
    @Override
    public void onTick() {
        videoLoadPending = true;
        if (mobileAdsInit && videoConfig != null && videoListener != null && !videoDisabled) {
            DAULogger.LogDByDebug("admob load start video");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AdsNetControllerUtils.getInstance().addTimeTask("admobVideo", new AdsNetControllerUtils.TaskCallBackRunnable() {
                        @Override
                        public void taskTimeDown() {
                            DAULogger.LogDByDebug("net controller time down : admobVideo");
                            if (videoConfig != null && videoListener != null && !videoDisabled) {
                                ReportManager.getInstance().cleanCreativeId(videoPid);
                                RewardedAd.load(context, videoPid,
                                        buildAdRequestWithBundle(context, videoConfig),
                                        videoLoadCallback);
                                videoLoadTime = System.currentTimeMillis();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns the first comma entry, or an empty string when there is none; p1,p2 gives p1.
     * parseAdmobPid picks the second entry instead.
     */
    public String parseFirstPid(String adzUnionIdVals) {
        if (TextUtils.isEmpty(adzUnionIdVals)) {
            return "";
        }
        String[] pids = adzUnionIdVals.split(",");
        if (pids.length < 1) {
            return "";
        }
        String pid = pids[0];
        if (TextUtils.isEmpty(pid)) {
            return "";
        }
        return pid;
    }

    /**
     * Sends upType 9 with backTime in seconds, capped at 300; unlike the other timers, a negative
     * value passes through unchanged.
     */
    public void reportLoadFail(DAUAdzBaseConfig config, double startTime) {
        double backTime = (System.currentTimeMillis() - startTime) / 1000.0;
        HashMap<String, Object> failParams = newReportParams(config);
        failParams.put("backTime", backTime > 300.0 ? 300.0 : backTime);
        failParams.put("upType", 9);
        AdEventReporter.getInstance().doReport(failParams);
    }

    /**
     * Sends upType 5, then shows the cached hot splash. The timeout is queued with the fixed AdMob
     * adapter class name, not the name of the loaded ad's adapter.
     */
    @Override
    public boolean showHotSplash() {
        reportUpType5(splashConfig);
        if (!AdmobAppOpenAdManager.getInstance().showHotSplash()) {
            return false;
        }
        scheduleShowTimeout(14, "com.google.ads.mediation.admob.AdMobAdapter", splashConfig, hotSplashAd.getResponseInfo());
        return true;
    }

    /**
     * Sends upType 21 with the fill time in seconds: -1 when negative, capped at 300.
     */
    public void reportFillTime(DAUAdzBaseConfig config, double startTime) {
        double fillTime = (System.currentTimeMillis() - startTime) / 1000.0;
        if (fillTime < 0.0) {
            fillTime = -1.0;
        }
        HashMap<String, Object> fillParams = newReportParams(config);
        fillParams.put("fillTime", fillTime > 300.0 ? 300.0 : fillTime);
        fillParams.put("upType", 21);
        AdEventReporter.getInstance().doReport(fillParams);
    }

    /**
     * Sends upType 6 for the named interstitial type; any other value does nothing.
     */
    @Override
    public void setCountry(String adType) {
        switch (adType) {
            case "INTERSTITAL5":
                if (gamePlayInterConfig == null) {
                    return;
                }
                reportUpType6(gamePlayInterConfig);
                break;
            case "INTERSTITAL":
                if (interstitialConfig == null) {
                    return;
                }
                reportUpType6(interstitialConfig);
                break;
        }
    }

    /**
     * Opens a new show: it resets the click state, arms the click statistic and sends upType 3.
     * Banners (adzType 0) log no extra event; interstitial types and SPLASH2 codes log
     * insert_show, and all others log the ADV show event.
     */
    protected void reportShowSuccess(DAUAdzBaseConfig config) {
        clickedAdzMap.put(config.adzId, Boolean.FALSE);
        clickReportPending = true;
        HashMap<String, Object> showParams = newReportParams(config);
        showParams.putAll(AdEventReporter.getInstance().getGameParams(config.adzCode));
        showParams.put("upType", 3);
        AdEventReporter.getInstance().report(showParams);
        if (isRewardLikeAd(config)) {
            AdsPublicReportUtil.handleAdsLevel("inters_show_level");
        }
        int adzType = config.adzType;
        if (adzType != 0) {
            if (adzType != 1 && (TextUtils.isEmpty(config.adzCode) || !config.adzCode.startsWith("SPLASH2"))) {
                reportAdShowEvent(config);
            } else {
                reportInsertShow(config);
            }
        }
        recordShowCount(config.adzId, 3);
    }

    /**
     * Sends upType 26. Main-platform failures get one extra report without mediationType; every
     * failure gets one with mediationType 1, followed by ADV event 7.
     */
    public void reportShowFail(DAUAdzBaseConfig config, int errorCode, String errorMsg, boolean isMainPlatform) {
        Integer upType = 26;
        if (isMainPlatform) {
            HashMap<String, Object> mainParams = newReportParams(config);
            mainParams.put("upType", upType);
            mainParams.put("error_code", "" + errorCode);
            mainParams.put("error_msg", errorMsg);
            AdsUtil.getInstance().updateSceneAdzCode(mainParams, 26, config.adzCode);
            AdEventReporter.getInstance().doReport(mainParams);
        }
        HashMap<String, Object> failParams = newReportParams(config);
        failParams.put("upType", upType);
        failParams.put("error_code", "" + errorCode);
        failParams.put("error_msg", errorMsg);
        failParams.put("mediationType", 1);
        AdsUtil.getInstance().updateSceneAdzCode(failParams, 26, config.adzCode);
        AdEventReporter.getInstance().doReport(failParams);
        reportAdFailEvent(7, config, errorCode, errorMsg, isMainPlatform);
    }

    @Override
    public void reportCollaspBannerRequest() {
        reportUpType5(collaspBannerConfig);
    }

    /**
     * Same pattern as loadBanner, for the collapsible banner.
     */
    @Override
    public void loadCollaspBanner() {
        collaspLoadPending = true;
        if (mobileAdsInit && collaspBannerConfig != null && collaspBannerListener != null) {
            DAULogger.LogDByDebug("Admob loadCollaspBanner");
            if (collaspBanner != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadCollaspBannerAd();
                    }
                });
            } else {
                DAULogger.LogE("No init CollaspBanner");
            }
        }
    }

    /**
     * Starts the SDK at application start unless admob_initsdk_delay is set to something other
     * than 0; in that case onClose starts it. Only the first config with adzUnionType 1 is
     * checked.
     */
    @Override
    public void attachApplication(Application application) {
        DAULogger.LogDByDebug("DAUAdsManagerAdmob initAdsSdk");
        for (DAUAdzBaseConfig unionTypeConfig : DAUAdzManager.getInstance().adzConfigs.values()) {
            if (unionTypeConfig.adzUnionType != 1) {
                continue;
            }
            String res = OnlineConfigParams.getOnlineConfigParams("admob_initsdk_delay");
            if (!TextUtils.isEmpty(res) && !"0".equals(res)) {
                return;
            }
            initAdmobSdk(application);
            break;
        }
    }

    /**
     * Shows the main video when it is loaded and the Activity is alive. Unlike the custom video,
     * success is reported inside the UI-thread task, and the reward type is reported under the
     * fixed placement VIDEO.
     */
    @Override
    public void showTryAdOnce(DAUInterstitialVideoListener.DAUTryShowListener showTryListener) {
        if (videoConfig == null) {
            notifyTryShow(showTryListener, "VIDEO", false, " showVideo false ");
            return;
        }
        if (videoAd != null && videoReady) {
            if (context == null || ((Activity) context).isFinishing()) {
                return;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyTryShow(showTryListener, "VIDEO", true, "");
                    getFullScreenViewUtil().addFullScreenView(new FullScreenViewUtil.OnTouchCloseAdListener() {
                        @Override
                        public void onTouchCloseAd() {
                            onVideoClosed();
                        }
                    });
                    videoClosed = false;
                    scheduleShowTimeout(1, videoAdapter, videoConfig, videoAd.getResponseInfo());
                    videoAd.show((Activity) context, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            DAULogger.LogDByDebug("admob onUserEarnedReward");
                            if (isVideoToInt(videoConfig)) {
                                return;
                            }
                            videoListener.onVideoCompleted(videoConfig.adzCode);
                            if (AdsNetWorkNameUtil.isAdmobMainClassName(videoAdapter)) {
                                String serverPid = AdmobInitManager.getInstance().getSubAdmobPid(videoAd.getResponseInfo());
                                if (!TextUtils.isEmpty(serverPid) && !serverPid.equals(videoConfig.adzUnionIdVals)) {
                                    ReportManager.getInstance().reportVideoCompleted(serverPid, videoConfig.adzUnionIdVals);
                                } else {
                                    reportClickToStatistics(videoConfig);
                                }
                            }
                            videoListener.onVideoRewarded("VIDEO", rewardItem.getType());
                        }
                    });
                    videoReady = false;
                }
            });
        } else {
            notifyTryShow(showTryListener, "VIDEO", false, " showVideo isReady false ");
        }
    }

    /**
     * Builds banner3. The listener is created before the pid is parsed, so a parse failure leaves
     * no AdView and the listener unused.
     */
    @Override
    public void startBanner3(DAUBannerConfig banner3Config, Context context, DAUBannerListener banner3Listener, ViewGroup rootPlatFrom) {
        this.context = context;
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        this.banner3Config = banner3Config;
        this.banner3Listener = banner3Listener;
        DAULogger.LogDByDebug("\u521d\u59cb\u5316AdmobBanner3 mMobileAdsInit : " + mobileAdsInit);
        ensureRootLayout(rootPlatFrom);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                DAULogger.LogDByDebug("Admob Banner3 onAdClicked mHasBanner3Click : " + banner3Clicked);
                if (!banner3Clicked) {
                    banner3Clicked = true;
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(banner3Adapter)) {
                        reportAdClick(banner3Config);
                    }
                    banner3Listener.onClickAd();
                }
            }

            @Override
            public void onAdClosed() {
                DAULogger.LogDByDebug("Admob Banner3 Closed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                banner3Loaded = false;
                DAULogger.LogDByDebug("Admob Banner3 FailedToLoad = " + adError.getCode());
                // Retries 15 s after a failure, with no limit and without the sub-request report
                // the other banners send.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadBanner3Ad();
                    }
                }, 15000L);
                reportPlatformInit(banner3Config);
                reportLoadStart(banner3Config);
                reportLoadFail(banner3Config, banner3StartTime);
                reportRequestFail(banner3Config, adError.getCode(), adError.getMessage(), banner3StartTime);
                banner3Listener.onReceiveAdFailed("Admob Banner3 FailedToLoad = " + adError.getCode());
            }

            @Override
            public void onAdImpression() {
                DAULogger.LogDByDebug("Admob Banner3 onAdImpression");
                if (banner3.getResponseInfo() != null) {
                    banner3Adapter = banner3.getResponseInfo().getMediationAdapterClassName();
                    DAULogger.LogDByDebug("Admob Banner3 onAdImpression " + banner3Adapter);
                }
                if (AdsNetWorkNameUtil.isAdmobMainClassName(banner3Adapter)) {
                    reportShowSuccess(banner3Config);
                }
                banner3Clicked = false;
                banner3Listener.onShowAd();
                // Reads the field rather than the parameter, which can differ after
                // resetBanner3Config swaps the config.
                reportUpType6(AdmobAdsManager.this.banner3Config);
            }

            @Override
            public void onAdLoaded() {
                DAULogger.LogDByDebug("Admob Banner3 Loaded");
                banner3Loaded = true;
                banner3Adapter = "";
                if (banner3.getResponseInfo() != null) {
                    banner3Adapter = banner3.getResponseInfo().getMediationAdapterClassName();
                }
                DAULogger.LogDByDebug("Admob Banner3 Loaded name : " + banner3Adapter);
                if (AdsNetWorkNameUtil.isAdmobMainClassName(banner3Adapter)) {
                    reportPlatformInit(banner3Config);
                    reportFillSuccess(banner3Config, banner3StartTime);
                }
                reportLoadStart(banner3Config);
                banner3Listener.onReceiveAdSuccess();
                reportFillTime(banner3Config, banner3StartTime);
            }

            @Override
            public void onAdOpened() {
                DAULogger.LogDByDebug("Admob Banner3 onAdOpened");
            }
        };

        if (!parseAdmobPid(banner3Config.adzUnionIdVals)) {
            return;
        }
        if (banner3 != null) {
            banner3.destroy();
        }

        banner3 = new AdView(context);
        banner3.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                if (adValue != null) {
                    ReportAppPurchaseManager.AdsRevenueBean bean = new ReportAppPurchaseManager.AdsRevenueBean(adValue.getValueMicros() / 1E06, platformId, banner3Config.adzCode, banner3Adapter);
                    bean.setPrecisionType(adValue.getPrecisionType());
                    bean.setRotaMessage(banner3Config.setId, banner3Config.flowGroupId, banner3Config.rotaId);
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(banner3Adapter)) {
                        bean.setCreativeIdSdk(getCreativeId2(banner3Config));
                        bean.setCreativeIdPrimary(getCreativeId2(banner3Config));
                    } else {
                        bean.setCreativeIdSdk(ReportManager.getInstance().getCreativeId(banner3Config.adzUnionIdVals));
                    }
                    if (!ReportAppPurchaseManager.getInstance().canReportAdmobPurchase(bean, banner3Config.priceFilterMap)) {
                        return;
                    }
                    if (adValue.getValueMicros() <= 0L) {
                        return;
                    }
                    // Banner3 revenue sends no eCPM callback, and main-platform revenue goes
                    // straight to upType 22.
                    String priceStr = TypeUtil.microsToString(adValue.getValueMicros());
                    if (AdsNetWorkNameUtil.isAdmobMainClassName(banner3Adapter)) {
                        reportPrice2(banner3Config, priceStr, 1);
                    } else {
                        String showId = ReportManager.getInstance().getShowIdValue(banner3Config.adzId);
                        if (!TextUtils.isEmpty(showId)) {
                            ReportManager.getInstance().reportPrice(showId, priceStr, banner3Config.adzUnionIdVals);
                        } else {
                            ReportManager.getInstance().saveShowPrice(banner3Config.adzId, priceStr);
                        }
                    }
                }
            }
        });
        DAULogger.LogDByDebug("\u521d\u59cb\u5316AdmobBanner3 mPid " + adUnitId);
        banner3.setAdUnitId(adUnitId);
        AdSize adSize;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            adSize = getAdaptiveBannerSize(DisplayUtil.getScreenWidth(this.context));
        } else {
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.context, 360);
        }
        bannerHeight = adSize.getHeightInPixels(context);
        banner3.setAdSize(adSize);
        banner3.setAdListener(adListener);
    }

    /**
     * Runs on the main looper. Each message code maps to one slot: 1 video, 3 custom video, 6
     * interstitial, 10 game-play interstitial, 14 hot splash.
     */
    class ShowTimeoutHandler extends Handler {
        public ShowTimeoutHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * Reports the timeout as an ADV event and as upType 24. A slot whose config is null is
         * ignored.
         */
        private void handleShowTimeout(DAUAdzBaseConfig config) {
            if (config != null) {
                reportAdEvent(ReportConstant.AD_EVENT_SHOW_TIMEOUT, config);
                reportShowTimeout(config);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    handleShowTimeout(videoConfig);
                    break;
                case 3:
                    handleShowTimeout(customVideoConfig);
                    break;
                case 6:
                    handleShowTimeout(interstitialConfig);
                    break;
                case 10:
                    handleShowTimeout(gamePlayInterConfig);
                    break;
                case 14:
                    handleShowTimeout(splashConfig);
                    break;
            }
        }
    }
}

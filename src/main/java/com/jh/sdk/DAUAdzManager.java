/*
 * Keeps one ad configuration map and connects each ad placement to a platform adapter. The
 * placements are normal, collapsible and third banners, three interstitial slots, main and custom
 * video, cold and hot splash, icon, native-over and native game ads. The adapter for each
 * placement is chosen from its config's adzUnionType. initConfig installs the adapter and manager
 * class maps and a local config. startSynNetConfig then starts a Volley-backed fetcher. On each
 * config change, the fetcher's callback replaces adzConfigs and re-runs the init method of every
 * placement whose listener is already stored. It then passes the new map to every adapter and
 * restarts the polling schedule. For interstitial and video slots, the adapter list holds the
 * newest adapter at index 0, and show and readiness checks fall back to index 1. Shared cache
 * pools let one slot report ready, or yield to a higher price, through another listed slot.
 */
package com.jh.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.util.AdsShowManager;
import app.util.AdzConfigFetcher;
import app.util.AdzConfigLoader;
import app.util.AgeHelper;
import app.util.ApiAdsHelper;
import app.util.BaseAdAdapter;
import app.util.DisplayUtil;
import app.util.ConfigParser;
import app.util.GdprFacade;
import app.util.UserAppHelper;

import com.renralin.core.AdsClassLoader;
import com.renralin.core.AdsManager;
import com.renralin.core.AdsManagerImp;
import com.android.volley.RequestQueue;
import com.android.volley.RequestQueueConfig;
import com.android.volley.toolbox.Volley;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.UserGameHelper;
import com.common.route.age.AgeOptionListener;
import com.common.route.privacy.UmpResultListener;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUAdsApp;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUGameAdsConfig;
import com.jh.config.DAUIconConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUNatGameAdConfig;
import com.jh.config.DAUNativeOverConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.CollaspBannerShowListener;
import com.jh.listenser.DAUBannerListener;
import com.jh.listenser.DAUIconListener;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.listenser.DAUNatGameAdListener;
import com.jh.listenser.DAUNativeOverAdsListener;
import com.jh.listenser.DAUSplashListener;
import com.jh.utils.AdsSpRecordUtil;
import com.jh.utils.AdsUtil;
import com.jh.utils.AdsValueUtils;
import com.jh.utils.AppUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.GameAdsReportManager;
import com.jh.utils.NumUtil;
import com.jh.view.NatGameAdContainer;

import gson.config.bean.local.AdzConfig;
import gson.config.bean.local.AdzTag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A single instance, reached through getInstance(), holds all state. Most fields are plain and
 * unsynchronized; only the request flags, the exploratory flags, the prohibited-platform set, the
 * banner root and the instance reference are volatile.
 */
public class DAUAdzManager {
    /**
     * These five names are the keys looked up in mManagerMap. getAdsManager maps union types 0, 1,
     * 3, 5 and 6 onto ADV, ADMOB, MAX, IRONSOURCE and TRADPLUS, and openTestMode uses the ADMOB
     * and MAX keys directly.
     */
    static final String ADMOB_MANAGER = "DAUAdsManagerAdmob";

    static final String TRADPLUS_MANAGER = "DAUAdsManagerTradplus";

    static final String MAX_MANAGER = "DAUAdsManagerMAX";

    static final String ADV_MANAGER = "DAUAdsManagerADV";

    static final String IRONSOURCE_MANAGER = "DAUAdsManagerIronsource";

    /**
     * Raw exploratory flag for interstitial slot 1. initInterstitial reads it directly because it
     * is the code that binds inters8Manager; elsewhere isBeginIntExploratory() also requires that
     * adapter to be non-null.
     */
    private volatile boolean isBeginIntExploratory = false;

    private volatile boolean isBeginVideoExploratory = false;

    private static final String GAME_TIME_INTERS_TYPE = "1";

    /**
     * Created only by startSynNetConfig and reset to null by onDestroy, so every use checks for
     * null first.
     */
    AdzConfigFetcher mDAUNetConfig;

    //闪屏
    private RelativeLayout hotSplashRootView;
    /**
     * Adapter for the normal banner (bannerType 0). initBanner reassigns it, and keeps the old
     * value when no such config exists.
     */
    BaseAdAdapter bannerManger = null;

    /**
     * Interstitial slot 1 adapters. initInterstitial inserts the chosen adapter at index 0 unless
     * it is already there, so index 0 is the current adapter and index 1 the one used before a
     * platform switch. The list is never shrunk in this class.
     */
    List<BaseAdAdapter> intersMangerList = new ArrayList<BaseAdAdapter>();

    /**
     * Copies of a config's reqOpzRule, read through the getters near the end of the class. They
     * start at -1 and are written only when the config's adzUnionType is 0, so switching to
     * another platform leaves the last copied value in place.
     */
    private int videoReqOpzRule = -1;
    private int interReqOpzRule = -1;
    private int gameInterReqOpzRule = -1;

    private int customVideoReqOpRule = -1;
    private int inter4ReqOpzRule = -1;
    /**
     * Shared by the cold splash (loadAndShowSplash) and the hot splash (initAndLoadHotSplash);
     * whichever ran last is the adapter that ShowHotSplash and removeSplash use.
     */
    BaseAdAdapter splashManger = null;

    /**
     * Main video adapters, ordered like intersMangerList with the newest at index 0.
     */
    List<BaseAdAdapter> videoMangerList = new ArrayList<BaseAdAdapter>();

    /**
     * Adapters for the interstitial slot whose config has playinters 3, served by
     * showGamePlayInterstitial and reported as "INTERSTITAL5".
     */
    List<BaseAdAdapter> gamePlayIntersMangerList = new ArrayList<BaseAdAdapter>();

    /**
     * Adapters for the interstitial slot whose config has playinters 2, reported as
     * "INTERSTITAL4".
     */
    List<BaseAdAdapter> inters4MangerList = new ArrayList<BaseAdAdapter>();

    /**
     * Custom video adapters (videotype 2, code "VIDEO3"), ordered with the newest at index 0.
     */
    List<BaseAdAdapter> customVideoMangerList = new ArrayList<>();
    BaseAdAdapter collaspBannerManger = null;

    BaseAdAdapter banner3Manger = null;

    /**
     * Exploratory adapters, bound to union type AdzConfigLoader.exploreJhType when the matching
     * exploratory flag is set during init.
     */
    BaseAdAdapter inters8Manager = null;

    BaseAdAdapter video8Manager = null;
    BaseAdAdapter iconManger = null;
    BaseAdAdapter nativeOverManger = null;
    BaseAdAdapter natGameAdManger = null;

    public String appId = "";
    public String adsUpMoreDtl = "0";
    public String cfgVer = "";

    public String storeUrl = "";
    public String category = "";
    public String mInterName = "";
    public List<AdzTag> adzTag = null;
    public HashMap<Integer, AdzTag> adzMap = new HashMap<>();

    /**
     * Keyed by zone code such as "VIDEO", "INTERSTITAL" or "NATIVE". getAdsConfig looks up by that
     * key, while the typed getters scan the values by adzType and a subtype field. The whole map
     * is replaced on every config change.
     */
    public Map<String, DAUAdzBaseConfig> adzConfigs = new HashMap<>();

    /**
     * Child configs grouped by virtual id and then by child key. clearVirIds empties this map
     * together with the five per-platform child maps.
     */
    private Map<String, Map<String, DAUAdmobChildConfig>> virIdConfigs = new HashMap<>();
    public Map<String, DAUAdmobChildConfig> admobChildConfigs = new HashMap<>();

    public Map<String, DAUAdmobChildConfig> maxChildConfigs = new HashMap<>();
    public Map<String, DAUAdmobChildConfig> errorMainConfigs = new HashMap<>();

    public Map<String, DAUAdmobChildConfig> ironsourceChildConfigs = new HashMap<>();
    public Map<String, DAUAdmobChildConfig> tradplusChildConfigs = new HashMap<>();

    private HashSet<String> adVantaSet = new HashSet<>();

    public boolean fbBannerRota = true;

    /**
     * The listeners are kept only so that initAdsManager can repeat the matching init call after a
     * config change. A placement whose init was never called stays inactive.
     */
    private DAUBannerListener collaspBannerListener;
    private DAUBannerListener bannerListener;
    private DAUBannerListener banner3Listener;
    private DAUSplashListener splashListener;
    private DAUInterstitialVideoListener interstitialListener;
    private DAUInterstitialVideoListener videoListener;
    private DAUIconListener iconListener;
    private DAUNativeOverAdsListener nativeOverAdsListener;

    private DAUNatGameAdListener natGameAdListener;
    private DAUInterstitialVideoListener customVideoListener;
    /**
     * A single full-screen overlay shared by all three banner kinds. It is created lazily by the
     * first banner init that finds a config.
     */
    private volatile RelativeLayout mBannerRootView;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private static volatile DAUAdzManager instance = null;
    /**
     * Adapters for the non-exploratory interstitial and video slots receive this proxy. The
     * caller's listener is registered with AdsShowManager in each init method, while the
     * exploratory paths pass the caller's listener straight to the adapter.
     */
    private final DAUInterstitialVideoListener proxyInterstitialVideoListener = AdsShowManager.getInstance().asListener();
    /**
     * Replaced as a whole by setProhibitedAdzPlat rather than edited in place. The volatile field
     * and the copy-on-write set let readers on other threads see a complete set.
     */
    private volatile Set<Integer> prohibitedAdzPlat = new CopyOnWriteArraySet<>();
    /**
     * In-memory count raised by addCurrentInt1Count and never reset in this class. It feeds the
     * interval and minimum-count gates that allow interstitial and video inventory to stand in for
     * each other.
     */
    private int currentInt1Count = 0;
    /**
     * These gates come from interstitial slot 1 customParams (the first three) and main video
     * customParams (lifetime), and -1 switches a gate off. A multiple between -1 and 1 is coerced
     * to -1. Because the gates test multiple > 1, a value of exactly 1 also disables the price
     * gate.
     */
    private double video_int_multiple = -1;
    private int video_int_interval = -1;
    private int video_int_time = -1;
    private int int_video_lifetime = -1;
    /**
     * Double-checked locking builds the instance at most once per lifetime. onDestroy sets
     * instance back to null, so the next call builds a fresh manager with empty lists and default
     * fields.
     */
    public static DAUAdzManager getInstance() {
        if (null == instance) {
            synchronized (DAUAdzManager.class) {
                if (null == instance) {
                    instance = new DAUAdzManager();

                }
            }
        }
        return instance;
    }
    private DAUAdzManager() {
    }
    /**
     * Replaced by reference in initManagerClass and iterated by every lifecycle fan-out. Entries
     * are cast to BaseAdAdapter and used without null checks, so values must be non-null.
     */
    private HashMap<String, BaseAdAdapter> mManagerMap = new HashMap<String, BaseAdAdapter>();
    private HashMap<String, List<Class<?>>>mAdapterMap = new HashMap<String, List<Class<?>>>();
    public void initAdapterClass(HashMap<String,List<Class<?>>>map){
        mAdapterMap= map;
    }

    public void initManagerClass(HashMap<String, BaseAdAdapter> managerMap) {
        mManagerMap = managerMap;
    }

    /**
     * Falls back to an empty map so that the config getters, which scan adzConfigs.values(), never
     * dereference null before network config arrives.
     */
    void loadLocalConfig(Context mContext) {

        //本地读取默认参数
        adzConfigs = AdzConfigLoader.getInstance().readLocalConfig(mContext);
        if (adzConfigs == null) {
            adzConfigs = new HashMap<>();
        }
    }

    /**
     * The class maps must be installed before anything iterates mManagerMap or resolves adapters.
     * The local config gives the getters a map to read until the first network config replaces it.
     */
    public void initConfig(Application application) {
        //加载配置
        initManagerClass(AdsClassLoader.getManagerClass());
        initAdapterClass(AdsClassLoader.getAdapterClass());
        DAUAdsApp.getInstance().getAllAppPlatId();
        loadLocalConfig(application);
        startSynNumUtil(application);
    }
    private void startSynNumUtil(Application application){
        NumUtil.getInstance().initUtil(application);
    }
    public void stopSynNetConfig() {
    }

    /**
     * Calls onInit on each registered adapter in the key order of mManagerMap.
     */
    public void startRquestAds(Context mContext) {
        Set<String> keySet = mManagerMap.keySet();
        for (String key : keySet) {
            Object value = mManagerMap.get(key);
            BaseAdAdapter managerObject = (BaseAdAdapter) value;
            managerObject.onInit(mContext);
        }
    }

    /**
     * The Volley queue gets a one-thread pool, so its network requests run one at a time. The
     * fetcher is built on the application context so it does not hold an Activity.
     */
    public void startSynNetConfig(Context mContext) {
        RequestQueueConfig config = new RequestQueueConfig();
        config.setThreadPoolSize(1);
        RequestQueue mRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext(), config);
        mDAUNetConfig = new AdzConfigFetcher(mContext.getApplicationContext(), mRequestQueue);
        //开始运行
        mDAUNetConfig.start();
        //设置配置回调监听
        mDAUNetConfig.setConfigListener(new AdzConfigFetcher.ConfigChangeListener() {
            // Order matters: game ads config first, then every placement whose listener is stored
            // is re-initialized against the new map, and only then does each adapter receive the
            // map itself.
            private void reSetConfig(){
                setGameAdsConfig();
                initAdsManager();
                for (BaseAdAdapter adapter : mManagerMap.values()) {
                    adapter.setConfigMap(adzConfigs);
                }
            }
            @Override
            public void onConfigChange(AdzConfig adzConfig) {
                // After replacing the map, the callback restarts the fetcher's schedule so the
                // next poll uses intervals from the new config. It also recomputes both video
                // button statuses from the new readiness.
                adzConfigs = AdzConfigLoader.getInstance().buildConfigMapFrom(adzConfig);
                reSetConfig();
                resetSpaceTime();
                checkVideoButtonStatus();
            }

        });
        //获取隐私授权信息
        GdprFacade.setUmpResultListener(new UmpResultListener() {

            // After a consent result, setUpdateTimeCount(false) is applied and a fresh config
            // request is sent, if the fetcher exists.
            @Override
            public void onResult() {
                AdsValueUtils.getInstance().setUpdateTimeCount(false);
                if (mDAUNetConfig != null) {
                    mDAUNetConfig.requestConfig();
                }
            }

        });
        //获取年龄选项信息
        AgeHelper.setAgeOptionListener(new AgeOptionListener() {
            // Privacy states are updated only for users old enough; the config is requested again
            // in both cases.
            @Override
            public void onResult(boolean isOldEnough) {
                if(isOldEnough){
                    AdsManager.getInstance().updatePrivacyStates();
                }
                AdsValueUtils.getInstance().setUpdateTimeCount(false);
                if (mDAUNetConfig!=null){
                    mDAUNetConfig.requestConfig();
                }
            }
        });
    }

    public void requestConfig() {
        if (mDAUNetConfig != null) {
            mDAUNetConfig.requestConfig();
        }
    }

    public void clearVirIds() {
        virIdConfigs.clear();
        maxChildConfigs.clear();
        admobChildConfigs.clear();
        ironsourceChildConfigs.clear();
        tradplusChildConfigs.clear();
        errorMainConfigs.clear();
    }

    public void putVirIds(String virId, Map<String, DAUAdmobChildConfig> childConfigs) {
        virIdConfigs.put(virId, childConfigs);
    }

    public Map<String, DAUAdmobChildConfig> getVirIds(String virId) {
        return virIdConfigs.get(virId);
    }

    /**
     * Returns null when the virtual id is unknown, and the inner map's result (null for an unknown
     * child key) otherwise.
     */
    public DAUAdmobChildConfig getChildConfig(String virId, String childKey) {
        return virIdConfigs.get(virId) != null ? virIdConfigs.get(virId).get(childKey) : null;
    }

    /**
     * Returns null for an empty code or a code without config. Otherwise it returns the config's
     * own set, not a copy, so a caller that changes it changes the config.
     */
    public HashSet<String> getIntVideoSharedCachePoolCode(String adzType) {
        if (TextUtils.isEmpty(adzType)) {
            return null;
        }
        DAUAdzBaseConfig adsConfig = getAdsConfig(adzType);
        if (adsConfig == null) {
            return null;
        }
        return adsConfig.sharedCachePoolCode;
    }

    /**
     * The canShow* methods delegate the display decision to AdsUtil without adding rules here.
     */
    public boolean canShowBanner() {
        return AdsUtil.getInstance().canShowNormalBanner();
    }
    public boolean canShowCollaspBanner() {
        return AdsUtil.getInstance().canShowCollaspBanner();
    }
    public boolean canShowBanner3() {
        return AdsUtil.getInstance().canShowBanner3();
    }
    public boolean canShowIntertitial(Context context, String adsName, String adzCode) {
        return AdsUtil.getInstance().canShowIntertitial(context, adsName, adzCode);
    }
    public boolean canShowSplash(String adzCode) {
        return AdsUtil.getInstance().canShowSplash(adzCode);
    }
    public boolean canShowVideo(Context context) {
        return AdsUtil.getInstance().canShowVideo(context);
    }
    /**
     * 重置配置文件更新时间
     */
    private void resetSpaceTime() {
        if (mDAUNetConfig != null) {
            mDAUNetConfig.restartScheduler();
        }
    }

    public void setAdVantaSet(HashSet<String> adPlatSet) {
        // A different old set is emptied before the caller's set is adopted by reference, so
        // anyone holding the previous set sees it empty.
        if (adVantaSet != adPlatSet) {
            adVantaSet.clear();
        }
        this.adVantaSet = adPlatSet;
    }
    public HashSet<String> getAdVantaSet() {
        return adVantaSet;
    }

    /**
     * Passes the Application to each adapter's attachApplication, in map key order.
     */
    public void initAdsSdk(final Application app) {
        Set<String> keySet = mManagerMap.keySet();
        for (String key : keySet) {
            BaseAdAdapter managerObject =  mManagerMap.get(key);
            managerObject.attachApplication(app);
        }

    }

    /**
     * Increments the counter stored under "audio_ads_record_show_int" by reading it and writing it
     * back; the read and write are two separate calls, not one atomic step.
     */
    public void addAudioAdsRecordShowInt() {
        setAudioAdsRecordShowInt(getAudioAdsRecordShowInt() + 1);
    }
    public void setAudioAdsRecordShowInt(int courseNum) {
        SharedPreferencesUtil.getInstance().setInt("audio_ads_record_show_int", courseNum);
    }
    public int getAudioAdsRecordShowInt() {
        return SharedPreferencesUtil.getInstance().getInt("audio_ads_record_show_int", 0);
    }
    public boolean canShowCustomVideo(Context context) {
        return AdsUtil.getInstance().canShowCustomVideo(context);
    }
    /**
     * Not synchronized; the count is read by getShowComparePriceAdzCode and
     * currentSceneCanVideoAllToIn1.
     */
    public void addCurrentInt1Count() {
        currentInt1Count++;
    }

    public int getCurrentInt1Count() {
        return currentInt1Count;
    }

    /**
     * Copies the caller's set into a new copy-on-write set, so later changes to the caller's set
     * have no effect here. A null argument throws NullPointerException from that constructor.
     */
    public void setProhibitedAdzPlat(Set<Integer> prohibitSet) {
        prohibitedAdzPlat = new CopyOnWriteArraySet<Integer>(prohibitSet);
    }

    public boolean isProhibitedAdzPlat(int plat) {
        return prohibitedAdzPlat.contains(plat);
    }

    /**
     * Platform code 1 selects ADMOB_MANAGER and 3 selects MAX_MANAGER, matching getAdsManager.
     * Other codes, or a missing adapter, do nothing; the chosen adapter gets onHide().
     */
    public void openTestMode(int plat) {
        BaseAdAdapter testModeAdapter = null;
        if (plat == 1) {
            testModeAdapter = getAdsManagerAdapter(ADMOB_MANAGER);
        } else if (plat == 3) {
            testModeAdapter = getAdsManagerAdapter(MAX_MANAGER);
        }

        if (testModeAdapter != null) {
            testModeAdapter.onHide();
        }
    }

    /**
     * Checks only that a config with adzType 2 and hotsplash 1 exists. Unlike
     * initAndLoadHotSplash, it ignores the request cap from NumUtil.
     */
    public boolean hasHotSplash() {
        DAUSplashConfig hotSplashConfig = getSplashConfig(2, 1);
        return hotSplashConfig != null;
    }
    /**
     * Uses the application context from UserAppHelper, not an Activity, and re-runs only the inits
     * whose listener field is non-null.
     */
    private void initAdsManager() {
        Context context = UserAppHelper.getInstance().getContext();
        if (bannerListener != null) {
            initBanner(context, bannerListener);
        }
        if (collaspBannerListener != null) {
            initCollaspBanner(context, collaspBannerListener);
        }
        if (banner3Listener != null) {
            initBanner3(context, banner3Listener);
        }
        if (interstitialListener != null) {
            initInterstitial(context, interstitialListener);
        }
        if (videoListener != null) {
            initVideo(context, videoListener);
        }
        if (customVideoListener != null) {
            initCustomVideo(context, customVideoListener);
        }
        if (splashListener != null) {
            initAndLoadHotSplash(context, splashListener);
        }
        if (iconListener != null) {
            initIconAds(context, iconListener);
        }
        if (nativeOverAdsListener != null) {
            initNativeOverAds(context, nativeOverAdsListener);
        }
        if (natGameAdListener != null) {
            initNatGameAd(context, natGameAdListener);
        }
    }

    /**
     * The listener is stored even without a config, so a later config change can activate the
     * icon. If no adzType 7 icon config passes the request cap, iconManger keeps its previous
     * adapter.
     */
    public void initIconAds(Context context, DAUIconListener iconListener) {
        this.iconListener = iconListener;
        DAUIconConfig iconConfig = getIconConfig(7);
        if (iconConfig != null && NumUtil.getInstance().canBaseConfigReqMaxNum(iconConfig)) {
            BaseAdAdapter adsManager = getAdsManager(iconConfig.adzUnionType);

            iconManger = adsManager;
            if (iconManger != null) {

                iconManger.loadIconAd(iconConfig, context, iconListener);
            }
        }
    }
    /**
     * Handles three slots in one pass: playinters 0 (slot 1, or the exploratory list), playinters
     * 2 (slot 4) and playinters 3 (the game-play slot). Each slot starts through a different
     * adapter method: startInterstitial, loadInterstitialAd and showInterstitialAd.
     */
    public void initInterstitial(Context context, final DAUInterstitialVideoListener adsListener) {
        AdsShowManager.getInstance().setInterstitialListener(adsListener);
        interstitialListener = adsListener;
        // The raw flag is used because inters8Manager is being assigned at this point. All configs
        // with playinters 8 that pass the request cap go to the exploratory adapter as one list.
        if (isBeginIntExploratory) {
            inters8Manager = getAdsManager(AdzConfigLoader.exploreJhType);
            if (inters8Manager != null) {
                inters8Manager.loadInterstitialList(getExploratoryIntersConfig(), context, adsListener);
            }
        } else {
            DAUInterstitialConfig intersConfig = getIntersConfig(1, 0);
            if (intersConfig != null && NumUtil.getInstance().canBaseConfigReqMaxNum(intersConfig)) {
                BaseAdAdapter adsManager = getAdsManager(intersConfig.adzUnionType);
                if (adsManager != null) {
                    // Head insertion keeps the previous adapter at index 1 for fallback.
                    // Re-initializing with the same adapter adds no duplicate at the head.
                    if (intersMangerList.isEmpty() || intersMangerList.get(0) != adsManager) {
                        intersMangerList.add(0, adsManager);
                    }
                    if (intersConfig.adzUnionType == 0) {
                        interReqOpzRule = intersConfig.reqOpzRule;
                    }
                    // Traced with the fallback of -1: "0.5" parses to 0.5, which is not -1 and
                    // below 1, so it is stored as -1; "2" stays 2; a missing key gives -1.
                    double video_int_multiple_local = ConfigParser.parseDouble(intersConfig.customParams.get("video_int_multiple"), -1.0);
                    video_int_multiple = video_int_multiple_local == -1 || video_int_multiple_local >= 1 ? video_int_multiple_local : -1;
                    video_int_interval = ConfigParser.parseInt(intersConfig.customParams.get("video_int_interval"), -1);
                    video_int_time = ConfigParser.parseInt(intersConfig.customParams.get("video_int_time"), -1);
                    adsManager.startInterstitial(intersConfig, context, proxyInterstitialVideoListener);
                }
            }
        }
        // Slot 4 and the game-play slot are set up whether or not slot 1 is exploratory.
        DAUInterstitialConfig intersConfig1 = getIntersConfig(1, 2);
        if (intersConfig1 != null && NumUtil.getInstance().canBaseConfigReqMaxNum(intersConfig1)) {
            BaseAdAdapter adsManager = getAdsManager(intersConfig1.adzUnionType);
            if (adsManager != null) {
                if (inters4MangerList.isEmpty() || inters4MangerList.get(0) != adsManager) {
                    inters4MangerList.add(0, adsManager);
                }
                if (intersConfig1.adzUnionType == 0) {
                    inter4ReqOpzRule = intersConfig1.reqOpzRule;
                }
                adsManager.loadInterstitialAd(intersConfig1, context, proxyInterstitialVideoListener);
            }
        }
        DAUInterstitialConfig intersConfig2 = getIntersConfig(1, 3);
        if (intersConfig2 != null && NumUtil.getInstance().canBaseConfigReqMaxNum(intersConfig2)) {
            BaseAdAdapter adsManager = getAdsManager(intersConfig2.adzUnionType);
            if (adsManager != null) {
                if (gamePlayIntersMangerList.isEmpty() || gamePlayIntersMangerList.get(0) != adsManager) {
                    gamePlayIntersMangerList.add(0, adsManager);
                }

                if (intersConfig2.adzUnionType == 0) {
                    gameInterReqOpzRule = intersConfig2.reqOpzRule;
                }
                adsManager.showInterstitialAd(intersConfig2, context, proxyInterstitialVideoListener);
            }
        }
    }

    /**
     * Native-over and native game ads both use adzType 3 and are told apart only by their config
     * class.
     */
    public void initNativeOverAds(Context context, DAUNativeOverAdsListener nativeOverAdsListener) {
        this.nativeOverAdsListener = nativeOverAdsListener;
        DAUNativeOverConfig nativeOverConfig = getNativeOverConfig(3);
        if (nativeOverConfig != null && NumUtil.getInstance().canBaseConfigReqMaxNum(nativeOverConfig)) {
            BaseAdAdapter adsManager = getAdsManager(nativeOverConfig.adzUnionType);
            nativeOverManger = adsManager;
            if (nativeOverManger != null) {
                nativeOverManger.loadNativeOverAd(nativeOverConfig, context, nativeOverAdsListener);
            }
        }
    }
    public void initNatGameAd(Context context, DAUNatGameAdListener natGameAdListener) {
        this.natGameAdListener = natGameAdListener;
        DAUNatGameAdConfig natGameAdConfig = getNatGameAdConfig(3);
        if (natGameAdConfig != null && NumUtil.getInstance().canBaseConfigReqMaxNum(natGameAdConfig)) {
            BaseAdAdapter adsManager = getAdsManager(natGameAdConfig.adzUnionType);
            natGameAdManger = adsManager;
            if (natGameAdManger != null) {
                natGameAdManger.loadNatGameAd(natGameAdConfig, context, natGameAdListener);
            }
        }
    }

    /**
     * Selects the videotype 2 config. The adapter gets the proxy listener, while AdsShowManager
     * keeps the caller's listener.
     */
    public void initCustomVideo(Context context, final DAUInterstitialVideoListener adsListener) {
        AdsShowManager.getInstance().setCustomVideoListener(adsListener);
        customVideoListener = adsListener;
        DAUVideoConfig videoConfig = getVideoConfig(4, 2);
        if (videoConfig != null && NumUtil.getInstance().canBaseConfigReqMaxNum(videoConfig)) {
            BaseAdAdapter adsManager = getAdsManager(videoConfig.adzUnionType);
            if (adsManager != null) {
                if (customVideoMangerList.isEmpty() || customVideoMangerList.get(0) != adsManager) {
                    customVideoMangerList.add(0, adsManager);
                }
                if (videoConfig.adzUnionType == 0) {
                    customVideoReqOpRule = videoConfig.reqOpzRule;
                }
                adsManager.loadVideoAd(videoConfig, context, proxyInterstitialVideoListener);
            }
        }
    }

    /**
     * Chooses between the exploratory list of videotype 8 configs and the videotype 0 config, in
     * the same way initInterstitial handles slot 1.
     */
    public void initVideo(Context context, final DAUInterstitialVideoListener adsListener) {
        AdsShowManager.getInstance().setVideoListener(adsListener);
        videoListener = adsListener;
        if (isBeginVideoExploratory) {
            video8Manager = getAdsManager(AdzConfigLoader.exploreJhType);
            if (video8Manager != null) {
                video8Manager.loadVideoList(getExploratoryVideosConfig(), context, adsListener);
            }
        } else {
            DAUVideoConfig videoConfig = getVideoConfig(4, 0);
            if (videoConfig != null && NumUtil.getInstance().canBaseConfigReqMaxNum(videoConfig)) {
                BaseAdAdapter adsManager = getAdsManager(videoConfig.adzUnionType);
                if (adsManager != null) {
                    if (videoMangerList.isEmpty() || videoMangerList.get(0) != adsManager) {
                        videoMangerList.add(0, adsManager);
                    }
                    if (videoConfig.adzUnionType == 0) {
                        videoReqOpzRule = videoConfig.reqOpzRule;
                    }
                    // int_video_lifetime is refreshed only on the non-exploratory path, so during
                    // exploration the last parsed value stays in effect.
                    int_video_lifetime = ConfigParser.parseInt(videoConfig.customParams.get("int_video_lifetime"), -1);
                    adsManager.startVideoAd(videoConfig, context, proxyInterstitialVideoListener);
                }
            }
        }
    }

    /**
     * Calls initSdk on each registered adapter with the Application.
     */
    public void initSplashSdk(final Application app) {
        Set<String> keySet = mManagerMap.keySet();
        for (String key : keySet) {
            Object value = mManagerMap.get(key);
            BaseAdAdapter managerObject = (BaseAdAdapter) value;
            managerObject.initSdk(app);
        }
    }

    /**
     * Reuses the existing hot-splash layout when there is one. Its touch listener returns true,
     * consuming every touch so views underneath get none. The layout is detached from any earlier
     * parent first, because a View can have only one parent. The context must be an Activity.
     */
    private void addHosSplashContainer(Context context) {
        if (null == hotSplashRootView) {
            hotSplashRootView = new RelativeLayout(context);
        }
        hotSplashRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup parent = (ViewGroup) hotSplashRootView.getParent();
        if (null != parent) {
            parent.removeView(hotSplashRootView);
        }
        ((Activity) context).addContentView(hotSplashRootView, params);
    }

    /**
     * The container passed to the adapter is hotSplashRootView. It is null until ShowHotSplash
     * creates it and again after removeHotSplash, so loading can happen before any container
     * exists.
     */
    public void initAndLoadHotSplash(Context context, DAUSplashListener listener) {
        if (listener == null) {
            return;
        }
        splashListener = listener;
        DAUSplashConfig hotSplashConfig = getSplashConfig(2, 1);
        if (hotSplashConfig != null && NumUtil.getInstance().canBaseConfigReqMaxNum(hotSplashConfig)) {
            BaseAdAdapter adsManager = getAdsManager(hotSplashConfig.adzUnionType);
            splashManger = adsManager;
            if (splashManger != null) {
                splashManger.loadSplashAd(hotSplashRootView, hotSplashConfig, context, listener);
            }
        }
    }

    /**
     * The container goes into the activity before showHotSplash is asked. When there is no
     * adapter, or showHotSplash returns false, the listener is told the ad closed at once, so the
     * caller never waits on an unshown splash.
     */
    public void ShowHotSplash(Context context, DAUSplashListener listener) {
        addHosSplashContainer(context);
        boolean isAdLoaded = false;
        if (splashManger != null) {
            isAdLoaded = splashManger.showHotSplash();
        }

        if (!isAdLoaded) {
            if (listener != null) {
                listener.onCloseAd();
            }
        }
    }
    /**
     * 移除开屏广告
     *
     * @param context
     */
    public void removeHotSplash(Context context) {
        // The layout is emptied, detached and dropped, so the next ShowHotSplash builds a new one.
        // onDestroySplash then strips any remaining extra decor-view children.
        if (null != hotSplashRootView) {
            hotSplashRootView.removeAllViews();
            ViewGroup parent = (ViewGroup) hotSplashRootView.getParent();
            if (null != parent) {
                parent.removeView(hotSplashRootView);
            }
            hotSplashRootView = null;
        }
        onDestroySplash(context);
    }
    /**
     * The splash adapter's onAttach runs before the hot-splash views are removed.
     */
    public void removeSplash(Context context) {
        if (splashManger != null) {
            splashManger.onAttach(context);
        }
        removeHotSplash(context);
    }

    /**
     * Calls onClose on every registered adapter.
     */
    public void loadAdsFirstinit() {
        Set<String> keySet = mManagerMap.keySet();
        for (String key : keySet) {
            Object value = mManagerMap.get(key);
            BaseAdAdapter managerObject = (BaseAdAdapter) value;
            managerObject.onClose();
        }
    }

    /**
     * Created and added only once, to the Activity passed on the first call; later calls reuse
     * that view whatever context they pass. The cast means the first context must be an Activity.
     */
    private void initBannerRootViewIfNeed(Context context){
        if (null == mBannerRootView) {
            mBannerRootView = new RelativeLayout(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((Activity) context).addContentView(mBannerRootView, params);
        }
    }
    /**
     * Picks bannerType 0. Unlike the interstitial and video inits, it applies no NumUtil
     * request-cap check.
     */
    public void initBanner(Context context, DAUBannerListener adsListener) {
        this.bannerListener = adsListener;
        DAUBannerConfig bannerConfig = getBannerConfig(0, 0);
        if (bannerConfig!= null) {
            initBannerRootViewIfNeed(context);
            BaseAdAdapter adapter = getAdsManager(bannerConfig.adzUnionType);
            bannerManger = adapter;
            if(bannerManger!=null){
                bannerManger.startBanner(bannerConfig,context,adsListener,mBannerRootView);
            }
        }
    }

    /**
     * Sets the shared banner request flag, which isRequestAds reports for "BANNER2" and "BANNER3",
     * then triggers each bound banner adapter.
     */
    public void loadBanner() {
        isRequestBanner = true;
        if (bannerManger != null) {
            bannerManger.loadBanner();
        }
        if (collaspBannerManger != null) {
            collaspBannerManger.loadCollaspBanner();
        }
        if (banner3Manger != null) {
            banner3Manger.loadBanner3();
        }
    }

    public void showBanner(int num, boolean isRequest, int costTimeLimit) {
        if(null != bannerManger){
            bannerManger.onRewardChange(num, isRequest, costTimeLimit);
        }
    }
    /**
     * Returns the banner adapter's getDefaultTimeout() value, or 50dp converted to pixels for the
     * application context when no banner adapter is bound.
     */
    public int getBannerHeight(){
        if(bannerManger!=null){
            return bannerManger.getDefaultTimeout();
        }
        return DisplayUtil.dpToPx(UserAppHelper.getInstance().getContext(),50.0f);
    }
    /**
     * Sends a call to each of the three banner adapters that is bound: stopAd, onForeground and
     * onResume.
     */
    public void hiddenBanner() {
        if(null != bannerManger){
            bannerManger.stopAd();
        }
        if(collaspBannerManger!=null){
            collaspBannerManger.onForeground();
        }
        if(banner3Manger!=null){
            banner3Manger.onResume();
        }

    }

    /**
     * Picks bannerType 1 and shares the banner root view with the other banner kinds.
     */
    public void initCollaspBanner(Context context,DAUBannerListener adsListener){
        collaspBannerListener = adsListener;
        DAUBannerConfig bannerCollaspConfig = getBannerConfig(0,1);
        if(bannerCollaspConfig!=null) {
            initBannerRootViewIfNeed(context);
        BaseAdAdapter adapter = getAdsManager(bannerCollaspConfig.adzUnionType);
            collaspBannerManger = adapter;
            if(collaspBannerManger!=null){
                collaspBannerManger.loadBannerAd(bannerCollaspConfig,context,adsListener,mBannerRootView);
            }
        }
    }
    /**
     * When a collapsible adapter exists and AdsUtil allows it, the normal banner is deferred. A
     * callback passes the same three arguments to the normal banner once the collapsible adapter
     * reports its result. In every other case the normal banner gets the arguments at once.
     */
    public void showCollaspBanner(int num, boolean isRequest, int costTimeLimit) {
        if(null != collaspBannerManger){
            if(canShowCollaspBanner()){
                collaspBannerManger.setCollapseBannerListener(new CollaspBannerShowListener() {
                    @Override
                    public void onCollaspBannerResult() {
                        if(null != bannerManger){
                            bannerManger.onRewardChange(num, isRequest, costTimeLimit);
                        }
                    }
                });
                collaspBannerManger.onStatusChange(num, isRequest, costTimeLimit);
            }else{
                if(null != bannerManger){
                    bannerManger.onRewardChange(num, isRequest, costTimeLimit);
                }
            }
        }else {
            if(null != bannerManger){
                bannerManger.onRewardChange(num, isRequest, costTimeLimit);
            }
        }

    }
    public void reportCollaspBannerRequest(){
        if(collaspBannerManger!=null){
            collaspBannerManger.reportCollaspBannerRequest();
        }
    }
    public void setCollaspBannerClose(){
        AdsUtil.getInstance().setCollaspBannerClose();
    }
    /**
     * Picks bannerType 2 and uses startBanner3 on the shared root view.
     */
    public void initBanner3(Context context, DAUBannerListener adsListener) {
        this.banner3Listener = adsListener;
        DAUBannerConfig bannerConfig = getBannerConfig(0, 2);
        if (bannerConfig!= null) {
            initBannerRootViewIfNeed(context);
            BaseAdAdapter adapter = getAdsManager(bannerConfig.adzUnionType);
            banner3Manger = adapter;
            if(banner3Manger!=null){
                banner3Manger.startBanner3(bannerConfig,context,adsListener,mBannerRootView);
            }
        }
    }

    /**
     * Reports the third banner adapter's isLoading() result, and false without an adapter.
     */
    public boolean isBanner3Ready(){
        if(banner3Manger!=null){
            return banner3Manger.isLoading();
        }
        return false;
    }

    /**
     * Reports the collapsible adapter's isInitialized() result, and false without an adapter.
     */
    public boolean isCollaspBannerReady(){
        if(collaspBannerManger!=null){
            return collaspBannerManger.isInitialized();
        }
        return false;
    }
    public void setBanner3Close() {
        AdsUtil.getInstance().setBanner3Close();
    }
    public void showBanner3(int num, boolean isRequest, int costTimeLimit) {
        if(null != banner3Manger){
            banner3Manger.onCoinChange(num, isRequest, costTimeLimit);
        }
    }
    public void reportBanner3Request(){
        if(banner3Manger!=null){
            banner3Manger.onClick();
        }
    }
    public void hiddenBanner3() {
        if(banner3Manger!=null){
            banner3Manger.onResume();
        }
    }


    /**
     * Looks only at whether a videotype 2 config exists, not at the request cap or at readiness.
     */
    public boolean isOpenCustomVideo(){
        DAUVideoConfig videoConfig = getVideoConfig(4, 2);
        return videoConfig != null;
    }
    /**
     * Prefers the head adapter. It hands the listener to the adapter at index 1 only when the head
     * is not ready and index 1 is; otherwise the head gets it even if not ready.
     */
    public void showCustomVideo(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        if (customVideoMangerList.isEmpty()) {
            return;
        }
        BaseAdAdapter adsManager = customVideoMangerList.get(0);
        if (adsManager != null && !adsManager.isCustomVideoReady() && customVideoMangerList.size() > 1) {
            BaseAdAdapter nextCustomVideoMananger = customVideoMangerList.get(1);
            if (nextCustomVideoMananger != null && nextCustomVideoMananger.isCustomVideoReady()) {
                nextCustomVideoMananger.setTryShowListener(listener);
                return;
            }
        }
        if (adsManager != null) {
            adsManager.setTryShowListener(listener);
        }
    }

    /**
     * The request flag is set even when no custom video adapter exists, so isRequestAds("VIDEO3")
     * turns true regardless.
     */
    public void loadCustomVideo() {
        isReqeustVideo3 = true;
        if (customVideoMangerList.isEmpty()) {
            return;
        }
        BaseAdAdapter adManager = customVideoMangerList.get(0);
        if (adManager != null) {
            adManager.onNetworkChange();
        }
    }

    public void setCustomVideoClick() {
        if (customVideoMangerList.isEmpty()) {
            return;
        }
        BaseAdAdapter adManager = customVideoMangerList.get(0);
        if (adManager != null) {
            adManager.onRetry();
        }
    }

    public void setCustomVideoClose() {
        AdsUtil.getInstance().setCustomVideoClose();
    }

    /**
     * True only when the custom video config exists and its customReqTiming is 1.
     */
    public boolean isGameReqCustomVideo(){
        DAUVideoConfig videoConfig = getVideoConfig(4, 2);
        return (videoConfig != null && videoConfig.customReqTiming == 1);
    }

    /**
     * 显示开屏广告
     *
     * @param container
     * @param context
     * @param splashAdsListener
     */
    public void loadAndShowSplash(ViewGroup container, Context context, DAUSplashListener splashAdsListener) {
        // Cold splash uses adzType 2 with hotsplash 0. On success the adapter runs showSplashAd
        // followed by onShowComplete. Without a config the listener receives a failure message,
        // and with a config but no adapter nothing is reported.
        DAUSplashConfig splashConfig = getSplashConfig(2, 0);
        if (splashConfig != null) {
            BaseAdAdapter adsManager = getAdsManager(splashConfig.adzUnionType);
            splashManger = adsManager;
            if (splashManger != null) {
                splashManger.showSplashAd(container, splashConfig, context, splashAdsListener);
                splashManger.onShowComplete();
            }
        } else {
            if (splashAdsListener != null) {
                splashAdsListener.onReceiveAdFailed("服务器没有配置 splash");
            }
        }
    }

    /**
     * Sets the request flag for "NATIVE_BIG" before forwarding to the native game adapter.
     */
    public void loadNatGameAd() {
        isRequestNatGameAd = true;
        if (natGameAdManger != null) {
            natGameAdManger.onLoaded();
        }
    }

    /**
     * Passes the size limit to the native game adapter; without an adapter the call is ignored.
     */
    public void showNatGameAd(NatGameAdContainer.NatGameAdLimitSize limitSize) {
        if (natGameAdManger != null) {
            natGameAdManger.setLimitSize(limitSize);
        }
    }

    public void hideNatGameAd() {
        if (natGameAdManger != null) {
            natGameAdManger.onStart();
        }
    }

    /**
     * The native-over methods below forward to that adapter and are ignored when none is bound.
     */
    public void showNativeOverAds() {
        if (nativeOverManger != null) {
            nativeOverManger.onExpire();
        }
    }

    /**
     * Sets the "NATIVE_OVER" request flag even when no adapter is bound.
     */
    public void loadNativeOverAds() {
        isRequestNativeOver = true;
        if (nativeOverManger != null) {
            nativeOverManger.onPreload();
        }
    }

    public void playNativeOverAds(){
        if (nativeOverManger != null) {
            nativeOverManger.onReward();
        }
    }

    public void stopNativeOverAds(){
        if (nativeOverManger != null) {
            nativeOverManger.onCancel();
        }
    }

    /**
     * Interstitial show and close events are relayed to the native-over adapter.
     */
    public void interOnAdShow() {
        if (nativeOverManger != null) {
            nativeOverManger.onInterstitialShow();
        }
    }

    public void interOnAdClose() {
        if (nativeOverManger != null) {
            nativeOverManger.onInterstitialClose();
        }
    }

    /**
     * Sets the "ICON" request flag before forwarding to the icon adapter.
     */
    public void loadIconAds(){
        isRequestIcon = true;
        if (iconManger != null) {
            iconManger.onBackground();
        }
    }

    public boolean isIconReady(){
        if (iconManger != null) {
            return iconManger.isAvailable();
        }
        return false;
    }

    public void showIconAds(){
        if (iconManger != null) {
            iconManger.onSplashEnd();
        }
    }

    public void setIconAdsClick(){
        if (iconManger != null) {
            iconManger.onPrepare();
        }
    }

    /**
     * 显示激励视频
     */
    public void showVideo(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        // In exploration the exploratory adapter's onStop is called and the listener is not passed
        // on. Otherwise the head adapter shows unless it is not ready and index 1 is ready.
        if (video8Manager!=null && isBeginVideoExploratory()) {
            video8Manager.onStop();
            return;
        }
        if (videoMangerList.isEmpty()) {
            return;
        }
        BaseAdAdapter adsManager = videoMangerList.get(0);
        if (adsManager != null && !adsManager.isVideoReady() && videoMangerList.size() > 1) {
            BaseAdAdapter nextVideoMananger = videoMangerList.get(1);
            if (nextVideoMananger != null && nextVideoMananger.isVideoReady()) {
                nextVideoMananger.showTryAdOnce(listener);
                return;
            }
        }
        if (adsManager != null) {
            adsManager.showTryAdOnce(listener);
        }
    }

    public boolean isVideoReady() {
        // In exploration this relies on isBeginVideoExploratory() having confirmed video8Manager
        // is non-null, and returns its isShowing() result.
        if (isBeginVideoExploratory()){
            return video8Manager.isShowing();
        }
        DAUAdzBaseConfig adsConfig = getAdsConfig("VIDEO");
        // A missing "VIDEO" config, or one over its request cap, means not ready, whatever the
        // other slots hold.
        if (adsConfig == null || !NumUtil.getInstance().canBaseConfigReqMaxNum(adsConfig)) {
            return false;
        }
        if (isVideo1Ready()){
            return true;
        }
        DAUVideoConfig videoConfig = getVideoConfig(4, 0);
        // A pool size above 1 means the pool lists at least one code besides this one. Custom
        // video is checked before the lifetime gate, interstitial slots after it.
        if (videoConfig!=null && videoConfig.sharedCachePoolCode.size()>1){
            HashSet<String> sharedCachePoolCode = videoConfig.sharedCachePoolCode;
            if (sharedCachePoolCode.contains("VIDEO3") && isVideo3Ready()){
                return true;
            }
            if (!currentSceneCanIntAllToVideo1()){
                return false;
            }
            if (sharedCachePoolCode.contains("INTERSTITAL") && !isBeginIntExploratory() && isInterstitial1Ready()){
                return true;
            }
            if (sharedCachePoolCode.contains("INTERSTITAL4") && isInterstitial4Ready()){
                return true;
            }
            if (sharedCachePoolCode.contains("INTERSTITAL5") && isInterstitial5Ready()){
                return true;
            }
        }
        return false;
    }

    /**
     * With a positive lifetime, interstitial inventory can count toward main video only after that
     * many main video shows. For example, a lifetime of 3 gives false at 2 shows and true at 3. A
     * lifetime of 0 or -1 allows it at once.
     */
    public boolean currentSceneCanIntAllToVideo1() {
        boolean res = true;
        if (int_video_lifetime>0){
            int showCount = AdsSpRecordUtil.getVideo1ShowCount();
            res = showCount >= int_video_lifetime;
        }
        return res;
    }
    /**
     * Ready when either the head adapter or the fallback adapter at index 1 reports a ready video.
     */
    private boolean isVideo1Ready(){
        if (videoMangerList.isEmpty()) {
            return false;
        }
        BaseAdAdapter adsManager = videoMangerList.get(0);
        BaseAdAdapter nextVideoMananger = null;
        if (videoMangerList.size() > 1) {
            nextVideoMananger = videoMangerList.get(1);
        }
        return (adsManager != null && adsManager.isVideoReady()) || (nextVideoMananger != null && nextVideoMananger.isVideoReady());
    }
    /**
     * The "VIDEO" request flag is set before branching, so it also turns true in exploration,
     * where only the exploratory adapter's onAdShown runs.
     */
    public void loadVideo() {
        isRequestVideo = true;
        if (isBeginVideoExploratory()){
            video8Manager.onAdShown();
            return;
        }
        if (videoMangerList.isEmpty()) {
            return;
        }
        BaseAdAdapter adsManager = videoMangerList.get(0);
        if (adsManager != null) {
            adsManager.onTick();
        }
    }
    /**
     * Both statuses go through the same setter: 2 or 1 for main video and 202 or 201 for custom
     * video.
     */
    public void checkVideoButtonStatus() {
        checkVideo1ButtonStatus();
        checkVideo3ButtonStatus();
    }
    public void checkVideo1ButtonStatus() {
        if (isVideoReady()) {
            AdsManagerImp.getInstance().setVideoStatus(2);
        } else {
            AdsManagerImp.getInstance().setVideoStatus(1);
        }
    }
    public void checkVideo3ButtonStatus() {
        if (isCustomVideoReady()) {
            AdsManagerImp.getInstance().setVideoStatus(202);
        } else {
            AdsManagerImp.getInstance().setVideoStatus(201);
        }
    }
    public void setVideoClose() {
        AdsUtil.getInstance().setVideoClose();
    }

    /**
     * In exploration only the exploratory adapter's onDismiss runs; otherwise the head adapter's
     * onCache runs.
     */
    public void setVideoClick() {
        if (isBeginVideoExploratory()){
            video8Manager.onDismiss();
            return;
        }
        if (videoMangerList.isEmpty()) {
            return;
        }
        BaseAdAdapter adManager = videoMangerList.get(0);
        if (adManager != null) {
            adManager.onCache();
        }
    }

    /**
     * 显示插屏广告
     */
    public void showInterstitial(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        // Exploration needs inters8Manager to be non-null, which isBeginIntExploratory() checks.
        // That branch calls onFinish and does not use the listener.
        if (isBeginIntExploratory()){
            inters8Manager.onFinish();
            return;
        }
        if (intersMangerList.isEmpty()) {
            return;
        }
        BaseAdAdapter adsManager = intersMangerList.get(0);
        if (adsManager != null && !adsManager.isInterstitialReady() && intersMangerList.size() > 1) {
            BaseAdAdapter nextIntersMananger = intersMangerList.get(1);
            if (nextIntersMananger != null && nextIntersMananger.isInterstitialReady()) {
                nextIntersMananger.startTryAd(listener);
                return;
            }
        }
        if (adsManager != null) {
            adsManager.startTryAd(listener);
        }
    }

    /**
     * 显示插屏广告(4号位)
     */
    public void showInterstitial4(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        // Same head-then-index-1 choice as showInterstitial, using isInterstitial4Ready and
        // showTryAd.
        if (inters4MangerList.isEmpty()) {
            return;
        }
        BaseAdAdapter adsManager = inters4MangerList.get(0);
        if (adsManager != null && !adsManager.isInterstitial4Ready() && inters4MangerList.size() > 1) {
            BaseAdAdapter nextIntersMananger = inters4MangerList.get(1);
            if (nextIntersMananger != null && nextIntersMananger.isInterstitial4Ready()) {
                nextIntersMananger.showTryAd(listener);
                return;
            }
        }
        if (adsManager != null) {
            adsManager.showTryAd(listener);
        }
    }

    /**
     * Same choice for the game-play slot, using isGameInterstitialReady and showGameTryAd.
     */
    public void showGamePlayInterstitial(DAUInterstitialVideoListener.DAUTryShowListener listener) {
        if (gamePlayIntersMangerList.isEmpty()) {
            return;
        }
        BaseAdAdapter adsManager = gamePlayIntersMangerList.get(0);
        if (adsManager != null && !adsManager.isGameInterstitialReady() && gamePlayIntersMangerList.size() > 1) {
            BaseAdAdapter nextIntersMananger = gamePlayIntersMangerList.get(1);
            if (nextIntersMananger != null && nextIntersMananger.isGameInterstitialReady()) {
                nextIntersMananger.showGameTryAd(listener);
                return;
            }
        }
        if (adsManager != null) {
            adsManager.showGameTryAd(listener);
        }
    }

    /**
     * Separate from each config's sharedCachePoolCode. The setter adopts the caller's map by
     * reference, and unknown names return null.
     */
    HashMap<String, HashSet<String>> intVideoShareCachePools = new HashMap<>();

    public void setIntVideoShareCachePools(HashMap<String, HashSet<String>> intVideoShareCachePools) {
        this.intVideoShareCachePools = intVideoShareCachePools;
    }

    public HashSet<String> getIntVideoShareCachePools(String adzName) {
        return intVideoShareCachePools.get(adzName);
    }
    /**
     * These setters only flip flags. Nothing changes until the next initInterstitial or initVideo,
     * which a config change triggers through initAdsManager.
     */
    public void setBeginIntExploratory(boolean beginIntExploratory) {
        isBeginIntExploratory = beginIntExploratory;
    }

    public void setBeginVideoExploratory(boolean beginVideoExploratory) {
        isBeginVideoExploratory = beginVideoExploratory;
    }

    /**
     * Exploration counts only once an exploratory adapter has actually been bound.
     */
    public boolean isBeginIntExploratory() {
        return inters8Manager != null && isBeginIntExploratory;
    }

    public boolean isBeginVideoExploratory() {
        return video8Manager != null && isBeginVideoExploratory;
    }

    /**
     * Each slot's request flag is only ever set to true in this class. So only the first call that
     * AdsUtil allows triggers a load for each slot, and later calls skip that slot.
     */
    public void loadInterstitial(){
        if (!isRequestInterstitial && AdsUtil.getInstance().canIntersLoad()){
            isRequestInterstitial = true;
            loadInterstitial1();
        }
        if (!isRequestInterstitial4 && AdsUtil.getInstance().canInters4Load()){
            isRequestInterstitial4 = true;
            loadInterstitial4();
        }
        if (!isRequestGameInterstitial && AdsUtil.getInstance().canGameIntersLoad()){
            isRequestGameInterstitial = true;
            loadInterstitial5();
        }
    }

    public void loadInterstitial1() {
        // In exploration the exploratory adapter's onDetach replaces the head adapter's
        // onLoadStart.
        if (isBeginIntExploratory()){
            inters8Manager.onDetach();
            return;
        }
        if (intersMangerList.isEmpty()) {
            return;
        }
        BaseAdAdapter adManager = intersMangerList.get(0);
        if (adManager != null) {
            adManager.onLoadStart();
        }
    }

    public void loadInterstitial4() {
        if (inters4MangerList.isEmpty()) {
            return;
        }
        BaseAdAdapter adManager = inters4MangerList.get(0);
        if (adManager != null) {
            adManager.onLoadFail();
        }
    }

    public void loadInterstitial5() {
        if (gamePlayIntersMangerList.isEmpty()) {
            return;
        }
        BaseAdAdapter adManager = gamePlayIntersMangerList.get(0);
        if (adManager != null) {
            adManager.onRefresh();
        }
    }

    public void setIntersClose(String adzName, String adsShowGap) {
        AdsUtil.getInstance().setIntersClose(adzName, adsShowGap);
    }

    public void setGameAdsConfig(){
        // Reads the "NATIVE" entry only if it is a DAUGameAdsConfig. The "pid" value is cast to
        // String, so it must be a String or null.
        DAUGameAdsConfig gameAdsConfig = getGameAdsConfig();
        Object pid = "";
        if (gameAdsConfig != null && !gameAdsConfig.callBackGameParams.isEmpty()){
            pid = gameAdsConfig.callBackGameParams.get("pid");
            GameAdsReportManager.getInstance().setAdConfig((String) pid,gameAdsConfig);
            UserGameHelper.setGameAdsConfig(gameAdsConfig.callBackGameParams);
        } else {
            // With no usable game ads config, defaults are sent instead: splashTime 30, empty pid
            // and appid, and isClick 0.
            HashMap<String, Object> params = new HashMap<>();
            params.put("splashTime",30);
            params.put("pid","");
            params.put("appid","");
            params.put("isClick",0);
            UserGameHelper.setGameAdsConfig(params);
        }
    }

    /**
     * Empty names are dropped. Other names reach the head adapter of the matching slot through
     * onUserId.
     */
    public void onAdCloseRequest(String adzName) {
        if (TextUtils.isEmpty(adzName)) {
            return;
        }
        BaseAdAdapter adsManager = getInterVideoAdsManagerBase(adzName);
        if (adsManager != null) {
            adsManager.onUserId(adzName);
        }
    }
    /**
     * Maps the five interstitial and video codes to the head adapter of their list. It returns
     * null for other codes or an empty list. A switch on a null String throws
     * NullPointerException, so the name must be non-null.
     */
    public BaseAdAdapter getInterVideoAdsManagerBase(String adzName) {
        BaseAdAdapter adsManager = null;
        switch (adzName){
            case "VIDEO":
                if (!videoMangerList.isEmpty()) {
                    adsManager = videoMangerList.get(0);
                }
                break;
            case "VIDEO3":
                if (!customVideoMangerList.isEmpty()) {
                    adsManager = customVideoMangerList.get(0);
                }
                break;
            case "INTERSTITAL":
                if (!intersMangerList.isEmpty()) {
                    adsManager = intersMangerList.get(0);
                }
                break;
            case "INTERSTITAL4":
                if (!inters4MangerList.isEmpty()) {
                    adsManager = inters4MangerList.get(0);
                }
                break;
            case "INTERSTITAL5":
                if (!gamePlayIntersMangerList.isEmpty()) {
                    adsManager = gamePlayIntersMangerList.get(0);
                }
                break;
        }
        return adsManager;
    }

    public BaseAdAdapter getAdsManagerAdapter(String managerName) {
        // mManagerMap.get also returns null for a missing key, so the containsKey check only adds
        // a null guard for the map itself.
        if (mManagerMap != null && mManagerMap.containsKey(managerName)) {
            return mManagerMap.get(managerName);
        }
        return null;
    }

    /**
     * Returns 0.0 for an empty code, for "INTERSTITAL" or "VIDEO" while that slot is exploratory,
     * and when no head adapter exists. 0.0 is therefore the value that loses every comparison.
     */
    public double getAdzCodeBestPrice(String adszName) {
        if (TextUtils.isEmpty(adszName)) {
            return 0.0;
        }
        if (TextUtils.equals(adszName,"INTERSTITAL")){
            if (isBeginIntExploratory()) {
                return 0.0;
            }
        } else if (TextUtils.equals(adszName,"VIDEO")){
            if (isBeginVideoExploratory()) {
                return 0.0;
            }
        }
        BaseAdAdapter interVideoAdsManagerBase = getInterVideoAdsManagerBase(adszName);
        if (interVideoAdsManagerBase == null) {
            return 0.0;
        }
        double price = interVideoAdsManagerBase.getBestPrice(adszName);
        DAULogger.LogDByDebug(" getAdzCodeBestPrice adzCode " + adszName + " price " + price);
        return price;
    }

    /**
     * 在共享缓存池中找出出价最高且当前场景允许展示的广告位
     */
    public String getShowComparePriceAdzCode(@NonNull String adzName) {
        // The starting code is the requested one, so an empty or missing pool gives the requested
        // code back unchanged.
        String bestAdzName = adzName;
        DAUAdzBaseConfig adsConfig = getAdsConfig(adzName);
        if (adsConfig == null || adsConfig.sharedCachePoolCode.isEmpty()) {
            return adzName;
        }
        double curPrice = getAdzCodeBestPrice(adzName);
        // The pool is copied before removing the current code, so the config's own set is left
        // unchanged.
        HashSet<String> otherAdzNames = new HashSet<>(adsConfig.sharedCachePoolCode);
        otherAdzNames.remove(adzName);
        double bestPrice = curPrice;
        for (String otherAdzName : otherAdzNames) {
            if (TextUtils.isEmpty(otherAdzName)) {
                continue;
            }
            double otherPrice = getAdzCodeBestPrice(otherAdzName);
            // Video candidates for slot 1 must pass three gates when enabled. Example: multiple
            // 1.5, current price 2.0 and video price 3.5 gives 1.75, which passes. Interval 3
            // passes at count 6 but not at count 5, and time 4 needs a count of at least 4.
            if (TextUtils.equals(adzName, "INTERSTITAL") && otherAdzName.contains("VIDEO")) {
                boolean res1 = true;
                if (video_int_multiple > 1 && curPrice > 0) {
                    res1 = otherPrice / curPrice > video_int_multiple;
                }
                boolean res2 = true;
                int currentIntCount = getCurrentInt1Count();
                if (video_int_interval > 0) {
                    res2 = (currentIntCount > 0 && (currentIntCount % video_int_interval == 0));
                }
                boolean res3 = true;
                if (video_int_time > 0) {
                    res3 = currentIntCount >= video_int_time;
                }
                if (!res1 || !res2 || !res3) {
                    continue;
                }
            }
            // Interstitial candidates for main video are skipped until the main video lifetime
            // gate opens.
            if (TextUtils.equals(adzName, "VIDEO") && otherAdzName.contains("INTERSTITAL") && !currentSceneCanIntAllToVideo1()) {
                continue;
            }
            // The comparison is strict, so a tie keeps the current code. Ties among the other
            // codes go to the first one in the HashSet's iteration order, which is not defined.
            if (otherPrice > bestPrice) {
                bestAdzName = otherAdzName;
                bestPrice = otherPrice;
            }
        }
        return bestAdzName;
    }

    /**
     * Passes the price to the head adapter of the named slot through onRevenue; unknown names and
     * empty lists do nothing.
     */
    public void upDateIntVideoExploratoryPrice(String adzName, double priceValue) {
        if (TextUtils.isEmpty(adzName)) {
            return;
        }
        BaseAdAdapter interVideoAdsManagerBase = getInterVideoAdsManagerBase(adzName);
        if (interVideoAdsManagerBase != null) {
            interVideoAdsManagerBase.onRevenue(adzName, priceValue);
        }
    }

    /**
     * Returns null for a null adapter, an empty name or a slot with no head adapter; otherwise the
     * head adapter supplies the map.
     */
    public HashMap<String, Double> getIntVideoSecondPrice(DAUAdsAdapter mAdsAdapter, String curAdsName) {
        if (mAdsAdapter == null || TextUtils.isEmpty(curAdsName)) {
            return null;
        }
        BaseAdAdapter baseAdAdapter = getInterVideoAdsManagerBase(curAdsName);
        if (baseAdAdapter == null) {
            return null;
        }
        return baseAdAdapter.getSecondPrice(mAdsAdapter, curAdsName);
    }

    public boolean isInterstitialReady(String curAdName, String showType) {
        // showType "1" selects the game-play slot, the name "INTERSTITAL4" selects slot 4, and
        // anything else selects slot 1 or exploration. showType is checked first, so it wins over
        // the name.
        if (TextUtils.equals("1",showType)){
            DAUAdzBaseConfig adsConfig = getAdsConfig("INTERSTITAL5");
            if (adsConfig == null || !NumUtil.getInstance().canBaseConfigReqMaxNum(adsConfig)) {
                return false;
            }
            if (isInterstitial5Ready()){
                return true;
            }
            // In the game-play branch every pooled code is tried without price or count gates.
            // Exploratory main video and slot 1 are excluded.
            DAUInterstitialConfig intersConfig = getIntersConfig(1, 3);
            if (intersConfig!=null && intersConfig.sharedCachePoolCode.size()>1){
                HashSet<String> sharedCachePoolCode = intersConfig.sharedCachePoolCode;
                if (sharedCachePoolCode.contains("VIDEO") && !isBeginVideoExploratory() && isVideo1Ready()){
                    return true;
                }
                if (sharedCachePoolCode.contains("VIDEO3") && isVideo3Ready()){
                    return true;
                }
                if (sharedCachePoolCode.contains("INTERSTITAL") && !isBeginIntExploratory() && isInterstitial1Ready()){
                    return true;
                }
                if (sharedCachePoolCode.contains("INTERSTITAL4") && isInterstitial4Ready()){
                    return true;
                }
            }
            return false;
        } else if ("INTERSTITAL4".equals(curAdName)) {
            DAUAdzBaseConfig adsConfig = getAdsConfig("INTERSTITAL4");
            if (adsConfig == null || !NumUtil.getInstance().canBaseConfigReqMaxNum(adsConfig)) {
                return false;
            }
            if (isInterstitial4Ready()){
                return true;
            }
            // The slot 4 branch mirrors the game-play branch, with the game-play slot among the
            // pooled codes.
            DAUInterstitialConfig intersConfig = getIntersConfig(1, 2);
            if (intersConfig!=null && intersConfig.sharedCachePoolCode.size()>1){
                HashSet<String> sharedCachePoolCode = intersConfig.sharedCachePoolCode;
                if (sharedCachePoolCode.contains("VIDEO") && !isBeginVideoExploratory() && isVideo1Ready()){
                    return true;
                }
                if (sharedCachePoolCode.contains("VIDEO3") && isVideo3Ready()){
                    return true;
                }
                if (sharedCachePoolCode.contains("INTERSTITAL") && !isBeginIntExploratory() && isInterstitial1Ready()){
                    return true;
                }
                if (sharedCachePoolCode.contains("INTERSTITAL5") && isInterstitial5Ready()){
                    return true;
                }
            }
            return false;
        } else {
            // In exploration the answer comes from the exploratory adapter's isSupported for the
            // given name, not from any shared pool.
            if (isBeginIntExploratory()) {
                if (inters8Manager != null) {
                    return inters8Manager.isSupported(curAdName);
                }
            } else {
                DAUAdzBaseConfig adsConfig = getAdsConfig("INTERSTITAL");
                if (adsConfig == null || !NumUtil.getInstance().canBaseConfigReqMaxNum(adsConfig)) {
                    return false;
                }
                if (isInterstitial1Ready()){
                    return true;
                }
                DAUInterstitialConfig intersConfig = getIntersConfig(1, 0);
                if (intersConfig!=null && intersConfig.sharedCachePoolCode.size()>1){
                    HashSet<String> sharedCachePoolCode = intersConfig.sharedCachePoolCode;
                    // Other interstitial slots are checked before the video gate, so they can
                    // answer true even when currentSceneCanVideoAllToIn1 would refuse video
                    // inventory.
                    if (sharedCachePoolCode.contains("INTERSTITAL4") && isInterstitial4Ready()){
                        return true;
                    }
                    if (sharedCachePoolCode.contains("INTERSTITAL5") && isInterstitial5Ready()){
                        return true;
                    }
                    if (!currentSceneCanVideoAllToIn1(0)){
                        return false;
                    }
                    if (sharedCachePoolCode.contains("VIDEO") && !isBeginVideoExploratory() && isVideo1Ready()){
                        return true;
                    }
                    if (sharedCachePoolCode.contains("VIDEO3") && isVideo3Ready()){
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
    }

    /**
     * A maxPrice of 0 means the current slot 1 best price is looked up. Example: multiple 2,
     * interstitial 1.0 and the better of the two video prices 2.5 gives 2.5 > 2, so the price gate
     * passes. With every gate at -1 the result is true.
     */
    public boolean currentSceneCanVideoAllToIn1(double maxPrice) {
        double interPrice = maxPrice;
        if (interPrice == 0){
            interPrice = getAdzCodeBestPrice("INTERSTITAL");
        }
        boolean res1 = true;
        if (video_int_multiple>1 && interPrice>0){
            double v1Price = getAdzCodeBestPrice("VIDEO");
            double v3Price = getAdzCodeBestPrice("VIDEO3");
            res1 = Math.max(v1Price,v3Price) / interPrice > video_int_multiple;
        }
        boolean res2 = true;
        int currentIntCount = getCurrentInt1Count();
        if (video_int_interval>0){
            int currentVideoCount = currentIntCount;
            res2 = (currentVideoCount>0 && (currentVideoCount % video_int_interval == 0));
        }
        boolean res3 = true;
        if (video_int_time>0){
            res3 = currentIntCount >= video_int_time;
        }
        return res1 && res2 && res3;
    }

    /**
     * The game-play, slot 4, slot 1 and custom video checks below all ask the head adapter and
     * then the adapter at index 1, each with its own readiness method.
     */
    private boolean isInterstitial5Ready() {
        if (gamePlayIntersMangerList.isEmpty()) {
            return false;
        }
        BaseAdAdapter adsManager = gamePlayIntersMangerList.get(0);
        BaseAdAdapter nextIntersMananger = null;
        if (gamePlayIntersMangerList.size() > 1) {
            nextIntersMananger = gamePlayIntersMangerList.get(1);
        }
        return (adsManager != null && adsManager.isGameInterstitialReady()) || (nextIntersMananger != null && nextIntersMananger.isGameInterstitialReady());
    }

    private boolean isInterstitial4Ready() {
        if (inters4MangerList.isEmpty()) {
            return false;
        }
        BaseAdAdapter adsManager = inters4MangerList.get(0);
        BaseAdAdapter nextIntersMananger = null;
        if (inters4MangerList.size() > 1) {
            nextIntersMananger = inters4MangerList.get(1);
        }
        return (adsManager != null && adsManager.isInterstitial4Ready()) || (nextIntersMananger != null && nextIntersMananger.isInterstitial4Ready());
    }

    private boolean isInterstitial1Ready() {
        if (intersMangerList.isEmpty()) {
            return false;
        }
        BaseAdAdapter adsManager = intersMangerList.get(0);
        BaseAdAdapter nextIntersMananger = null;
        if (intersMangerList.size() > 1) {
            nextIntersMananger = intersMangerList.get(1);
        }
        return (adsManager != null && adsManager.isInterstitialReady()) || (nextIntersMananger != null && nextIntersMananger.isInterstitialReady());
    }

    private boolean isVideo3Ready() {
        if (customVideoMangerList.isEmpty()) {
            return false;
        }
        BaseAdAdapter adsManager = customVideoMangerList.get(0);
        BaseAdAdapter nextIntersMananger = null;
        if (customVideoMangerList.size() > 1) {
            nextIntersMananger = customVideoMangerList.get(1);
        }
        return (adsManager != null && adsManager.isCustomVideoReady()) || (nextIntersMananger != null && nextIntersMananger.isCustomVideoReady());
    }

    /**
     * Like isVideoReady but for "VIDEO3", and without the lifetime gate: every pooled code except
     * exploratory ones counts.
     */
    public boolean isCustomVideoReady() {
        DAUAdzBaseConfig adsConfig = getAdsConfig("VIDEO3");
        if (adsConfig == null || !NumUtil.getInstance().canBaseConfigReqMaxNum(adsConfig)) {
            return false;
        }
        if (isVideo3Ready()){
            return true;
        }
        DAUVideoConfig videoConfig = getVideoConfig(4, 2);
        if (videoConfig!=null && videoConfig.sharedCachePoolCode.size()>1){
            DAULogger.LogDByDebug(" isCustomVideoReady sharedCachePoolCode " + videoConfig.sharedCachePoolCode);
            HashSet<String> sharedCachePoolCode = videoConfig.sharedCachePoolCode;
            if (sharedCachePoolCode.contains("VIDEO") && !isBeginVideoExploratory() && isVideo1Ready()){
                return true;
            }
            if (sharedCachePoolCode.contains("INTERSTITAL") && !isBeginIntExploratory() && isInterstitial1Ready()){
                return true;
            }
            if (sharedCachePoolCode.contains("INTERSTITAL4") && isInterstitial4Ready()){
                return true;
            }
            if (sharedCachePoolCode.contains("INTERSTITAL5") && isInterstitial5Ready()){
                return true;
            }
        }
        return false;
    }

    public boolean isRequestAds(String adszCode) {
        boolean isRequestAd = true;
        // The exploratory codes "INTERSTITAL8" and "VIDEO8" share the flag of their base slot.
        // Codes not listed here count as requested.
        if (TextUtils.equals(adszCode, "INTERSTITAL") || TextUtils.equals(adszCode, "INTERSTITAL8")) {
            isRequestAd = isRequestInterstitial;
        } else if (TextUtils.equals(adszCode, "INTERSTITAL4")) {
            isRequestAd = isRequestInterstitial4;
        } else if (TextUtils.equals(adszCode, "INTERSTITAL5")) {
            isRequestAd = isRequestGameInterstitial;
        } else if (TextUtils.equals(adszCode, "VIDEO") || TextUtils.equals(adszCode, "VIDEO8")) {
            isRequestAd = isRequestVideo;
        } else if (TextUtils.equals(adszCode, "VIDEO2")) {
            isRequestAd = isRequestVideo2;
        }else if (TextUtils.equals(adszCode, "VIDEO3")) {
            isRequestAd = isReqeustVideo3;
        } else if (TextUtils.equals(adszCode, "BANNER2") || TextUtils.equals(adszCode, "BANNER3")) {
            isRequestAd = isRequestBanner;
        }else if (TextUtils.equals(adszCode, "ICON")) {
            isRequestAd = isRequestIcon;
        }else if (TextUtils.equals(adszCode, "NATIVE_OVER")) {
            isRequestAd = isRequestNativeOver;
        } else if(TextUtils.equals(adszCode,"NATIVE_BIG")) {
            isRequestAd = isRequestNatGameAd;
        }

        return isRequestAd;
    }

    /**
     * The request flags are volatile so reads on other threads see them. Load methods set them to
     * true and nothing here clears them; only a fresh instance after onDestroy starts over.
     */
    private volatile boolean isRequestVideo = false;
    private volatile boolean isRequestVideo2 = false;
    private volatile boolean isReqeustVideo3 = false;
    private volatile boolean isRequestInterstitial = false;
    private volatile boolean isRequestInterstitial4 = false;

    private volatile boolean isRequestGameInterstitial = false;
    private volatile boolean isRequestBanner = false;
    private volatile boolean isRequestIcon = false;
    private volatile boolean isRequestNativeOver = false;
    private volatile boolean isRequestNatGameAd = false;

    /**
     * Scans every config for the first DAUVideoConfig with matching adzType and videotype. With
     * several matches, the winner depends on HashMap iteration order. It reads the map through
     * getInstance(), that is, from the current singleton.
     */
    public DAUVideoConfig getVideoConfig(int adzType, int videoType) {
        DAUAdzBaseConfig result = null;
        Collection<DAUAdzBaseConfig> values = getInstance().adzConfigs.values();
        for (DAUAdzBaseConfig config : values) {
            int configAdzType = config.adzType;
            int adsType = adzType;
            if (adsType == configAdzType && config instanceof DAUVideoConfig) {
                DAUVideoConfig videoConfig = (DAUVideoConfig) config;
                if (videoConfig.videotype == videoType) {
                    result = videoConfig;
                    break;
                }
            }
        }
        return (DAUVideoConfig) result;
    }

    /**
     * The icon, native-over and native game lookups match only on adzType and config class,
     * returning the first hit in iteration order.
     */
    public DAUIconConfig getIconConfig(int adsType) {
        DAUAdzBaseConfig result = null;
        Collection<DAUAdzBaseConfig> values = getInstance().adzConfigs.values();
        for (DAUAdzBaseConfig iconConfig : values) {
            int configAdzType = iconConfig.adzType;
            if(adsType == configAdzType && iconConfig instanceof DAUIconConfig){
                result = iconConfig;
                break;
            }
        }
        return (DAUIconConfig) result;
    }
    public DAUNativeOverConfig getNativeOverConfig(int adsType) {
        DAUAdzBaseConfig result = null;
        Collection<DAUAdzBaseConfig> values = getInstance().adzConfigs.values();
        for (DAUAdzBaseConfig nativeOverConfig : values) {
            int configAdzType = nativeOverConfig.adzType;
            if(adsType == configAdzType && nativeOverConfig instanceof DAUNativeOverConfig){
                result = nativeOverConfig;
                break;
            }
        }
        return (DAUNativeOverConfig) result;
    }

    public DAUNatGameAdConfig getNatGameAdConfig(int adsType) {
        DAUAdzBaseConfig result = null;
        Collection<DAUAdzBaseConfig> values = getInstance().adzConfigs.values();
        for (DAUAdzBaseConfig natGameAdConfig : values) {
            int configAdzType = natGameAdConfig.adzType;
            if(adsType == configAdzType && natGameAdConfig instanceof DAUNatGameAdConfig){
                result = natGameAdConfig;
                break;
            }
        }
        return (DAUNatGameAdConfig) result;
    }

    /**
     * Interstitial slots are told apart by playinters: 0 for slot 1, 2 for slot 4, 3 for the
     * game-play slot and 8 for exploratory configs.
     */
    public DAUInterstitialConfig getIntersConfig(int adzType, int playInter) {
        DAUAdzBaseConfig result = null;
        Collection<DAUAdzBaseConfig> values = getInstance().adzConfigs.values();
        for (DAUAdzBaseConfig config : values) {
            int configAdzType = config.adzType;
            int adsType = adzType;
            if (adsType == configAdzType && config instanceof DAUInterstitialConfig) {
                DAUInterstitialConfig intersConfig = (DAUInterstitialConfig) config;
                if (intersConfig.playinters == playInter) {
                    result = intersConfig;
                    break;
                }
            }
        }
        return (DAUInterstitialConfig) result;
    }

    /**
     * Splash configs are told apart by hotsplash: 0 for cold and 1 for hot.
     */
    public DAUSplashConfig getSplashConfig(int adzType, int hotsplash) {
        DAUAdzBaseConfig result = null;
        Collection<DAUAdzBaseConfig> values = getInstance().adzConfigs.values();
        for (DAUAdzBaseConfig config : values) {
            int configAdzType = config.adzType;
            int adsType = adzType;
            if (adsType == configAdzType && config instanceof DAUSplashConfig) {
                DAUSplashConfig hotSplashConfig = (DAUSplashConfig) config;
                if (hotSplashConfig.hotsplash == hotsplash) {
                    result = hotSplashConfig;
                    break;
                }
            }
        }
        return (DAUSplashConfig) result;
    }


    /**
     * Banner kinds are told apart by bannerType: 0 normal, 1 collapsible, 2 third banner.
     */
    public DAUBannerConfig getBannerConfig(int adsType, int bannerType) {
        DAUAdzBaseConfig result = null;
        Collection<DAUAdzBaseConfig> values = getInstance().adzConfigs.values();
        for (DAUAdzBaseConfig config : values) {
            int configAdzType = config.adzType;
            int adzType = adsType;
            if (adzType == configAdzType && config instanceof DAUBannerConfig) {
                DAUBannerConfig bannerConfig = (DAUBannerConfig) config;
                if (bannerConfig.bannerType == bannerType) {
                    result = bannerConfig;
                    break;
                }
            }
        }
        return (DAUBannerConfig) result;
    }

    /**
     * Matches on adzType alone, so for a type with several configs, such as the interstitial
     * slots, any one of them may be returned.
     */
    public DAUAdzBaseConfig getConfig(int adsType) {
        DAUAdzBaseConfig result = null;
        Collection<DAUAdzBaseConfig> values = getInstance().adzConfigs.values();
        for (DAUAdzBaseConfig config : values) {
            int configAdzType = config.adzType;
            // 定位当前需要读取的 TYPE
            if (adsType == configAdzType) {
                result = config;
                break;
            }
        }
        return result;
    }
    /**
     * Returns the config's own list, not a copy, or a new empty list when no config has that
     * adzType.
     */
    public List<String> getEcpmLevels(int adsType){
        List<String> list = new ArrayList<>();
        DAUAdzBaseConfig baseConfig = getInstance().getConfig(adsType);
        if(baseConfig!=null){
            list = baseConfig.ecpmLevels;
        }
        return list;
    }

    public DAUAdzBaseConfig getAdsConfig(String adzCodeName) {
        if (TextUtils.isEmpty(adzCodeName)) {
            return null;
        }
        return adzConfigs.get(adzCodeName);
    }

    /**
     * Uses ConfigParser.toInt on resetPeriod and gives 0 when no config matches.
     */
    public int getCalculationDays(int adsType){
        DAUAdzBaseConfig config = getInstance().getConfig(adsType);
        int days = 0;
        if(config!=null){
            days = ConfigParser.toInt(config.resetPeriod);
        }
        return days;
    }

    public int getCalculationTimes(int adsType){
        DAUAdzBaseConfig config = getInstance().getConfig(adsType);
        int times = 0;
        if(config!=null){
            times = config.timesShow;
        }
        return times;
    }

    /**
     * In exploration this returns the delayRequestConfig of the first playinters 8 config with
     * groupType 1; otherwise it returns the slot 1 config's value, or null if none.
     */
    public List<HashMap<String,Object>> getIntersModeConfig(){
        List<HashMap<String,Object>> list = null;
        if (isBeginIntExploratory()) {
            List<DAUInterstitialConfig> intersConfig = getExploratoryIntersConfig();
            for (DAUInterstitialConfig config : intersConfig) {
                if (config != null) {
                    if (config.groupType == 1){
                        return config.delayRequestConfig;
                    }
                }
            }

        } else {
            DAUInterstitialConfig intersConfig = getIntersConfig(1, 0);
            if (intersConfig != null) {
                return intersConfig.delayRequestConfig;
            }
        }
        return list;
    }

    public List<HashMap<String,Object>> getInters4ModeConfig(){
        List<HashMap<String,Object>> list = null;
        DAUInterstitialConfig intersConfig = getIntersConfig(1, 2);
        if (intersConfig != null) {
            return intersConfig.delayRequestConfig;
        }
        return list;
    }

    public List<HashMap<String,Object>> getGameIntersModeConfig(){
        List<HashMap<String,Object>> list = null;
        DAUInterstitialConfig intersConfig = getIntersConfig(1, 3);
        if (intersConfig != null) {
            return intersConfig.delayRequestConfig;
        }
        return list;
    }

    /**
     * 获取配置轮询时间，这里取插屏、视频的配置时间戳最小值，为最小间隔
     *
     * @return
     */
    public int getConfigRateSpaceTime() {
        if (adzConfigs == null) {
            return 20 * 60;
        }
        int interTimeLimitSec = 0;
        // 间隔时间
        DAUAdzBaseConfig interConfig = getInstance().getConfig(1);
        // A timeLimit counts only when it is above 4 and is turned into seconds as minutes times
        // 60. Example: interstitial 10 and video 6 give 600 and 360, so the smaller, 360, is used.
        // Interstitial 10 and video 3 give 600 and 0, so 600 is used. With neither above 4 the
        // default is 1200.
        if (interConfig != null && interConfig.timeLimit > 4.0) {
            interTimeLimitSec = ConfigParser.toInt(interConfig.timeLimit) * 60;
        }
        int videoTimeLimitSec = 0;
        // 间隔时间
        DAUAdzBaseConfig videoConfig = getInstance().getConfig(4);
        if (videoConfig != null && videoConfig.timeLimit > 4.0) {
            videoTimeLimitSec = ConfigParser.toInt(videoConfig.timeLimit) * 60;
        }

        int timeRate;

        if (interTimeLimitSec == 0 && videoTimeLimitSec == 0) {
            timeRate = 20 * 60;
        } else if (interTimeLimitSec == 0 || videoTimeLimitSec == 0) {
            timeRate = Math.max(interTimeLimitSec, videoTimeLimitSec);
        } else {
            timeRate = Math.min(interTimeLimitSec, videoTimeLimitSec);
        }
        return timeRate;
    }

    /**
     * Runs stopSynNetConfig and then calls startInit on each adapter.
     */
    public void stop(Context mContext) {
        stopSynNetConfig();
        Set<String> keySet = mManagerMap.keySet();
        for (String key : keySet) {
            Object value = mManagerMap.get(key);
            BaseAdAdapter managerObject = (BaseAdAdapter) value;
            managerObject.startInit(mContext);
        }
    }

    /**
     * The two Star* hooks call onInitComplete and onSetup, respectively, on each adapter.
     */
    public void StarActResume(){
        Set<String> keySet = mManagerMap.keySet();
        for (String key : keySet) {
            Object value = mManagerMap.get(key);
            BaseAdAdapter managerObject = (BaseAdAdapter) value;
            managerObject.onInitComplete();
        }
    }

    public void StarActPause(){
        Set<String> keySet = mManagerMap.keySet();
        for (String key : keySet) {
            Object value = mManagerMap.get(key);
            BaseAdAdapter managerObject = (BaseAdAdapter) value;
            managerObject.onSetup();
        }
    }

    /**
     * Each adapter is paused before NumUtil and AdsUtil.
     */
    public void pause(Context mContext) {
        Set<String> keySet = mManagerMap.keySet();
        for (String key : keySet) {
            Object value = mManagerMap.get(key);
            BaseAdAdapter managerObject = (BaseAdAdapter) value;
            managerObject.initAdapter(mContext);
        }
        NumUtil.getInstance().pause();
        AdsUtil.getInstance().pause();
    }

    /**
     * Each adapter is resumed before NumUtil and AdsUtil, in the same order as pause.
     */
    public void resume(Context mContext) {
        Set<String> keySet = mManagerMap.keySet();
        for (String key : keySet) {
            Object value = mManagerMap.get(key);
            BaseAdAdapter managerObject = (BaseAdAdapter) value;
            managerObject.setupAdapter(mContext);
        }
        NumUtil.getInstance().resume();
        AdsUtil.getInstance().resume();
    }
    /**
     * Every decor-view child after the first is removed. Any exception, including
     * ClassCastException for a non-Activity context, is caught and ignored.
     */
    public void onDestroySplash(Context context){
        try {
            Activity activity = (Activity) context;
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            if (null != decorView && decorView.getChildCount() > 1) {
                decorView.removeViews(1, decorView.getChildCount() - 1);
            }
        }catch (Exception e){

        }
    }
    /**
     * Destroys each adapter, clears NumUtil and the config map, and releases the fetcher. Nulling
     * instance makes the next getInstance() build a new manager, while callers still holding this
     * object keep its adapter lists.
     */
    public void onDestroy() {
        Set<String> keySet = mManagerMap.keySet();
        for (String key : keySet) {
            Object value = mManagerMap.get(key);
            BaseAdAdapter managerObject = (BaseAdAdapter) value;
            managerObject.onDestroy();
        }
        NumUtil.getInstance().clear();
        //清理配置缓存集合
        if (adzConfigs != null) {
            adzConfigs.clear();
        }
        //关闭网络轮询
        if (mDAUNetConfig != null) {
            mDAUNetConfig.release();
            mDAUNetConfig = null;
        }
        instance = null;
    }


    public void adsGameAdStatusCallBack(String param, String data, String method) {
        GameAdsReportManager.getInstance().reportServer(param, data, method);
    }

    /**
     * A null context is ignored, and the store jump is skipped when AppUtil's channel check
     * returns true.
     */
    public void adsGameAdsApiStatic(Context context, HashMap<String, String> params) {
        if (null != context) {
            if(!AppUtil.isAmazonChannel()){
                ApiAdsHelper.getInstance().jumpToStore(context, params);
            }
        }
    }

    public HashMap<String,List<Class<?>>> getAdapterClass(){
        return mAdapterMap;
    }


    /**
     * Union types 2, 4 and any other value fall through to null. The init methods then bind
     * nothing, or clear the single-adapter fields.
     */
    private BaseAdAdapter getAdsManager(int adzUnionType) {
        BaseAdAdapter adsManager = null;
        switch (adzUnionType) {
            case 0:
                adsManager = getAdsManagerAdapter(ADV_MANAGER);
                break;
            case 1:
                adsManager = getAdsManagerAdapter(ADMOB_MANAGER);
                break;
            case 3:
                adsManager = getAdsManagerAdapter(MAX_MANAGER);
                break;
            case 5:
                adsManager = getAdsManagerAdapter(IRONSOURCE_MANAGER);
                break;
            case 6:
                adsManager = getAdsManagerAdapter(TRADPLUS_MANAGER);
                break;
            default:
                break;
        }
        return adsManager;
    }
    /**
     * Returns the "NATIVE" entry only when it is a DAUGameAdsConfig; otherwise, or with a null
     * map, it returns null.
     */
    private DAUGameAdsConfig getGameAdsConfig() {
        if (this.adzConfigs == null) {
            return null;
        }
        DAUGameAdsConfig gameAdsConfig = null;
        DAUAdzBaseConfig adzBaseConfig = this.adzConfigs.get("NATIVE");
        if (adzBaseConfig instanceof DAUGameAdsConfig) {
            gameAdsConfig = (DAUGameAdsConfig) adzBaseConfig;
        }
        return gameAdsConfig;
    }

    public int getCustomVideoReqOpRule(){
        return customVideoReqOpRule;
    }

    public AdzConfigFetcher getDAUNetConfig(){
        return mDAUNetConfig;
    }

    public int getInterReqOpzRule() {
        return interReqOpzRule;
    }

    public int getInter4ReqOpzRule() {
        return inter4ReqOpzRule;
    }

    public int getVideoReqOpzRule() {
        return videoReqOpzRule;
    }

    public int getGameInterReqOpzRule(){
        return gameInterReqOpzRule;
    }

    public void reportGameAdsRequest(String adzCode) {
        // During video exploration a "VIDEO" report goes only to the exploratory adapter's
        // onUnlock; other codes reach the head adapter's setPlacement.
        if (TextUtils.equals("VIDEO", adzCode) && (isBeginVideoExploratory() && video8Manager!=null)) {
            video8Manager.onUnlock();
            return;
        }
        BaseAdAdapter interVideoAdsManagerBase = getInterVideoAdsManagerBase(adzCode);
        if (interVideoAdsManagerBase != null) {
            interVideoAdsManagerBase.setPlacement(adzCode);
        }
    }

    public void reportGameAdsBack(String adzCode) {
        // Mirrors reportGameAdsRequest, with onUpdate for exploration and setCountry for the head
        // adapter.
        if (TextUtils.equals("VIDEO",adzCode) && (isBeginVideoExploratory() && video8Manager!=null)) {
            video8Manager.onUpdate();
            return;
        }
        BaseAdAdapter interVideoAdsManagerBase = getInterVideoAdsManagerBase(adzCode);
        if (interVideoAdsManagerBase != null) {
            interVideoAdsManagerBase.setCountry(adzCode);
        }
    }

    public List<DAUVideoConfig> getExploratoryVideosConfig(){
        // Works on a snapshot of the values. It keeps only videotype 8 configs under their request
        // cap, in map iteration order; an empty list means nothing to explore.
        List<DAUAdzBaseConfig> list = new ArrayList<>(adzConfigs.values());
        List<DAUVideoConfig> videosConfig = new ArrayList<>();
        for (DAUAdzBaseConfig baseConfig : list) {
            if(baseConfig instanceof DAUVideoConfig){
                if (NumUtil.getInstance().canBaseConfigReqMaxNum(baseConfig)) {
                    DAUVideoConfig videoConfig = (DAUVideoConfig) baseConfig;
                    if (videoConfig.videotype == 8){
                        videosConfig.add(videoConfig);
                    }
                }
            }
        }
        return videosConfig;
    }

    public List<DAUInterstitialConfig> getExploratoryIntersConfig(){
        // Same filter for interstitial configs with playinters 8.
        List<DAUAdzBaseConfig> list = new ArrayList<>(adzConfigs.values());
        List<DAUInterstitialConfig> intersConfig = new ArrayList<>();
        for (DAUAdzBaseConfig baseConfig : list) {
            if(baseConfig instanceof DAUInterstitialConfig){
                if (NumUtil.getInstance().canBaseConfigReqMaxNum(baseConfig)) {
                    DAUInterstitialConfig interConfig = (DAUInterstitialConfig) baseConfig;
                    if (interConfig.playinters == 8){
                        intersConfig.add(interConfig);
                    }
                }
            }
        }
        return intersConfig;
    }

    /**
     * Chooses the slot 4 adapter the way showInterstitial4 does, but calls onMute instead of
     * showing.
     */
    public void tryReportInt4GameRequest() {
        if (inters4MangerList.isEmpty()) {
            return;
        }
        BaseAdAdapter adsManager = inters4MangerList.get(0);
        if (adsManager != null && !adsManager.isInterstitial4Ready() && inters4MangerList.size() > 1) {
            BaseAdAdapter nextIntersMananger = inters4MangerList.get(1);
            if (nextIntersMananger != null && nextIntersMananger.isInterstitial4Ready()) {
                nextIntersMananger.onMute();
                return;
            }
        }
        if (adsManager != null) {
            adsManager.onMute();
        }
    }
}

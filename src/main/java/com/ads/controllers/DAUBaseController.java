/*
 * Shared base for ad-slot controllers: it turns the slot's config into event reports, maps
 * platform ids to adapter classes, and gates API-platform ads. Subclasses set config and adapters,
 * then call init, which scans each adapter class by reflection and fills four id-to-class maps
 * (waterfall, C2S, BKS, S2S). The lookup methods read only these maps. Every report method builds
 * the common parameter map from the current config, adds its own keys and sends it with a numeric
 * upType through AdEventReporter. The counters and prices fed in by addNonApiShowCount,
 * setShowPrice, setVideoApiRequestEnabled and reportPlatformClick are what canRequestApiAds and
 * canLoadApiAds later check.
 */
package com.ads.controllers;

import android.content.Context;

import androidx.annotation.NonNull;

import app.util.AdEventReporter;
import app.util.ConfigParser;

import com.jh.adapters.AdvApiAdapterConfig;
import com.jh.adapters.DAUAdsAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.listenser.DAUInterstitialVideoListener;
import com.jh.report.AdsPublicReportUtil;
import com.jh.utils.AdsUtil;
import com.utils.AdsBidType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;

public abstract class DAUBaseController {
    private String TAG = "DAUBaseController";
    /**
     * 广告位配置
     */
    protected DAUAdzBaseConfig config;
    protected DAUAdzBaseConfig newConfig;
    protected String AdType;
    protected volatile DAUAdsAdapter adapter;
    /***
     * 非api广告展示次数
     */
    protected int nonApiShowCount = -1;
    /***
     * 广告源适配器
     */
    protected List<Class<?>> adapters = null;
    /**
     * Highest shown-tier price stored by setShowPrice; canLoadApiAds compares API ad prices
     * against it, and while it is 0 or below no price check applies.
     */
    protected volatile double showPrice;
    /**
     * When true this lifts the api_show_delay block in canRequestApiAds; the video controller sets
     * it on a click made while nothing is loaded.
     */
    protected volatile boolean videoApiRequestEnabled;
    /**
     * Set by reportPlatformClick and handed to adapters in canRequestApiAds for adzType 4 slots.
     */
    protected volatile long lastClickVideoTime;
    /**
     * Waterfall platform id to adapter class, filled from ADPLAT_ID through ADPLAT_ID4; the entry
     * under id 0 is also the fallback class for API platform ids.
     */
    private HashMap<Integer, Class<?>> mAdapterPlatId = new HashMap<Integer, Class<?>>();
    /**
     * The C2S, BKS and S2S maps are filled from the matching ADPLAT_*_ID fields, and which map
     * holds an id decides its bid type in getPlatIdBidType.
     */
    private HashMap<Integer, Class<?>> mAdapterC2SPlatId = new HashMap<Integer, Class<?>>();
    private HashMap<Integer, Class<?>> mAdapterBKSPlatId = new HashMap<Integer, Class<?>>();
    private HashMap<Integer, Class<?>> mAdapterS2SPlatId = new HashMap<Integer, Class<?>>();

    protected int AdState = -1;
    protected int STATE_WATERFALL_WIN = 0;
    protected int STATE_BIDDING_WIN = 1;
    /**
     * Start of the current rotation request in epoch milliseconds, held as a double; it starts at
     * construction time, so a success reported before any reportRotaRequestAd is timed from when
     * the controller was created.
     */
    protected double startRotaTime = System.currentTimeMillis();
    /**
     * Cap in seconds for backTime and fillTime; any longer duration is reported as 300.
     */
    private final double limitTime = 300; //预设一个最大上报时长5分钟，大于这个值按最大值上报。

    private void log(String msg) {
    }

    public void onAdCloseRequest() {

    }

    /***
     * 更新config
     */
    public void reSetConfig(DAUAdzBaseConfig config) {
        // Only config is replaced; the adapter maps built in init are not rebuilt, while later
        // reports and API checks read the new config.
        this.config = config;
    }
    /***
     * 公共必传字段
     */
    private HashMap<String, Object> getHasMapParam(int state) {
        HashMap<String, Object> hasMap = new HashMap<>();
        // With config null the map stays empty, so report methods without their own null check
        // send a map holding only upType.
        if (config != null) {
            AdsUtil adsUtil = AdsUtil.getInstance();
            hasMap.put("adzType", config.adzType);
            // Every caller in this class passes 0 here.
            hasMap.put("platformId", state);
            hasMap.put("adzId", config.adzId);
            hasMap.put("setId", config.setId);
            hasMap.put("flowGroupId", config.flowGroupId);
            hasMap.put("rotaId", config.rotaId);
            hasMap.put("adzReserved", config.adzReserved);
            hasMap.put("setReserved", config.setReserved);
            hasMap.put("flowGroupReserved", config.flowGroupReserved);
            hasMap.put("rotaReserved", config.rotaReserved);
            // Common parameters go in after the config keys, so any key they share replaces the
            // config value; scene is written last and wins over all of them.
            AdsPublicReportUtil.addAdsCommonParams( hasMap);
            hasMap.put("scene",adsUtil.getSceneAdzCode(config.adzCode));
        }
        return hasMap;
    }
    /***
     * 请求上报
     */
    public void reportPlatformRequest() {
        if (config == null) {
            return;
        }
        // Slots with adzType 4 are skipped by both the request and the fill report.
        if (config.adzType == 4) {
            return;
        }
        HashMap<String, Object> hasHasMap = getHasMapParam(0);
        if (config.adzType == 1) {
            // For adzType 1 the reporter's common parameters are merged on top, overwriting any
            // same-named key from the slot map.
            hasHasMap.putAll(AdEventReporter.getInstance().getCommonParams());
        }
        reportEventSever(hasHasMap, 5);
    }
    /***
     * 填充成功上报
     */
    public void reportPlatformBack() {
        if (config == null) {
            return;
        }
        if(config.adzType == 4){
            return;
        }
        HashMap<String, Object> hasHasMap = getHasMapParam(0);
        if (config.adzType == 1) {
            hasHasMap.putAll(AdEventReporter.getInstance().getCommonParams());
        }
        reportEventSever(hasHasMap, 6);
    }
    /***
     * 点击上报
     */
    public void reportPlatformClick() {
        // Recorded before reporting, even when config is null; canRequestApiAds forwards it to
        // adapters of adzType 4 slots.
        lastClickVideoTime = System.currentTimeMillis();
        HashMap<String, Object> hasHasMap = getHasMapParam(0);
        reportEventSever(hasHasMap, 12);
    }
    /***
     * 最后代码快广告轮播广告拉取了
     */
    public void reportlLastAdShow() {
        HashMap<String, Object> hasHasMap = getHasMapParam(0);
        reportEventSever(hasHasMap, 8);
    }

    /***
     * icon点击上报
     */
    public void reportPlatformIconClick() {
        HashMap<String, Object> hasHasMap = getHasMapParam(0);
        // Sends upType 5, the code reportPlatformRequest also uses, but with no config or adzType
        // filter.
        reportEventSever(hasHasMap, 5);
    }

    /**
     * 封装上报方法
     */
    private void reportEventSever(HashMap<String, Object> hasHasMap, int upType) {
        // Adds upType to the caller's map in place; that same map is then handed to the reporter.
        hasHasMap.put("upType", upType);
        AdEventReporter.getInstance().doReport( hasHasMap);
    }

    /**
     * 视频广告轮播，请求上报
     */
    public void reportRotaRequestAd() {
        // Resets the rotation clock that the no-argument reportRotaRequestAdSuccess measures from.
        startRotaTime = System.currentTimeMillis();
        HashMap<String, Object> hasHasMap = getHasMapParam(0);
        reportEventSever(hasHasMap, 7);
    }

    /**
     * Times the failure from the passed start, which shadows the field. Example: a start 2,500 ms
     * ago gives backTime 2.5; one 400,000 ms ago gives 400, capped to 300.
     */
    public void reportRotaRequestAdFail(double startRotaTime) {
        double currentTime = System.currentTimeMillis();
        double backTime = (currentTime - startRotaTime) / 1000;
        if (backTime > limitTime) {
            backTime = limitTime;
        }
        HashMap<String, Object> hasHasMap = getHasMapParam(0);
        hasHasMap.put("backTime", backTime);
        reportEventSever(hasHasMap, 9);
    }

    /**
     * fillTime is seconds since the last reportRotaRequestAd, capped at limitTime; both success
     * overloads send upType 21.
     */
    public void reportRotaRequestAdSuccess() {
        double currentTime = System.currentTimeMillis();
        double fillTime = (currentTime - startRotaTime) / 1000;
        if (fillTime > limitTime) {
            fillTime = limitTime;
        }
        HashMap<String, Object> hasHasMap = getHasMapParam(0);
        hasHasMap.put("fillTime", fillTime);
        reportEventSever(hasHasMap, 21);
    }

    /**
     * Same as the no-argument form, but timed from the caller's start value instead of the field.
     */
    public void reportRotaRequestAdSuccess(double startRotaTime) {
        double currentTime = System.currentTimeMillis();
        double fillTime = (currentTime - startRotaTime) / 1000;
        if (fillTime > limitTime) {
            fillTime = limitTime;
        }
        HashMap<String, Object> hasHasMap = getHasMapParam(0);
        hasHasMap.put("fillTime", fillTime);
        reportEventSever(hasHasMap, 21);
    }
    /**
     * 没有填充，按照插屏还是视频的广告位请求
     */
    public void reportReqOutAdFail() {
        HashMap<String, Object> hasHasMap = getHasMapParam(0);
        reportEventSever(hasHasMap, 11);
    }
    /**
     * 视频转插屏请求上报
     */
    public void reportVideoToIntRequest() {
        HashMap<String, Object> hasHasMap = getHasMapParam(0);
        // Overwrites the scene code set by getHasMapParam, so both video-to-interstitial reports
        // carry this fixed value while sending upType 5 and 6 like the plain request and fill
        // reports.
        hasHasMap.put("scene","INTERSTITAL");
        reportEventSever(hasHasMap, 5);
    }
    /**
     * 视频转插屏填充上报
     */
    public void reportVideoToIntBack() {
        HashMap<String, Object> hasHasMap = getHasMapParam(0);
        hasHasMap.put("scene","INTERSTITAL");
        reportEventSever(hasHasMap, 6);
    }
    /***
     * 收到竞价结果上报
     */
    public void reportBidderRequest() {
        HashMap<String, Object> hasHasMap = getHasMapParam(0);
        reportEventSever(hasHasMap, 14);
    }
    /***
     * 将Configure配置中的类名同Adapter协议类中的ADPLAT_ID关联起来
     * 后期通过平台ID，实例化平台Adapter
     */
    private void setClassPlatIdMap() {
        // Needs adapters to be set; with it null all four maps stay empty and every lookup below
        // returns null or WTF. The maps are never cleared, so calling init again only re-adds
        // entries.
        if (adapters == null) {
            return;
        }
        for (Class<?> clazz : adapters) {
            // Only fields declared on the class itself are read; static id fields inherited from a
            // superclass are not seen.
            Field[] fields = clazz.getDeclaredFields();
            if (fields == null) continue;
            if (fields.length < 1) continue;
            for (Field field : fields) {
                // Makes private static id fields readable; instance fields are skipped next
                // because getInt(null) needs a static field.
                field.setAccessible(true);
                if (!Modifier.isStatic(field.getModifiers()))
                    continue;
                String platId = field.getName();
                // Each class can register up to four ids per map. When two classes declare the
                // same id, the one later in adapters replaces the earlier entry. A field with a
                // matching name must be readable as int; any other type makes getInt throw
                // IllegalArgumentException, which is not caught here and leaves init.
                switch (platId) {
                    case "ADPLAT_ID":
                        try {
                            // An IllegalAccessException only skips this id; the scan goes on with
                            // the next field.
                            int id = field.getInt(null);
                            mAdapterPlatId.put(id, clazz);
                        } catch (IllegalAccessException e) {
                        }
                        break;
                    case "ADPLAT_ID2":
                        try {
                            int id = field.getInt(null);
                            mAdapterPlatId.put(id, clazz);
                        } catch (IllegalAccessException e) {
                        }
                        break;
                    case "ADPLAT_ID3":
                        try {
                            int id = field.getInt(null);
                            mAdapterPlatId.put(id, clazz);
                        } catch (IllegalAccessException e) {
                        }
                        break;
                    case "ADPLAT_ID4":
                        try {
                            int id = field.getInt(null);
                            mAdapterPlatId.put(id, clazz);
                        } catch (IllegalAccessException e) {
                        }
                        break;
                    case "ADPLAT_C2S_ID":
                        try {
                            int id = field.getInt(null);
                            mAdapterC2SPlatId.put(id, clazz);
                        } catch (IllegalAccessException e) {
                        }
                        break;
                    case "ADPLAT_C2S_ID2":
                        try {
                            int id = field.getInt(null);
                            mAdapterC2SPlatId.put(id, clazz);
                        } catch (IllegalAccessException e) {
                        }
                        break;
                    case "ADPLAT_C2S_ID3":
                        try {
                            int id = field.getInt(null);
                            mAdapterC2SPlatId.put(id, clazz);
                        } catch (IllegalAccessException e) {
                        }
                        break;
                    case "ADPLAT_C2S_ID4":
                        try {
                            int id = field.getInt(null);
                            mAdapterC2SPlatId.put(id, clazz);
                        } catch (IllegalAccessException e) {
                        }
                        break;
                    case "ADPLAT_BKS_ID":
                        try {
                            int id = field.getInt(null);
                            mAdapterBKSPlatId.put(id, clazz);
                        } catch (IllegalAccessException e) {
                        }
                        break;
                    case "ADPLAT_BKS_ID2":
                        try {
                            int id = field.getInt(null);
                            mAdapterBKSPlatId.put(id, clazz);
                        } catch (IllegalAccessException e) {
                        }
                        break;
                    case "ADPLAT_BKS_ID3":
                        try {
                            int id = field.getInt(null);
                            mAdapterBKSPlatId.put(id, clazz);
                        } catch (IllegalAccessException e) {
                        }
                        break;
                    case "ADPLAT_BKS_ID4":
                        try {
                            int id = field.getInt(null);
                            mAdapterBKSPlatId.put(id, clazz);
                        } catch (IllegalAccessException e) {
                        }
                        break;
                    case "ADPLAT_S2S_ID":
                        try {
                            int id = field.getInt(null);
                            mAdapterS2SPlatId.put(id, clazz);
                        } catch (IllegalAccessException e) {
                        }
                        break;
                    case "ADPLAT_S2S_ID2":
                        try {
                            int id = field.getInt(null);
                            mAdapterS2SPlatId.put(id, clazz);
                        } catch (IllegalAccessException e) {
                        }
                        break;
                    case "ADPLAT_S2S_ID3":
                        try {
                            int id = field.getInt(null);
                            mAdapterS2SPlatId.put(id, clazz);
                        } catch (IllegalAccessException e) {
                        }
                        break;
                    case "ADPLAT_S2S_ID4":
                        try {
                            int id = field.getInt(null);
                            mAdapterS2SPlatId.put(id, clazz);
                        } catch (IllegalAccessException e) {
                        }
                        break;
                }
            }
        }
    }

    /***
     * 获得广告网络，依据platId
     */
    protected Class<?> getAdapterClass(int platId) {
        return getAdapterClassByPlatId(platId);
    }

    protected Class<?> getAdapterClassByPlatId(int platId) {
        // Ids above 10000 are reduced by integer division by 100, so 12345 becomes 123. An id
        // missing from the waterfall map that AdvApiAdapterConfig lists as an API id gets the
        // class under id 0, which is null if no class registered 0.
        if (platId > 10000) {
            platId = platId / 100;
        }
        if (mAdapterPlatId.containsKey(platId)) {
            return mAdapterPlatId.get(platId);
        }
        if (AdvApiAdapterConfig.getApiIds(platId) != null) {
            return mAdapterPlatId.get(0);
        }
        return null;
    }

    /**
     * Looks the id up in S2S, then C2S, then BKS, so an id in more than one map resolves to the
     * S2S class first; the waterfall map is not consulted.
     */
    protected Class<?> getClassByBidAdPlatId(int platId) {
        if (platId > 10000) {
            platId = platId / 100;
        }
        if (mAdapterS2SPlatId.containsKey(platId)) {
            return mAdapterS2SPlatId.get(platId);
        }
        if (mAdapterC2SPlatId.containsKey(platId)) {
            return mAdapterC2SPlatId.get(platId);
        }
        if (mAdapterBKSPlatId.containsKey(platId)) {
            return mAdapterBKSPlatId.get(platId);
        }

        return null;
    }

    /***
     * 根据platId获取竞价类型
     */
    protected AdsBidType getPlatIdBidType(int platId) {
        // Uses the same reduction and the same order as getClassByBidAdPlatId, so the type
        // returned matches the map that method reads; ids in no bid map are WTF.
        if (platId > 10000) {
            platId = platId / 100;
        }
        if (mAdapterS2SPlatId.containsKey(platId)) {
            return AdsBidType.S2S;
        }
        if (mAdapterC2SPlatId.containsKey(platId)) {
            return AdsBidType.C2S;
        }
        if (mAdapterBKSPlatId.containsKey(platId)) {
            return AdsBidType.BKS;
        }
        return AdsBidType.WTF;
    }

    /**
     * For platId 0 the class is picked by materail: 0 gives the S2S class under id 1, 1 or 4 give
     * id 3, anything else null. Other platIds go straight to the S2S map without the over-10000
     * reduction used elsewhere.
     */
    protected Class<?> getClassByOrtbMaterial(int platId, int materail) {
        if(platId == 0){
            if(materail == 0){
                return mAdapterS2SPlatId.get(1);
            }
            if(materail == 1
                    || materail == 4){
                return mAdapterS2SPlatId.get(3);
            }
            return null;
        }
        return mAdapterS2SPlatId.get(platId);
    }

    public void saveExploratoryPrice(double price) {

    }

    public void init(Context context) {
        // Builds the adapter maps, so it must run after adapters is assigned, as both subclass
        // constructors shown here do.
        setClassPlatIdMap();
        if (config != null) {
            log(" adzCode " + config.adzCode + " 流量分组自定义参数 customParams ：" + config.customParams);
        }
    }

    protected boolean isOfflineAdPlatDistribConfig(DAUAdPlatDistribConfig platDistribConfig) {
        // True for platId 521 and for any id whose integer division by 100 is 521, such as 52100
        // through 52199.
        if (platDistribConfig.platId == 521 || platDistribConfig.platId / 100 == 521) {
            return true;
        }
        return false;

    }

    /***
     * 展示api广告重置计数，其他广告展示计数加一
     */
    public void addNonApiShowCount(int platId) {
        // The counter starts at -1 and stays there until an API platform shows; that show sets it
        // to 0 and each later non-API show adds one. Example: -1, a non-API show keeps -1, an API
        // show gives 0, two non-API shows give 2.
        if (AdsUtil.getInstance().isApiAdsPlat(platId)) {
            nonApiShowCount = 0;
        } else if (nonApiShowCount >= 0) {
            nonApiShowCount++;
        }
    }

    /***
     * 设置最高展示层级cpm价格
     */
    protected void setShowPrice(double showPrice) {
        this.showPrice = showPrice;
    }

    protected void setVideoApiRequestEnabled(boolean videoApiRequestEnabled) {
        this.videoApiRequestEnabled = videoApiRequestEnabled;
    }

    public HashMap<String, Double> getIntVideoSecondPrice(DAUAdsAdapter adapter) {
        return null;
    }

    /***
     * 判断api广告是否可以填充
     */
    public boolean canRequestApiAds(int placementId, DAUAdzBaseConfig baseConfig, DAUAdsAdapter adapter) {
        // A null config or a non-API placement always passes; only API placements go through the
        // checks below.
        if (baseConfig != null) {
            boolean isApi = AdsUtil.getInstance().isApiAdsPlat(placementId);
            if (isApi) {
                //配置广告间隔之后才能拉取广告
                int api_show_interval = ConfigParser.parseInt(baseConfig.customParams.get("api_show_interval"), -1);
                log(" canRequestApiAds api_show_interval " + api_show_interval + " nonApiShowCount " + nonApiShowCount);
                // Blocks while fewer than api_show_interval non-API shows followed the last API
                // show. Example: interval 3 with count 1 gives false and count 3 passes; count -1,
                // before any API show, passes, as does any interval below 1.
                if (api_show_interval >= 1 && (nonApiShowCount >= 0) && nonApiShowCount < api_show_interval) {
                    log(" canRequestApiAds false api_show_interval 限制 api_show_interval " + api_show_interval + " nonApiShowCount " + nonApiShowCount);
                    return false;
                }
                if (baseConfig.adzType == 4) {
                    //配置延时之后才能拉取广告
                    double api_show_delay_double = ConfigParser.parseDouble(baseConfig.customParams.get("api_show_delay"), -1);
                    // api_show_delay is read in seconds and scaled by 1000, so 1.5 becomes 1500;
                    // any positive result blocks until videoApiRequestEnabled is set, and a delay
                    // of 0 or less never blocks.
                    long api_show_delay = ConfigParser.parseLong(api_show_delay_double * 1000, -1);
                    if (!videoApiRequestEnabled && api_show_delay > 0) {
                        log(" canRequestApiAds false api_show_delay 限制 api_show_delay " + api_show_delay);
                        return false;
                    }
                    if (adapter != null) {
                        // Reached only for adzType 4 slots that got past the delay check.
                        adapter.setLastClickVideoTime(lastClickVideoTime);
                    }
                }
                if (adapter != null) {
                    // Set only on the pass path, so a blocked placement leaves the adapter's
                    // reload flag untouched.
                    adapter.setCanReloadApiVideo(true);
                }
                log(" canRequestApiAds true videoApiRequestEnabled " + videoApiRequestEnabled);
                return true;
            }

        }
        return true;
    }

    /***
     * 判断api广告是否可以播放
     */
    public boolean canLoadApiAds(@NonNull DAUAdsAdapter adapter) {
        DAUAdzBaseConfig baseConfig = adapter.getAdzConfig();
        DAUAdPlatDistribConfig platDistribConfig = adapter.getAdPlatConfig();
        // Without both configs, or for a non-API platform, loading is allowed.
        if (baseConfig != null && platDistribConfig != null) {
            int placementId = AdsUtil.getInstance().getRealPlatId(platDistribConfig.platId);
            boolean isApi = AdsUtil.getInstance().isApiAdsPlat(placementId);
            if (isApi) {
                //广告成功后，大于上次展示价格的倍数才能播放广告，否则播放失败
                double api_show_multiple = ConfigParser.parseDouble(baseConfig.customParams.get("api_show_multiple"), -1);
                log(" canLoadApiAds api_show_multiple " + api_show_multiple);
                boolean canLoadApiAds = true;
                // Applies only when both the multiple and the stored showPrice are positive, and
                // needs a strictly higher price. Example: showPrice 2.0 and multiple 1.5 need more
                // than 3.0, so an ad priced 3.0 is refused.
                if (api_show_multiple > 0 && showPrice > 0) {
                    canLoadApiAds = adapter.getAdPrice() > showPrice * api_show_multiple;
                    log(" canLoadApiAds api_show_multiple " + api_show_multiple + " showPrice " + showPrice + " canLoadApiAds " + canLoadApiAds);
                    return canLoadApiAds;
                }
                return canLoadApiAds;
            }
        }
        return true;
    }

    public void notifyTryShowResult(final DAUInterstitialVideoListener.DAUTryShowListener listener, String adzCode, boolean isSuc, String error, double price) {
        // A null listener makes this a no-op; on failure the price argument is not passed on.
        if (listener == null) {
            return;
        }
        if (isSuc) {
            listener.onTryShowSuccess(adzCode, price);
        } else {
            listener.onTryShowFailed(adzCode, error);
        }
    }
}

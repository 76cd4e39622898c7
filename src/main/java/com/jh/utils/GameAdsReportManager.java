/*
 * Turns game-ad lifecycle events, identified by a numeric type string and an ad code, into server
 * reports built from configurations registered earlier through setAdConfig. reportServer
 * dispatches each type to a private reporter. Every reporter returns silently when no
 * configuration exists for the code. Shared maps carry state between calls: requestTime stamps a
 * request so the later success can report a fill time, and clickMap is reset by a show so that
 * only the first click after each show is counted. getBaseReportMap supplies the common fields for
 * every report.
 */
package com.jh.utils;

import android.text.TextUtils;

import app.util.AdEventReporter;
import app.util.EventReporter3;
import app.util.ConfigParser;

import com.renralin.constant.ReportConstant;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUGameAdsConfig;
import com.jh.report.AdsPublicReportUtil;
import com.jh.sdk.DAUAdzManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameAdsReportManager {

    private volatile static GameAdsReportManager mInstance;

    private final String TAG = "GameAdsReportManager ";
    /**
     * Registered game-ad configurations, keyed by the string form of the key passed to
     * setAdConfig.
     */
    private final ConcurrentHashMap<String, DAUGameAdsConfig> config = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Long> requestTime = new ConcurrentHashMap<>();
    /**
     * Per ad code: absent means no show has been reported, false means shown but not yet clicked,
     * true means already clicked.
     */
    private final ConcurrentHashMap<String , Boolean> clickMap = new ConcurrentHashMap<>();

    private final int platformId = 108;

    /**
     * Fill-time cap in seconds, also used when no valid measurement exists.
     */
    private final double limitTime = 300.0;

    /**
     * Instances created directly have their own maps and do not share state with the one from
     * getInstance.
     */
    public GameAdsReportManager() {

    }


    public static GameAdsReportManager getInstance() {
        if (mInstance == null) {
            synchronized (GameAdsReportManager.class) {
                if (mInstance == null) {
                    mInstance = new GameAdsReportManager();
                }
            }
        }
        return mInstance;
    }

    private void log(String msg){
    }


    public void reportServer(String type, String key, String data) {

        // Unparseable types become 0, and any type without a case below is ignored.
        int upType = ConfigParser.parseInt(type, 0);
        switch (upType) {
            case 1:
                //请求
                reportRequestAd(upType, key);
                break;
            case 2:
                //成功
                reportRequestAdSuccess(upType, key);
                break;
            case 3:
                //展示
                reportShowAd(upType, key);
                //曝光 回执
                reportGameAdsBack(6, key);
                break;
            case 4:
                //点击
                reportClickAd(upType, key);
                break;
            case 5:
                reportGameAdsRequest(upType,key);
                break;
            case 22:
                //有收益
                reportPrice(upType, key, data);
                break;

        }
    }

    public void setAdConfig(Object key, DAUGameAdsConfig gameAdsConfig) {
        // Ignored when the key converts to an empty string or the config is null; a repeated key
        // replaces the earlier config.
        String data = ConfigParser.parseString(key, "");
        if (!TextUtils.isEmpty(data) && gameAdsConfig != null) {
            this.config.put(data, gameAdsConfig);
        }
    }

    private DAUGameAdsConfig getGameAdsConfig(String adzCode) {
        return config.get(adzCode);
    }

    private Double getFillTime(String adzCode) {
        double fillTime = limitTime;
        Long startTime = requestTime.get(adzCode);
        if (startTime != null){
            long currentTime = System.currentTimeMillis();
            // Seconds since the last request for this code, e.g. a request at 1000 ms and now 3500
            // ms gives 2.5.
            fillTime = (currentTime - startTime) / 1000.0;
        }
        // Clock skew (zero or negative) or a gap over 300 s, like a missing request stamp, reports
        // 300.
        if (fillTime <= 0 || fillTime > limitTime){
            fillTime = limitTime;
        }
        return fillTime;
    }


    /**
     * 曝光回执上报
     */
    private void reportGameAdsBack(int upType, String adzCode) {
        DAUGameAdsConfig gameAdsConfig = getGameAdsConfig(adzCode);
        if (gameAdsConfig == null) {
            return;
        }
        HashMap<String, Object> map = getBaseReportMap(gameAdsConfig, upType);//回执
        AdEventReporter.getInstance().doReport(map);
    }

    /**
     * 请求广告
     */
    private void reportGameAdsRequest(int upType, String adzCode) {
        DAUGameAdsConfig gameAdsConfig = getGameAdsConfig(adzCode);
        if (gameAdsConfig == null) {
            return;
        }
        HashMap<String, Object> map = getBaseReportMap(gameAdsConfig, upType);
        AdEventReporter.getInstance().doReport(map);
    }


    /**
     * 请求广告,上报请求+1
     */
    private void reportRequestAd(int upType, String adzCode) {
        DAUGameAdsConfig gameAdsConfig = getGameAdsConfig(adzCode);
        if (gameAdsConfig == null) {
            return;
        }
        // Stamped before reporting; a repeated request restarts the timer, and the stamp is never
        // cleared, so a second success measures from the same request.
        requestTime.put(adzCode, System.currentTimeMillis());
        HashMap<String, Object> map = getBaseReportMap(gameAdsConfig, upType);//上报请求
        AdEventReporter.getInstance().doReport(map);
    }


    /**
     * 请求成功,上报填充时间
     */
    private void reportRequestAdSuccess(int upType, String adzCode) {
        DAUGameAdsConfig gameAdsConfig = getGameAdsConfig(adzCode);
        if (gameAdsConfig == null) {
            return;
        }
        HashMap<String, Object> map = getBaseReportMap(gameAdsConfig, upType);
        double fillTime = getFillTime(adzCode);
        map.put("fillTime", fillTime);
        AdEventReporter.getInstance().doReport(map);
    }

    private void adsOnAdClickNewEvent(DAUAdzBaseConfig adzConfig, int reClick){
        HashMap<String, Object> eventParam = createBaseNewEvent(adzConfig);
        eventParam.put("jhsdk", "admob");
        eventParam.put("reClick", reClick);
        Map<String, Object> gameParams = AdEventReporter.getInstance().getGameParams(adzConfig.adzCode);
        eventParam.putAll(gameParams);
        EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[3], eventParam,1, 4);

    }

    private void adsOnAdShowNewEvent(DAUAdzBaseConfig adzConfig){
        HashMap<String, Object> eventParam = createBaseNewEvent(adzConfig);
        eventParam.put("jhsdk", "admob");
        eventParam.put("adz_type", adzConfig.adzType);
        Map<String, Object> gameParams = AdEventReporter.getInstance().getGameParams(adzConfig.adzCode);
        eventParam.putAll(gameParams);
        EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[2], eventParam,1, 4);
    }

    private HashMap<String, Object> createBaseNewEvent(DAUAdzBaseConfig baseAdzConfig){
        HashMap<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("appId", DAUAdzManager.getInstance().appId);
        jsonObject.put("adzId", baseAdzConfig.adzId);
        jsonObject.put("platId", platformId);
        // The parent platform id is fixed at 0 and the platform id at 108 for these events.
        jsonObject.put("pplatid", 0);
        jsonObject.put("adzCode", baseAdzConfig.adzCode);
        jsonObject.put("setId", baseAdzConfig.setId);
        jsonObject.put("flowGroupId", baseAdzConfig.flowGroupId);
        jsonObject.put("rotaId", baseAdzConfig.rotaId);
        return jsonObject;
    }

    /**
     * 上传点击，上报点击+1
     */
    private void reportClickAd(int upType, String adzId) {
        DAUGameAdsConfig gameAdsConfig = getGameAdsConfig(adzId);
        // Without a prior show there is no entry, and the click is dropped entirely.
        Boolean click = clickMap.get(adzId);
        if (gameAdsConfig == null || click == null) {
            return;
        }
        // A repeat click only sends the analytics event with reClick 1; the server click report is
        // sent once per show.
        if (click) {
            // DAUGameAdsConfig is passed where DAUAdzBaseConfig is expected, so it must be a
            // subtype of it.
            adsOnAdClickNewEvent(gameAdsConfig,1);
            return;
        }
        // Flagged before reporting so a click arriving during the report is treated as a repeat.
        clickMap.put(adzId, true);
        HashMap<String, Object> map = getBaseReportMap(gameAdsConfig, upType);
        Map<String, Object> commonParams = AdEventReporter.getInstance().getCommonParams();
        map.putAll(commonParams);
        AdEventReporter.getInstance().doReport(map);
        adsOnAdClickNewEvent(gameAdsConfig,0);

    }


    /**
     * 上报收益
     */
    private void reportPrice(int upType, String adzId, String data) {
        DAUGameAdsConfig gameAdsConfig = getGameAdsConfig(adzId);
        if (gameAdsConfig == null) {
            return;
        }
        // Price arrives as text; unparseable input becomes 0, and negative values are clamped to
        // 0.
        long showPrice = ConfigParser.parseLong(data, 0L);
        if (showPrice < 0) {
            showPrice = 0;
        }
        //步骤一 判断是否可以上报收益过滤
        ReportAppPurchaseManager.AdsRevenueBean adsRevenueBean = new ReportAppPurchaseManager.AdsRevenueBean(
                showPrice / 1E6, platformId, gameAdsConfig.adzCode, "AdMobAdapter");
        //精度参数
        adsRevenueBean.setPrecisionType(3);

        if (!ReportAppPurchaseManager.getInstance()
                .canReportAdmobPurchase(adsRevenueBean, gameAdsConfig.priceFilterMap)) {
            return;
        }

        // A zero price still goes through the filter but stops here without a server report.
        if (showPrice <= 0) {
            return;
        }
        HashMap<String, Object> map = getBaseReportMap(gameAdsConfig, upType);
        // The server report carries the undivided value, e.g. 1500000.0.
        map.put("showPrice", ConfigParser.parseDouble(showPrice, 0.0));
        map.put("priceType", 1);

        Map<String, Object> gameParams = AdEventReporter.getInstance().getGameParams(gameAdsConfig.adzCode);
        map.putAll(gameParams);

        AdEventReporter.getInstance().doReport(map);
    }

    private void reportShowAd(int upType, String adzCode) {
        DAUGameAdsConfig gameAdsConfig = getGameAdsConfig(adzCode);
        if (gameAdsConfig == null) {
            return;
        }
        // Resetting to false arms reportClickAd, so the next click counts as the first for this
        // show.
        clickMap.put(adzCode, false);
        HashMap<String, Object> map = getBaseReportMap(gameAdsConfig, upType);
        Map<String, Object> gameParams = AdEventReporter.getInstance().getGameParams(gameAdsConfig.adzCode);
        map.putAll(gameParams);
        // Unlike the other reporters this calls report instead of doReport, then sends the
        // separate show analytics event.
        AdEventReporter.getInstance().report(map);

        adsOnAdShowNewEvent(gameAdsConfig);
    }


    private HashMap<String, Object> getBaseReportMap(DAUGameAdsConfig gameAdsConfig, int upType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("upType", upType);
        map.put("adzType", gameAdsConfig.adzType);
        map.put("platformId", platformId);
        map.put("adzId", gameAdsConfig.adzId);
        map.put("adIdVals", gameAdsConfig.adzUnionIdVals);
        map.put("setId", gameAdsConfig.setId);
        map.put("flowGroupId", gameAdsConfig.flowGroupId);
        map.put("rotaId", gameAdsConfig.rotaId);
        map.put("adzReserved", gameAdsConfig.adzReserved);
        map.put("setReserved", gameAdsConfig.setReserved);
        map.put("flowGroupReserved", gameAdsConfig.flowGroupReserved);
        map.put("rotaReserved", gameAdsConfig.rotaReserved);

        // The scene code is looked up per ad code. The shared common parameters are added last, so
        // they overwrite any field set above that has the same key.
        String sceneCode = AdsUtil.getInstance().getSceneAdzCode(gameAdsConfig.adzCode);
        map.put("scene", sceneCode);
        AdsPublicReportUtil.addAdsCommonParams(map);
        return map;
    }
}

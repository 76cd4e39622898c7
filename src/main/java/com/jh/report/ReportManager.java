/*
 * Turns ad lifecycle callbacks for child ad units into analytics reports: request, fill, show,
 * click, close, video completion, price and failures. Each report goes out both as a server
 * parameter map through AdEventReporter and as a named event through EventReporter3. The reporting
 * entry points resolve a DAUAdmobChildConfig through getChildConfig, and only the request step
 * looks it up in DAUAdzManager and caches it, so later steps for the same category and idValue
 * rely on an earlier reportRequestAd. Most paths meet in the ten-argument reportSever, which
 * builds the map for an upType code, adds timing, price and creative data, then fans out to new
 * events, level counters and per-ad-unit counts. Per-ad state shared between calls lives in the
 * maps of the single instance, and a main-looper handler fires a show-timeout report unless the
 * matching show cancels it first.
 */
package com.jh.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.AdEventReporter;
import app.util.ConfigParser;
import app.util.EventReporter3;
import app.util.OnlineConfig;
import app.util.StatisticFilter;

import com.renralin.constant.ReportConstant;
import com.common.common.utils.SharedPreferencesUtil;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsUtil;
import com.jh.utils.AppUtil;
import com.jh.utils.DAULogger;
import com.jh.utils.NumUtil;
import com.jh.view.BannerCantiner;

import java.util.HashMap;
import java.util.Map;

public class ReportManager {
    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile ReportManager instance;
    /**
     * Upper bound in seconds for fillTime and backTime; longer load durations are clamped to it.
     */
    private final double limitTime = 300;
    /**
     * Filled only when getChildConfig runs with isNeedSave true. It is keyed by category plus the
     * space-stripped idValue, or by the category written twice for the error config, and it may
     * hold null values.
     */
    private Map<String, DAUAdmobChildConfig> localChildConfig = new HashMap<>();
    /**
     * Request start time in milliseconds per idValue. reportRequestAd sets it, and the success and
     * error reports read it without removing it to compute load time.
     */
    private Map<String, Long> admobChildRequestTimeConfig = new HashMap<>();
    /**
     * Per idValue, false after a show and true after the first click. An absent key means no show
     * was reported, so clicks for it are ignored.
     */
    private Map<String, Boolean> clickMap = new HashMap<>();
    /**
     * Config waiting for a show timeout, keyed by the ad-code number that is also the handler
     * message what; entries are overwritten but never removed.
     */
    private Map<Integer, DAUAdmobChildConfig> mDisplayingConfig = new HashMap<>();
    // 上报价格记录。
    private HashMap<String, String> showPriceMap = new HashMap<String, String>();
    /**
     * idValue of a show, saved under its adzId when no price was pending at show time, and handed
     * out once by getShowIdValue.
     */
    private HashMap<String, String> showIdValueMap = new HashMap<String, String>();
    // 控制视频完成只在展示后上报一次
    private boolean canReportVideoCompleted = false;
    /**
     * Holds at most one video show: the show time in epoch seconds under "videoShowTime" and its
     * idValue under "idValue". It is cleared on each new video show and on close.
     */
    private HashMap<String, String> videoShowTimeMap = new HashMap<String, String>();
    /**
     * Same layout for interstitial shows, with "interShowTime" as the time key.
     */
    private HashMap<String, String> interShowTimeMap = new HashMap<String, String>();
    /**
     * Latest creative id per key, written by the show reports and read or dropped through
     * getCreativeId and cleanCreativeId.
     */
    private HashMap<String, String> creativeIdMap = new HashMap<String, String>();
    /**
     * Extra parameter maps per idValue, stored by the four-argument reportShowAd and merged into
     * server maps by putAdVantaApiMessage.
     */
    private HashMap<String, HashMap<String, Object>> adVantaCreativeIdMap = new HashMap<>();
    public static final String ADMOB_UNION_ID_KEY = "admobUnionId";
    /**
     * Sub-platform value passed to AdsPublicReportUtil.newAdsReportParamsMap for every server
     * report map built here.
     */
    public static final int ADMOB_SUB_PLAT = 2;
    private static final String TAG = "ReportManager--";
    //进行上报失败记录
    private Map<String, Boolean> reportRequestFailMap = new HashMap<>();
    /**
     * True once a show failure was reported for an idValue; the fill reports reset it to false.
     */
    private Map<String, Boolean> reportShowFailMap = new HashMap<>();
    /**
     * Created together with the instance, so the first getInstance call also builds the
     * main-looper handler.
     */
    private ShowTimeoutHandler mShowTimeoutHandler = new ShowTimeoutHandler();

    /**
     * Delivers delayed show-timeout messages on the main thread. The message what is the ad-code
     * number registered by postShowTimeOut.
     */
    class ShowTimeoutHandler extends Handler {
        public ShowTimeoutHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * Sends the show-timeout new event and server report 24 for a config. A null config, such
         * as one for a number never registered, does nothing.
         */
        private void notifyShowTimeout(DAUAdmobChildConfig childConfig) {
            if (childConfig != null) {
                adsOnNewEvent(ReportConstant.AD_EVENT_SHOW_TIMEOUT, childConfig, "", false);
                reportShowTimeOut(childConfig);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Looks the config up by msg.what; the entry stays in mDisplayingConfig after the
            // timeout fires.
            notifyShowTimeout(mDisplayingConfig.get(msg.what));
        }
    }


    private ReportManager() {
    }

    /**
     * The unlocked first check skips the monitor once the instance exists. The second check inside
     * the lock stops two threads that both saw null from each building an instance.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    private void log(String msg) {
        DAULogger.LogD(TAG + msg);
    }

    /**
     * Keeps the first non-empty price per key and drops later ones until getShowPrice consumes the
     * stored value. Example: saving "0.5" then "0.7" keeps "0.5"; after a show reads it, the entry
     * becomes "" and the next save stores a new price.
     */
    public void saveShowPrice(String idValue, String showPrice) {
        if (showPriceMap.containsKey(idValue) && !TextUtils.isEmpty(showPriceMap.get(idValue))) {
            return;
        }
        showPriceMap.put(idValue, showPrice);
    }

    /**
     * One-shot read: returns the stored price and blanks the entry so the same price is not
     * reported for two shows. It returns "" when the key is absent.
     */
    private String getShowPrice(String idValue) {
        String showPrice = "";
        if (showPriceMap.containsKey(idValue)) {
            showPrice = showPriceMap.get(idValue);
            showPriceMap.put(idValue, "");
        }

        return showPrice;
    }

    /**
     * Same keep-first rule as saveShowPrice, applied to the idValue of a show that had no price
     * yet.
     */
    private void saveShowIdValue(String idValue, String showIdValue) {
        if (showIdValueMap.containsKey(idValue) && !TextUtils.isEmpty(showIdValueMap.get(idValue))) {
            return;
        }
        showIdValueMap.put(idValue, showIdValue);
    }

    /**
     * One-shot read like getShowPrice; returns "" when the key was never saved.
     */
    public String getShowIdValue(String idValue) {
        String showIdValue = "";
        if (showIdValueMap.containsKey(idValue)) {
            showIdValue = showIdValueMap.get(idValue);
            showIdValueMap.put(idValue, "");
        }
        return showIdValue;
    }

    /**
     * These overloads fill unused arguments with 0, null, "" and false before delegating to the
     * full reportSever.
     */
    private void reportSever(String idValue, int upType, String category) {
        reportSever(idValue, upType, 0, category);
    }

    private void reportSever(String idValue, int upType, String apiCreativeId, String category) {
        reportSever(idValue, upType, 0, null, 0, apiCreativeId, category, false, 0, "");
    }

    private void reportSever(String idValue, int upType, double loadTime, String category) {
        reportSever(idValue, upType, loadTime, null, 0, "", category, false, 0, "");
    }

    private void reportSever(String idValue, int upType, double loadTime, String category, int errorCode, String errorMsg) {
        reportSever(idValue, upType, loadTime, null, 0, "", category, false, errorCode, errorMsg);
    }

    private void reportSever(String idValue, int upType, String showPrice, int priceType, String category) {
        reportSever(idValue, upType, 0, showPrice, priceType, "", category, false, 0, "");
    }


    /**
     * Core server report for an upType code. The public methods pass 1 for request, 2 fill, 3
     * show, 4 click, 16 video completed, 22 price, 23 request failure and 26 show failure. Only
     * upType 1 lets getChildConfig look up and cache the config; every other code reads the cache.
     * After sending the map it forwards to new events, level counters, price pairing and the
     * per-ad-unit count.
     */
    private void reportSever(String idValue, int upType, double loadTime, String showPrice, int priceType, String apiCreativeId, String category, boolean canOnlineInstall, int errorCode, String errorMsg) {
        DAUAdmobChildConfig childConfig = getChildConfig(category, idValue, upType == 1);
        // Neither a cached child config nor an error config exists, so no server report and no new
        // event is sent.
        if (childConfig == null) {
            log("childConfig null idValue " + idValue);
            return;
        }
        //视频当插屏 不上报 播放完成
        if (upType == 16 && isVideoToInt(childConfig)) {
            log("视频当插屏 不上报 播放完成 childConfig " + childConfig);
            return;
        }

        // For banner units on the API platform, the fill stores the creative id and inline-install
        // flag on the shared config so a later show for that config can reuse them.
        if (upType == 2 && childConfig.adzType == 0 && isApiAdsPlat(childConfig.platformId)) {
            childConfig.apiCreativeId = apiCreativeId;
            childConfig.canOnlineInstall = canOnlineInstall;
        }

        // The show overwrites the caller's arguments with the values saved at fill. These banners
        // therefore report the fill's creative id even if the caller passed another.
        if (upType == 3 && childConfig.adzType == 0 && isApiAdsPlat(childConfig.platformId)) {
            apiCreativeId = childConfig.apiCreativeId;
            canOnlineInstall = childConfig.canOnlineInstall;
        }
        // Persists a flag when a show comes from the platform checked by isUnityPlat; nothing in
        // this class reads it back.
        if (upType == 3 && isUnityPlat(childConfig.platformId)) {
            SharedPreferencesUtil.getInstance().setBoolean("UNITY_IS_SHOW_FLAG", true);
        }

        HashMap<String, Object> params = getReportMap(childConfig, upType);
        // Banner clicks carry the last click position recorded by BannerCantiner.
        if (upType == 4 && childConfig.adzType == 0) {
            params.put("pos", BannerCantiner.lastClickPosition);
        }

        // Price fields are added only for upType 22 with a non-empty price and a non-zero price
        // type.
        if (!TextUtils.isEmpty(showPrice) && priceType != 0 && upType == 22) {
            params.put("showPrice", ConfigParser.parseDouble(showPrice));
            params.put("priceType", priceType);
            params.putAll(AdEventReporter.getInstance().getGameParams(childConfig.adzCode));
        }
        // loadTime is in milliseconds, and 0 means unknown, so no time field is added. Example:
        // 4500 ms gives 4.5 s, 420000 ms gives 420 s clamped to 300, and a negative difference
        // becomes -1.
        if (loadTime != 0) {
            double time = loadTime / 1000;
            if (time < 0) {
                time = -1;
            }
            if (time > limitTime) {
                time = limitTime;
            }
            // Only fill (2) and request failure (23) use the time; a load time passed with any
            // other code adds nothing here.
            if (upType == 2) {
                params.put("fillTime", time);
            } else if (upType == 23) {
                params.put("backTime", time);
                params.put("error_code", errorCode + "");
                params.put("error_msg", errorMsg);
            }

        }

        // Show failures send error fields without a time, because their reportSever call passes
        // loadTime 0.
        if (upType == 26) {
            params.put("error_code", errorCode + "");
            params.put("error_msg", errorMsg);
        }

        log(" upType : " + upType + " adzType : " + childConfig.adzType + " idValue : " + idValue + " platformId:" + childConfig.platformId + " pPlatId " + childConfig.pPlatId + " adzId : " + childConfig.adzId);

        // Shows add the game parameters for the ad code, while clicks and video completions add
        // the common parameters.
        if (upType == 3 || upType == 4 || upType == 16) {
            if (upType == 3) {
                params.putAll(AdEventReporter.getInstance().getGameParams(childConfig.adzCode));
            } else {
                params.putAll(AdEventReporter.getInstance().getCommonParams());
            }
        }

        // Records the show time in whole seconds for the matching close report. The map is cleared
        // first, so only the most recent show of each kind can be timed.
        if (upType == 3) {
            if (4 == childConfig.adzType) {
                log("Admob 子平台 存储视频播放时间 ");
                videoShowTimeMap.clear();
                videoShowTimeMap.put("videoShowTime", String.valueOf(System.currentTimeMillis() / 1000));
                videoShowTimeMap.put("idValue", idValue);
            } else if (1 == childConfig.adzType) {
                log("Admob 子平台 存储插屏播放时间");
                interShowTimeMap.clear();
                interShowTimeMap.put("interShowTime", String.valueOf(System.currentTimeMillis() / 1000));
                interShowTimeMap.put("idValue", idValue);
            }
            // A show cancels the pending timeout message for the same ad-code number posted by
            // postShowTimeOut.
            removeShowTimeOut(AdsUtil.getInstance().getAdzCodeNum(childConfig.adzCode));
        }

        if (!TextUtils.isEmpty(apiCreativeId) && isApiAdsPlat(childConfig.platformId)) {
            params.put("creative_id", apiCreativeId);
        }
        AdsUtil.getInstance().updateSceneAdzCode(params, upType, childConfig.adzCode);
        // Shows are sent through report; every other code uses doReport.
        if (upType == 3) {
            AdEventReporter.getInstance().report(params);
        } else {
            AdEventReporter.getInstance().doReport(params);
        }
        // Maps server codes onto new-event indexes: video completion goes to 5, and every other
        // code to upType minus one, so show 3 becomes 2 and click 4 becomes 3. Request (0), fill
        // (1) and the failure codes pass through the five-argument adsOnNewEvent without an event
        // unless one equals ReportConstant.AD_EVENT_SHOW_TIMEOUT.
        if (upType == 16) {
            adsOnNewEvent(5, childConfig, "", canOnlineInstall);
        } else {
            adsOnNewEvent(upType - 1, childConfig, apiCreativeId, canOnlineInstall);
        }

        // Shows and clicks count as interstitial for interstitial units and video-as-interstitial
        // units, but not for interstitial-as-video units. Video completions count for video units
        // and interstitial-as-video units.
        if (upType == 3 && !isIntToVideo(childConfig) && (childConfig.adzType == 1 || isVideoToInt(childConfig))) {
            AdsPublicReportUtil.handleAdsLevel("inters_show_level");
        } else if (upType == 4 && !isIntToVideo(childConfig) && (childConfig.adzType == 1 || isVideoToInt(childConfig))) {
            AdsPublicReportUtil.handleAdsLevel("inters_click_level");
        } else if (upType == 16 && (childConfig.adzType == 4 || isIntToVideo(childConfig))) {
            AdsPublicReportUtil.handleAdsLevel("video_click_level");
        }

        // If a price arrived before this show, it is reported now as upType 22. Otherwise the
        // show's idValue is parked under the adzId for getShowIdValue to return once.
        if (upType == 3) {
            String price = getShowPrice(childConfig.adzId);
            if (!TextUtils.isEmpty(price)) {
                reportPrice(idValue, price, category);
            } else {
                saveShowIdValue(childConfig.adzId, idValue);
            }
        }

        // Shows and clicks may be counted under a different ad code chosen by AdsPublicReportUtil.
        // In that case a copy holding only that code's limit, code, type and union type is used.
        // If no config exists for that code, the child config is used, but the counter key still
        // uses newEventAdzCode.
        String newEventAdzCode = (upType == 3 || upType == 4) ? AdsPublicReportUtil.getNewEventAdzCode(childConfig) : childConfig.adzCode;
        DAUAdmobChildConfig countConfig = childConfig;
        if (!TextUtils.equals(newEventAdzCode, childConfig.adzCode)) {
            DAUAdzBaseConfig newEventConfig = DAUAdzManager.getInstance().getAdsConfig(newEventAdzCode);
            if (newEventConfig != null) {
                countConfig = new DAUAdmobChildConfig();
                countConfig.timesLimit = newEventConfig.timesLimit;
                countConfig.adzCode = newEventConfig.adzCode;
                countConfig.adzType = newEventConfig.adzType;
                countConfig.adzUnionType = newEventConfig.adzUnionType;
            }
        }
        // Counts request, fill, show and click only for union-type 1 units whose limit string is
        // not "0,0,0,0". The key joins type, code, "all" and the new-event index. Example: adzType
        // 1 and code "INTER_1" on a show give "1_INTER_1_all_2".
        if (childConfig.adzUnionType == 1) {
            String timesLimit = countConfig.timesLimit;
            if (timesLimit != null && !TextUtils.equals(timesLimit, "0,0,0,0") && (upType == 1 || upType == 2 || upType == 3 || upType == 4)) {
                NumUtil.getInstance().setNumCount(countConfig.adzType + "_" + newEventAdzCode + "_all_" + (upType - 1));
            }
        }
    }

    /**
     * Index 2 is a show and is routed by format. Banners follow the rule below; other formats send
     * dbt_ad_show unless the unit is an interstitial, has a code starting with SPLASH2, or is
     * video-as-interstitial, in which case they send insert_show. Any other index goes to the
     * five-argument overload with reClick 0.
     */
    public void adsOnNewEvent(int upType, DAUAdmobChildConfig config, String creativeIdSdk, boolean canOnlineInstall) {
        if (upType == 2) {
            if (config.adzType == 0) {
                // Banners send a show event only on the API platform and only when the launch
                // online parameter can_report_api_banner_ad_show is "1".
                if (isApiAdsPlat(config.platformId) && TextUtils.equals(AppUtil.getOnlineParamsFormLaunch("can_report_api_banner_ad_show"), "1")) {
                    adsOnAdShowNewEvent(config, creativeIdSdk, canOnlineInstall);
                }
            } else if (!(config.adzType == 1 || (!TextUtils.isEmpty(config.adzCode) && config.adzCode.startsWith("SPLASH2")) || isVideoToInt(config))) {
                adsOnAdShowNewEvent(config, creativeIdSdk, canOnlineInstall);
            } else {
                adsOnInsertShowNewEvent(config, creativeIdSdk, canOnlineInstall);
            }
        } else {
            adsOnNewEvent(upType, config, 0, creativeIdSdk, canOnlineInstall);
        }
    }

    /**
     * Emits only click (3), video completion (5) and show timeout, using
     * ReportConstant.ADV_AD_EVENT at that index as the event name. reportClickAd passes reClick 1
     * for repeated clicks.
     */
    public void adsOnNewEvent(int upType, DAUAdmobChildConfig config, int reClick, String creativeIdSdk, boolean canOnlineInstall) {
        if (upType == 3 || upType == 5 || upType == ReportConstant.AD_EVENT_SHOW_TIMEOUT) {
            HashMap<String, Object> mapParams = createBaseNewEvent(config);
            mapParams.put("jhsdk", "admob");
            // Clicks carry the creative id, reClick and game parameters; completions and timeouts
            // carry the base statistic parameters instead.
            if (upType == 3) {
                if (isApiAdsPlat(config.platformId) && !AppUtil.isAmazonChannel()) {
                    mapParams.put("utm_source_inline_install", canOnlineInstall ? "1" : "0");
                }
                mapParams.put("reClick", reClick);
                mapParams.put("creative_id_sdk", creativeIdSdk);
                log(" dbt_ad_click creativeId: " + creativeIdSdk);
                mapParams.putAll(AdEventReporter.getInstance().getGameParams(config.adzCode));
            } else {
                mapParams.putAll(StatisticFilter.getInstance().buildBaseParams());
            }
            EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[upType], mapParams, 1, 4);
        }
    }

    /**
     * Error new event, with upType used as the ADV_AD_EVENT index: 6 for request failures and 7
     * for show failures. The config is read from the cache only, falling back to the error config.
     */
    public void adsOnNewEventError(String idValue, int upType, int errorCode, String errorMsg, String category) {
        DAUAdmobChildConfig childConfig = getChildConfig(category, idValue, false);
        if (childConfig == null) {
            log(" reportSever idValue : " + idValue);
            return;
        }

        HashMap<String, Object> mapParams = createBaseNewEvent(childConfig);
        mapParams.put("jhsdk", "admob");
        mapParams.put("adzErrorCode", errorCode);
        mapParams.put("adzErrorMsg", errorMsg);
        mapParams.put("is_pplat", false);
        mapParams.putAll(StatisticFilter.getInstance().buildBaseParams());
        EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[upType], mapParams, 1, 4);
    }

    private void adsOnAdShowNewEvent(DAUAdmobChildConfig config, String creativeIdSdk, boolean canOnlineInstall) {
        HashMap<String, Object> mapParams = createBaseNewEvent(config);
        mapParams.put("jhsdk", "admob");
        mapParams.put("creative_id_sdk", creativeIdSdk);
        if (isApiAdsPlat(config.platformId) && !AppUtil.isAmazonChannel()) {
            mapParams.put("utm_source_inline_install", canOnlineInstall ? "1" : "0");
        }
        log("dbt_ad_show creativeId: " + creativeIdSdk);
        // Interstitial-as-video units are reported with adz_type 4.
        mapParams.put("adz_type", isIntToVideo(config) ? 4 : config.adzType);
        mapParams.putAll(AdEventReporter.getInstance().getGameParams(config.adzCode));
        EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[2], mapParams, 1, 4);
    }

    private void adsOnInsertShowNewEvent(DAUAdmobChildConfig config, String creativeIdSdk, boolean canOnlineInstall) {
        // Interstitial-as-video units get dbt_ad_show instead of insert_show.
        if (isIntToVideo(config)) {
            log("adsOnInsertShowNewEvent isIntToVideo true 不上报 insert_show 上报 dbt_ad_show");
            adsOnAdShowNewEvent(config, creativeIdSdk, canOnlineInstall);
            return;
        }
        HashMap<String, Object> mapParams = createBaseNewEvent(config);
        mapParams.put("creative_id_sdk", creativeIdSdk);
        // A difficulty of -1 means none, so the field is left out.
        if (StatisticFilter.getInstance().getDifficulty() != -1) {
            mapParams.put("mode_difficulty", StatisticFilter.getInstance().getDifficulty());
        }
        log("insert_show creativeId: " + creativeIdSdk);
        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            mapParams.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }

        if (isApiAdsPlat(config.platformId) && !AppUtil.isAmazonChannel()) {
            mapParams.put("utm_source_inline_install", canOnlineInstall ? "1" : "0");
        }

        mapParams.putAll(AdEventReporter.getInstance().getGameParams(config.adzCode));

        EventReporter3.logEventWithParams("insert_show", mapParams, 1, 4);
    }

    /**
     * Sends the insert_close event using the base parameters rather than the game parameters.
     */
    private void adsOnInsertCloseNewEvent(DAUAdmobChildConfig childConfig) {
        HashMap<String, Object> mapParams = createBaseNewEvent(childConfig);
        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            mapParams.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }
        if (StatisticFilter.getInstance().getDifficulty() != -1) {
            mapParams.put("mode_difficulty", StatisticFilter.getInstance().getDifficulty());
        }
        mapParams.putAll(AdEventReporter.getInstance().getBaseParams(childConfig.adzCode));
        EventReporter3.logEventWithParams("insert_close", mapParams, 1, 4);
    }

    private HashMap<String, Object> createBaseNewEvent(DAUAdmobChildConfig childConfig) {
        return AdsPublicReportUtil.newEventParamsMap(childConfig);
    }

    public void cleanCreativeId(String idValue) {
        creativeIdMap.remove(idValue);
    }

    /**
     * 上报 广告展示
     */
    public void reportShowAd(String idValue, String creativeId, String category) {
        // Opens a show cycle: one shared flag allows a single video completion report, and the
        // click flag lets the next click count as the first.
        canReportVideoCompleted = true;
        clickMap.put(idValue, false);
        reportSever(idValue, 3, creativeId, category);
        saveCreativeId(category, creativeId);
    }

    /**
     * Same as the three-argument show, but first stores a non-empty extra parameter map under
     * idValue for putAdVantaApiMessage. A null or empty map leaves any earlier entry in place.
     */
    public void reportShowAd(String idValue, String creativeId, String category, HashMap<String, Object> adVantaCreativeIdMap) {
        if (!TextUtils.isEmpty(idValue) && adVantaCreativeIdMap != null && !adVantaCreativeIdMap.isEmpty()) {
            this.adVantaCreativeIdMap.put(idValue, adVantaCreativeIdMap);
        }
        canReportVideoCompleted = true;
        clickMap.put(idValue, false);
        reportSever(idValue, 3, creativeId, category);
        saveCreativeId(category, creativeId);
    }

    /**
     * 上报 广告展示，增加是否可以提升下载渗透率的点
     */
    public void reportShowAd(String idValue, String creativeId, String category, boolean canOnlineInstall) {
        canReportVideoCompleted = true;
        clickMap.put(idValue, false);
        // Calls the full form directly so the inline-install flag reaches both the server map and
        // the show event.
        reportSever(idValue, 3, 0, null, 0, creativeId, category, canOnlineInstall, 0, "");
        saveCreativeId(category, creativeId);
    }

    /**
     * Overwrites any earlier creative id under the same key.
     */
    private void saveCreativeId(String idValue, String creativeId) {
        creativeIdMap.put(idValue, creativeId);
    }

    public String getCreativeId(String idValue) {
        return creativeIdMap.get(idValue);
    }

    /**
     * 上报广告点击
     */
    public void reportClickAd(String idValue, String creativeId, String category) {
        // A click with no prior show for this idValue is ignored entirely.
        if (!clickMap.containsKey(idValue)) {
            return;
        }
        // Repeat clicks after the first send only the click new event with reClick 1, with no
        // server report and no count.
        if (clickMap.get(idValue)) {
            DAUAdmobChildConfig childConfig = getChildConfig(category, idValue, false);
            if (childConfig == null) {
                return;
            }
            log(" 新事件上报重复点击 idValue : " + idValue);
            adsOnNewEvent(3, childConfig, 1, creativeId, false);
            return;
        }
        clickMap.put(idValue, true);
        // The first click after a show goes through reportSever as upType 4, which also sends the
        // click event with reClick 0.
        reportSever(idValue, 4, creativeId, category);
    }

    /**
     * 上报广告点击，带是否可以提升下载渗透率
     */
    public void reportClickAd(String idValue, String creativeId, String category, boolean canOnlineInstall) {
        // Same flow as the three-argument click, with the inline-install flag forwarded to both
        // the repeat event and the server report.
        if (!clickMap.containsKey(idValue)) {
            return;
        }
        if (clickMap.get(idValue)) {
            DAUAdmobChildConfig childConfig = getChildConfig(category, idValue, false);
            if (childConfig == null) {
                return;
            }
            log(" 新事件上报重复点击 idValue : " + idValue);
            adsOnNewEvent(3, childConfig, 1, creativeId, canOnlineInstall);
            return;
        }
        clickMap.put(idValue, true);
        reportSever(idValue, 4, 0, null, 0, creativeId, category, canOnlineInstall, 0, "");
    }

    /**
     * 上报插屏广告关闭
     */
    public void reportCloseAd(String idValue, String category) {
        // Close handling by format. Interstitials report the time shown, then either a video
        // completion (interstitial-as-video) or insert_close. Type-2 units with a SPLASH2 code
        // send insert_close. Videos report the time shown and send insert_close only when shown as
        // interstitial.
        DAUAdmobChildConfig childConfig = getChildConfig(category, idValue, false);
        if (childConfig == null) {
            return;
        }
        if (childConfig.adzType == 1) {
            reportInterCloseTime(childConfig, idValue);
            if (isIntToVideo(childConfig)) {
                // The completion is still gated by the shared flag, so it is sent only if a show
                // happened since the last completion.
                reportVideoCompleted(idValue, category);
            } else {
                adsOnInsertCloseNewEvent(childConfig);
            }
        } else if (childConfig.adzType == 2) {
            if (!TextUtils.isEmpty(childConfig.adzCode) && childConfig.adzCode.startsWith("SPLASH2")) {
                adsOnInsertCloseNewEvent(childConfig);
            }
        } else if (childConfig.adzType == 4) {
            reportVideoCloseTime(childConfig, idValue);
            if (isVideoToInt(childConfig)) {
                adsOnInsertCloseNewEvent(childConfig);
            }
        }
    }

    /**
     * 上报平台请求广告
     */
    public void reportRequestAd(String idValue, String category) {
        // Starts a request cycle: records the start time and allows one failure report again. Its
        // upType 1 is the only code that caches the config for later events.
        admobChildRequestTimeConfig.put(idValue, System.currentTimeMillis());
        reportRequestFailMap.put(idValue, false);
        reportSever(idValue, 1, category);
    }

    /**
     * 上报平台请求广告成功
     */
    public void reportRequestAdSuccess(String idValue, String creativeId, String category, boolean canOnlineInstall) {
        // A fill allows one show-failure report again for this idValue.
        reportShowFailMap.put(idValue, false);
        long loadTime = 0;
        // Without a recorded request time, loadTime stays 0 and no fillTime is sent. Example: a
        // request at 10000 ms and a fill at 12500 ms give 2500 ms, sent as fillTime 2.5.
        if (admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null) {
            long requestTime = admobChildRequestTimeConfig.get(idValue);
            long currentTime = System.currentTimeMillis();
            loadTime = currentTime - requestTime;
        }
        reportSever(idValue, 2, loadTime, null, 0, creativeId, category, canOnlineInstall, 0, "");
    }

    /**
     * Same as reportRequestAdSuccess, without a creative id or inline-install flag.
     */
    public void reportRequestAdScucess(String idValue, String category) {
        reportShowFailMap.put(idValue, false);
        long loadTime = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null) {
            long requestTime = admobChildRequestTimeConfig.get(idValue);
            long currentTime = System.currentTimeMillis();
            loadTime = currentTime - requestTime;
        }
        reportSever(idValue, 2, loadTime, category);
    }

    /**
     * Same again, passing the creative id with inline install false.
     */
    public void reportRequestAdScucess(String idValue, String creativeId, String category) {
        reportShowFailMap.put(idValue, false);
        long loadTime = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null) {
            long requestTime = admobChildRequestTimeConfig.get(idValue);
            long currentTime = System.currentTimeMillis();
            loadTime = currentTime - requestTime;
        }
        reportSever(idValue, 2, loadTime, null, 0, creativeId, category, false, 0, "");
    }

    /**
     * 上报平台请求广告失败
     */
    public void reportRequestAdError(String idValue, int errorCode, String errorMsg, String category) {
        // Only the first failure after each reportRequestAd is processed; later ones return until
        // a new request resets the flag.
        if (reportRequestFailMap.containsKey(idValue) && reportRequestFailMap.get(idValue)) {
            return;
        }
        reportRequestFailMap.put(idValue, true);
        long loadTime = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null) {
            long requestTime = admobChildRequestTimeConfig.get(idValue);
            long currentTime = System.currentTimeMillis();
            loadTime = currentTime - requestTime;
        }
        // Server report 23 is sent only when the online config REPORT_REQUEST_AD_FAIL parses as
        // true, with false passed as the fallback. The error event is sent only for sampled
        // sessions.
        String reportRequestAdFail = OnlineConfig.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL");
        boolean isReportRqeuestFail = ConfigParser.parseBoolean(reportRequestAdFail, false);
        if (isReportRqeuestFail) {
            reportSever(idValue, 23, loadTime, category, errorCode, errorMsg);
        }
        if (!StatisticFilter.getInstance().isAdReportSampled()) {
            return;
        }

        adsOnNewEventError(idValue, 6, errorCode, errorMsg, category);


    }

    /**
     * 上报平台展示广告失败
     */
    public void reportShowAdAdError(String idValue, int errorCode, String errorMsg, String category) {
        // One show-failure report per fill; repeats return until a success report resets the flag.
        // It sends server code 26 with error fields and error event 7, with no sampling check.
        if (reportShowFailMap.containsKey(idValue) && reportShowFailMap.get(idValue)) {
            return;
        }
        reportShowFailMap.put(idValue, true);
        reportSever(idValue, 26, 0, category, errorCode, errorMsg);
        adsOnNewEventError(idValue, 7, errorCode, errorMsg, category);
    }

    /**
     * 视频完成上报，去除多余字段
     */
    public void reportVideoCompleted(String idValue, String category) {
        // One flag covers all ads: the first completion after any show is reported, and later ones
        // are dropped until the next show.
        if (!canReportVideoCompleted) {
            return;
        }
        canReportVideoCompleted = false;
        reportSever(idValue, 16, category);
    }

    public void reportVideoCompleted(String idValue, String creativeId, String category) {
        if (!canReportVideoCompleted) {
            return;
        }
        canReportVideoCompleted = false;
        reportSever(idValue, 16, 0, null, 0, creativeId, category, false, 0, "");
    }

    /**
     * 上报视频广告展示时间
     */
    private void reportVideoCloseTime(DAUAdmobChildConfig childConfig, String idValue) {
        // Times only the most recent video show, and only when the closing idValue matches it. A
        // mismatch or a missing id clears the record without reporting.
        String videoIdValue = "";
        if (videoShowTimeMap.containsKey("idValue")) {
            videoIdValue = videoShowTimeMap.get("idValue");
        }
        if (TextUtils.isEmpty(videoIdValue) || !TextUtils.equals(videoIdValue, idValue)) {
            videoShowTimeMap.clear();
            return;
        }
        // Elapsed whole seconds from show to close. Example: shown at 1700 s and closed at 1745 s
        // gives 45. A missing time key leaves -1, which reportPlayTime skips.
        long closeTime = -1;
        if (videoShowTimeMap.containsKey("videoShowTime")) {
            String showTime = videoShowTimeMap.get("videoShowTime");
            long showTimeLong = ConfigParser.parseLong(showTime, 0L);
            long currentTime = System.currentTimeMillis() / 1000;
            closeTime = currentTime - showTimeLong;
            videoShowTimeMap.clear();
        }
        reportPlayTime(childConfig, closeTime);
    }

    /**
     * 上报插屏广告展示时间
     */
    private void reportInterCloseTime(DAUAdmobChildConfig childConfig, String idValue) {
        // Same matching and clearing rules as reportVideoCloseTime, using the interstitial show
        // record.
        String interIdValue = "";
        if (interShowTimeMap.containsKey("idValue")) {
            interIdValue = interShowTimeMap.get("idValue");
        }

        if (TextUtils.isEmpty(interIdValue) || !TextUtils.equals(interIdValue, idValue)) {
            interShowTimeMap.clear();
            return;
        }

        long closeTime = -1;
        if (interShowTimeMap.containsKey("interShowTime")) {
            String showTime = interShowTimeMap.get("interShowTime");
            long showTimeLong = ConfigParser.parseLong(showTime, 0L);
            long currentTime = System.currentTimeMillis() / 1000;
            closeTime = currentTime - showTimeLong;
            interShowTimeMap.clear();
        }
        reportPlayTime(childConfig, closeTime);
    }

    /**
     * 上报广告关闭前显示时长，最多 3600 秒
     */
    private void reportPlayTime(DAUAdmobChildConfig childConfig, long time) {
        // A negative time means nothing was measured, so nothing is sent; 5000 s is sent as 3600.
        // The value goes out as server code 13.
        if (time < 0) {
            return;
        }
        if (time > 3600) {
            time = 3600;
        }
        HashMap<String, Object> params = getReportMap(childConfig, 13);
        params.put("itstCloseTime", time);
        AdsUtil.getInstance().updateSceneAdzCode(params, 13, childConfig.adzCode);
        AdEventReporter.getInstance().doReport(params);
    }

    private boolean isUnityPlat(int platId) {
        // 大于 10000 的平台 id 末尾带两位子编号
        if (platId > 10000) {
            platId = platId / 100;
        }
        // Compares the platform id with two base ids after the suffix is dropped. Ids at or below
        // 10000 are compared unchanged; for example, 64201 becomes 642 and matches.
        return platId == 642 || platId == 244;
    }

    /**
     * Adds stored extra parameters to server maps for units whose real platform id from AdsUtil is
     * 998. It skips event types AdsUtil disallows and always skips fill (2). The lookup key is the
     * first comma-separated part of virId, so it must equal the idValue given to the four-argument
     * reportShowAd. Only shows keep fail_advanta_creative_id.
     */
    private void putAdVantaApiMessage(@NonNull DAUAdmobChildConfig childConfig, @NonNull HashMap<String, Object> params, int eventType) {
        if (!AdsUtil.getInstance().canReportCreativeId(eventType) || 2 == eventType) {
            return;
        }
        if (AdsUtil.getInstance().getRealPlatId(childConfig.platformId) == 998) {
            String[] virIdArray = childConfig.virId.split(",");
            if (virIdArray.length >= 1) {
                String idValue = ConfigParser.parseString(virIdArray[0], "");
                HashMap<String, Object> adVantaMessageMap = adVantaCreativeIdMap.get(idValue);
                if (null != adVantaMessageMap) {
                    params.putAll(adVantaMessageMap);
                    if (eventType != 3) {
                        params.remove("fail_advanta_creative_id");
                    }
                }
            }
        }
    }

    /**
     * Every server map is built here, so the extra parameters reach all codes, including play time
     * 13 and timeout 24.
     */
    private HashMap<String, Object> getReportMap(DAUAdmobChildConfig childConfig, int eventType) {
        HashMap<String, Object> map = AdsPublicReportUtil.newAdsReportParamsMap(childConfig, eventType, ADMOB_SUB_PLAT);
        putAdVantaApiMessage(childConfig, map, eventType);
        return map;
    }

    private boolean isApiAdsPlat(int platId) {
        // 大于 10000 的平台 id 末尾带两位子编号
        if (platId > 10000) {
            platId = platId / 100;
        }
        // Same suffix rule as isUnityPlat, compared against a single base id.
        return platId == 528;
    }


    private boolean isIntToVideo(DAUAdmobChildConfig childConfig) {
        return AdsPublicReportUtil.isIntToVideo(childConfig);
    }

    private boolean isVideoToInt(DAUAdmobChildConfig childConfig) {
        return AdsPublicReportUtil.isVideoToInt(childConfig);
    }

    /**
     * 上报价格
     */
    public void reportPrice(String idValue, String price, String category) {
        // Price reports always use upType 22 with price type 1, so a non-empty price always adds
        // the price fields.
        reportSever(idValue, 22, price, 1, category);
    }

    /**
     * With isNeedSave true, the config is looked up by category and space-stripped id, falls back
     * to admobChildConfigs, and is cached even when null. Otherwise only the cache is read. A null
     * result falls back to the category's error config. Example: category "B" and idValue "a 1"
     * give the key "Ba1".
     */
    private DAUAdmobChildConfig getChildConfig(String category, String idValue, boolean isNeedSave) {
        if (TextUtils.isEmpty(idValue)) {
            return getErrorPlatChildConfig(category, isNeedSave);
        }
        // 去除 idValue 中的空格
        String childId = idValue.replaceAll(" ", "");
        DAUAdmobChildConfig childConfig;
        if (isNeedSave) {
            childConfig = DAUAdzManager.getInstance().getChildConfig(category, childId);
            if (childConfig == null) {
                childConfig = DAUAdzManager.getInstance().admobChildConfigs.get(childId);
            }
            localChildConfig.put(category + childId, childConfig);
        } else {
            childConfig = localChildConfig.get(category + childId);
        }
        if (childConfig == null) {
            return getErrorPlatChildConfig(category, isNeedSave);
        }
        return childConfig;
    }

    /**
     * Error configs are keyed by the category written twice, for example "BB". The same
     * save-or-read rule applies, so the result may be null.
     */
    private DAUAdmobChildConfig getErrorPlatChildConfig(String category, boolean isNeedSave) {
        String errorIdValue = category + category;
        DAUAdmobChildConfig errorChildCofig = null;
        if (isNeedSave) {
            errorChildCofig = DAUAdzManager.getInstance().errorMainConfigs.get(errorIdValue);
            localChildConfig.put(errorIdValue, errorChildCofig);
        } else {
            errorChildCofig = localChildConfig.get(errorIdValue);
        }
        return errorChildCofig;
    }

    /**
     * Needs a cached config and a positive ad-code number, and takes the delay from
     * AdsUtil.getShowOutTime using the config's showTimeOut. A second post for the same number
     * adds another message instead of replacing the first.
     */
    public void postShowTimeOut(String idValue, String category) {
        DAUAdmobChildConfig childConfig = getChildConfig(category, idValue, false);

        if (childConfig != null) {
            int key = AdsUtil.getInstance().getAdzCodeNum(childConfig.adzCode);

            if (key > 0 && mShowTimeoutHandler != null) {
                mDisplayingConfig.put(key, childConfig);
                mShowTimeoutHandler.sendEmptyMessageDelayed(key, AdsUtil.getInstance().getShowOutTime(childConfig.showTimeOut));
            }
        }
    }

    /**
     * Removes every pending message with this what, which covers all timeouts posted for the
     * ad-code number.
     */
    public void removeShowTimeOut(int adzCodeNum) {
        if (mShowTimeoutHandler != null) {
            mShowTimeoutHandler.removeMessages(adzCodeNum);
        }
    }

    /**
     * Server report code 24, sent when the timeout fires before the matching show.
     */
    private void reportShowTimeOut(DAUAdmobChildConfig childConfig) {
        HashMap<String, Object> params = getReportMap(childConfig, 24);
        AdsUtil.getInstance().updateSceneAdzCode(params, 24, childConfig.adzCode);
        AdEventReporter.getInstance().doReport(params);
    }
}

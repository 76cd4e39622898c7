/*
 * Turns ad lifecycle callbacks from mediated child networks into analytics reports: request, fill,
 * show, click, close, video completion, failures, bidding and show timeouts. Public report methods
 * record per-id state, such as request start times, fail-once flags, creative ids, show times and
 * saved prices. They then pass into the ten-argument reportSever, which resolves a child config,
 * builds parameters by type code, sends a report through AdEventReporter and fires a newer event
 * through adsOnNewEvent. Configs are fetched from DAUAdzManager only for a request (type 1) and
 * cached in localChildConfig, so other callbacks for an id find a config only after its request
 * was reported. A main-looper handler sends a show-timeout event unless a show report for the same
 * adz code number cancels it first.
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
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide singleton. canReportClick and canReportVideoCompleted are shared by every id, so a
 * show for one id re-enables one counted click and one completion for whichever id reports next.
 */
public class MaxReportManager {

    private static final String TAG = "MaxReportManager--";
    /**
     * Compared in seconds, after reportSever divides the millisecond load time by 1000.
     */
    private final double limitTime = 300.0; // 最大上报加载时间 5分钟

    /**
     * volatile so the double-checked read in getInstance sees a fully constructed object.
     */
    private static volatile MaxReportManager instance;

    private MaxReportManager() {
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the second check inside the lock stops two threads from each creating one.
     */
    public static MaxReportManager getInstance() {
        if (instance == null) {
            synchronized (MaxReportManager.class) {
                if (instance == null) {
                    instance = new MaxReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Request start time in milliseconds for each id. reportRequestAd writes it; fill and
     * request-failure reports read it without removing it.
     */
    private Map<String, Long> admobChildRequestTimeConfig = new HashMap<>();
    /**
     * Config waiting for a show, keyed by adz code number. The same number is the Message.what, so
     * the handler can find the config. Entries are overwritten, never removed.
     */
    private Map<Integer, DAUAdmobChildConfig> mDisplayingConfig = new HashMap<>();
    /**
     * Win price, lose price and losing platform as strings for each bidder id; the next show for
     * that id uses them once.
     */
    private Map<String, Map<String, String>> childWinPriceMaps = new ConcurrentHashMap<>();
    /**
     * Keys are platform followed by the space-stripped id, or the platform twice for the fallback
     * config; stored values may be null.
     */
    private Map<String, DAUAdmobChildConfig> localChildConfig = new HashMap<>(); // 缓存当前广告Config
    /**
     * Holds only the latest video show: its time in seconds under "videoShowTime" and its id under
     * "idValue".
     */
    private HashMap<String, String> videoShowTimeMap = new HashMap<>(); // 视频播放时间
    private HashMap<String, String> interShowTimeMap = new HashMap<>(); // 插屏播放时间
    private HashMap<String, String> creativeIdMap = new HashMap<>(); //储存creativeId
    /**
     * Extra fields passed to the map overload of reportShowAd, keyed by id; putAdVantaApiMessage
     * looks them up by the first entry of a config's virId.
     */
    private HashMap<String, HashMap<String, Object>> adVantaCreativeIdMap = new HashMap<>();
    /**
     * True once a request failure has been reported for an id; reportRequestAd resets it, so each
     * request reports at most one failure.
     */
    private Map<String, Boolean> reportRequestFailMap = new HashMap<>();
    /**
     * True once a show failure has been reported for an id; each fill method resets it.
     */
    private Map<String, Boolean> reportShowFailMap = new HashMap<>();

    /**
     * Created with the singleton, so timeouts always run on the main looper whatever thread posts
     * them.
     */
    private ShowTimeoutHandler mShowTimeoutHandler = new ShowTimeoutHandler();

    /**
     * Message.what is an adz code number; the config to report is read from mDisplayingConfig when
     * the message fires, not when it is posted.
     */
    class ShowTimeoutHandler extends Handler {
        public ShowTimeoutHandler(){
            super(Looper.getMainLooper());
        }
        /**
         * Sends the new-style timeout event, then the legacy type 24 report; a null config means
         * nothing was stored for that number.
         */
        private void notifyShowTimeout(DAUAdmobChildConfig config) {
            if (config != null) {
                adsOnNewEvent(ReportConstant.AD_EVENT_SHOW_TIMEOUT, config, "", false);
                reportShowTimeOut(config);
            }
        }
        /**
         * Looks up the config that postShowTimeOut stored under msg.what.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            notifyShowTimeout(mDisplayingConfig.get(msg.what));
        }
    }

    /**
     * Resolves the cached config without a forced lookup, so this works only for ids already seen
     * in a request. Codes whose number is zero or less are skipped. Posting again for the same
     * number replaces the stored config but leaves the earlier message queued; both fire with the
     * newest config unless removeShowTimeOut runs.
     */
    public void postShowTimeOut(String id, String platform) {
        DAUAdmobChildConfig config = getChildConfig(platform, id, false);
        if (config != null) {
            int adzCodeNum = AdsUtil.getInstance().getAdzCodeNum(config.adzCode);
            if (adzCodeNum > 0 && mShowTimeoutHandler != null) {
                mDisplayingConfig.put(adzCodeNum, config);
                // The delay comes from AdsUtil.getShowOutTime applied to the config's showTimeOut.
                mShowTimeoutHandler.sendEmptyMessageDelayed(adzCodeNum, AdsUtil.getInstance().getShowOutTime(config.showTimeOut));
            }
        }
    }

    /**
     * Called from reportSever on a show (type 3). It cancels all pending messages for the number
     * but leaves the stored config in mDisplayingConfig.
     */
    public void removeShowTimeOut(int adzCodeNum) {
        if (mShowTimeoutHandler != null) {
            mShowTimeoutHandler.removeMessages(adzCodeNum);
        }
    }

    private void log(String msg) {
        DAULogger.LogD(TAG + msg);
    }

    /**
     * Set by any show and cleared by the first counted click after it.
     */
    private boolean canReportClick = false;
    /**
     * Set by any show and cleared by the first reported video completion after it.
     */
    private boolean canReportVideoCompleted = false;

    /**
     * Records the start time and resets the fail-once flag. Type 1 is the only type for which
     * reportSever forces a fresh config lookup and caches it, so this must come before other
     * callbacks for the id.
     */
    public void reportRequestAd(String idValue, String platform) {
        admobChildRequestTimeConfig.put(idValue, System.currentTimeMillis());
        reportRequestFailMap.put(idValue, false);
        reportSever(idValue, 1, platform);
    }

    /**
     * Load time is the milliseconds since the recorded request start, or 0 if none was recorded; 0
     * makes reportSever leave out fillTime. Example: request at 1,000,000 ms and fill at 1,002,500
     * ms give 2500, sent as fillTime 2.5.
     */
    public void reportRequestAdScucess(String idValue, String creativeId, String platform) {
        reportShowFailMap.put(idValue, false);
        long loadTime = 0;
        // The null check comes before unboxing the stored Long into a long.
        if (admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null) {
            long value = admobChildRequestTimeConfig.get(idValue);
            loadTime = System.currentTimeMillis() - value;
        }
        reportSever(idValue, 2, loadTime, null, 0, creativeId, platform, false, 0, "");
    }

    /**
     * Same as above, but with an empty creative id through the four-argument overload.
     */
    public void reportRequestAdScucess(String idValue, String platform) {
        reportShowFailMap.put(idValue, false);
        long loadTime = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null) {
            long value = admobChildRequestTimeConfig.get(idValue);
            loadTime = System.currentTimeMillis() - value;
        }
        reportSever(idValue, 2, loadTime, platform);
    }

    /**
     * Also passes canOnlineInstall, which reportSever stores on banner configs of the API platform
     * for their later show.
     */
    public void reportRequestAdSuccess(String idValue, String creativeId, String platform, boolean canOnlineInstall) {
        reportShowFailMap.put(idValue, false);
        long loadTime = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null) {
            long value = admobChildRequestTimeConfig.get(idValue);
            loadTime = System.currentTimeMillis() - value;
        }
        reportSever(idValue, 2, loadTime, null, 0, creativeId, platform, canOnlineInstall, 0, "");
    }

    public void reportRequestAdError(String idValue, int errorCode, String errorMessage, String platform) {
        // Returns if a failure was already reported since the last reportRequestAd for this id.
        if (reportRequestFailMap.containsKey(idValue) && reportRequestFailMap.get(idValue)) {
            return;
        } else {
            reportRequestFailMap.put(idValue, true);
        }
        long endRequestTime = 0;
        if (admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null) {
            long startRequestTime = admobChildRequestTimeConfig.get(idValue);
            endRequestTime = System.currentTimeMillis() - startRequestTime;
        }
        // The type 23 report is sent only when the online parameter REPORT_REQUEST_AD_FAIL parses
        // as true; the default is false.
        String jsonStr = OnlineConfig.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL");
        boolean postFail = ConfigParser.getBoolean(jsonStr, false);
        if (postFail) {
            reportSever(idValue, 23, endRequestTime, platform, errorCode, errorMessage);
        }
        // Only the new-style error event (adType 6) depends on sampling; the type 23 report above
        // does not.
        if (!StatisticFilter.getInstance().isAdReportSampled()) {
            return;
        }
        adsOnNewEventError(idValue, 6, errorCode, errorMessage, platform);
    }

    /**
     * Re-arms one counted click and one completion, reports type 3 and remembers the creative id
     * for getCreativeId.
     */
    public void reportShowAd(String idValue, String creativeId, String platform) {
        canReportClick = true;
        canReportVideoCompleted = true;
        reportSever(idValue, 3, creativeId, platform);
        saveCreativeId(idValue, creativeId);
    }

    /**
     * Same as the overload above, but passes canOnlineInstall through.
     */
    public void reportShowAd(String idValue, String creativeId, String platform, boolean canOnlineInstall) {
        canReportClick = true;
        canReportVideoCompleted = true;
        reportSever(idValue, 3, 0, null, 0, creativeId, platform, canOnlineInstall, 0, "");
        saveCreativeId(idValue, creativeId);
    }

    /**
     * The extra map is stored only when the id and the map are both non-empty, and it stays until
     * overwritten for that id.
     */
    public void reportShowAd(String idValue, String creativeId, String platform, HashMap<String, Object> hashMap) {
        if (!TextUtils.isEmpty(idValue) && hashMap != null && !hashMap.isEmpty()) {
            adVantaCreativeIdMap.put(idValue, hashMap);
        }
        canReportClick = true;
        canReportVideoCompleted = true;
        reportSever(idValue, 3, creativeId, platform);
        saveCreativeId(idValue, creativeId);
    }

    public void reportShowAdAdError(String idValue, int errorCode, String errorMessage, String platform) {
        // Returns if a show failure was already reported since the last fill for this id;
        // otherwise sends type 26, then new event 7.
        if (reportShowFailMap.containsKey(idValue) && reportShowFailMap.get(idValue)) {
            return;
        } else {
            reportShowFailMap.put(idValue, true);
        }
        reportSever(idValue, 26, 0, platform, errorCode, errorMessage);
        adsOnNewEventError(idValue, 7, errorCode, errorMessage, platform);
    }

    /**
     * The first click after a show counts as type 4. Later clicks send only the click event with
     * reClick 1, and only if the config is cached.
     */
    public void reportClickAd(String idValue, String creativeId, String platform) {
        if (!canReportClick) {
            DAUAdmobChildConfig config = getChildConfig(platform, idValue, false);
            if (config == null) {
                return;
            }
            adsOnClickNewEvent(config, creativeId, 1, false);
            return;
        }
        // Cleared before reporting, so any further click before the next show goes down the repeat
        // path.
        canReportClick = false;
        reportSever(idValue, 4, creativeId, platform);
    }

    public void reportClickAd(String idValue, String creativeId, String platform, boolean canOnlineInstall) {
        if (!canReportClick) {
            DAUAdmobChildConfig config = getChildConfig(platform, idValue, false);
            if (config == null) {
                return;
            }
            adsOnClickNewEvent(config, creativeId, 1, canOnlineInstall);
            return;
        }
        canReportClick = false;
        reportSever(idValue, 4, 0, null, 0, creativeId, platform, canOnlineInstall, 0, "");
    }

    /**
     * Acts on the cached config's adzType; types other than 1, 2 and 4 report nothing.
     */
    public void reportCloseAd(String idValue, String platform) {
        DAUAdmobChildConfig config = getChildConfig(platform, idValue, false);
        if (config == null) {
            return;
        }
        int adzType = config.adzType;
        // For type 2, only adz codes starting with "SPLASH2" send insert_close.
        if (2 == adzType) {
            if (!TextUtils.isEmpty(config.adzCode) && config.adzCode.startsWith("SPLASH2")) {
                adsOnInsertCloseNewEvent(config);
            }
        } else if (1 == adzType) {
            // Sends a play time only if the last stored interstitial show has this id.
            reportInterCloseTime(config, idValue);
            if (isIntToVideo(config)) { // 插屏当视频时 上报播放完成
                reportVideoCompleted(idValue, platform);
            } else {
                adsOnInsertCloseNewEvent(config);
            }
        } else if (4 == adzType) {
            // Videos report play time, and send insert_close only when treated as interstitials.
            reportVideoCloseTime(config, idValue);
            if (isVideoToInt(config)) {
                adsOnInsertCloseNewEvent(config);
            }
        }
    }

    /**
     * Only one completion is reported per show; type 16 becomes new event adType 5 in reportSever.
     */
    public void reportVideoCompleted(String idValue, String platform) {
        if (!canReportVideoCompleted) {
            return;
        }
        canReportVideoCompleted = false;
        reportSever(idValue, 16, platform);
    }

    public void reportVideoCompleted(String idValue, String creativeId, String platform) {
        if (!canReportVideoCompleted) {
            return;
        }
        canReportVideoCompleted = false;
        reportSever(idValue, 16, 0, null, 0, creativeId, platform, false, 0, "");
    }

    /**
     * Strips spaces and asks DAUAdzManager directly instead of the local cache. It reports only
     * configs accepted by canReportUnionInfo.
     */
    public void reportBiddingRequest(String id, String platform) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        id = id.replaceAll(" ", "");
        DAUAdmobChildConfig config = DAUAdzManager.getInstance().getChildConfig(platform, id);
        if (config != null && canReportUnionInfo(config)) {
            HashMap<String, Object> unionReportMap = getUnionBidReportMap(config, id);
            AdEventReporter.getInstance().doReport(unionReportMap);
        }
    }

    /**
     * Formats prices with Locale.US to eight decimals, so the separator is always a dot; for
     * example, 0.5 becomes "0.50000000". Replaces any entry for the same id, and an empty id
     * stores nothing.
     */
    public void saveBiddingPrice(String unionBidderIdValue, double winPrice, double losePrice, int adzUnionType) {
        if (!TextUtils.isEmpty(unionBidderIdValue)) {
            HashMap<String, String> eCPM = new HashMap<>(3);
            Locale locale = Locale.US;
            String winECPMKey = String.format(locale, "%.8f", winPrice);
            String loseECPMKey = String.format(locale, "%.8f", losePrice);
            String loseUnionTypeKey = String.valueOf(adzUnionType);
            eCPM.put("winPrice", winECPMKey);
            eCPM.put("losePrice", loseECPMKey);
            eCPM.put("losePlat", loseUnionTypeKey);
            childWinPriceMaps.put(unionBidderIdValue, eCPM);
        }
    }

    /**
     * Passes loseUnionType 1 so that reportSever's non-zero check passes and adds showPrice and
     * priceType for type 22.
     */
    public void reportPrice(String idValue, String winPrice, String platform) {
        reportSever(idValue, 22, winPrice, 1, platform);
    }

    /**
     * Returns the creative id from the last show for the id, or null if none was recorded.
     */
    public String getCreativeId(String idValue) {
        return creativeIdMap.get(idValue);
    }

    private void saveCreativeId(String idValue, String creativeId) {
        creativeIdMap.put(idValue, creativeId);
    }

    /**
     * An empty id goes straight to the platform fallback. A forced lookup tries DAUAdzManager's
     * child configs, then maxChildConfigs, and caches the result; otherwise only the cache is
     * read. A null result falls back by platform. Example: platform "p" with id "a b" uses cache
     * key "pab".
     */
    private DAUAdmobChildConfig getChildConfig(String platform, String id, boolean isForce) {
        DAUAdmobChildConfig config = null;
        if (TextUtils.isEmpty(id)) {
            config = getErrorPlatChildConfig(platform, isForce);
            return config;
        }
        // Spaces are removed, so "a b" and "ab" share one cache entry.
        id = id.replaceAll(" ", "");
        if (isForce) {
            config = DAUAdzManager.getInstance().getChildConfig(platform, id);
            if (config == null) {
                config = DAUAdzManager.getInstance().maxChildConfigs.get(id);
            }
            // A null result is cached too, overwriting any earlier entry for the key.
            localChildConfig.put(platform + id, config);
        } else {
            config = localChildConfig.get(platform + id);
        }
        if (config == null) {
            config = getErrorPlatChildConfig(platform, isForce);
        }
        return config;
    }

    /**
     * Keyed by the platform written twice (for example, "pp"); errorMainConfigs is read only when
     * forced, and the cache otherwise.
     */
    private DAUAdmobChildConfig getErrorPlatChildConfig(String platform, boolean isForce) {
        DAUAdmobChildConfig config = null;
        String keyStr = platform + platform;
        if (isForce) {
            config = DAUAdzManager.getInstance().errorMainConfigs.get(keyStr);
            localChildConfig.put(keyStr, config);
        } else {
            config = localChildConfig.get(keyStr);
        }
        return config;
    }

    private boolean canReportUnionInfo(DAUAdmobChildConfig childConfig) {
        // The prefix test is on the decimal text of pPlatId, so 85901 is excluded but 1859 is not.
        return childConfig.adzType != 0 && !String.valueOf(childConfig.pPlatId).startsWith("859");
    }

    /**
     * Builds the bidding-request map: fixed adzPlat, upType and mediationType values, the config's
     * ids and reserved fields, the scene for the adz code, then the shared common parameters.
     */
    private HashMap<String, Object> getUnionBidReportMap(DAUAdmobChildConfig childConfig, String idValue) {
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("adzType", childConfig.adzType);
        eventParams.put("platformId", childConfig.pPlatId);
        eventParams.put("adzPlat", 41);
        // reportBiddingRequest passes its ad id here, so adIdVals is that value
        // followed by a comma.
        eventParams.put("adIdVals", idValue + ",");
        eventParams.put("adzId", childConfig.adzId);
        eventParams.put("setId", childConfig.setId);
        eventParams.put("flowGroupId", childConfig.flowGroupId);
        eventParams.put("rotaId", childConfig.rotaId);
        eventParams.put("adzReserved", childConfig.adzReserved);
        eventParams.put("setReserved", childConfig.setReserved);
        eventParams.put("flowGroupReserved", childConfig.flowGroupReserved);
        eventParams.put("rotaReserved", childConfig.rotaReserved);
        eventParams.put("upType", 17);
        eventParams.put("mediationType", 3);
        eventParams.put("scene", AdsUtil.getInstance().getSceneAdzCode(childConfig.adzCode));
        AdsPublicReportUtil.addAdsCommonParams(eventParams);
        return eventParams;
    }

    /**
     * Short overloads fill defaults: zero load time, no price, loseUnionType 0, empty creative id,
     * no online install, error code 0 and an empty message. With these, the optional blocks of the
     * full version are skipped.
     */
    private void reportSever(String idValue, int type, String creativeId, String platform) {
        reportSever(idValue, type, 0, null, 0, creativeId, platform, false, 0, "");
    }

    private void reportSever(String idValue, int type, double loadTime, String platform) {
        reportSever(idValue, type, loadTime, null, 0, "", platform, false, 0, "");
    }

    private void reportSever(String idValue, int type, double loadTime, String platform, int errorCode, String errorMessage) {
        reportSever(idValue, type, loadTime, null, 0, "", platform, false, errorCode, errorMessage);
    }

    private void reportSever(String idValue, int type, String winprice, int loseUnionType, String platform) {
        String creativeId = "";
        reportSever(idValue, type, 0, winprice, loseUnionType, creativeId, platform, false, 0, "");
    }

    /**
     * Resolves the config and drops the report if none is found. It builds a parameter map by
     * type, sends it, fires the matching new event, updates ad level counts and, for union type 3,
     * increments counters.
     */
    private void reportSever(String idValue, int type, double loadTime, String winprice, int loseUnionType, String apiCreativeId,
                             String platform, boolean canOnlineInstall, int errorCode, String errorMessage) {
        // The lookup is forced and cached only for a request (type 1); every other type reads the
        // cache.
        DAUAdmobChildConfig config = getChildConfig(platform, idValue, (1 == type) ? true : false);
        if (config == null) {
            log("childConfig null idValue " + idValue);
            return;
        }

        // 视频当插屏 不上报播放完成
        if (type == 16 && isVideoToInt(config)) {
            log("视频当插屏 不上报 播放完成 childConfig " + config);
            return;
        }

        // Defaults to the caller's creative id; the blocks below may replace it.
        String apiCreativeIdTem = apiCreativeId;
        // On a fill for an API-platform banner, the creative id and install flag are written onto
        // the shared config object.
        if (type == 2) {
            if (config.adzType == 0 && isApiAdsPlat(config.platformId)) {
                apiCreativeIdTem = apiCreativeId;
                config.apiCreativeId = apiCreativeId;
                config.canOnlineInstall = canOnlineInstall;
            }
        }
        // On a show for such a banner, the values saved at fill replace whatever the caller
        // passed.
        if (type == 3) {
            if (config.adzType == 0 && isApiAdsPlat(config.platformId)) {
                apiCreativeIdTem = config.apiCreativeId;
                canOnlineInstall = config.canOnlineInstall;
            }
        }
        // Unity platform ids are detected by isUnityPlat after it normalizes ids above 10000.
        if (type == 3 && isUnityPlat(config.platformId)) {
            // Unity特殊判断处理
            SharedPreferencesUtil.getInstance().setBoolean("UNITY_IS_SHOW_FLAG", true);
        }

        HashMap<String, Object> eventParams = getReportMap(config, type);
        // Banner clicks add the last click position recorded by BannerCantiner.
        if (type == 4 && config.adzType == 0) {
            eventParams.put("pos", BannerCantiner.lastClickPosition);
        }
        // Price fields need a non-empty price, a non-zero loseUnionType and type 22; only
        // reportPrice passes all three.
        if (!TextUtils.isEmpty(winprice) && loseUnionType != 0) {
            if (type == 22) {
                eventParams.put("showPrice", ConfigParser.formatPrice(winprice));
                eventParams.put("priceType", loseUnionType);
                eventParams.putAll(AdEventReporter.getInstance().getGameParams(config.adzCode));
            }
        }
        // Converts milliseconds to seconds, sets negative values to -1 and caps at limitTime.
        // Example: 2500 becomes 2.5, and 400000 becomes 400, then 300. A zero load time skips this
        // block, so a type 23 report without a recorded start gets no error fields here.
        if (loadTime != 0) {
            double loadTimeTem = loadTime / 1000.0;
            if (loadTimeTem < 0) {
                loadTimeTem = -1;
            }
            if (loadTimeTem > limitTime) {
                loadTimeTem = limitTime;
            }
            if (type == 2) {
                String loadTimeStr = String.format(Locale.US, "%.1f", loadTimeTem);
                eventParams.put("fillTime", loadTimeTem);
            } else if (type == 23) {
                String loadTimeStr = String.format(Locale.US, "%.1f", loadTimeTem);
                eventParams.put("backTime", loadTimeTem);
                eventParams.put("error_code", errorCode + "");
                eventParams.put("error_msg", errorMessage);
            }
        }
        // Show failures always carry error fields, whatever the load time.
        if (type == 26) {
            eventParams.put("error_code", errorCode + "");
            eventParams.put("error_msg", errorMessage);
        }

        log(" upType : " + type + " adzType : " + config.adzType + " idValue : " + idValue + " platformId:" + config.platformId +
                " pPlatId " + config.pPlatId + " adzId : " + config.adzId);
        // A show adds game parameters for its adz code; a click or a completion adds the common
        // parameters.
        if (type == 3 || type == 4 || type == 16) {
            if (type == 3) {
                eventParams.putAll(AdEventReporter.getInstance().getGameParams(config.adzCode));
            } else {
                eventParams.putAll(AdEventReporter.getInstance().getCommonParams());
            }
        }
        if (type == 3) { // 展示逻辑
            // Replaces any earlier stored show with this one's time in seconds and its id, for the
            // close handlers to match.
            if (4 == config.adzType) {
                log("Max 子平台 存储视频播放时间 ");
                videoShowTimeMap.clear();
                videoShowTimeMap.put("videoShowTime", String.valueOf(System.currentTimeMillis() / 1000));
                videoShowTimeMap.put("idValue", idValue);
            } else if (1 == config.adzType) {
                log("Max 子平台 存储插屏播放时间");
                interShowTimeMap.clear();
                interShowTimeMap.put("interShowTime", String.valueOf(System.currentTimeMillis() / 1000));
                interShowTimeMap.put("idValue", idValue);
            }
            // The show arrived, so the pending timeout for this adz code number is cancelled.
            removeShowTimeOut(AdsUtil.getInstance().getAdzCodeNum(config.adzCode));
            // Saved bidding prices are merged, then removed, so each saved entry goes into one
            // show only.
            Map<String, String> eCPMMap = childWinPriceMaps.get(idValue);
            if (eCPMMap != null) {
                eventParams.putAll(eCPMMap);
                childWinPriceMaps.remove(idValue);
            }
        }

        if (!TextUtils.isEmpty(apiCreativeIdTem) && isApiAdsPlat(config.platformId)) { //多端api广告需要填creative_id参数
            eventParams.put("creative_id", apiCreativeIdTem);
        }
        AdsUtil.getInstance().updateSceneAdzCode(eventParams, type, config.adzCode);
        // A show goes through report; every other type goes through doReport.
        if (type == 3) {
            AdEventReporter.getInstance().report(eventParams);
        } else {
            AdEventReporter.getInstance().doReport(eventParams);
        }
        // 上报 上一层新事件
        if (type == 16) {
            adsOnNewEvent(5, config, "", canOnlineInstall);
        } else {
            // Maps type to adType by subtracting one: fill 2→1, show 3→2, click 4→3. adsOnNewEvent
            // ignores values other than 2, 3, 5 and ReportConstant.AD_EVENT_SHOW_TIMEOUT.
            adsOnNewEvent(type - 1, config, apiCreativeIdTem, canOnlineInstall);
        }

        // 展示、点击、视频完成 时处理广告等级统计
        if (type == 3 && !isIntToVideo(config) && (config.adzType == 1 || isVideoToInt(config))) {
            AdsPublicReportUtil.handleAdsLevel("inters_show_level");
        } else if (type == 4 && !isIntToVideo(config) && (config.adzType == 1 || isVideoToInt(config))) {
            AdsPublicReportUtil.handleAdsLevel("inters_click_level");
        } else if (type == 16 && (config.adzType == 4 || isIntToVideo(config))) {
            AdsPublicReportUtil.handleAdsLevel("video_click_level");
        }

        // 广告位id增加计次  (请求, 填充, 展示, 点击)
        String adzCode;
        // A show or a click is counted under the adz code from getNewEventAdzCode, which may
        // differ from the config's own code.
        if (type == 3 || type == 4) {
            adzCode = AdsPublicReportUtil.getNewEventAdzCode(config);
        } else {
            adzCode = config.adzCode;
        }
        DAUAdmobChildConfig configTem = config;
        // If the code differs and has a base config, a temporary config supplies its limit, type
        // and union type; otherwise the original config is used.
        if (!TextUtils.equals(adzCode, config.adzCode)) {
            DAUAdzBaseConfig configSec = DAUAdzManager.getInstance().getAdsConfig(adzCode);
            if (configSec != null) {
                configTem = new DAUAdmobChildConfig();
                configTem.timesLimit = configSec.timesLimit;
                configTem.adzCode = configSec.adzCode;
                configTem.adzType = configSec.adzType;
                configTem.adzUnionType = configSec.adzUnionType;
            }
        }
        // Counts only when the original config has union type 3, timesLimit is set and not
        // "0,0,0,0", and the type is 1 to 4. Example: adzType 1, code "X" and a show give the key
        // "1_X_all_2".
        if (config.adzUnionType == 3) {
            if (configTem.timesLimit != null && !TextUtils.equals(configTem.timesLimit, "0,0,0,0") &&
                    (type == 1 || type == 2 ||
                            type == 3 || type == 4)) {
                NumUtil.getInstance().setNumCount(configTem.adzType + "_" + adzCode + "_all_" + (type - 1));
            }
        }
    }

    private boolean isApiAdsPlat(int platformId) {
        // Ids above 10000 are divided by 100 first: 52812 gives 528 (true), 528 stays 528 (true)
        // and 10000 stays 10000.
        return (platformId > 10000 ? (platformId / 100) : platformId) == 528;
    }

    private boolean isUnityPlat(int platformId) {
        // Uses the same normalization as isApiAdsPlat; for example, 64201 becomes 642.
        platformId = platformId > 10000 ? (platformId / 100) : platformId;
        return platformId == 642 || platformId == 244;
    }

    // adType 为上报类型减一：2 展示，3 点击，5 视频播放完成
    public void adsOnNewEvent(int adType, DAUAdmobChildConfig config, String creativeId, boolean canOnlineInstall) {
        String paramValue;
        if (adType == 2) {
            if (config.adzType == 0) {
                boolean isApiPlat = isApiAdsPlat(config.platformId);
                // Non-API banners get "0", so the event below is skipped.
                paramValue = isApiPlat ? AppUtil.getOnlineParamsFormLaunch("can_report_api_banner_ad_show") : "0";
                if (isApiPlat && !TextUtils.isEmpty(paramValue) && TextUtils.equals(paramValue, "1")) {
                    adsOnAdShowNewEvent(config, creativeId, canOnlineInstall);
                }
            } else if (1 == config.adzType ||
                    (!TextUtils.isEmpty(config.adzCode) && config.adzCode.startsWith("SPLASH2")) ||
                    isVideoToInt(config)) {
                adsOnInsertShowNewEvent(config, creativeId, canOnlineInstall);
            } else {
                adsOnAdShowNewEvent(config, creativeId, canOnlineInstall);
            }
        } else if (adType == 5 || adType == ReportConstant.AD_EVENT_SHOW_TIMEOUT) {
            HashMap<String, Object> eventParams = createBaseNewEvent(config);
            eventParams.put("jhsdk", "max");
            eventParams.putAll(StatisticFilter.getInstance().buildBaseParams());
            // The event name is read from ADV_AD_EVENT by adType, so AD_EVENT_SHOW_TIMEOUT must be
            // a valid index into that array.
            EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[adType], eventParams, 1, 4);
        } else if (adType == 3) {
            adsOnClickNewEvent(config, creativeId, 0, canOnlineInstall);
        }
    }

    /**
     * Uses only the cached config. Callers pass adType 6 for request failures and 7 for show
     * failures, and the event name is indexed the same way.
     */
    public void adsOnNewEventError(String idValue, int adType, int errorCode, String errorMessage, String platform) {
        DAUAdmobChildConfig config = getChildConfig(platform, idValue, false);
        if (config == null) {
            return;
        }
        HashMap<String, Object> eventParams = createBaseNewEvent(config);
        eventParams.put("jhsdk", "max");
        eventParams.put("adzErrorCode", errorCode);
        eventParams.put("adzErrorMsg", errorMessage);
        eventParams.put("is_pplat", false);
        eventParams.putAll(StatisticFilter.getInstance().buildBaseParams());
        EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[adType], eventParams, 1, 4);
    }

    /**
     * reClick is 0 for the counted click from adsOnNewEvent and 1 for repeats from reportClickAd.
     * The install flag is added only for the API platform outside the channel that
     * AppUtil.isAmazonChannel detects.
     */
    private void adsOnClickNewEvent(DAUAdmobChildConfig config, String creativeId, int reClick, boolean canOnlineInstall) {
        HashMap<String, Object> eventParams = createBaseNewEvent(config);
        eventParams.put("jhsdk", "max");
        eventParams.put("creative_id_sdk", creativeId);
        eventParams.put("reClick", reClick);
        if (isApiAdsPlat(config.platformId) && !AppUtil.isAmazonChannel()) {
            eventParams.put("utm_source_inline_install", canOnlineInstall ? "1" : "0");
        }
        log("dbt_ad_click creativeId: " + creativeId + " reClick（0 去重之后的点击，1 未去重部分点击）：" + reClick);
        eventParams.putAll(AdEventReporter.getInstance().getGameParams(config.adzCode));
        EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[3], eventParams, 1, 4);
    }

    /**
     * Interstitials treated as videos are reported with adz_type 4; every other config keeps its
     * own adzType.
     */
    private void adsOnAdShowNewEvent(DAUAdmobChildConfig config, String creativeId, boolean canOnlineInstall) {
        HashMap<String, Object> eventParams = createBaseNewEvent(config);
        eventParams.put("jhsdk", "max");
        eventParams.put("creative_id_sdk", creativeId);
        if (isApiAdsPlat(config.platformId) && !AppUtil.isAmazonChannel()) {
            eventParams.put("utm_source_inline_install", canOnlineInstall ? "1" : "0");
        }
        log("dbt_ad_show creativeId: " + creativeId);
        eventParams.put("adz_type", isIntToVideo(config) ? 4 : config.adzType);
        eventParams.putAll(AdEventReporter.getInstance().getGameParams(config.adzCode));
        EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[2], eventParams, 1, 4);
    }

    /**
     * Adds the interstitial name and difficulty only when they are set, then the base parameters
     * rather than the game parameters.
     */
    private void adsOnInsertCloseNewEvent(DAUAdmobChildConfig config) {
        HashMap<String, Object> eventParams = createBaseNewEvent(config);
        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            eventParams.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }
        if (StatisticFilter.getInstance().getDifficulty() != -1) {
            eventParams.put("mode_difficulty", StatisticFilter.getInstance().getDifficulty());
        }
        eventParams.putAll(AdEventReporter.getInstance().getBaseParams(config.adzCode));
        EventReporter3.logEventWithParams("insert_close", eventParams, 1, 4);
    }

    private void adsOnInsertShowNewEvent(DAUAdmobChildConfig config, String creativeId, boolean canOnlineInstall) {
        // Interstitials treated as videos send the general show event instead of insert_show.
        if (isIntToVideo(config)) {
            log("isIntToVideo true adsOnInsertShowNewEvent 不上报 insert_show 上报 dbt_ad_show");
            adsOnAdShowNewEvent(config, creativeId, canOnlineInstall);
            return;
        }
        HashMap<String, Object> eventParams = createBaseNewEvent(config);
        eventParams.put("creative_id_sdk", creativeId);
        if (StatisticFilter.getInstance().getDifficulty() != -1) {
            eventParams.put("mode_difficulty", StatisticFilter.getInstance().getDifficulty());
        }
        log("insert_show creativeId: " + creativeId);
        if (!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            eventParams.put("inter_name", DAUAdzManager.getInstance().mInterName);
        }
        if (isApiAdsPlat(config.platformId) && !AppUtil.isAmazonChannel()) {
            eventParams.put("utm_source_inline_install", canOnlineInstall ? "1" : "0");
        }
        eventParams.putAll(AdEventReporter.getInstance().getGameParams(config.adzCode));
        EventReporter3.logEventWithParams("insert_show", eventParams, 1, 4);
    }

    private HashMap<String, Object> createBaseNewEvent(DAUAdmobChildConfig config) {
        return AdsPublicReportUtil.newEventParamsMap(config);
    }

    /**
     * Reports with zero load time, so no timing fields are added.
     */
    private void reportSever(String idValue, int type, String platform) {
        reportSever(idValue, type, 0, platform);
    }

    private boolean isVideoToInt(DAUAdmobChildConfig config) {
        return AdsPublicReportUtil.isVideoToInt(config);
    }

    private boolean isIntToVideo(DAUAdmobChildConfig config) {
        return AdsPublicReportUtil.isIntToVideo(config);
    }

    /**
     * Computes a duration only if the stored video show has this id; for example, a show at 1000 s
     * and a close at 1030 s give 30. A mismatch clears the store and sends nothing. A matching id
     * without a stored time passes -1, which reportPlayTime drops.
     */
    private void reportVideoCloseTime(DAUAdmobChildConfig config, String idValue) {
        String videoShowValue = "";
        long videoPlayTotalTime = -1;
        if (videoShowTimeMap.containsKey("idValue")) {
            videoShowValue = videoShowTimeMap.get("idValue");
        }
        if (!TextUtils.isEmpty(videoShowValue) && TextUtils.equals(videoShowValue, idValue)) { // 判断是否有存储有值
            if (videoShowTimeMap.containsKey("videoShowTime")) {
                // A stored time that cannot be parsed becomes 0.
                long videoShowTime = ConfigParser.getLong(videoShowTimeMap.get("videoShowTime"), 0);
                videoPlayTotalTime = System.currentTimeMillis() / 1000 - videoShowTime; // 播放总时长(s)
                videoShowTimeMap.clear();
            }
            reportPlayTime(config, videoPlayTotalTime);
        } else { // 缓存无效直接清掉
            videoShowTimeMap.clear();
        }
    }

    /**
     * Mirrors reportVideoCloseTime for interstitials, using interShowTimeMap and the
     * "interShowTime" key.
     */
    private void reportInterCloseTime(DAUAdmobChildConfig config, String idValue) {
        String interShowValue = "";
        long interPlayTotalTime = -1;
        if (interShowTimeMap.containsKey("idValue")) {
            interShowValue = interShowTimeMap.get("idValue");
        }
        if (!TextUtils.isEmpty(interShowValue) && TextUtils.equals(interShowValue, idValue)) { // 判断是否有存储有值
            if (interShowTimeMap.containsKey("interShowTime")) {
                long interShowTime = ConfigParser.getLong(interShowTimeMap.get("interShowTime"), 0);
                interPlayTotalTime = System.currentTimeMillis() / 1000 - interShowTime; // 播放总时长(s)
                interShowTimeMap.clear();
            }
            reportPlayTime(config, interPlayTotalTime);
        } else { // 缓存无效直接清掉
            interShowTimeMap.clear();
        }
    }

    /**
     * Sends the legacy type 24 report with the scene applied; the new-style timeout event is sent
     * separately by the handler.
     */
    private void reportShowTimeOut(DAUAdmobChildConfig config) {
        HashMap<String, Object> eventParams = getReportMap(config, 24);
        AdsUtil.getInstance().updateSceneAdzCode(eventParams, 24, config.adzCode);
        AdEventReporter.getInstance().doReport(eventParams);
    }

    private void reportPlayTime(DAUAdmobChildConfig config, long interPlayTotalTime) {
        // A negative value means no matching show was stored; for example, 5000 s becomes 3600
        // below, and -1 sends nothing.
        if (interPlayTotalTime < 0) {
            return;
        }
        // 播放时长超过1小时 按1小时上报
        interPlayTotalTime = interPlayTotalTime > 3600 ? 3600 : interPlayTotalTime;
        HashMap<String, Object> eventParams = getReportMap(config, 13);
        AdsUtil.getInstance().updateSceneAdzCode(eventParams, 13, config.adzCode);
        eventParams.put("itstCloseTime", interPlayTotalTime);
        AdEventReporter.getInstance().doReport(eventParams);
    }

    private HashMap<String, Object> getReportMap(DAUAdmobChildConfig config, int type) {
        // Builds the shared parameters for this type with mediation value 3, then adds any stored
        // extra fields.
        HashMap<String, Object> eventParams = AdsPublicReportUtil.newAdsReportParamsMap(config, type, 3);
        putAdVantaApiMessage(config, eventParams, type);
        return eventParams;
    }

    private void putAdVantaApiMessage(@NonNull DAUAdmobChildConfig config, @NonNull HashMap<String, Object> eventParams, int type) {
        // Skips types for which AdsUtil rejects creative ids, and always skips fills (type 2).
        if (!AdsUtil.getInstance().canReportCreativeId(type) || 2 == type) {
            return;
        }
        log(" putAdVantaApiMessage virId " + config.virId);
        log(" putAdVantaApiMessage adVantaCreativeIdMap " + adVantaCreativeIdMap);
        if (AdsUtil.getInstance().getRealPlatId(config.platformId) == 998 &&
                config.virId.split(",").length >= 1) { // virId为多端广告时需要上报额外字段,其他平台不需要
            // The first comma-separated entry of virId, run through ConfigParser.getString, is the
            // key for the extras saved by the map overload of reportShowAd.
            String idsItem = config.virId.split(",")[0];
            idsItem = ConfigParser.getString(idsItem, "");
            HashMap<String, Object> hashMap = adVantaCreativeIdMap.get(idsItem);
            log(" putAdVantaApiMessage adVantaCreativeIdMap " + hashMap);
            if (hashMap != null) {
                eventParams.putAll(hashMap);
                // For types other than a show, fail_advanta_creative_id is removed after the
                // merge.
                if (3 != type) {
                    eventParams.remove("fail_advanta_creative_id");
                    log(" putAdVantaApiMessage hashMap " + hashMap);
                }
            }
        }
    }
}

/*
 * Decides whether an ad event map should be sent and, if so, stamps it and sends it as an
 * "ads_up_event" through NdStatisticHelper. A singleton runs report or doReport, which pass the
 * map through shouldSkipReport, then fillRotaInfo, then add upVer before serializing with
 * GsonHolder. Skip rules come from three sources: a build-test constant read once at construction,
 * an online on/off switch cached in a static field, and comma-separated upType lists read through
 * getReportConfig and kept in configCache. The params getters build base maps from StatisticFilter
 * and add game-name fields chosen by mark.
 */
package app.util;

import android.text.TextUtils;

import com.common.common.ConstantReader;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsTestUtils;
import com.jh.utils.DAULogger;

import gson.config.bean.local.AdzTag;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class AdEventReporter {
    /**
     * Created lazily by getInstance with double-checked locking; volatile so other threads see a
     * fully built instance.
     */
    private static volatile AdEventReporter adEventReporter = null;
    /**
     * -1 means the online "ads_up_newevent" switch has not been read yet; once read, the value is
     * kept for the rest of the process.
     */
    private static int newEventState = -1;
    private volatile boolean isBuildTest = false;

    // 线程安全的配置缓存
    private final ConcurrentHashMap<String, String> configCache = new ConcurrentHashMap<>();

    private AdEventReporter() {
        isBuildTest = ConstantReader.getAdsContantValueBool("IsBuildTest", false);
    }

    // 判断是否跳过上报
    private boolean shouldSkipReport(HashMap<String, Object> hasMap) {
        // Returns true to drop the event. The checks run in the order below and each one can
        // return early; an event that gets past every check returns false and is reported.
        if (isBuildTest) {
            DAULogger.LogDByDebug("reportEventSever 自动化测试不上报数据 hasMap " + hasMap);
            return true;
        }

        String appId = ConfigValues.getStringOrDefault(hasMap.get("appId"), "");
        // Events whose appId equals this fixed literal are never reported.
        if (TextUtils.equals("999999", appId)) {
            DAULogger.LogDByDebug("reportEventSever id 999999 不上报数据 " + hasMap);
            return true;
        }

        // 获取 adzId
        String adzId = ConfigValues.getStringOrDefault(hasMap.get("adzId"), "");
        // Events without an adzId are dropped before any online config is read.
        if (TextUtils.isEmpty(adzId)) return true;

        // 获取上报事件的开关
        if (newEventState == -1) {
            // The default 0 means reporting is on when the key is absent; any nonzero value drops
            // every event.
            newEventState = ConfigValues.getInt(OnlineConfigParams.getOnlineConfigParams("ads_up_newevent", 0));
        }
        if (newEventState != 0) return true;

        String upType = ConfigValues.getStringOrDefault(hasMap.get("upType"), "");
        // An event with no upType skips all list checks and is reported.
        if (!TextUtils.isEmpty(upType)) {

            // 获取广告精简上报类型
            String adRetracSet = ConfigValues.getStringOrDefault(getReportConfig("ad_message_report"), "");
            if (!TextUtils.isEmpty(adRetracSet)) {
                // Entries are compared exactly and are not trimmed. For example, with
                // ad_message_report "3,7" an upType of "7" is dropped, but with "3, 7" the entry "
                // 7" never matches.
                String[] adretrms = adRetracSet.split(",");
                for (String adretrm : adretrms) {
                    if (TextUtils.equals(upType, adretrm)) {
                        return true;
                    }
                }
            }

            // 获取 adzType
            int adzType = ConfigValues.getIntOrDefault(hasMap.get("adzType"), -1);
            // For upType "20" the adzType field is ignored and derived from timeType: 1 gives 1, 2
            // gives 0, 3 gives 4. Any other timeType reports the event without consulting a
            // per-type list.
            if (TextUtils.equals(upType, "20")) {
                int timeType = ConfigValues.getIntOrDefault(hasMap.get("timeType"), -1);
                if (timeType == 1) {
                    adzType = 1;
                } else if (timeType == 2) {
                    adzType = 0;
                } else if (timeType == 3) {
                    adzType = 4;
                } else {
                    return false;
                }
            }

            // A missing adzType reads as -1 and is reported without per-type filtering.
            if (adzType < 0) return false;
            String multRetracSet = "";
            switch (adzType) {
                case 0://横幅
                    multRetracSet = "banner_ad_message_report";
                    break;
                case 1://插屏
                    multRetracSet = "int_ad_message_report";
                    break;
                case 2://开屏
                    multRetracSet = "sp_ad_message_report";
                    break;
                case 3://原生
                    multRetracSet = "native_ad_message_report";
                    break;
                case 4://激励
                    multRetracSet = "rv_ad_message_report";
                    break;
                case 7://icon
                    multRetracSet = "icon_ad_message_report";
                    break;
            }

            // Types with no case, such as 5 or 6, have no per-type list and are reported.
            if (TextUtils.isEmpty(multRetracSet)) return false;
            // Example: upType "20" with timeType 2 gives adzType 0, so "banner_ad_message_report"
            // is read; if that list contains "20", the event is dropped.
            adRetracSet = ConfigValues.getStringOrDefault(getReportConfig(multRetracSet), "");
            if (!TextUtils.isEmpty(adRetracSet)) {
                String[] adretrms = adRetracSet.split(",");
                for (String adretrm : adretrms) {
                    if (TextUtils.equals(upType, adretrm)) {
                        return true;
                    }
                }
            }

            if (AdsTestUtils.getInstance().isOpenAdsTest) {
                DAULogger.LogDByDebug("reportEventSever " + hasMap);
            }
            return false;
        }
        return false;
    }


    /**
     * Each key is fetched from online config at most once and then served from configCache, so
     * later online changes are not seen. An empty result is stored as "invalidValue" because
     * ConcurrentHashMap rejects null and a cached empty string would be treated as a miss, and
     * that marker is returned as "".
     */
    private String getReportConfig(String key) {
        // 检查key是否为空
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        // 从缓存中获取
        String cachedValue = configCache.get(key);
        if (!TextUtils.isEmpty(cachedValue)) {
            // 如果缓存值表示无效，返回空字符串
            return TextUtils.equals("invalidValue", cachedValue) ? "" : cachedValue;
        }

        // 缓存未命中，从在线配置获取
        String value = OnlineConfigParams.getOnlineConfigParams(key);

        // 更新缓存
        if (TextUtils.isEmpty(value)) {
            configCache.put(key, "invalidValue");
            return "";
        } else {
            configCache.put(key, value);
            return value;
        }
    }

    /**
     * Writes rotaTest and groupTest from the rotation's AdzTag into the same map and returns it,
     * so the caller's map is changed. A rotaId of 0, or one not in adzMap, leaves the map as it
     * was.
     */
    private HashMap<String, Object> fillRotaInfo(HashMap<String, Object> hasMap) {
        // 获取rotaId
        int rotaId = ConfigValues.getInt(hasMap.get("rotaId"));

        // 只有在rotaId不为0时才进行查找
        if (rotaId != 0 && DAUAdzManager.getInstance().adzMap.containsKey(rotaId)) {
            AdzTag adzTag = DAUAdzManager.getInstance().adzMap.get(rotaId);
            if (adzTag != null) {
                hasMap.put("rotaTest", adzTag.getRotaTest());
                hasMap.put("groupTest", adzTag.getGroupTest());
            }
        }

        return hasMap;
    }

    public static AdEventReporter getInstance() {
        if (adEventReporter == null) {
            synchronized (AdEventReporter.class) {
                if (adEventReporter == null) {
                    adEventReporter = new AdEventReporter();
                }
            }
        }
        return adEventReporter;
    }

    /**
     * resumeUpload runs even when doReport drops the event.
     */
    public void report(HashMap<String, Object> hasMap) {
        doReport(hasMap);
        NdStatisticHelper.resumeUpload();
    }

    /**
     * The mark comparison is case-sensitive; a null or empty mark returns the common params with
     * nothing added.
     */
    public HashMap<String, Object> getBaseParams(String mark) {
        HashMap<String, Object> response = getCommonParams();
        if (TextUtils.isEmpty(mark)) {
            return response;
        }

        if (mark.equals("SPLASH2")) {
            response.put("game_name", "home");
        }
        return response;
    }

    /**
     * Adds upVer to the caller's own map, so the same map passed twice is sent with the fields
     * already added.
     */
    public void doReport(HashMap<String, Object> hasMap) {
        if (shouldSkipReport(hasMap))
            return;

        HashMap<String, Object> reportData = fillRotaInfo(hasMap);
        reportData.put("upVer", "4.0");
        NdStatisticHelper.trackEvent("ads_up_event", GsonHolder.toJson(reportData));
    }

    /**
     * Both branches set main_game_name. SPLASH2 sets game_name and deputy_game_name to "home"; any
     * other non-empty mark takes deputy_game_name from StatisticFilter.
     */
    public HashMap<String, Object> getGameParams(String mark) {
        HashMap<String, Object> response = StatisticFilter.getInstance().buildBaseParams();
        if (TextUtils.isEmpty(mark)) {
            return response;
        }

        if (mark.equals("SPLASH2")) {
            response.put("main_game_name", StatisticFilter.getInstance().getMainGameName());
            response.put("game_name", "home");
            response.put("deputy_game_name", "home");
        } else {
            response.put("main_game_name", StatisticFilter.getInstance().getMainGameName());
            response.put("deputy_game_name", StatisticFilter.getInstance().getGameName());
        }
        return response;
    }

    public HashMap<String, Object> getCommonParams() {
        HashMap<String, Object> response = StatisticFilter.getInstance().buildBaseParams();
        return response;
    }
}

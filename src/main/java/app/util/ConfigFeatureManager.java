/*
 * A singleton that reports network request statistics as req_statistic_info events for the start,
 * success and failure of each request. Requests for remotecfg also get a sequence count linked to
 * their uuid, plus a separate config_net_status event. isBizIdAllowed is a separate gate made of a
 * sampling check and a whitelist, each computed once and cached. The report methods send whenever
 * their arguments are non-empty.
 */
package app.util;

import android.text.TextUtils;

import com.common.common.HostConstants;
import com.common.common.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ConfigFeatureManager {

    /**
     * Default whitelist used when the online parameter is empty: the two business names joined by
     * a comma, to match the comma split in getBizWhiteList.
     */
    public static final String bizIds = HostConstants.REMOTECFG.getBizName() + ","
        + HostConstants.ATTRIBUTION.getBizName();

    /**
     * Maps a remotecfg request uuid to the sequence number it got at its start; the entry is
     * removed when that request reports success or failure.
     */
    private final ConcurrentHashMap<String, Integer> requestCounts = new ConcurrentHashMap<>();
    private AtomicInteger requestCounter = new AtomicInteger();
    static String TAG = "RequestStatisticHelper";

    private Boolean statisticFilter;
    private static List<String> bizWhiteList;
    private static final ConfigFeatureManager INSTANCE = new ConfigFeatureManager();

    private ConfigFeatureManager() {
    }

    public static ConfigFeatureManager getInstance() {
        return INSTANCE;
    }

    private String truncate(String str) {
        // Keeps at most the first 200 characters, so a 350-character host is stored as its first
        // 200.
        return str == null ? null : str.substring(0, Math.min(str.length(), 200));
    }

    private void reportEvent(String host, String bizId, String errorType, String errorMsg, String uuid,
        String status, int duration) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("host", truncate(host));
        map.put("bizid", bizId);

        if ("remotecfg".equals(bizId)) {
            int count = 0;
            map.put("relation_id", uuid);
            if ("start".equals(status)) {
                // Wraps the shared counter before it can overflow: at Integer.MAX_VALUE it is
                // reset to 0, so the next start gets count 1.
                if (requestCounter.get() == Integer.MAX_VALUE) {
                    requestCounter.set(0);
                }
                count = requestCounter.incrementAndGet();
                requestCounts.put(uuid, count);
                map.put("count", count);
            } else {
                // A request with no recorded start, or with a null uuid, reports count 0. Example:
                // starts for uuids a then b give counts 1 and 2, and a later success for a reports
                // 1 and drops a's entry.
                Integer cnt = uuid == null ? null : requestCounts.get(uuid);
                count = cnt == null ? 0 : cnt;
                map.put("count", count);
                if (uuid != null) {
                    requestCounts.remove(uuid);
                }
            }
        }

        map.put("uuid", uuid);
        map.put("request_status", status);
        if (!"start".equals(status)) {
            map.put("_duration_ms", duration);
        }

        if ("fail".equals(status)) {
            map.put("errortype", errorType);
            map.put("errormsg", truncate(errorMsg));
        }
        EventReporter.onEvent("req_statistic_info", map, 1);
    }

    public void reportFailure(String host, String bizId, String reason, String uuid, int duration) {
        reportFailureWithType(host, bizId, "default", reason, uuid, duration);
    }

    public void reportFailureWithType(String host, String bizId, String errType, String reason, String uuid, int duration) {
        // All four texts must be non-empty for the statistic event; uuid is not checked here,
        // unlike in success and start. The remotecfg status event below is sent whether or not
        // this check passes.
        if ((!TextUtils.isEmpty(host) && !TextUtils.isEmpty(bizId))
            && (!TextUtils.isEmpty(errType) && !TextUtils.isEmpty(reason))) {
            reportEvent(host, bizId, errType, reason, uuid, "fail", duration);
        }
        if ("remotecfg".equals(bizId)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("att", true);
            EventReporter.onEvent("config_net_status_fail", map, 4);
        }
    }

    public void reportTimeout(String host, String bizId, String uuid, int duration) {
        reportFailureWithType(host, bizId, "timeout", "request timeout", uuid, duration);
    }

    public void reportSuccess(String host, String bizId, String uuid, int duration) {
        if ((!TextUtils.isEmpty(host) && !TextUtils.isEmpty(bizId)) && !TextUtils.isEmpty(uuid)) {
            reportEvent(host, bizId, "", "", uuid, "success", duration);
        }
        if ("remotecfg".equals(bizId)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("att", true);
            EventReporter.onEvent("config_net_status_success", map, 4);
        }
    }

    public void reportStatusCode(String host, String bizId, String status, String detail, String uuid, int duration) {
        // The status becomes part of the error type, so a status of 404 is reported as
        // status_code_404 with detail as the message.
        reportFailureWithType(host, bizId, "status_code_" + status, detail, uuid, duration);
    }

    public boolean isBizIdAllowed(String bizId) {
        if (isStatisticEnabled()) {
            List<String> list = ConfigFeatureManager.getInstance().getBizWhiteList();
            // Both the sampling check and the whitelist must pass, and a null bizId is rejected.
            return bizId != null && list.contains(bizId);
        }
        return false;
    }

    public List<String> getBizWhiteList() {
        if (bizWhiteList == null) {
            String bizId = OnlineConfigParams.getOnlineConfigParams("net_status_biz_filter");
            // The list is built once and reused for the rest of the process, so later online
            // config changes are not picked up. Items are split on commas without trimming, so "a,
            // b" yields "a" and " b".
            bizId = TextUtils.isEmpty(bizId) ? bizIds : bizId;
            Logger.LogD(TAG, "Current Fetch statisticBizId = " + bizId);
            if (TextUtils.isEmpty(bizId)) {
                bizWhiteList = new ArrayList<String>();
            } else {
                String[] lists = bizId.split(",");
                bizWhiteList = new ArrayList<String>(Arrays.asList(lists));
            }

            if (Logger.isShowLog()) {
                StringBuilder builder = new StringBuilder();
                for (String s : bizWhiteList) {
                    builder.append(s).append(", ");
                }
                Logger.LogD(TAG, "Current Fetch bizIdWhiteList = " + builder.toString());
            }
        }

        return bizWhiteList;
    }

    private final static int statisticRatio = 20;

    public boolean isStatisticEnabled() {
        if (statisticFilter == null) {
            int ratio = StatisticFilter.getInstance().getUserRatio();
            Logger.LogD("statisticRatio,mRatio:" + ratio + ",statisticRatio:" + statisticRatio);

            // A ratio above 20 excludes the user and the result is cached for the process: a ratio
            // of 20 enables statistics and 21 disables them.
            if (ratio > statisticRatio) {
                statisticFilter = false;
            } else {
                statisticFilter = true;
            }

            if (statisticFilter) {
                Logger.LogD(TAG, "statisticFilter = TRUE");
            } else {
                Logger.LogD(TAG, "statisticFilter = FALSE");
            }
        }
        return statisticFilter;
    }

    public void reportStart(String host, String bizId, String uuid) {
        if ((!TextUtils.isEmpty(host) && !TextUtils.isEmpty(bizId)) && !TextUtils.isEmpty(uuid)) {
            reportEvent(host, bizId, "", "", uuid, "start", 0);
        }

        if ("remotecfg".equals(bizId)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("att", true);
            EventReporter.onEvent("config_net_status_start", map, 4);
        }
    }

    public void reportStatisticInfo(HashMap<String, Object> event) {
        EventReporter.onEvent("req_statistic_info", event, 1);
    }
}

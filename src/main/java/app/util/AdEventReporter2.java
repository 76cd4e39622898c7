/*
 * Lazily created singleton that reports ad-flow status events. Only the icon ad type is handled:
 * reportStatus puts the status under request_status and logs the icon request event through
 * EventReporter3 with the arguments 1 and 4.
 */
package app.util;

import java.util.HashMap;

// 广告流程状态事件上报
public class AdEventReporter2 {

    private static AdEventReporter2 instance;

    private AdEventReporter2() {

    }

    public static AdEventReporter2 getInstance() {
        // The instance is created on the first call, with no locking, and every later call returns
        // that same object.
        if (instance == null) {
            instance = new AdEventReporter2();
        }
        return instance;
    }
    private String [] adEventNames={
            "api_ad_request",
            "api_ad_cache_success",
            "api_ad_network_request",
            "api_ad_network_success",
            "api_ad_network_fail",
            "api_ad_data_parse_success",
            "api_ad_handle_data",
            "api_ad_handle_data_success",
            "api_ad_handle_data_fail",
            "api_ad_adapter_success",
            "api_ad_adapter_start_show",
            "api_ad_adapter_show"
    };

    public static String iconRequestEvent = "api_icon_request"; // 请求

    // 上报状态
    public void reportStatus(String adType, String status) {
        // Any other ad type, including null, is ignored; calling equals on the literal means a
        // null adType needs no separate check.
        if ("icon".equals(adType)) {
            final HashMap<String, Object> map = new HashMap<>();
            map.put("request_status", status);
            EventReporter3.logEventWithParams(iconRequestEvent, map, 1, 4);
        }
    }
}

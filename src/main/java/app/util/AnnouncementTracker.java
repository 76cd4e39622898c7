package app.util;

import java.util.HashMap;

public class AnnouncementTracker {

    /** 公告显示时统计上报 **/
    public static void reportAnnouncementShow() {
        // Show and request-success events are sent with an empty parameter map. Only the close
        // event carries a "type" field.
        HashMap<String, Object> params = new HashMap<>();
        EventReporter3.logEventMap("announcement_show", params);
    }

    /** 公告被关闭时统计上报 **/
    public static void reportAnnouncementClose(final int mCloseCause) {
        HashMap<String, Object> params = new HashMap<>();
        // 1：因停止服务而关闭，其他：普通关闭
        if (mCloseCause == 1) {
            params.put("type", "stop_service");
        } else {
            params.put("type", "common");
        }
        EventReporter3.logEventMap("announcement_close", params);
    }

    /** 公告数据请求成功统计上报 **/
    public static void reportAnnouncementRequestSuccess() {
        HashMap<String, Object> params = new HashMap<>();
        EventReporter3.logEventMap("announcement_request_success", params);
    }

}

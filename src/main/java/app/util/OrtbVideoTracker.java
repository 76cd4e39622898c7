package app.util;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * OpenRTB 视频事件跟踪工具类。
 *
 * <p>提供视频广告相关事件上报功能。</p>
 *
 */
public class OrtbVideoTracker {

    /**
     * 上报视频播放开始事件（当前未实现）。
     *
     * @param type 视频广告类型
     * @param id 未使用
     */
    public static void reportVideoStart(int type, String id) {
    }

    /**
     * 上报视频播放错误事件（不包含错误 URL）。
     *
     * @param type 广告类型
     * @param errorType 错误类型
     */
    public static void reportVideoError(int type, String errorType) {
        // An empty URL means the report omits "video_error_url".
        reportVideoErrorWithUrl(type, errorType, "");
    }

    /**
     * 上报视频播放错误事件（包含错误 URL）。
     *
     * @param type 广告类型
     * @param errorType 错误类型
     * @param errorUrl 错误链接，可选
     */
    public static void reportVideoErrorWithUrl(int type, String errorType, String errorUrl) {
        HashMap<String, Object> map = new HashMap<String, Object>(4);
        map.put("video_ad_type", type);
        map.put("video_error_type", errorType);

        // The URL key is added only when non-empty, so such reports carry just type and error
        // type.
        if (!TextUtils.isEmpty(errorUrl)) {
            map.put("video_error_url", errorUrl);
        }

        // 上报
        EventReporter.report("ortb_video_data", map, 1);
    }
}

/*
 * Rewrites and filters analytics events by event id. filterEvent swallows api_ad,
 * dbt_ad_videoComplete and video_play, keeping the parameters of the last two. convertEventId
 * later renames a dbt_ad_show whose adz_type matches, merging the kept video_play parameters into
 * it. It also adds kept parameters to video_success. The static maps carry state between calls, so
 * filterEvent must run first. In an SDK project neither method filters or renames anything.
 */
package app.util;

import android.text.TextUtils;

import com.common.common.ConstantReader;
import com.common.common.utils.Logger;

import java.util.HashMap;

public class AdEventConverter {
    /**
     * The adz_type value that makes convertEventId rename dbt_ad_show; it is also sent in the
     * dbt_ad_show report made on video_success.
     */
    private static int adzTypeCode = 4;
    private static String videoPlayEvent = "video_play";
    private static String adShowEvent = "dbt_ad_show";
    private static String videoCompleteEvent = "dbt_ad_videoComplete";
    private static String apiAdEvent = "api_ad";
    private static String videoSuccessEvent = "video_success";
    private static String logTag = "AdShowEventFilter";
    /**
     * Parameters of the last filtered video_play, waiting to be merged into the next converted
     * dbt_ad_show.
     */
    private static HashMap<String, Object> pendingAdParams = new HashMap<>();
    /**
     * Snapshot of a converted dbt_ad_show's parameters, taken without jhsdk and adz_type and
     * before the merge; video_success falls back to it.
     */
    private static HashMap<String, Object> savedVideoParams = new HashMap<>();
    private static HashMap<String, Object> savedAdParams = new HashMap<>();
    private static boolean isSdkProject = ConstantReader.getAdsContantValueBool("SDK_PROJECT", false);

    /**
     * Each call replaces the map's contents rather than adding to them, and a null argument leaves
     * the earlier contents in place.
     */
    private static void cacheAdShowParams(HashMap<String, Object> params) {
        if (params != null) {
            pendingAdParams.clear();
            pendingAdParams.putAll(params);
        }
    }

    private static void saveAdParams(HashMap<String, Object> params) {
        if (params != null) {
            savedAdParams.clear();
            savedAdParams.putAll(params);
        }
    }

    private static void saveVideoParams(HashMap<String, Object> params) {
        if (params != null) {
            savedVideoParams.clear();
            savedVideoParams.putAll(params);
        }
    }

    /**
     * 转换事件id
     */
    public static String convertEventId(String eventId, HashMap<String, Object> params) {
        if (isSdkProject) {
            Logger.LogD(logTag, "curr project is sdk ");
            return eventId;
        }

        if (TextUtils.equals(adShowEvent, eventId)) {
            if (params != null) {
                Integer adzType = (Integer) params.get("adz_type");
                if (adzType != null && adzType == adzTypeCode) {
                    if (params.containsKey("jhsdk")) {
                        params.remove("jhsdk");
                    }
                    if (params.containsKey("adz_type")) {
                        params.remove("adz_type");
                    }
                    // Example: after filterEvent keeps {a=1} for video_play, params {adz_type=4,
                    // jhsdk=x, b=2} become {b=2, a=1}, savedVideoParams holds {b=2}, and
                    // video_play is returned.
                    saveVideoParams(params);
                    params.putAll(pendingAdParams);
                    pendingAdParams.clear();
                    Logger.LogD(logTag, "convert event_id form " + eventId + " to " + videoPlayEvent);
                    return videoPlayEvent;
                }
            }
        } else if (TextUtils.equals(videoSuccessEvent, eventId)) {
            if (params != null) {
                if (savedAdParams.containsKey("jhsdk")) {
                    savedAdParams.remove("jhsdk");
                }
                if (savedAdParams.containsKey("mode_level")) {
                    savedAdParams.remove("mode_level");
                }
                // Completion parameters win; the show snapshot is used only when nothing but jhsdk
                // and mode_level was kept, and whichever map is merged is then cleared.
                if (savedAdParams.isEmpty()) {
                    params.putAll(savedVideoParams);
                    savedVideoParams.clear();
                } else {
                    params.putAll(savedAdParams);
                    savedAdParams.clear();
                }
            }
            // Non-empty pending parameters mean no dbt_ad_show has consumed them yet; they are not
            // cleared here, so a later conversion still merges them.
            if (!pendingAdParams.isEmpty()) {
                HashMap<String, Object> mReportParams = new HashMap<>();
                mReportParams.put("adz_type", adzTypeCode);
                EventReporter3.logEventWithParams(adShowEvent, mReportParams, 1);
            }
        }

        return eventId;
    }

    /**
     * 判断事件是否过滤
     */
    public static boolean filterEvent(String eventId, HashMap<String, Object> params) {
        if (isSdkProject) {
            Logger.LogD(logTag, "curr project is sdk ");
            return false;
        }
        if (TextUtils.equals(apiAdEvent, eventId)) {
            return true;
        } else if (TextUtils.equals(videoCompleteEvent, eventId)) {
            saveAdParams(params);
            return true;
        } else if (TextUtils.equals(videoPlayEvent, eventId)) {
            cacheAdShowParams(params);
            return true;
        }
        return false;
    }
}

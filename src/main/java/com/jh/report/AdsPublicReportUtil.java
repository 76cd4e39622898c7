/*
 * Builds the parameter maps attached to ad and event reports, from either a child platform config
 * or a mediation base config. It also counts ad actions per event in shared preferences and emits
 * a level event when a count reaches a milestone. Report maps get device and SDK fields appended
 * through addAdsCommonParams. Event maps carry the app id and the expected ad zone code from
 * AdsShowManager alongside the configured code. Each builder returns a new map that callers can
 * extend.
 */
package com.jh.report;

import androidx.annotation.NonNull;

import app.util.AdsShowManager;
import app.util.AppsFlyerHelper;
import app.util.EventReporter;
import app.util.FirebaseAnalyticsUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsUtil;
import com.jh.utils.AppUtil;

import java.util.HashMap;

public class AdsPublicReportUtil {


    private static final String TAG = "AdsPublicReportUtil";

    /**
     * Milestone counts paired by index with ADS_CLICK_LEVELS. Both arrays must stay the same
     * length, because handleAdsLevel reads the level at the index where the count matched.
     */
    private static final int[] ADS_CLICK_NUMBERS = new int[]{1, 3, 5, 10, 20, 50, 100, 200, 500, 1000};
    private static final int[] ADS_CLICK_LEVELS = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    public static HashMap<String, Object> newEventParamsMap(DAUAdmobChildConfig adzConfig) {
        HashMap<String, Object> parames = new HashMap<>(16);
        parames.put("appId", DAUAdzManager.getInstance().appId);
        parames.put("adzId", adzConfig.adzId);
        parames.put("platId", adzConfig.platformId);
        parames.put("pplatid", adzConfig.pPlatId);
        // The reported adzCode is the expected code mapped from the configured one, while
        // special_adzcode keeps the configured code unchanged.
        parames.put("adzCode", getNewEventAdzCode(adzConfig));


        parames.put("special_adzcode", adzConfig.adzCode);

        parames.put("setId", adzConfig.setId);
        parames.put("flowGroupId", adzConfig.flowGroupId);
        parames.put("rotaId", adzConfig.rotaId);
        return parames;
    }

    /**
     * Increments the counter stored under the event name and saves it, then fires a level event
     * only when the new count is exactly a milestone. For example, the fifth call stores 5,
     * matches index 2 and reports level 3, while the fourth call stores 4 and reports nothing.
     */
    public static void handleAdsLevel(String event) {
        int click = SharedPreferencesUtil.getInstance().getInt(event, 0);
        ++click;
        // The count is saved before the milestone check, so counts past 1000 keep growing but
        // never emit again.
        SharedPreferencesUtil.getInstance().setInt(event, click);
        for (int i = 0; i < ADS_CLICK_NUMBERS.length; i++) {
            if (click == ADS_CLICK_NUMBERS[i]) {
                int level = ADS_CLICK_LEVELS[i];
                onEventByAdsClickNum(event, level);
                return;
            }
        }
    }

    /**
     * Sends one milestone to three sinks: the event reporter with a level parameter, and AppsFlyer
     * and Firebase under a combined name such as event_3.
     */
    private static void onEventByAdsClickNum(String event, int levelNum) {
        HashMap<String, Object> parames = new HashMap<>();
        parames.put("level", levelNum);
        EventReporter.onEvent(event, parames, 1);
        String name = event + "_" + levelNum;
        AppsFlyerHelper.onEventName(name);
        FirebaseAnalyticsUtils.logSimpleEvent(name);
    }
    public static String getNewEventAdzCode(@NonNull DAUAdmobChildConfig config){
        String newAdzCode = AdsShowManager.getInstance().getExpectAdzCode(config.adzCode);
        return newAdzCode;
    }
    //各类广告的公共参数
    public static void addAdsCommonParams(@NonNull HashMap<String, Object> parames) {

        // These puts overwrite any sdkVer, device memory, new-user flag or error_msg already in
        // the map, so an error message added before this call is replaced.
        parames.put("sdkVer", 2.73);

        parames.put("device_memory_size", AppUtil.getDevMemory());
        parames.put("life_first", AppUtil.isNewUser());

        // 无错误信息
        parames.put("error_msg", "");
        AppUtil.putApiSourceMessage(parames);
    }



    /**
     * upType and isSubPlat are stored as given, scene is derived from the configured adzCode, and
     * the common fields are appended last.
     */
    public static HashMap<String, Object> newAdsReportParamsMap(DAUAdmobChildConfig config,int upType,int isSubPlat) {
        HashMap<String, Object> parames = new HashMap<>(32);
        parames.put("adzType", config.adzType);
        parames.put("platformId", config.platformId);
        parames.put("adzPlat", config.adzPlat);

        parames.put("adzId", config.adzId);
        parames.put("adIdVals", config.virId);
        parames.put("setId", config.setId);
        parames.put("flowGroupId", config.flowGroupId);
        parames.put("rotaId", config.rotaId);

        parames.put("adzReserved", config.adzReserved);
        parames.put("setReserved", config.setReserved);
        parames.put("flowGroupReserved", config.flowGroupReserved);
        parames.put("rotaReserved", config.rotaReserved);

        parames.put("upType", upType);
        parames.put("isSubPlat", isSubPlat);
        parames.put("pPlatId", config.pPlatId);
        parames.put("scene", AdsUtil.getInstance().getSceneAdzCode(config.adzCode));
        addAdsCommonParams(parames);
        return parames;
    }

    /**
     * 聚合公共参数
     */
    public static HashMap<String, Object> newMediationAdsReportParamsMap(DAUAdzBaseConfig config) {

        // Unlike newAdsReportParamsMap, this map has no platform, upType or isSubPlat fields, and
        // its ad ids come from adzUnionIdVals.
        HashMap<String, Object> parames = new HashMap<>(32);
        parames.put("adzType", config.adzType);

        parames.put("adzId", config.adzId);
        parames.put("adIdVals", config.adzUnionIdVals);

        parames.put("setId", config.setId);
        parames.put("flowGroupId", config.flowGroupId);
        parames.put("rotaId", config.rotaId);

        parames.put("adzReserved", config.adzReserved);
        parames.put("setReserved", config.setReserved);
        parames.put("flowGroupReserved", config.flowGroupReserved);
        parames.put("rotaReserved", config.rotaReserved);

        parames.put("scene", AdsUtil.getInstance().getSceneAdzCode(config.adzCode));
        addAdsCommonParams(parames);

        return parames;

    }

    /**
     * Mediation form of newEventParamsMap: the platform id comes from the caller instead of the
     * config, and pplatid is always 0.
     */
    public static HashMap<String, Object> newMediationEventReportParamsMap(DAUAdzBaseConfig config,int platId) {
        HashMap<String, Object> parames = new HashMap<>(16);
        parames.put("appId", DAUAdzManager.getInstance().appId);
        parames.put("adzId", config.adzId);
        parames.put("platId", platId);
        parames.put("pplatid", 0);
        parames.put("adzCode", AdsShowManager.getInstance().getExpectAdzCode(config.adzCode));


        parames.put("special_adzcode", config.adzCode);

        parames.put("setId", config.setId);
        parames.put("flowGroupId", config.flowGroupId);
        parames.put("rotaId", config.rotaId);
        return parames;
    }





    /**
     * Asks AdsShowManager, using the configured adzCode, whether an interstitial slot is expected
     * to show as video; isVideoToInt asks the reverse.
     */
    public static boolean isIntToVideo(DAUAdmobChildConfig config){
      return   AdsShowManager.getInstance().isInterstitialExpectedAsVideo(config.adzCode);
    }

    public static boolean isVideoToInt(DAUAdmobChildConfig config){
        return   AdsShowManager.getInstance().isVideoExpectedAsInterstitial(config.adzCode);
    }


    private void log(String message) {
    }


}

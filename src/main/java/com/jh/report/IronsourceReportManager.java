/*
 * Reports ad lifecycle events (request, fill, show, click, close, video completion, price,
 * failures and show timeouts) for child ad platforms, tagged with jhsdk "ironsource" where local
 * events are built. Most public report methods funnel into the nine-argument reportSever, which
 * builds a server payload through AdsPublicReportUtil and AdEventReporter and then mirrors the
 * event locally through adsOnNewEvent and EventReporter3. Child configs are looked up in
 * DAUAdzManager only while handling a request report and are cached per platform and id, so later
 * reports for an id rely on an earlier request. Per-id maps and two shared boolean flags link
 * calls over time: request and show timestamps, pending bid prices, failure de-duplication, and
 * one click and one completion report per show.
 */
package com.jh.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.util.AdEventReporter;
import app.util.ConfigValues;
import app.util.EventReporter3;
import app.util.OnlineConfigParams;
import app.util.StatisticFilter;

import com.renralin.constant.ReportConstant;
import com.common.common.utils.SharedPreferencesUtil;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsUtil;
import com.jh.utils.DAULogger;
import com.jh.view.BannerCantiner;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IronsourceReportManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile IronsourceReportManager instance;
    private static final String TAG = "IronsourceReportManager--";

    public static IronsourceReportManager getInstance() {
        if (null == instance) {
            synchronized (IronsourceReportManager.class) {
                if (null == instance) {
                    instance = new IronsourceReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set by reportShowAd and cleared by the first reportClickAd after it, so only one click per
     * show takes the full server path; the flag is shared by all ids.
     */
    private boolean canReportClick = false;
    /**
     * Armed by reportShowAd and consumed by the first completion report, so each show yields at
     * most one completion event across all ids.
     */
    private boolean canReportVideoCompleted = false;
    private void log(String content) {
        DAULogger.LogD(TAG + content);
    }
    /**
     * Upper bound in seconds for fillTime and backTime; 5*60 gives 300.
     */
    private final double limitTime = 5*60;
    /**
     * Cache of resolved configs keyed by platId concatenated with the space-stripped id (or platId
     * twice for the error platform); written only when post is true.
     */
    private Map<String, DAUAdmobChildConfig> localChildConfig;
    /**
     * Configs awaiting a show timeout, keyed by the numeric adz code that is also used as the
     * Handler message what.
     */
    private Map<Integer, DAUAdmobChildConfig> mDisplayingConfig;
    /**
     * Holds at most one pending video show: its epoch-second time under "videoShowTime" and its id
     * under "idValue"; cleared on each new video show and on each video close.
     */
    private HashMap<String,String> videoShowTimeMap;
    /**
     * Same layout as videoShowTimeMap, for interstitial shows under "interShowTime".
     */
    private HashMap<String,String> interShowTimeMap;
    /**本地存储的创意id*/
    private ConcurrentHashMap<String,String> creativeIdMap;
    /**
     * Per-id flag: false after a request, true once a request failure is reported, so only the
     * first failure per request is sent.
     */
    private Map<String, Boolean> reportRequestFailMap;
    /**
     * Per-id flag: reset to false by a fill report, set true by the first show failure so repeated
     * failures are dropped.
     */
    private Map<String, Boolean> reportShowFailMap;
    /**曝光后回调返回的中标价格及子平台,key 用广告位id*/
    private Map<String,Map<String,String>> childWinPriceMaps;
    /**
     * Request start time in epoch milliseconds per id, used to compute request and failure
     * durations.
     */
    private Map<String,Long> admobChildRequestTimeConfig;
    private ShowTimeoutHandler mShowTimeoutHandler;

    /**
     * Looked up by the key saveCreativeId stored it under; reportShowAd passes the platId as that
     * key.
     */
    public String getCreativeId(String key){
        return creativeIdMap.get(key);
    }
    public void cleanCreativeId(String key){
        creativeIdMap.remove(key);
    }
    /**
     * Runs on the main looper; each delayed message's what is an adz code number, and on delivery
     * the config stored for that code is reported as a show timeout.
     */
    class ShowTimeoutHandler extends Handler {

        public ShowTimeoutHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If no config is stored for this code, notifyShowTimeout does nothing.
            DAUAdmobChildConfig childConfig = mDisplayingConfig.get(msg.what);
            notifyShowTimeout(childConfig);
        }

        private void notifyShowTimeout(DAUAdmobChildConfig childConfig) {
            if(childConfig != null){
                // Local timeout event first, then the server report with upType 24.
                adsOnNewEvent(ReportConstant.AD_EVENT_SHOW_TIMEOUT,childConfig,"");
                reportShowTimeOut(childConfig);
            }
        }
    }
    private IronsourceReportManager() {
        admobChildRequestTimeConfig = new HashMap<>();
        mDisplayingConfig = new HashMap<>();
        childWinPriceMaps = new ConcurrentHashMap<>();
        localChildConfig = new HashMap<>();
        videoShowTimeMap = new HashMap<>();
        interShowTimeMap = new HashMap<>();
        creativeIdMap = new ConcurrentHashMap<>();
        reportRequestFailMap = new HashMap<>();
        reportShowFailMap = new HashMap<>();
        mShowTimeoutHandler = new ShowTimeoutHandler();
    }

    /**
     * just for errorPlat use
     *
     * @param post   true: get from errorMainConfigs and save to local map : false: get from local map
     */
    private DAUAdmobChildConfig getErrorPlatChildConfig(String platId, boolean post) {
        // post true copies the config from DAUAdzManager's errorMainConfigs into the local cache
        // (even a null one); post false reads only the cache; both use platId twice as the key.
        if (post) {
            DAUAdmobChildConfig childConfig = DAUAdzManager.getInstance().errorMainConfigs.get(platId + platId);
            localChildConfig.put(platId + platId, childConfig);
            return childConfig;
        } else {
            return localChildConfig.get(platId + platId);
        }
    }
    /**
     * Falls back to the error-platform config when idValue is empty or when no config is found;
     * with post false nothing outside the local cache is consulted.
     */
    private DAUAdmobChildConfig getChildConfig(String platId, String idValue, boolean post) {
        if (TextUtils.isEmpty(idValue)) {
            return getErrorPlatChildConfig(platId, post);
        }
        // Spaces are stripped so ids that differ only by spaces share one cache entry, e.g. "ab
        // 12" and "ab12" both become "ab12".
        String replaceIdValue = idValue.replaceAll(" ", "");
        DAUAdmobChildConfig childConfig = null;
        if (post) {
            // The lookup by platform and id is tried first; ironsourceChildConfigs keyed by id
            // alone is the fallback.
            childConfig = DAUAdzManager.getInstance().getChildConfig(platId, replaceIdValue);
            if (childConfig == null) {
                childConfig = DAUAdzManager.getInstance().ironsourceChildConfigs.get(replaceIdValue);
            }
            // Stores even a null result, which the error-platform fallback below then handles.
            localChildConfig.put(platId + replaceIdValue, childConfig);
        } else {
            childConfig = localChildConfig.get(platId + replaceIdValue);
        }
        if(childConfig == null){
            return getErrorPlatChildConfig(platId,post);
        }else{
            return childConfig;
        }
    }

    private HashMap<String, Object> getReportMap(DAUAdmobChildConfig childConfig, int isPostNew) {
        // Delegates to the shared builder; the trailing 5 is passed through unchanged on every
        // report from this class.
        return AdsPublicReportUtil.newAdsReportParamsMap(childConfig, isPostNew, 5);
    }

    /**
     * Dispatches by local event index: 2 is a show, 5 or the show-timeout constant sends
     * ADV_AD_EVENT[upType] with base params, 3 is a click with reClick 0; any other value sends
     * nothing.
     */
    public void adsOnNewEvent(int upType, DAUAdmobChildConfig adzConfig, String idValue){
        if (upType == 2) {
            // A show with adzType 0 sends no local show event.
            if (adzConfig.adzType != 0) {
                // Goes to insert_show for adzType 1, any adz code starting with "SPLASH2", or a
                // video used as an interstitial; everything else goes to app_ad_show.
                if (adzConfig.adzType == 1 || !TextUtils.isEmpty(adzConfig.adzCode) && adzConfig.adzCode.startsWith("SPLASH2") || isVideoToInt(adzConfig)) {
                    // 插屏 开屏 视频当插屏
                    adsOnInsertShowNewEvent(adzConfig, idValue);
                } else {
                    adsOnAdShowNewEvent(adzConfig, idValue);
                }
            }
        } else if (upType == 5 || upType == ReportConstant.AD_EVENT_SHOW_TIMEOUT) {
            HashMap<String, Object> map = createBaseNewEvent(adzConfig);
            map.put("jhsdk", "ironsource");
            map.putAll(StatisticFilter.getInstance().buildBaseParams());
            EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[upType], map, 1, 4);
        } else if (upType == 3) {
            adsOnClickNewEvent(adzConfig, idValue,0);
        }
    }

    public void adsOnNewEventError(String idValue, int upType, int errorCode, String errorMsg, String platId) {
        // Reads only the cached config, so an id never seen by a request report (or an
        // error-platform cache entry) is dropped silently.
        DAUAdmobChildConfig adzConfig = getChildConfig(platId, idValue, false);
        if (adzConfig == null) {
            return;
        }
        HashMap<String, Object> map = createBaseNewEvent(adzConfig);
        map.put("jhsdk","ironsource");
        map.put("adzErrorCode", errorCode);
        map.put("adzErrorMsg", errorMsg);
        // is_pplat is always false for these error events.
        map.put("is_pplat", false);
        map.putAll(StatisticFilter.getInstance().buildBaseParams());
        EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[upType], map, 1, 4);
    }

    /**
     * The overloads below fill unused reportSever arguments with 0, null or "" so only the
     * relevant fields appear in the payload.
     */
    private void reportSever(String idValue, int upType, String platId) {
        reportSever(idValue, upType, 0, platId);
    }

    private void reportSever(String idValue, int upType, String creativeId, String platId) {
        reportSever(idValue, upType, 0, null, 0,creativeId,platId,0,"");
    }

    private void reportSever(String idValue, int upType, double fillTime, String platId) {
        reportSever(idValue, upType, fillTime, null, 0,"",platId,0,"");
    }

    /**
     * Used for request failure (23, with elapsed ms as fillTime) and show failure (26, with
     * fillTime 0).
     */
    private void reportSever(String idValue, int upType, double fillTime, String platId,int errorCode, String errorMsg) {
        reportSever(idValue, upType, fillTime, null, 0,"",platId,errorCode,errorMsg);
    }

    private void reportSever(String idValue, int upType, String price, int priceType, String platId) {
        reportSever(idValue, upType, 0, price, priceType,"",platId,0,"");
    }

    /**
     * Same one-shot gate as the two-argument reportVideoCompleted, with the creative id also
     * forwarded.
     */
    public void reportVideoCompleted(String idValue,String creativeId, String platId){
        if(!canReportVideoCompleted){
            return;
        }
        canReportVideoCompleted = false;
        reportSever(idValue,16,0,null,0,creativeId,platId,0,"");
    }


    private HashMap<String,Object> createBaseNewEvent(DAUAdmobChildConfig childConfig) {
        return AdsPublicReportUtil.newEventParamsMap(childConfig);
    }

    /**
     * reClick 0 marks a click that passed the once-per-show gate, 1 a repeat click that skipped
     * the server report.
     */
    private void adsOnClickNewEvent(DAUAdmobChildConfig childConfig,String creativeId,int reClick){
        HashMap<String, Object> map = createBaseNewEvent(childConfig);
        map.put("jhsdk","ironsource");
        map.put("creative_id_sdk",creativeId);
        map.put("reClick", reClick);
        log("app_ad_click creativeId: "+creativeId +" reClick（0 去重之后的点击，1 未去重部分点击）："+reClick);
        map.putAll(AdEventReporter.getInstance().getGameParams(childConfig.adzCode));
        EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[3], map, 1, 4);
    }

    private boolean isIntToVideo(DAUAdmobChildConfig childConfig){
        return AdsPublicReportUtil.isIntToVideo(childConfig);
    }


    /**
     * An interstitial played as a video is reported with adz_type 4, so the event is counted as a
     * video show.
     */
    private void adsOnAdShowNewEvent(DAUAdmobChildConfig childConfig,String creativeId){
        HashMap<String, Object> map = createBaseNewEvent(childConfig);
        map.put("jhsdk","ironsource");
        map.put("creative_id_sdk",creativeId);
        log("app_ad_show creativeId: "+creativeId);
        int adzType = childConfig.adzType;
        if(isIntToVideo(childConfig)){
            adzType = 4;
        }
        map.put("adz_type", adzType); // 插屏当视频时 adz_type 上报为 4（视频）
        map.putAll(AdEventReporter.getInstance().getGameParams(childConfig.adzCode));
        EventReporter3.logEventWithParams(ReportConstant.ADV_AD_EVENT[2], map, 1, 4);
    }

    private void adsOnInsertShowNewEvent(DAUAdmobChildConfig childConfig,String creativeId){
        // Interstitials played as videos are sent as app_ad_show instead of insert_show.
        if(isIntToVideo(childConfig)) {
            log("adsOnInsertShowNewEvent isIntToVideo true 不上报 insert_show 上报 app_ad_show");
            adsOnAdShowNewEvent(childConfig, creativeId);
            return;
        }
        HashMap<String, Object> map = createBaseNewEvent(childConfig);
        map.put("creative_id_sdk",creativeId);
        // -1 from getDifficulty means no difficulty, so the field is omitted.
        if(StatisticFilter.getInstance().getDifficulty() != -1){
            map.put("mode_difficulty", StatisticFilter.getInstance().getDifficulty()); // 插屏和视频当插屏的展示和关闭 上报 mode_difficulty 值
        }
        log("insert_show creativeId: "+creativeId);
        // inter_name is added only when DAUAdzManager holds a non-empty value.
        if(!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            map.put("inter_name", DAUAdzManager.getInstance().mInterName );
        }
        map.putAll(AdEventReporter.getInstance().getGameParams(childConfig.adzCode));
        EventReporter3.logEventWithParams("insert_show", map, 1, 4);
    }

    private void adsOnInsertCloseNewEvent(DAUAdmobChildConfig childConfig){
        HashMap<String, Object> map = createBaseNewEvent(childConfig);
        if(!TextUtils.isEmpty(DAUAdzManager.getInstance().mInterName)) {
            map.put("inter_name", DAUAdzManager.getInstance().mInterName );
        }
        if(StatisticFilter.getInstance().getDifficulty() != -1){
            map.put("mode_difficulty", StatisticFilter.getInstance().getDifficulty()); // 插屏和视频当插屏的展示和关闭 上报 mode_difficulty 值
        }
        // Close events carry getBaseParams, while show events carry getGameParams.
        map.putAll(AdEventReporter.getInstance().getBaseParams(childConfig.adzCode));
        EventReporter3.logEventWithParams("insert_close", map, 1, 4);
    }

    private boolean isVideoToInt(DAUAdmobChildConfig childConfig){
        return AdsPublicReportUtil.isVideoToInt(childConfig);
    }

    /**
     * Central server report: resolves the config (refreshing the cache only for upType 1), adds
     * fields per upType, sends the payload, then mirrors it as local event upType - 1 (or 5 for
     * completion) and fires level events.
     */
    private void reportSever(String idValue, int upType, double fillTime, String price, int priceType, String creativeId, String platId,int errorCode, String errorMsg) {
        DAUAdmobChildConfig childConfig = getChildConfig(platId, idValue, upType == 1);
        if (null == childConfig) {
            log("reportSever childConfig null idValue "+idValue);
            return;
        }
        // Completion is not reported for a video shown as an interstitial.
        if(upType == 16 && isVideoToInt(childConfig)){
            log("视频当插屏 不上报 播放完成 childConfig "+childConfig);
            return;
        }
        // Unity 平台展示时记录展示标识
        if(upType == 3 && isUnityPlat(childConfig.platformId)){
            SharedPreferencesUtil.getInstance().setBoolean("UNITY_IS_SHOW_FLAG" ,true);
        }
        HashMap<String, Object> map = getReportMap(childConfig, upType);
        // Banner clicks (adzType 0) carry the last recorded click position.
        if (upType == 4 && childConfig.adzType == 0) {
            map.put("pos", BannerCantiner.lastClickPosition);
        }

        // Price fields are added only for upType 22 with a non-empty price and a non-zero price
        // type.
        if (!TextUtils.isEmpty(price) && priceType !=0 && upType == 22) {
            map.put("showPrice", ConfigValues.parseDouble(price));
            map.put("priceType", priceType);
            map.putAll(AdEventReporter.getInstance().getGameParams(childConfig.adzCode));
        }
        // 耗时换算为秒，限制在 -1 ~ limitTime 之间
        if (fillTime != 0) {
            // Milliseconds to seconds, then clamped: 2500 ms gives 2.5, -80 ms gives -1, and
            // 400000 ms gives 400, capped to 300.
            double timeTwo = fillTime / 1000;
            if (timeTwo < 0) {
                timeTwo = -1;
            }
            if (timeTwo > limitTime) {
                timeTwo = limitTime;
            }
            // Only fill (2) and request-failure (23) reports carry the converted time; a fillTime
            // of 0 adds no time field at all.
            if (upType == 2) {
                String timeT = String.format(Locale.US, "%.1f", timeTwo);
                map.put("fillTime", timeTwo);
            }else if(upType == 23){
                String timeT = String.format(Locale.US, "%.1f", timeTwo);
                map.put("backTime", timeTwo);
                map.put("error_code", ""+errorCode);
                map.put("error_msg", errorMsg);
            }
        }
        // Show failures send their error fields even though their fillTime is 0.
        if (upType == 26) {
            map.put("error_code", ""+errorCode);
            map.put("error_msg", errorMsg);
        }
        log(" upType : "+upType+" adzType : "+childConfig.adzType + " idValue : "+idValue + " platformId:" + childConfig.platformId+" pPlatId "+childConfig.pPlatId + " adzId : "+childConfig.adzId);

        // Shows get game params; clicks and completions get common params.
        if (upType == 3 || upType == 4 || upType == 16) {
            if (upType == 3) {
                map.putAll(AdEventReporter.getInstance().getGameParams(childConfig.adzCode));
            } else {
                map.putAll(AdEventReporter.getInstance().getCommonParams());
            }
        }

        if (upType == 3) {
            if (4 == childConfig.adzType) { // 视频
                log("IronSource 子平台 存储视频播放时间 ");
                // Clearing first keeps only the latest video show, so a close for an earlier id
                // finds no matching entry.
                videoShowTimeMap.clear();
                videoShowTimeMap.put("videoShowTime",String.valueOf((System.currentTimeMillis() / 1000)));
                videoShowTimeMap.put("idValue",idValue);
            } else if (1 == childConfig.adzType) { //插屏
                log("IronSource 子平台 存储插屏播放时间");
                interShowTimeMap.clear();
                interShowTimeMap.put("interShowTime",String.valueOf((System.currentTimeMillis() / 1000)));
                interShowTimeMap.put("idValue",idValue);
            }
            // A successful show cancels the pending timeout message for this adz code.
            removeShowTimeOut(AdsUtil.getInstance().getAdzCodeNum(childConfig.adzCode));
            //取出中标价
            Map<String,String> winPriceMap = childWinPriceMaps.get(idValue);
            if(winPriceMap != null){
                map.putAll(winPriceMap);
                childWinPriceMaps.remove(idValue);
            }
        }
        // The creative id is added only for platform 528 (ids above 10000 scaled down first).
        if (!TextUtils.isEmpty(creativeId)) {
            if(isApiAdsPlat(childConfig.platformId)) {
                map.put("creative_id", creativeId);
            }
        }
        AdsUtil.getInstance().updateSceneAdzCode(map, upType, childConfig.adzCode);
        // Shows use report while every other upType uses doReport.
        if(upType == 3){
            AdEventReporter.getInstance().report(map);
        }else{
            AdEventReporter.getInstance().doReport(map);
        }
        // 本地新事件上报
        if(upType == 16){
            // Completion (16) maps to local event 5; other upTypes shift down by one, so show 3
            // becomes 2 and click 4 becomes 3.
            adsOnNewEvent(5, childConfig, "");
        }else {
            adsOnNewEvent(upType - 1, childConfig, creativeId);
        }
        // level 后缀事件上报
        if(upType == 3 && !isIntToVideo(childConfig) && (childConfig.adzType == 1 || isVideoToInt(childConfig))) {
            AdsPublicReportUtil.handleAdsLevel("inters_show_level");
        }else if(upType == 4 && !isIntToVideo(childConfig) && (childConfig.adzType == 1 || isVideoToInt(childConfig))) {
            AdsPublicReportUtil.handleAdsLevel("inters_click_level");
        }
        else if (upType == 16 && (childConfig.adzType == 4 || isIntToVideo(childConfig))){
            AdsPublicReportUtil.handleAdsLevel("video_click_level");
        }
    }

    /**
     * 为 528 的子平台上报 creative_id
     */
    private boolean isApiAdsPlat(int platId){
         // Ids above 10000 are divided by 100 before comparing, so 52801 becomes 528 and matches.
         if(platId > 10000){
             platId = platId/100;
         }
         if(platId == 528){
             return true;
         }else{
             return false;
         }
    }
    private boolean isUnityPlat(int platId){
        // Same scaling as isApiAdsPlat: 64205 becomes 642 and 24411 becomes 244.
        if(platId > 10000){
            platId = platId/100;
        }
        if(platId == 642 || platId == 244){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 子平台展示上报
     */
    public void reportShowAd(String idValue,String creativeId, String platId) {
        // Arms both one-shot flags before reporting, so the next click and completion after this
        // show are sent in full.
        canReportClick = true;
        canReportVideoCompleted = true;
        reportSever(idValue, 3, creativeId, platId);
        // Stored under platId, so getCreativeId must be called with the platform id.
        saveCreativeId(platId,creativeId);
    }

    /**
     * 广告请求上报
     *
     * @param idValue 广告位ID
     */
    public void reportRequestAd(String idValue, String platId) {
        // Re-arms failure reporting for this id and records the start time used by the fill and
        // failure duration calculations.
        reportRequestFailMap.put(idValue,false);
        admobChildRequestTimeConfig.put(idValue,System.currentTimeMillis());
        // upType 1 is the only report that refreshes the config cache from DAUAdzManager, so it
        // must run before other reports for this id.
        reportSever(idValue, 1, platId);
    }

    /**
     * 请求失败
     * @param idValue
     * @param errorCode 错误码
     * @param errorMessage 错误描述
     */
    public void reportRequestAdError(String idValue,int errorCode,String errorMessage, String platId){
        // A second failure after the first for the same request is ignored until reportRequestAd
        // resets the flag; an id with no request still reports.
        if(reportRequestFailMap.containsKey(idValue) && reportRequestFailMap.get(idValue)){
            return;
        }
        reportRequestFailMap.put(idValue,true);
        // Stays 0 when no request time is recorded, and reportSever then adds no backTime field.
        long requestTime = 0;
        if(admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null){
            long beginTime = admobChildRequestTimeConfig.get(idValue);
            // 当前时间戳 - 请求时间戳 = 请求耗时
            requestTime = System.currentTimeMillis() - beginTime;
        }
        String notIronSourceConfig  = OnlineConfigParams.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL");
        // The server failure report is sent only when the online parameter parses as true; a
        // missing or unparsable value counts as false.
        boolean requestAdBack = ConfigValues.parseBoolean(notIronSourceConfig,false);
        if(requestAdBack) {
            reportSever(idValue, 23, requestTime, platId,errorCode,errorMessage);
        }
        // The local error event (index 6) is also sampled; unsampled sessions skip it after the
        // server report.
        if(!StatisticFilter.getInstance().isAdReportSampled()){
            return;
        }
        adsOnNewEventError(idValue,6,errorCode,errorMessage, platId);
    }

    /**
     * 保存中标价格
     */
    public void saveBiddingPrice(String idValue,double winPrice,double losePrice,int losePlat){
        if(TextUtils.isEmpty(idValue)){
            return;
        }
        // Prices are formatted with 8 decimals in Locale.US, e.g. 0.0125 becomes "0.01250000"; a
        // new bid for the same id replaces the pending one.
        Map<String,String> map = new HashMap<>(3);
        String winPriceStr = String.format(Locale.US,"%.8f",winPrice);
        String losePriceStr = String.format(Locale.US,"%.8f",losePrice);
        String losePlatStr = String.valueOf(losePlat);
        map.put("winPrice",winPriceStr);
        map.put("losePrice",losePriceStr);
        map.put("losePlat",losePlatStr);
        childWinPriceMaps.put(idValue,map);
    }

    /**
     * 请求成功上报
     *
     * @param idValue  广告位ID
     */
    public void reportRequestAdScucess(String idValue,String creativeId) {
        // Resets show-failure de-duplication for this id and measures elapsed milliseconds since
        // reportRequestAd, or 0 if none.
        reportShowFailMap.put(idValue,false);
        long requestTime = 0;
        if(admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null){
            long beginTime = admobChildRequestTimeConfig.get(idValue);
            // 当前时间戳 - 请求时间戳 = 请求耗时
            requestTime = System.currentTimeMillis() - beginTime;
        }
        reportSever(idValue, 2, requestTime,creativeId);
    }


    public void reportRequestAdScucess(String idValue,String creativeId, String platId) {
        // Same reset and timing as the two-argument form, but also passes platId so the cached
        // config for this platform is found.
        reportShowFailMap.put(idValue,false);
        long requestTime = 0;
        if(admobChildRequestTimeConfig.containsKey(idValue) && admobChildRequestTimeConfig.get(idValue) != null){
            long beginTime = admobChildRequestTimeConfig.get(idValue);
            // 当前时间戳 - 请求时间戳 = 请求耗时
            requestTime = System.currentTimeMillis() - beginTime;
        }
        reportSever(idValue, 2, requestTime,null, 0,creativeId,platId,0,"");
    }

    /**
     * 展示失败上报
     * @param idValue
     * @param errorCode 错误码
     * @param errorMessage 错误描述
     */
    public void reportShowAdAdError(String idValue,int errorCode,String errorMessage, String platId){
        // Only the first show failure after a fill is sent; later ones are dropped until the next
        // fill report.
        if(reportShowFailMap.containsKey(idValue) && reportShowFailMap.get(idValue)){
            return;
        }
        reportShowFailMap.put(idValue,true);
        reportSever(idValue, 26, 0,platId,errorCode,errorMessage);
        // Local error event index 7 is sent unsampled, unlike request failures.
        adsOnNewEventError(idValue,7,errorCode,errorMessage, platId);
    }

    /**
     * 播放完成上报
     * @param idValue
     */
    public void reportVideoCompleted(String idValue, String platId){
        // Fires once per show; reportCloseAd also calls this for interstitials played as videos,
        // so a close cannot double the count.
        if(!canReportVideoCompleted){
            return;
        }
        canReportVideoCompleted = false;
        reportSever(idValue,16,platId);
    }


    /**
     * 子平台点击广告上报
     *
     * @param idValue 广告位ID
     */
    public void reportClickAd(String idValue,String creativeId, String platId) {
        // Repeat clicks after the first one per show skip the server and send only the local click
        // with reClick 1.
        if(!canReportClick){
            DAUAdmobChildConfig childConfig = getChildConfig(platId, idValue, false);
            if (null == childConfig) {
                return;
            }
            adsOnClickNewEvent(childConfig,creativeId,1);  // 未去重的点击 reClick 为 1
            return;
        }
        canReportClick = false;
        reportSever(idValue, 4,creativeId,platId);
    }

    /**
     * 子平台关闭广告上报 包括 插屏关闭 和 视频关闭
     *
     * @param idValue 广告位ID
     */
    public void reportCloseAd(String idValue, String platId) {
        DAUAdmobChildConfig childConfig = getChildConfig(platId, idValue, false);
        if (null == childConfig) {
            return;
        }
        // adzType 2 reports a close only for "SPLASH2" codes; other type 2 codes send nothing.
        if (childConfig.adzType == 2) {
            if(!TextUtils.isEmpty(childConfig.adzCode) && childConfig.adzCode.startsWith("SPLASH2")) {
                // 开屏也上报插屏关闭
                adsOnInsertCloseNewEvent(childConfig);
            }
        } else if (childConfig.adzType == 1) {
            // Play time is reported before the close event so it uses the show time stored for
            // this id.
            reportInterCloseTime(childConfig,idValue);
            if(isIntToVideo(childConfig)){
                reportVideoCompleted(idValue,platId);
            }else {
                adsOnInsertCloseNewEvent(childConfig);
            }

        } else if (childConfig.adzType == 4) {
            // Videos always report play time; a local insert_close is added only when the video
            // was shown as an interstitial.
            reportVideoCloseTime(childConfig,idValue);
            if(isVideoToInt(childConfig)){
                adsOnInsertCloseNewEvent(childConfig);
            }
        }
    }

    private void reportInterCloseTime(DAUAdmobChildConfig childConfig,String idValue) {
        String id = "";
        if(interShowTimeMap.containsKey("idValue")){
            id = interShowTimeMap.get("idValue");
        }

        // Reports only when the stored show belongs to this id; any mismatch discards the stored
        // show.
        if (!TextUtils.isEmpty(id) && TextUtils.equals(id,idValue)) {
            long shortInterTime = -1;
            if(interShowTimeMap.containsKey("interShowTime")){
                long interTime = ConfigValues.parseLong(interShowTimeMap.get("interShowTime"),0);
                // Whole seconds since the show, e.g. shown at 1000 and closed at 1042 gives 42; -1
                // remains if no show time was stored.
                shortInterTime = (System.currentTimeMillis() / 1000) - interTime;
                interShowTimeMap.clear();
            }
            reportPlayTime(childConfig,shortInterTime);
        }else{
            interShowTimeMap.clear();
        }
    }

    private void reportVideoCloseTime(DAUAdmobChildConfig childConfig,String idValue) {
        String id = "";
        if(videoShowTimeMap.containsKey("idValue")){
            id = videoShowTimeMap.get("idValue");
        }
        if (!TextUtils.isEmpty(id) && TextUtils.equals(id,idValue)) {
            long shortInterTime = -1;
            if(videoShowTimeMap.containsKey("videoShowTime")){
                // An unparsable stored time becomes 0, which yields a very large duration later
                // capped at 3600.
                long interTime = ConfigValues.parseLong(videoShowTimeMap.get("videoShowTime"),0);
                shortInterTime = (System.currentTimeMillis() / 1000) - interTime;
                videoShowTimeMap.clear();
            }
            reportPlayTime(childConfig,shortInterTime);
        }else{
            videoShowTimeMap.clear();
        }
    }

    private void reportPlayTime(DAUAdmobChildConfig childConfig, long closeTime) {
        // -1 signals no usable show time, so nothing is reported.
        if (closeTime < 0) {
            return;
        }
        // Capped to one hour: a 5000-second close is reported as 3600.
        if (closeTime > 60 * 60) {
            closeTime = 60*60;
        }
        HashMap<String, Object> map = getReportMap(childConfig, 13);
        map.put("itstCloseTime", closeTime);
        AdsUtil.getInstance().updateSceneAdzCode(map, 13, childConfig.adzCode);
        AdEventReporter.getInstance().doReport(map);
    }

    /**
     * 广告价格上报
     *
     * @param idValue   广告位ID
     * @param price     广告价格
     */
    public void reportPrice(String idValue, String price, String platId) {
        // Price type is fixed at 1, so the price fields are always added when the price is
        // non-empty.
        reportSever(idValue,22,price,1,platId);
    }

    private void reportShowTimeOut(DAUAdmobChildConfig childConfig) {
        HashMap<String, Object> map = getReportMap(childConfig, 24);
        AdsUtil.getInstance().updateSceneAdzCode(map, 24, childConfig.adzCode);
        AdEventReporter.getInstance().doReport(map);
    }

    public void postShowTimeOut(String idValue, String platId) {
        DAUAdmobChildConfig childConfig = getChildConfig(platId, idValue, false);
        if (childConfig != null) {
            int code = AdsUtil.getInstance().getAdzCodeNum(childConfig.adzCode);
            // Codes of 0 or less schedule nothing; a new post for the same code replaces the
            // stored config and adds another delayed message.
            if (code > 0 && mShowTimeoutHandler != null) {
                mDisplayingConfig.put(code, childConfig);
                // The delay comes from AdsUtil based on the config's showTimeOut; a show report
                // for this code cancels it through removeShowTimeOut.
                mShowTimeoutHandler.sendEmptyMessageDelayed(code, AdsUtil.getInstance().getShowOutTime(childConfig.showTimeOut));
            }
        }
    }

    public void removeShowTimeOut(int adzCode) {
        if (mShowTimeoutHandler != null) {
            // Removes every pending timeout message whose what equals this code.
            mShowTimeoutHandler.removeMessages(adzCode);
        }
    }
    private void saveCreativeId(String idValue,String creativeId){
        // A later save under the same key overwrites the previous creative id.
        creativeIdMap.put(idValue,creativeId);
    }
}

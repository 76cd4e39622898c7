/*
 * Turns per-impression eCPM samples for ad types 1 and 4 into a stored rolling average and maps
 * that average onto a configured level string. saveEcpmValue collects samples newest first,
 * averages the latest N and stores the result under a key suffixed with the type. It also counts
 * how often the level changes. getSpEcpmValue starts a new sampling run: it clears the in-memory
 * samples, applies the reset period, reads the stored average and sets the current level from it.
 * resetEcpmUpdateTimesAndReportNewEvent is called repeatedly; it reports each type's change count
 * and cycle number as an event, then zeroes the change count. All of this state lives in one
 * lazily created singleton.
 */
package com.jh.utils;

import android.text.TextUtils;

import app.util.DisplayUtil;
import app.util.EventReporter3;
import app.util.ConfigParser;

import com.common.common.utils.SharedPreferencesUtil;
import com.jh.sdk.DAUAdzManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通过公式，计算出广告eCPM等级
 */
public class AdsValueUtils {
    private static final String TAG = "AdsValue";
    /**
     * Stored under this prefix plus the ad type, e.g. "key_ecpm1" for type 1; the keep-time key
     * works the same way and holds the start time of the current period.
     */
    private final String KEY_ECPM = "key_ecpm";
    private final String KEY_ECPM_KEEP_TIME = "key_ecpm_time";
    /**
     * Stored averages equal to this value are treated as "no average yet" by saveEcpmValue.
     */
    private final String KEY_ECPM_DEFAULT_VALUE = "0";
    private final String KEY_NEW_EVENT = "ecpm_up_time";
    /**
     * An empty string means no level is currently matched; adsOnNewEvent sends no event while it
     * is empty.
     */
    private String currentIntEcpmLevel = "";
    private String currentVideoEcpmLevel = "";
    /**
     * Level changes counted since the last report; zeroed after each report.
     */
    private int intEcpmUpdateTimes = 0;
    private int videoEcpmUpdateTimes = 0;
    /**
     * Report cycles counted per type; zeroed when a period expires or when no event can be sent.
     */
    private int intTimeCount = 0;
    private int videoTimeCount = 0;
    /**
     * Stays false until the first reset call, which only sets it.
     */
    private boolean isUpdateTimeCount = false;
    private boolean isUpdateTimeCount() {
        return isUpdateTimeCount;
    }

    public void setUpdateTimeCount(boolean updateTimeCount) {
        this.isUpdateTimeCount = updateTimeCount;
    }

    /**
     * Only types 1 and 4 are tracked; any other id is ignored here and in the other per-type
     * getters and setters.
     */
    private void addEcpmUpdateTimes(int platId) {
        if(platId == 1){
            setIntEcpmUpdateTimes(getIntEcpmUpdateTimes() + 1);
        }
        if(platId == 4){
            setVideoEcpmUpdateTimes(getVideoEcpmUpdateTimes() + 1);
        }
    }
    //key:广告类型，value:数据
    private HashMap<Integer, List<Double>> ecpmMap = new HashMap<>();
    /**
     * init creates sample lists only for types 1 and 4, so saveEcpmValue silently drops samples
     * for any other type.
     */
    private AdsValueUtils() {
        init();
    }

    private static volatile AdsValueUtils mInstance;
    /**
     * Double-checked locking on the volatile field, so at most one instance is built even when
     * first called from several threads.
     */
    public static AdsValueUtils getInstance() {
        if (mInstance == null) {
            synchronized (AdsValueUtils.class) {
                if (mInstance == null) {
                    mInstance = new AdsValueUtils();
                }
            }
        }
        return mInstance;
    }
    private void init(){
        ecpmMap.put(1,new ArrayList<>());
        ecpmMap.put(4,new ArrayList<>());
    }

    /**
     * The first call only sets the flag and returns, so the first interval reports nothing; each
     * later call handles type 1, then type 4.
     */
    public void resetEcpmUpdateTimesAndReportNewEvent() {
        if(!isUpdateTimeCount()){
            setUpdateTimeCount(true);
            return;
        }
        resetEcpmUpdateTimesAndReportNewEvent(1);
        resetEcpmUpdateTimesAndReportNewEvent(4);
    }


    /**
     * The cycle count is raised before the report, so _cycle includes the current cycle. The
     * change count is zeroed after the report, so the event carries the changes of the cycle just
     * ended.
     */
    private void resetEcpmUpdateTimesAndReportNewEvent(int platId) {
        addTimeCount(platId);
        adsOnNewEvent(platId);
        resetEcpmUpdateTimes(platId);
    }

    private void addTimeCount(int plateId) {
        if(plateId == 1){
            setIntTimeCount(getIntTimeCount() + 1);
        }
        if(plateId == 4){
            setVideoTimeCount(getVideoTimeCount() + 1);
        }
    }

    private void resetEcpmUpdateTimes(int platId) {
        setEcpmUpdateTimes(platId,0);
    }

    private void resetTimeCount(int platId) {
        setTimeCount(platId,0);
    }

    private void setTimeCount(int platId,int count) {
        if(platId == 1){
            setIntTimeCount(count);
        }
        if(platId == 4){
            setVideoTimeCount(count);
        }
    }

    /**
     * Without full configuration or a matched level, the cycle count is zeroed and no event is
     * sent, so cycle numbering restarts once a level is found.
     */
    private void adsOnNewEvent(int adsType) {
        if(!needCalculatAdsEcpm(adsType) || TextUtils.isEmpty(getCurrentEcpmLevel(adsType))){
            //只有配置了此广告位的ecpm等级，才统计
            resetTimeCount(adsType);
            return;
        }
        // The event carries the change count, the type, the cycle number and the configured rate
        // space time.
        HashMap<String, Object> map = new HashMap<>();
        map.put("count", getEcpmUpdateTimes(adsType));
        map.put("adz_type", adsType);
        map.put("_cycle", getTimeCount(adsType));
        map.put("interval_time", DAUAdzManager.getInstance().getConfigRateSpaceTime());

        EventReporter3.logEventWithParams(
                KEY_NEW_EVENT,
                map,
                1
        );
    }

    private int getIntTimeCount() {
        return intTimeCount;
    }

    private void setIntTimeCount(int intTimeCount) {
        this.intTimeCount = intTimeCount;
    }

    private int getVideoTimeCount() {
        return videoTimeCount;
    }

    private void setVideoTimeCount(int videoTimeCount) {
        this.videoTimeCount = videoTimeCount;
    }

    private void setIntEcpmUpdateTimes(int intEcpmUpdateTimes) {
        this.intEcpmUpdateTimes = intEcpmUpdateTimes;
    }

    private int getVideoEcpmUpdateTimes() {
        return videoEcpmUpdateTimes;
    }

    private void setVideoEcpmUpdateTimes(int videoEcpmUpdateTimes) {
        this.videoEcpmUpdateTimes = videoEcpmUpdateTimes;
    }

    private int getIntEcpmUpdateTimes() {
        return intEcpmUpdateTimes;
    }


    private void setEcpmUpdateTimes(int platId, int ecpmUpdateTimes) {
        if(platId == 1){
            setIntEcpmUpdateTimes(ecpmUpdateTimes);
        }
        if(platId == 4){
            setVideoEcpmUpdateTimes(ecpmUpdateTimes);
        }
    }

    private int getEcpmUpdateTimes(int platId) {
        if(platId == 1){
            return getIntEcpmUpdateTimes();
        }
        if(platId == 4){
            return getVideoEcpmUpdateTimes();
        }
        return 0;
    }

    private int getTimeCount(int platId) {
        if(platId == 1){
            return getIntTimeCount();
        }
        if(platId == 4){
            return getVideoTimeCount();
        }
        return 0;
    }

    /**
     * Called from getSpEcpmValue, so averaging restarts from an empty list for each new run.
     */
    private void clearShowCacheVale(int adsType){
        List<Double> ecpmlist = ecpmMap.get(adsType);
        if(ecpmlist != null){
            ecpmlist.clear();
        }
    }

    public void saveEcpmValue(int adsType, double currentEcpm) {
        if(!needCalculatAdsEcpm(adsType)){
            return;
        }
        List<Double> ecpmlist = ecpmMap.get(adsType);
        // Zero samples are ignored and never enter the average.
        if(ecpmlist == null || currentEcpm == 0){
            return;
        }
        // Newest sample goes to index 0, so the first calculationTimes entries are always the most
        // recent ones.
        ecpmlist.add(0,currentEcpm);
        int calculationTimes = DAUAdzManager.getInstance().getCalculationTimes(adsType);
        // No average is formed until enough samples have arrived, e.g. with calculationTimes 3 the
        // first two samples only accumulate.
        if(ecpmlist.size() < calculationTimes || calculationTimes == 0){
            return;
        }
        //取最近calculationTimes次的值求和
        double value = 0;
        for (int i = 0 ; i < calculationTimes ; i++){
            value += ecpmlist.get(i);
        }
        // A stored "0" means a new period is starting, so the current time is recorded as its
        // start; isBeyondResetPeriod later measures from it.
        String spValue = SharedPreferencesUtil.getInstance().getString(KEY_ECPM + adsType, KEY_ECPM_DEFAULT_VALUE);
        if(KEY_ECPM_DEFAULT_VALUE.equals(spValue)) {
            //第一次插值，记录时间
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferencesUtil.getInstance().setString(KEY_ECPM_KEEP_TIME + adsType, ConfigParser.stringOf(currentTimeMillis));
        }
        // Example: samples 0.002, 0.004, 0.003 with calculationTimes 3 give 0.009 * 1000 / 3 =
        // 3.0.
        double averageValue = value * 1000 / calculationTimes;//单位是 下/千次 计算后需要乘以1000
        // A level change only raises the counter; the new average is stored either way.
        if(isEcpmLevelsUpdate(adsType,averageValue)){
            addEcpmUpdateTimes(adsType);
        }
        SharedPreferencesUtil.getInstance().setString(KEY_ECPM + adsType, ConfigParser.stringOf(averageValue));
    }

    /**
     * 判断eCPM等级是否更新
     */
    private boolean isEcpmLevelsUpdate(int adsType, double currentEcpm) {
        String currentEcpmLevel = getCurrentEcpmLevel(adsType);
        String bestNewEcpmLevel = findBestNewEcpmLevel(adsType,currentEcpm);
        // If either the old or the new level is empty, the level is just replaced without
        // counting, e.g. moving from "" to "1,5" is not a change. Only a move between two
        // non-empty, different levels returns true.
        if(TextUtils.isEmpty(currentEcpmLevel) || TextUtils.isEmpty(bestNewEcpmLevel)){
            setCurrentEcpmLevel(adsType, bestNewEcpmLevel);
            return false;
        }
        if(currentEcpmLevel.equals(bestNewEcpmLevel)){
            return false;
        }
        setCurrentEcpmLevel(adsType,bestNewEcpmLevel);

        return true;
    }

    private String getCurrentEcpmLevel(int adsType) {
        if(adsType == 1){
            return getCurrentIntEcpmLevel();
        }
        if(adsType == 4){
            return getCurrentVideoEcpmLevel();
        }
        return "";
    }
    private void setCurrentEcpmLevel(int adType,String value){
        if(adType == 1){
            setCurrentIntEcpmLevel(value);
            return;
        }
        if(adType == 4){
            setCurrentVideoEcpmLevel(value);
        }

    }
    private String getCurrentIntEcpmLevel() {
        return currentIntEcpmLevel;
    }

    private void setCurrentIntEcpmLevel(String currentIntEcpmLevel) {
        this.currentIntEcpmLevel = currentIntEcpmLevel;
    }

    private String getCurrentVideoEcpmLevel() {
        return currentVideoEcpmLevel;
    }

    private void setCurrentVideoEcpmLevel(String currentVideoEcpmLevel) {
        this.currentVideoEcpmLevel = currentVideoEcpmLevel;
    }

    /**
     * 通过平均eCPM值判断eCPM等级，每个等级配置为"min,max"，
     * 平均值落在(min,max]区间内即为该等级，没有命中时返回空串
     */
    private String findBestNewEcpmLevel(int adsType, double currentEcpm) {
        String bestLevel = "";
        List<String> ecpmLevels = DAUAdzManager.getInstance().getEcpmLevels(adsType);
        if(ecpmLevels != null && ecpmLevels.size() != 0){
            for (String level : ecpmLevels) {
                if(TextUtils.isEmpty(level)){
                    continue;
                }
                // Only the first two comma-separated parts are read; entries with fewer parts are
                // skipped.
                String[] split = level.split(",");
                if(split.length < 2){
                    continue;
                }
                // Entries whose first bound is not below the second are skipped, and the first
                // matching entry in list order wins. With "0,2" and "2,5", a value of 2.0 picks
                // "0,2" and 2.5 picks "2,5".
                if(ConfigParser.parseDouble(split[0]) < ConfigParser.parseDouble(split[1])){
                    double min = ConfigParser.parseDouble(split[0]);
                    double max = ConfigParser.parseDouble(split[1]);
                    if(currentEcpm > min && currentEcpm <= max){
                        bestLevel = level;
                        break;
                    }
                }
            }
        }
        return bestLevel;
    }

    /**
     * Requires non-zero days, non-zero times and a non-empty level list; saveEcpmValue and
     * adsOnNewEvent both do nothing for a type that fails this.
     */
    private boolean needCalculatAdsEcpm(int adsType){
        if(DAUAdzManager.getInstance().getCalculationDays(adsType) == 0){
            return false;
        }
        if(DAUAdzManager.getInstance().getCalculationTimes(adsType) == 0){
            return false;
        }
        List<String> ecpmLevels = DAUAdzManager.getInstance().getEcpmLevels(adsType);
        if(ecpmLevels == null || ecpmLevels.size() ==0){
            return false;
        }
        return true;
    }

    public String getSpEcpmValue(int adsType){
        // The samples are cleared first and the reset check runs before the read, so an expired
        // period returns "0" and the level is computed from it.
        clearShowCacheVale(adsType);
        isBeyondResetPeriod(adsType);
        String ecpm = SharedPreferencesUtil.getInstance().getString(KEY_ECPM + adsType, KEY_ECPM_DEFAULT_VALUE);
        String bestNewEcpmLevel = findBestNewEcpmLevel(adsType, ConfigParser.parseDouble(ecpm));
        setCurrentEcpmLevel(adsType, bestNewEcpmLevel);
        return ecpm;
    }

    /**
     * 刷新ecpm值超过重置周期时，清空相关sp记录
     */
    private void isBeyondResetPeriod(int adsType) {

        // When no start time is stored, the current time is used instead, so the comparison is
        // between now and now.
        String clearTimeValue = SharedPreferencesUtil.getInstance().getString(KEY_ECPM_KEEP_TIME + adsType, ConfigParser.stringOf(System.currentTimeMillis()));
        long clearTime = ConfigParser.parseLong(clearTimeValue);
        // The compareLong result is compared against the configured calculation days. On reset the
        // start time is left as it is, but the next saveEcpmValue sees "0" and records a new one.
        if(DisplayUtil.compareLong(clearTime,System.currentTimeMillis()) >= DAUAdzManager.getInstance().getCalculationDays(adsType)){
            //委托重置eCPM信息
            clearSpEcpmValue(adsType);
            resetTimeCount(adsType);
        }
    }

    /**
     * Writes the default "0" rather than removing the key, which is what lets saveEcpmValue detect
     * a fresh period.
     */
    private void clearSpEcpmValue(int adsType) {
        SharedPreferencesUtil.getInstance().setString(KEY_ECPM + adsType, KEY_ECPM_DEFAULT_VALUE);
    }
}

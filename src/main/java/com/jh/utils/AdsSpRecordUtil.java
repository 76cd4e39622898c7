/*
 * Keeps ad show counters, three interstitial load flags and a pending video reward marker through
 * SharedPreferencesUtil, each under its own fixed key. Counters are raised by reading the stored
 * value and writing it back plus one, and they read as 0 when nothing is stored. Flags read as
 * false when unset, and the reward marker reads as "0".
 */
package com.jh.utils;

import android.text.TextUtils;

import app.util.StatisticFilter;

import com.common.common.utils.SharedPreferencesUtil;
import com.jh.sdk.DAUAdzManager;

/**
 * 对sp的操作，记录一些状态
 */
public class AdsSpRecordUtil {
    private static final String TAG = "AdsSpRecordUtil ";
    private static final String INT1_SHOW_COUNT = "INT1_SHOW_COUNT";
    private static final String INT4_SHOW_COUNT = "INT4_SHOW_COUNT";
    private static final String VIDEO1_SHOW_COUNT = "VIDEO1_SHOW_COUNT";
    private static final String INTERS_LOAD_STATUS = "inters_request_status";
    private static final String INTERS4_LOAD_STATUS = "inters4_request_status";
    private static final String GAME_INTERS_LOAD_STATUS = "game_inters_request_status";
    private static void log(String txt){
        DAULogger.LogDByDebug(TAG + txt);
    }

    /**
     * Also calls DAUAdzManager.addCurrentInt1Count before storing the previous total plus one; the
     * int4 and video1 adders below touch only the stored value.
     */
    public static void addInt1ShowCount(){
        DAUAdzManager.getInstance().addCurrentInt1Count();
        SharedPreferencesUtil.getInstance().setInt(INT1_SHOW_COUNT,getInt1ShowCount() + 1);
    }

    public static void addInt4ShowCount(){
        SharedPreferencesUtil.getInstance().setInt(INT4_SHOW_COUNT,getInt4ShowCount() + 1);
    }

    public static void addVideo1ShowCount(){
        SharedPreferencesUtil.getInstance().setInt(VIDEO1_SHOW_COUNT,getVideo1ShowCount() + 1);
    }

    /**
     * Sum of the two stored totals, e.g. 3 int1 shows and 2 int4 shows give 5.
     */
    public static int getInt1AndInt4ShowCount(){
        return getInt1ShowCount() + getInt4ShowCount();
    }

    public static int getInt1ShowCount(){
        return SharedPreferencesUtil.getInstance().getInt(INT1_SHOW_COUNT,0);
    }

    public static int getInt4ShowCount(){
        return SharedPreferencesUtil.getInstance().getInt(INT4_SHOW_COUNT,0);
    }

    public static boolean getIntersLoadStatus(){
        return SharedPreferencesUtil.getInstance().getBoolean(INTERS_LOAD_STATUS,false);
    }
    public static boolean getInters4LoadStatus(){
        return SharedPreferencesUtil.getInstance().getBoolean(INTERS4_LOAD_STATUS,false);
    }

    public static boolean getGameIntersLoadStatus(){
        return SharedPreferencesUtil.getInstance().getBoolean(GAME_INTERS_LOAD_STATUS,false);
    }

    public static int getVideo1ShowCount(){
        return SharedPreferencesUtil.getInstance().getInt(VIDEO1_SHOW_COUNT,0);
    }

    /**
     * 获取广告激励时，视频广告名称
     */
    private static final String VIDEO_AD_REWARD = "VIDEO_AD_REWARD";//激励广告 关闭时 确定奖励状态的参考
    /**
     * Returns "0" when no reward is pending, otherwise the video name last stored by
     * recordVideoAdReward.
     */
    public static String getVideoAdReward(){
        return SharedPreferencesUtil.getInstance().getString(VIDEO_AD_REWARD,"0");
    }
    //记录激励发放，用来在视频广告关闭时决定是否发放激励
    public static void recordVideoAdReward(){
        // An empty or null name writes nothing, so whatever value was stored before stays in
        // place.
        String videoName = StatisticFilter.getInstance().getVideoName();
        if(!TextUtils.isEmpty(videoName)){
            SharedPreferencesUtil.getInstance().setString(VIDEO_AD_REWARD,videoName);
        }
    }

    //激励广告 关闭时 重置下 是否有广告奖励
    public static void recordVideoAdClose(){
        // Writes the same "0" that getVideoAdReward uses as its default, so a reset key reads the
        // same as a key that was never set.
        SharedPreferencesUtil.getInstance().setString(VIDEO_AD_REWARD,"0");
    }

    /**
     * Each call overwrites the stored flag, so only the latest load result is kept; the inters4
     * and game setters below follow the same rule with their own keys.
     */
    public static void setIntersLoadStatus(boolean isLoadSuc){
        SharedPreferencesUtil.getInstance().setBoolean(INTERS_LOAD_STATUS,isLoadSuc);
    }
    public static void setInters4LoadStatus(boolean isLoadSuc){
        SharedPreferencesUtil.getInstance().setBoolean(INTERS4_LOAD_STATUS,isLoadSuc);
    }
    public static void setGameIntersLoadStatus(boolean isLoadSuc){
        SharedPreferencesUtil.getInstance().setBoolean(GAME_INTERS_LOAD_STATUS,isLoadSuc);
    }
}

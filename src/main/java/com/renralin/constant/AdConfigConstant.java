/*
 * Holds shared ad constants: key names for ad info entries, the preferences file name for ad
 * config, integer rule and group codes, a native game ad type tag and a currency code.
 */
package com.renralin.constant;

/**
 * 广告的常量类
 */
public class AdConfigConstant {

    /**
     * 广告信息的key值
     */
    public static final String APPID_KEY = "appid";
    public static final String PID_KEY = "pid";
    public static final String SPLASH_TIME_KEY = "splashTime"; //保底开屏广告活跃时长
    public static final String IS_CLICK_KEY = "isClick"; // 是否点击广告进入详情页 true:是 false：否

    public static final String AD_CONFIG_NEW_SP_FILE_NAME = "AD_CONFIG_NEW_SP_FILE_NAME"; //AdConfigNew SP文件名
    public static final int MIX_CLUSTER_OPZ_RULE = 168;
    /**
     * Has the same value, 666, as VIDEO_TO_INT_CLUSTER_OPZ_RULE, so a comparison against 666
     * matches both constants.
     */
    public static final int INT_TO_VIDEO_CLUSTER_OPZ_RULE = 666;
    public static final int VIDEO_TO_INT_CLUSTER_OPZ_RULE = 666;
    public static final int CLUSTER_OPZ_RULE = 777;
    public static final int EXPLORATORY_OPZ_RULE = 888;
    public static final int EXPLORATORY_GROUP_TYPE_OUT = 1;//外包量分组
    public static final int EXPLORATORY_GROUP_TYPE_PRICE = 2;//低价格分组
    public static final int EXPLORATORY_GROUP_TYPE_INIT_PRICE = 3;//重置底价

    public static final String NAT_GAME_AD_TYPE = "nat_game_ad"; // 原生游戏广告标识

    public static final String DOLLAR_CUR = "USD";

}

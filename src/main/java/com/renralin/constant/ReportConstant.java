/*
 * Defines the labels and integer codes for ad event reporting. These include a parameter name,
 * event names, upload-type codes for each stage of requesting, bidding, showing and timing ads, a
 * default error code, ad slot numbers and ad network ids. The values are plain ints and strings
 * rather than an enum, so callers compare against them directly, and a new code must not reuse an
 * existing number.
 */
package com.renralin.constant;

public class ReportConstant {

    //事件上报的标签
    public static final String EVENT_PARAM_CREATIVE_ID_SDK = "creative_id_sdk";

    //事件上报的事件标签
    public static final String EVENT_AD_GAME_REWARD = "ad_game_reward";
    /**
     * Event names in a fixed order. The AD_EVENT_ values below line up with positions here: index
     * 4 is dbt_ad_showTimeOut, 6 is dbt_ad_requestError and 7 is dbt_ad_showError.
     */
    public static String[] ADV_AD_EVENT={"dbt_ad_request","dbt_ad_success","dbt_ad_show","dbt_ad_click","dbt_ad_showTimeOut","dbt_ad_videoComplete","dbt_ad_requestError", "dbt_ad_showError"};

    //事件上报的上报类型
    public static final int UPTYPE_AD_REQUEST = 1;  // 广告位内的广告请求
    public static final int UPTYPE_AD_REQUEST_SUCCESS = 2;  // 广告位内的广告请求成功
    public static final int UPTYPE_AD_SHOW = 3; // 厂商的广告展示
    public static final int UPTYPE_AD_CLICK = 4; // 厂商的广告点击
    public static final int UPTYPE_AD_VIDEO_COMPLETE = 16; // 厂商的视频完成
    public static final int UPTYPE_GAME_REQUEST = 5;            // 游戏的广告请求，即广义上的所有广告展示调取
    public static final int UPTYPE_GAME_REQUEST_SUCCESS = 6;    // 游戏的广告请求成功，即广义上的所有广告展示成功
    public static final int UPTYPE_AD_PLACE_REQUEST = 7;//  广告位的广告展示调取，即广义上的游戏内弹窗广告去触发广告展示
    public static final int UPTYPE_AD_PLACE_REQUEST_FAIL = 9;//  广告位的广告展示失败，即广义上的游戏内弹窗广告去触发广告展示
    public static final int UPTYPE_AD_PLACE_REQUEST_CONSUMING = 21;//  广告位的广告展示耗时上报，即广义上的游戏内弹窗广告去触发广告展示 的 耗时上报
    public static final int UPTYPE_AD_PLACE_REQUEST_TIMEOUT = 11;//  cmts主动调取广告位超时

    public static final int UPTYPE_GUARANTEE_AD_SHOW = 8;       // 保底广告的广告展示调取
    public static final int UPTYPE_AD_REQUEST_TIMEOUT = 10;      // 厂商的广告请求超时
    public static final int UPTYPE_GAME_BUTTON_CLICK = 12;     // 关卡广告按钮被点击
    public static final int UPTYPE_AD_SHOW_DURATION = 13;     // sdk内部调用的广告展示时长
    public static final int UPTYPE_BIDDING_REQUEST = 14;      //bidding请求会调用
    public static final int UPTYPE_BIDDING_WIN = 15;      //竞价排序前广告申请上报

    public static final int UPTYPE_BIDDING_AD_REQUEST = 17; // 竞价后展示广告上报 广告展示时（胜出的广告）
    public static final int UPTYPE_BIDDING_REQUEST_SUCCESS = 18; // 竞价排序后广告请求成功上报 请求广告后(无论几个广告)
    public static final int UPTYPE_BIDDING_REQUEST_FAIL = 19; // 竞价排序后广告请求失败上报 竞价广告请求全部失败后

    public static final int UPTYPE_AD_REQUEST_FAIL_CONSUMING =23;//SDK请求广告失败结果上报
    public static final int UPTYPE_AD_SHOW_TIMEOUT = 24; // 广告展示超时
    public static final int UPTYPE_AD_SHOW_FAIL = 26; // 广告展示失败


    public static final int UPTYPE_APP_TIME_CONSUMING = 20;//所有广告操作耗时上报 。现在是应用初始到应用退出为止，有多少耗时上报多少耗时

    public static final int UPTYPE_AD_PRICE = 22;//广告上报竞价价格

    /**
     * Sentinel error code -999, outside the positive range used by the codes above.
     */
    public static final int DEFAULT_ERROR_CODE = -999;


    public static int AD_EVENT_REQUEST_FAIL=6;
    public static int AD_EVENT_SHOW_FAIL=7;
    public static int AD_EVENT_SHOW_TIMEOUT=4;

    //广告位名
    public static final int ADZ_CODE_NUM_VIDEO = 1;
    public static final int ADZ_CODE_NUM_VIDEO2 = 2;
    public static final int ADZ_CODE_NUM_VIDEO3 = 3;
    public static final int ADZ_CODE_NUM_INTERSTITAL = 6;
    public static final int ADZ_CODE_NUM_INTERSTITAL5 =  10;
    public static final int ADZ_CODE_NUM_SPLASH2 =  14;

    //广告联盟号
    public final static int ADZ_UNION_TYPE_INHOUSE = 0;//自包
    /**
     * Network ids are not consecutive: 0, 1, 3, 5, 6 and 73 for Helium.
     */
    public final static int ADZ_UNION_TYPE_ADMOB = 1;//AdMob
    public final static int ADZ_UNION_TYPE_MAX = 3;//AppLovinMax
    public final static int ADZ_UNION_TYPE_HELIUM = 73;//Helium
    public final static int ADZ_UNION_TYPE_IRONSOURCE = 5;//IronSource
    public final static int ADZ_UNION_TYPE_TRADPLUS = 6;//TradPlus


}

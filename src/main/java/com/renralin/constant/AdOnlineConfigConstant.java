/*
 * Collects the string keys used to look up online ad configuration, grouped by concern: bidding
 * retry and reporting, sound muting, per-format ad message reporting, GDPR handling, audio ads,
 * banner undertaking, exploration, API and video interstitial timing, SDK init and fixed pricing.
 * Each constant holds only a key name, with no value or default stored here, so a key string must
 * match its configuration source character for character.
 */
package com.renralin.constant;

public class AdOnlineConfigConstant {

    /**
     * 激励广告重试机制次数
     */
    public static final String BIDDING_RETRY = "Bidding_Retry";

    /**
     * 设置广告网络名称
     */
    public static final String RENAME_NETWORK = "Rename_Network";


    /**
     * 激励聚合广告配置
     */
    public static final String CUSTOM_MAX_BID_REPORT = "maxbid_report";
    /**
     * Unlike most keys here, this string is upper case and equals the constant's own name.
     */
    public static final String REPORT_REQUEST_AD_FAIL = "REPORT_REQUEST_AD_FAIL";
    /**
     * SetMaxIdPrice is camel case with no separators, so it cannot be derived from the constant
     * name.
     */
    public static final String SET_MAX_ID_PRICE = "SetMaxIdPrice";

    /**
     * 广告声音静音控制
     */
    public static final String AD_SOUNDS_MUTED = "ad_sounds_muted";

    /**
     * 上报广告信息
     */
    public static final String AD_MESSAGE_REPORT = "ad_message_report";
    /**
     * Per-format variants of ad_message_report, formed by putting int_, rv_, native_, banner_,
     * icon_ or sp_ in front of the same suffix.
     */
    public static final String INT_AD_MESSAGE_REPORT = "int_ad_message_report";
    public static final String RV_AD_MESSAGE_REPORT = "rv_ad_message_report";
    public static final String NATIVE_AD_MESSAGE_REPORT = "native_ad_message_report";
    public static final String BANNER_AD_MESSAGE_REPORT = "banner_ad_message_report";
    public static final String ICON_AD_MESSAGE_REPORT = "icon_ad_message_report";
    public static final String SP_AD_MESSAGE_REPORT = "sp_ad_message_report";


    /**
     * The key is written in mixed case as GDPRCustom, not in lower snake case like most keys in
     * this class.
     */
    public static final String GDPR_CUSTOM = "GDPRCustom"; //欧规处理

    public static final String AUDIO_ADS_MODE_CONTROL = "audio_ads_mode_control"; //音频广告模式控制
    public static final String AUDIO_ADS_POSITION_PARAMETER = "audio_ads_position_parameter"; //音频广告轮播位置参数
    public static final String AUDIO_ADS_GAME_PARAMETER = "audio_ads_game_parameter"; //音频广告关卡信息参数
    public static final String AUDIO_REQUEST_REPORT_RATIO = "audio_request_report_ratio"; //音频请求上报比例
    public static final String ADS_UP_NEWEVENT = "ads_up_newevent"; //音频新事件配置参数

    public static final String CAN_REPORT_API_BANNER_AD_SHOW = "can_report_api_banner_ad_show";

    public static final String FORCE_SHOW_UNDERTAKE_MAX_BANNER = "force_show_undertake_max_banner"; // 是否强制展示承接的MAX的Banner

    /**
     * Banner 属性
     */
    public static final String UNDERTAKE_BANNER_REQUEST_INTERVAL = "undertake_banner_request_interval"; // 承接 Banner 请求的间隔
    public static final String REQUEST_BANNER_FAIL_INTERVAL_COUNT = "request_banner_fail_interval_count";// 请求一次承接 Banner 失败时，每个尝试请求的间隔次数
    public static final String NEW_MAX_BANNER_OBJECT = "new_max_banner_object"; // 是否新建 Max 的 Banner 对象


    public static final String EXPLORE_FLOOR = "explore_floor";     //探索分组的下限

    /**
     * API show and video interstitial timing keys, down to the SDK init key; each string is the
     * constant name in lower case.
     */
    public static final String API_SHOW_DELAY = "api_show_delay";
    public static final String API_SHOW_INTERVAL = "api_show_interval";
    public static final String API_SHOW_MULTIPLE = "api_show_multiple";
    public static final String VIDEO_INT_TIME = "video_int_time";
    public static final String VIDEO_INT_MULTIPLE = "video_int_multiple";
    public static final String VIDEO_INT_INTERVAL = "video_int_interval";
    public static final String INT_VIDEO_LIFETIME = "int_video_lifetime";
    public static final String DISABLE_SDK_INIT = "disable_sdk_init";

    /**
     * Here the key string does not follow the constant name: VIDEO_GAME_REWARD_TIME reads
     * online_ad_game_reward.
     */
    public static final String VIDEO_GAME_REWARD_TIME = "online_ad_game_reward";

    /**
     * 是否是重设定底价利润率
     */
    public static final String SET_FIXED_PRICE = "set_fixed_price";

    /**
     * 是否继续探索
     */
    public static final String CONTINUE_EXPLORE = "continue_explore";

    // Odeeo 文字位置坐标
    public static final String ODEEO_TEXT_X_Y = "odeeo_text_x_y";

    // 新类型广告的独立参数
    public static final String INT4_DEPENDENT_PARAMETERS = "int4_dependent_parameters";
}

package com.renralin.core;

/**
 * Build-time constants, read by name through com.common.common.ConstantReader. Each value is the
 * fallback its readers use; a build (or a test) sets the ones it needs.
 * GooglePlayCommentType (readers differ: 0 and 2), APPSFLYER_ID (hidden fallback) and the
 * region-suffixed URL keys stay out, so each reader keeps its own fallback.
 */
public class AdsConstant {
    public static boolean AdsFamilyProject = false;
    public static boolean BANHAO_PROJECT = false;
    public static boolean BUGLY_REPORT_EVENT = true;
    public static boolean GAME_UATT_ENABLE = false;
    public static boolean HWAds = false;
    public static boolean HiddenYouxiBeian = false;
    public static boolean IS_ENABLE_SCORE_FILE = false;
    public static boolean IsBuildTest = false;
    public static boolean IsPocoTest = false;
    public static boolean NDS_SEND_TO_TEST_SERVER = false;
    public static boolean NeedControlMoreGame = false;
    public static boolean OpenMarketReview = false;
    public static boolean PureMode = false;
    public static boolean RealTimeShowBigAds = false;
    public static boolean SDK_PROJECT = false;
    public static boolean ShowAdsBuyItems = false;
    public static boolean ShowBannerAd = false;
    public static boolean ShowContactInformation = true;
    public static boolean ShowExitInterstitialAd = false;
    public static boolean ShowInterstitialAd = false;
    public static boolean ShowRealNameRegistration = true;
    public static boolean ShowShare = true;
    public static boolean ShowSplashAd = false;
    public static boolean ShowUnderAgeIcon = true;
    public static boolean ShowVideoAd = false;
    public static boolean channelEndWithLocal = false;
    public static boolean enableAnrMonitor = false;
    public static boolean enableNotiPermissionReq = false;
    public static boolean isFeedbackSupportImage = false;
    public static boolean isOpenGameLogCollect = false;
    public static boolean isReportOnlineConfigSyncResult = false;
    public static boolean isShowComment = true;
    public static boolean isShowOneEntraceForMoreGame = false;
    public static boolean isShowUserProtocol = true;
    public static boolean isUserRegisterEvent = true;
    public static boolean notLimitShowGame = false;
    public static boolean onlineRes = false;
    public static boolean onlyOldUserShowMoreGame = false;
    public static boolean supportHuTui = false;
    public static boolean useAppCommonInfoPage = false;
    public static boolean userFirstConfigShowMoreGame = false;
    public static boolean controlGameOverBigAds = false;
    public static boolean canShowOppoGameCenter = false;
    public static boolean canShowVivoGameCenter = false;

    public static int AppLocation = 0;
    public static int ChannelType = 0;
    public static int CommentType = 0;
    public static int GooglePlayLikeType = 0;
    public static int InterstititalDelayTime = 0;
    public static int InterstititalIntervalTime = 30;
    public static int OtherShowIntersTime = 30;
    public static int ShareMode = 2;
    public static int StatusBarStatus = 0;
    public static int VideoFillInfo = 0;
    public static int anrMonitorDelaySec = 0;
    public static int delayShowPlayInter = 10;
    public static int forceLogin = 0;
    public static int showOfflineAds = 0;
    public static int enableRemoveNewOrder = 0;
    public static int UnderAgeLimitLevel = 12;

    public static String APISIX_APPID = "";
    public static String APISIX_KEY = "";
    public static String APISIX_PUBLIC_KEY = "";
    public static String APP_VER_TYPE = "";
    public static String BUGLY_ID = "";
    public static String BUILD_APP_KEY = "";
    public static String COMPANY_NAME = "";
    public static String NDS_EVENT_TEST_SERVER = "";
    public static String NDS_INFO_TEST_SERVER = "";
    public static String PrivacyPolicyUrl = "";
    public static String PublishLocal = "cn:cn,jp:ja,us:us,hk:tw,tw:tw,mo:tw";
    public static String PureBgColor = "";
    public static String ShareUrl = null;
    public static String TermsServiceUrl = "";
    public static String UMENG_APPKEY = "";
    public static String revenue_proportion = null;
    public static String OnlineTermsServiceUrl = "";
    public static String OnlinePrivacyPolicyUrl = "";
    public static String ONLINE_CONFIG_SERVER = "https://remotecfg.example:8601";
    public static String ADS_CONFIG_SERVER = "https://adscfg.example:8600";
    public static String BID_SERVER = "";
    public static String PAY_SERVER = "https://pay.example:8609";
    public static String PAY_NEW_SERVER = "https://pay-new.example:8640";
    public static String REDEEM_SERVER = "";
    public static String RANK_LIST_SERVER = "";
    public static String CLOUD_ARCHIVE_SERVER = "";
    public static String FEEDBACK_SERVER = "https://feedback.example:8611";
    public static String SELF_CHECK_LOG_SERVER = "https://log.service.example";
    public static String ANNOUNCEMENT_SERVER = "https://announce-api.example:8629";
    public static String ANNOUNCEMENT_IMAGE_SERVER = "https://announce-img.example";
    public static String IP_LOCATION_SERVER = "https://ip-location.example";
}

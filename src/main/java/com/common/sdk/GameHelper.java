/*
 * A static bridge the game engine calls to reach payment, ads, analytics, login, game services,
 * sharing, vibration and local file access. Most methods log through Logger, often report an
 * analytics event through EventReporter, and then forward their arguments to PayManagerTemplate,
 * AdsManagerHelper, GameActHelper, AccountLoginBridge or another helper. Results that arrive later
 * are not returned; they are pushed back through UserGameHelper or GameCallback callbacks. The
 * context comes from UserAppHelper, and many methods cast it to Activity, so they need that
 * context to be a live Activity. The only state kept between calls is the three vibration fields
 * near the end.
 */
package com.common.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.os.Vibrator;
import android.text.TextUtils;

import app.util.AesDecryptor;
import app.util.AgeAlertHelper;
import app.util.UserAppHelper;
import app.util.AppLaunchDay;
import app.util.ChannelUtil;
import app.util.DisplayUtil;
import app.util.ConfigParser;
import app.util.EventReporter;
import app.util.GdprFacade;
import app.util.GoogleAssetHelper;
import app.util.AssetPackHelper;
import app.util.NetworkInfoHelper;
import app.util.NotchScreenHelper;
import app.util.OnlineConfig;
import app.util.OnlineConfigHelper;
import app.util.PermissionUtils;
import app.util.PrivacyHelper;
import app.util.ReviewHelper;
import app.util.SensitiveWordHelper;
import app.util.ServerTimeHelper;
import app.util.ShareHelper;
import app.util.ToastHelper;
import app.util.UpgradeChecker;
import app.util.UrlOpener;
import app.util.AccountLoginBridge;
import com.common.common.act.v2.ActivityBootstrap;

import com.common.ad.PayManagerTemplate;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.game.GameActHelper;
import com.common.game.MainGameAct;
import com.common.game.UserGameHelper;
import com.common.game.callback.GameCallback;
import com.common.route.other.GoogleAssetDownloadCallBack;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.upgrade.IUpgradeCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.wedobest.dl.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 游戏内调用接口
 */
public class GameHelper {

    /**
     * The fully qualified class name, used as the log tag for every log line in this class.
     */
    public static final String TAG = GameHelper.class.getName();

    /**
     * 记录日志内容
     *
     * @param event 内容
     */
    public static void StartBLYLogWithContent(String event) {
        // The content is only written to the debug log and is not forwarded anywhere else.
        Logger.LogD(TAG, "StartBLYLogWithContent: " + event);
    }

    public static void adsGameAdStatusCallBack(String upType, String pid, String revenue) {
        Logger.LogD(TAG, "adsGameAdStatusCallBack upType = " + upType + ", pid = " + pid + ", revenue = " + revenue);
        // The three strings are passed to the ads manager unchanged and in the same order.
        AdsManagerHelper.getInstance().adsGameAdStatusCallBack(upType, pid, revenue);
    }

    /**
     * 查看资源目录 文件是否存在
     *
     * @param file_name
     * @return true 存在 false不存在
     */
    public static boolean assetExists(String file_name) {
        Logger.LogD(TAG, "assetExists");
        // Only the root of the assets folder is listed, so a name inside a subfolder such as
        // "data/a.json" never matches and the method returns false.
        AssetManager assetManager = UserAppHelper.getInstance().getContext().getAssets();
        try {
            String[] assets = assetManager.list("");
            for (String asset : assets) {
                // The match is exact and case-sensitive. An IOException from list() is logged and
                // also yields false.
                if (asset.equals(file_name)) {
                    return true;
                }
            }
        } catch (IOException e) {
            Logger.LogD(TAG, "assetExists error:" + e.getMessage());
        }
        return false;
    }

    /**
     * 通知应用购买成功
     *
     * @param pOrderID
     */
    public static void buySuccessCallBackFormUserStatic(String pOrderID) {
        Logger.LogD(TAG, "buySuccessCallBackFormUserStatic");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", pOrderID);
        // The analytics event is sent before the payment layer is notified, so it is recorded even
        // if the call below throws.
        EventReporter.reportEvent("buy_success", params);
        PayManagerTemplate.buySuccessCallBackFormUserStatic(pOrderID);
    }

    public static int getATTrackStateStatic() {
        // Always returns 0. No tracking state is queried in this method.
        return 0;
    }

    /**
     * 是否允许用户消息推送
     *
     * @return 0
     */
    public static int isAllowedUserNotificationStatic() {
        // Always returns 0, whatever the device's notification settings are.
        return 0;
    }

    /**
     * 用户消息推送弹出指引对话框
     */
    public static void showAllowedUserNotificationStatic() {
    }

    /**
     * 使用跟踪弹出指引对话框
     */
    public static void showAllowedUserATTrackStatic() {
    }

    public static int getBottomNotchHeightStatic() {
        // Always returns 0. The top inset that is actually computed comes from
        // getNotchHeightStatic.
        return 0;
    }

    /**
     * 创建推送列表
     */
    public static void createUserNotificationInfoStatic(
            String pID, String pMessage, String pDate, int pBadgeCount) {
    }

    /**
     * 取消所有推送列表
     */
    public static void cancelUserNotificationInfoStatic() {
    }

    /**
     * 获取IDFA
     *
     * @return 空字符串
     */
    public static String getIDFA() {
        return "";
    }

    /**
     * 验证订单
     *
     * @param pOrderID 订单Id
     */
    public static void fixOrderResultByPlatStatic(String pOrderID, String pProductID, String pOrderData) {
        Logger.LogD(TAG, "fixOrderResultByPlatStatic");

        // All three order fields are handed to the payment layer unchanged, and nothing is checked
        // here.
        PayManagerTemplate.fixOrderResultByPlatStatic(pOrderID, pProductID, pOrderData);
    }

    /**
     * 加载商品信息
     *
     * @param pProductIDs 商品id数组的json字符串
     */
    public static void loadProductInfoStatic(String pProductIDs) {
        Logger.LogD(TAG, "loadProductInfoStatic skus = " + pProductIDs);
        // The JSON string of product ids is passed through without being parsed here.
        PayManagerTemplate.loadProductInfoStatic(pProductIDs);
    }

    /**
     * 根据商品id获取商品详细信息
     *
     * @param pProductIDs 商品id
     * @return 商品信息json字符串
     */
    public static String getProductInfoStatic(String pProductIDs) {
        Logger.LogD(TAG, "getProductInfoStatic---sku:" + pProductIDs);
        Map<String, String> params = new HashMap<>();
        params.put("productID", pProductIDs);
        // Two events wrap the lookup: one before it with only the id, and one after it that also
        // carries the returned info string, so the value the game receives is also reported.
        EventReporter.reportEvent("get_product_info", params);
        String sInfo = PayManagerTemplate.getProductInfoStatic(pProductIDs);

        Map<String, String> params1 = new HashMap<>();
        params1.put("productID", pProductIDs);
        params1.put("productInfo", sInfo);
        EventReporter.reportEvent("product_info_callback", params1);

        return sInfo;
    }

    /**
     * 新订单
     *
     * @param pProductID 商品ID
     */
    public static void newOrderInfoByGameStatic(String pProductID, String pHookOrderNo) {
        Logger.LogD(TAG, "newOrderInfoByGameStatic");
        Map<String, String> params = new HashMap<>();
        params.put("productID", pProductID);
        // Only the product id goes into the event. The hook order number is forwarded to the
        // payment layer but is not reported.
        EventReporter.reportEvent("new_order", params);
        PayManagerTemplate.newOrderInfoByGameStatic(pProductID, pHookOrderNo);
    }

    /**
     * 强联网游戏新订单
     *
     * @param pProductID    商品ID
     * @param pBusinessInfo 业务信息
     */
    public static void newOrderInfoByStrongNetGameStatic(String pProductID, String pBusinessInfo) {
        // Unlike newOrderInfoByGameStatic, this path goes through GameActHelper rather than
        // PayManagerTemplate. The business info appears only in the log, not in the event.
        Logger.LogD(TAG, "newOrderInfoByStrongNetGameStatic productID = " + pProductID + ", businessInfo = " + pBusinessInfo);
        Map<String, String> params = new HashMap<>();
        params.put("productID", pProductID);
        EventReporter.reportEvent("new_order_strong_net", params);
        GameActHelper.newOrderInfoByStrongNetGameStatic(pProductID, pBusinessInfo);
    }

    /**
     * 获取订阅结果
     *
     * @param pProductID 商品ID
     */
    public static void getSubscriptionResultStatic(String pProductID, String pHookOrderNo) {
        // The second argument is the hook order number, although the log labels it pProductKey.
        Logger.LogD(TAG, "getSubscriptionResultStatic---pProductID:" + pProductID + ",pProductKey:" + pHookOrderNo);
        PayManagerTemplate.getSubscriptionResultStatic(pProductID, pHookOrderNo);
    }

    /**
     * 是否存在未完成的订单
     *
     * @param pOrderId 订单Id
     */
    public static boolean hasUnFinishOrderStatic(String pOrderId) {
        Logger.LogD(TAG, "hasUnFinishOrderStatic");
        // The payment layer's answer is returned directly, with no event reported.
        return PayManagerTemplate.hasUnFinishOrderStatic(pOrderId);
    }

    /**
     * 从平台获取未完成订单信息
     */
    public static void getFixOrdersByPlatStatic() {
        Logger.LogD(TAG, "getFixOrdersByPlatStatic");
        // The method is void, so any list of orders it produces does not come back through this
        // return value.
        PayManagerTemplate.getFixOrdersByPlatStatic();
    }

    /**
     * 从平台获取失败订单信息
     */
    public static void getFailedOrdersByPlatStatic() {
        Logger.LogD(TAG, "getFailedOrdersByPlatStatic");
        // As with getFixOrdersByPlatStatic, nothing is returned here, and the call is only logged
        // and forwarded.
        PayManagerTemplate.getFailedOrdersByPlatStatic();
    }

    /**
     * 开始恢复购买
     */
    public static void startRestoreStatic() {
        Logger.LogD(TAG, "startRestoreStatic");
        // Restoring purchases is started in the payment layer, and no event is reported for it.
        PayManagerTemplate.startRestoreStatic();
    }

    /**
     * 获取退款商品
     */
    public static void getRefundProductStatic() {
        Logger.LogD(TAG, "getRefundProductStatic");
        // Refunds are handled by GameActHelper, not by the payment template used for orders.
        GameActHelper.getRefundProductStatic();
    }

    /**
     * 退款商品处理完成
     *
     * @param pOrderNo 订单号
     */
    public static void refundProductFinishStatic(String pOrderNo) {
        Logger.LogD(TAG, "refundProductFinishStatic orderNo = " + pOrderNo);
        // The order number is forwarded so the refund handler can mark that refund as done.
        GameActHelper.refundProductFinishStatic(pOrderNo);
    }

    /**
     * 是否支持支付
     */
    public static boolean isSupportZhichiQianStatic() {
        Logger.LogD(TAG, "isSupportZhichiQianStatic");
        // Despite its name, this method returns PayManagerTemplate.isSupportPayStatic() unchanged.
        return PayManagerTemplate.isSupportPayStatic();
    }

    /**
     * 获取激励视频状态
     *
     * @return 2 允许展示且已就绪，1 允许展示但未就绪，0 其他
     */
    public static int getVideoStatus() {
        Logger.LogD(TAG, "getVideoStatus");
        // Example: allowed and ready gives 2; allowed but not ready gives 1; not allowed gives 0
        // even when a video is ready. Each check queries the ads manager again, so the two lines
        // read live values.
        if (AdsManagerHelper.getInstance().isAllowShowVideo() && AdsManagerHelper.getInstance().isVideoReady()) return 2;
        if (AdsManagerHelper.getInstance().isAllowShowVideo() && !AdsManagerHelper.getInstance().isVideoReady()) return 1;
        return 0;
    }

    /**
     * 页面显示Banner
     */
    public static void showBannerStatic(int pos) {
        Logger.LogD(TAG, "showBannerStatic " + pos);
        // The position is passed through with false as the second argument. The event does not
        // carry the position.
        EventReporter.reportEvent("show_banner", null);
        AdsManagerHelper.getInstance().showBanner(pos, false);
    }

    /**
     * 页面隐藏Banner
     */
    public static void hideBannerStatic() {
        Logger.LogD(TAG, "hideBannerStatic");
        EventReporter.reportEvent("hide_banner", null);
        // Reports hide_banner with no parameters before the ads manager hides the banner.
        AdsManagerHelper.getInstance().hideBanner();
    }

    /**
     * 显示图标广告
     */
    public static void showIconAds() {
        Logger.LogD(TAG, "showIconAds");
        // Forwards straight to the ads manager with no event.
        AdsManagerHelper.getInstance().showIconAds();
    }

    /**
     * 是否已经缓存Interstitial广告
     */
    public static boolean isInterstitialReadyStatic(String pAdID, String pScene) {
        // Logs through UserApp.LogD instead of Logger, then returns the ads manager's readiness
        // answer for this ad and scene.
        UserApp.LogD(TAG, "isInterstitialReadyStatic---game:" + pAdID + ",type:" + pScene);
        return AdsManagerHelper.getInstance().interstitialIsReady(pAdID, pScene);
    }

    /**
     * 展示插页广告
     */
    public static boolean showInterstitialResult(
            String pAppID, String pAdName, String pTypeName) {
        Logger.LogD(TAG, "showInterstitialResult game = " + pAppID + ", interName = " + pAdName + ", type = " + pTypeName);
        Map<String, String> params = new HashMap<>();
        params.put("game", pAppID);
        params.put("interName", pAdName);
        params.put("type", pTypeName);
        // The app id is reported under the key "game", and the ad name under "interName".
        EventReporter.reportEvent("show_interstitial", params);

        // The boolean result comes straight from the ads manager, so the caller learns whether the
        // interstitial was shown.
        return AdsManagerHelper.getInstance().showInterstitialResult(pAppID, pAdName, pTypeName);
    }

    /**
     * 是否有视频
     */
    public static boolean isVideoReadyStatic() {
        Logger.LogD(TAG, "isVideoReadyStatic");
        // An is_video_ready event is reported on every call, so polling this method in a loop
        // produces one event per poll.
        EventReporter.reportEvent("is_video_ready", null);
        return AdsManagerHelper.getInstance().isVideoReady();
    }

    /**
     * 展示视频广告
     *
     * @param pAdID 广告标识
     */
    public static void showVideoStatic(int pAdID) {
        Logger.LogD(TAG, "showVideoStatic flag = " + pAdID);
        EventReporter.reportEvent("show_video", null);
        // The integer id is forwarded with an empty string as the second argument. The show_video
        // event carries no id.
        AdsManagerHelper.getInstance().showVideo(pAdID, "");
    }

    /**
     * 记录视频
     *
     * @param pAdID 广告类型
     */
    public static void trackVideoStatic(int pAdID) {
        Logger.LogD(TAG, "trackVideoStatic type = " + pAdID);
        Map<String, String> params = new HashMap<>();
        // The integer type is converted to its decimal string so it fits the String-to-String
        // event map.
        params.put("type", String.valueOf(pAdID));
        EventReporter.reportEvent("trackvideo", params);
        AdsManagerHelper.getInstance().trackVideo(pAdID, "");
    }

    /**
     * 开始游戏
     */
    public static void u3DGameStart() {
        // Forwards to GameActHelper without logging or reporting an event.
        GameActHelper.u3DGameStart();
    }

    /**
     * 通知进入关卡
     *
     * @param pID 当前关卡
     */
    public static void onEnterGame(String pID) {
        Logger.LogD(TAG, "onEnterGame");
        // The level id is only forwarded to the ads manager and is not reported as an event.
        AdsManagerHelper.getInstance().onEnterGame(pID);
    }

    /**
     * Upper-case language codes, some with a region after an underscore, such as ZH_CN and MS_MY.
     * The array is public and not final, and getSystemLanguage does not read it.
     */
    static public String[] SYS_LANGUAGE = new String[]{
            "EN", "ZH_CN", "ZH", "FR", "IT", "DE", "ES",
            "ES_MX", "AF", "RU", "KO", "JA", "HU", "PT",
            "AR", "NO", "PL", "TR", "UK", "RO", "BG","HI","ID","VI","BD","MS_MY"
    };

    /**
     * 获取设备当前语言对应的语言码
     */
    public static int getSystemLanguage() {
        UserApp app = UserApp.curApp();
        // The OS language is read only for the log line. The value returned comes from
        // GameActHelper.getLocaleLanguageCode instead.
        String os_lang = UserApp.getOsLanguage(app);
        Logger.LogD(TAG, "getSystemLanguage:" + os_lang);
        return GameActHelper.getLocaleLanguageCode();
    }

    public static String getLocaleOnlyLanguage() {
        // Forwards without logging and returns GameActHelper's language string as is.
        return GameActHelper.getLocaleOnlyLanguage();
    }

    /**
     * 获取设备id
     */
    public static String getDeviceId() {
        Logger.LogD(TAG, "getDeviceId");
        // Returns the id supplied by DevicesUtils, and nothing is cached here.
        return DevicesUtils.getDeviceId();
    }

    /**
     * 获取应用渠道
     */
    public static String getAppChannel() {
        Logger.LogD(TAG, "getDeviceId");
        // Returns the channel as a string, while getAppChannelId below returns the numeric channel
        // id.
        return ChannelUtil.getInstance().getChannel();
    }

    /**
     * 获取应用渠道id
     */
    public static int getAppChannelId() {
        Logger.LogD(TAG, "getAppChannelId");
        // The numeric id comes from UserApp rather than from ChannelUtil.
        return UserApp.getAppChannelIdStatic();
    }

    /**
     * 获取首次安装时间
     */
    public static long getFirstInstallTime() {
        Logger.LogD(TAG, "getFirstInstallTime");
        // The timestamp is returned as UserApp provides it, with no unit conversion here.
        return UserApp.getFirstInstallTime();
    }

    /**
     * 获取游戏版本名称
     *
     * @return
     */
    public static String getVersionName() {
        Logger.LogD(TAG, "getVersionName");
        UserApp app = UserApp.curApp();
        // Reads the version name from the current UserApp instance on every call. isInstallVersion
        // and the EEA check both rely on this value.
        String versionName = UserApp.getVersionName(app);
        return versionName;
    }

    /**
     * 获取游戏包名
     *
     * @return
     */
    public static String getPackageName() {
        Logger.LogD(TAG, "getPackageName");
        UserApp app = UserApp.curApp();
        // Returns the package name of the current application object.
        String packageName = app.getPackageName();
        return packageName;
    }

    /**
     * 获取网络连接状态
     *
     * @return 0 断开 1 联通
     */
    public static int getNetworkingStateStatic() {
        Logger.LogD(TAG, "getNetworkingStateStatic");
        // Maps the boolean to an int for the engine. Example: a connected network gives 1, and
        // none gives 0.
        return NetworkInfoHelper.isNetworkAvailable(UserAppHelper.getInstance().getContext()) ? 1 : 0;
    }

    public static String getNetworkTypeStatic() {
        Logger.LogD(TAG, "getNetworkTypeStatic");
        // The cast requires the context held by UserAppHelper to be an Activity. Any other Context
        // type causes a ClassCastException here.
        return NetworkInfoHelper.getNetworkType((Activity) UserAppHelper.getInstance().getContext());
    }

    /**
     * 获取刘海屏高度，开启状态栏配置时不小于状态栏高度
     */
    public static int getNotchHeightStatic() {
        UserApp.LogD(TAG, "getNotchHeightStatic");
        // Starts from the notch height saved by NotchScreenHelper. When StatusBarStatus is
        // anything other than 1, this saved value is returned unchanged.
        int notchHeight = NotchScreenHelper.getInstance(UserAppHelper.getInstance().getContext()).getSavedNotchHeight();
        UserApp.LogD(TAG, "游戏调用，获取刘海屏高度:" + notchHeight);
        int statusBarStatus = ConstantReader.getAdsContantValueInt("StatusBarStatus", 0);
        if (statusBarStatus == 1) {
            UserApp.LogD(TAG, "statusBarStatus:" + statusBarStatus);
            int statusBarHeight = OnlineConfig.getStatusBarHeight(UserAppHelper.getInstance().getContext());
            UserApp.LogD(TAG, "statusBarHeight:" + statusBarHeight);
            // Raising the value applies only when a notch exists. Example: notch 60 and status bar
            // 72 gives 72, while notch 0 stays 0, so devices without a notch still report 0.
            if (notchHeight > 0) {
                notchHeight = Math.max(statusBarHeight, notchHeight);
            }
        }
        UserApp.LogD(TAG, "游戏调用，获取最终刘海屏高度:" + notchHeight);
        return notchHeight;
    }

    /**
     * 获取启动次数
     *
     * @return
     */
    public static int getStartNum() {
        Logger.LogD(TAG, "getStartNum");
        // Returns the launch count stored by AppLaunchDay, and the value is logged before it is
        // returned.
        int count = AppLaunchDay.getInstance().getLaunchCount();
        Logger.LogD(TAG, "getStartNum---count:" + count);
        return count;
    }

    /**
     * 打开隐私政策
     */
    public static void gotoPrivacyPolicyStatic() {
        Logger.LogD(TAG, "gotoPrivacyPolicyStatic");
        // The event is reported before the page opens, and the context must be an Activity because
        // of the cast.
        EventReporter.reportEvent("goto_privacy_policy", null);
        PrivacyHelper.gotoPrivacyPolicyStatic((Activity) UserAppHelper.getInstance().getContext());
    }

    /**
     * 打开服务条款
     */
    public static void gotoTermsServiceStatic() {
        Logger.LogD(TAG, "gotoTermsServiceStatic");
        EventReporter.reportEvent("goto_terms_service", null);
        // Same pattern as the privacy policy call, but for the terms of service page.
        PrivacyHelper.gotoTermsServiceStatic((Activity) UserAppHelper.getInstance().getContext());
    }

    /**
     * 判断是否用户首次启动的版本
     *
     * @return result 用户首次启动返回true, 否则false
     */
    public static boolean isFirstStartVer() {
        Logger.LogD(TAG, "isFirstStartVer");
        AppLaunchDay appLaunchDay = AppLaunchDay.getInstance();
        // The result is AppLaunchDay.isPrivacyAccepted(), not a comparison of version names.
        boolean result = appLaunchDay.isPrivacyAccepted();
        Logger.LogD(TAG, "isFirstStartVer---result:" + result);
        return result;
    }


    public static boolean isInstallVersion() {
        Logger.LogD(TAG, "isInstallVersion");
        // Reads the version name stored under InsVerName in shared preferences, with an empty
        // default.
        String strInsVerName = UserApp.getSharePrefParamValue(UserApp.curApp(), "InsVerName", "");
        if (TextUtils.isEmpty(strInsVerName)) {
            // When nothing is stored, the current version is used instead, so the check below
            // passes for any non-empty current version name.
            strInsVerName = getVersionName();
        }
        String versionName = getVersionName();

        // Example: stored "1.2" and current "1.3" gives false. Nothing stored and current "1.3"
        // gives true. An empty or null version name gives false.
        return strInsVerName != null && strInsVerName.length() > 0 && strInsVerName.equals(versionName);
    }

    public static boolean isPocoTestStatic() {
        Logger.LogD(TAG, "isPocoTestStatic");
        // Reads the IsPocoTest boolean from the ads constants and defaults to false when the key
        // is missing.
        return ConstantReader.getAdsContantValueBool("IsPocoTest", false);
    }

    public static void checkUpgrade() {
        Logger.LogD(TAG, "checkUpgrade");
        // No value is returned. The dialog type chosen by UpgradeChecker reaches the game through
        // GameCallback.checkForceUpdateCallback.
        UpgradeChecker.checkUpgrade(new IUpgradeCallBack() {
            @Override
            public void showDialogCallback(int type) {
                GameCallback.getInstance().checkForceUpdateCallback(type);
            }
        });
    }

    /**
     * 上报事件
     *
     * @param eventID 事件ID
     * @param param2  事件属性json
     */
    public static void onNewEvent(String eventID, String param2) {
        Logger.LogD(TAG, "onNewEvent event_id = " + eventID + ",jsonProperties = " + param2);
        Map<String, String> params = new HashMap<>();
        params.put("eventId", eventID);
        params.put("jsonProperties", param2);
        // The game's event is wrapped inside a generic "event" report, with the raw JSON string
        // kept unparsed under jsonProperties.
        EventReporter.reportEvent("event", params);

        // After the analytics report, the same id and JSON are also passed to
        // OnlineConfig.onNewEvent.
        OnlineConfig.onNewEvent(eventID, param2);
    }

    /**
     * 上报一次性事件
     *
     * @param eventID 事件ID
     * @param param2  事件属性json
     */
    public static void onNewEventOnlyOnce(String eventID, String param2) {
        Logger.LogD(TAG, "onNewEventOnlyOnce event_id = " + eventID + ",jsonProperties = " + param2);
        Map<String, String> params = new HashMap<>();
        params.put("eventId", eventID);
        params.put("jsonProperties", param2);
        // Built like onNewEvent, but reported as event_once and forwarded to onNewEventOnlyOnce.
        // This method itself does not filter duplicates.
        EventReporter.reportEvent("event_once", params);

        OnlineConfig.onNewEventOnlyOnce(eventID, param2);
    }

    /**
     * 获取在线配置参数
     *
     * @param param key
     */
    public static String getOnlineConfigParams(String param) {
        Logger.LogD(TAG, "getOnlineConfigParams param = " + param);

        // The key is forwarded to OnlineConfig, and its value is returned as given.
        return OnlineConfig.getOnlineConfigParams(param);
    }

    /**
     * 显示退出弹窗
     */
    public static void showExitDialog() {
        Logger.LogD(TAG, "showExitDialog");

        try {
            Activity activity = (Activity) UserAppHelper.getInstance().getContext();
            // The exit dialog is posted only when the helper context is the very same object as
            // the current MainGameAct's activity. Otherwise an error is logged.
            MainGameAct mainGameAct = (MainGameAct) ActivityBootstrap.getInstance().getCurrentActivity();
            if (activity == mainGameAct.getAct()) {
                // showExitGame is posted to the UI thread because this method may be called from
                // the engine's thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainGameAct.showExitGame();
                    }
                });
            } else {
                UserApp.LogE(TAG, "主Act非游戏Act");
            }
        } catch (Exception e) {

        }
    }

    /**
     * 登录游戏服务
     */
    public static void gameServiceSignIn() {
        Logger.LogD(TAG, "gameServiceSignIn");

        // Sign-in is handled entirely by GameActHelper, and its outcome is not returned here.
        GameActHelper.gameServiceSignIn();
    }

    /**
     * 登出游戏服务
     */
    public static void gameServiceSignOut() {
        Logger.LogD(TAG, "gameServiceSignOut");

        // Forwards sign-out with no event reported.
        GameActHelper.gameServiceSignOut();
    }

    /**
     * 显示排行榜
     */
    public static void gameServiceShowLeaderboards(String gameId, int type) {
        Logger.LogD(TAG, "gameServiceShowLeaderboards gameId = " + gameId + ", type = " + type);

        // Both the game id and the integer type are forwarded unchanged.
        GameActHelper.gameServiceShowLeaderboards(gameId, type);

    }

    /**
     * 更新分数
     *
     * @param gameId
     * @param score
     */
    public static void gameServiceUpdateScore(String gameId, int score) {
        Logger.LogD(TAG, "gameServiceUpdateScore gameId = " + gameId + ", score = " + score);

        // The score is passed through as an int without any range check here.
        GameActHelper.gameServiceUpdateScore(gameId, score);

    }

    /**
     * 显示成就页
     */
    public static void gameServiceShowAchievements() {
        Logger.LogD(TAG, "gameServiceShowAchievements");

        // Forwards to GameActHelper, which opens the achievements page.
        GameActHelper.gameServiceShowAchievements();

    }

    /**
     * 获取账号状态
     */
    public static int gameServiceGetAccountStatus() {
        Logger.LogD(TAG, "gameServiceGetAccountStatus");

        // Returns the integer status from GameActHelper, with no mapping applied here.
        int status = GameActHelper.gameServiceGetAccountStatus();

        return status;
    }

    public static boolean gameServiceIsShowAchievements() {
        Logger.LogD(TAG, "gameServiceIsShowAchievements");

        // Returns GameActHelper's flag for whether achievements can be shown.
        boolean isShow = GameActHelper.gameServiceIsShowAchievements();

        return isShow;
    }

    /**
     * 获取用户信息
     */
    public static void gameServiceGetUserInfo() {
        Logger.LogD(TAG, "gameServiceGetUserInfo");

        // The method is void, so any user info produced does not come back through this return
        // value.
        GameActHelper.gameServiceGetUserInfo();
    }

    /**
     * 解锁成就
     *
     * @param achieveId 成就id
     * @param steps     增量
     */
    public static void gameServiceUnlockAchievements(int isUnlock, String achieveId, int steps) {
        Logger.LogD(TAG, "gameServiceUnlockAchievements type = " + isUnlock + ", achievementId = " + achieveId + ", increment = " + steps);

        // isUnlock is an int flag and steps is the increment, and both are forwarded without
        // interpretation.
        GameActHelper.gameServiceUnlockAchievements(isUnlock, achieveId, steps);
    }

    public static void startGameForH5Static() {
        // Forwards without logging.
        GameActHelper.startGameForH5Static();
    }

    /**
     * 获取服务器时间，单位：毫秒
     */
    public static long getServerTimeStatic() {
        Logger.LogD(TAG, "getServerTimeStatic");

        // 优先使用原接口
        long time = DisplayUtil.getServerTime();

        // 大于0直接返回，否则使用备用接口
        if (time > 0) {
            Logger.LogD(TAG, "getServerTimeStatic: from original API = " + time);
            return time;
        } else {
            Logger.LogD(TAG, "getServerTimeStatic: original API failed, use fallback");
            // The fallback value is cast to long. Both sources are treated as milliseconds per the
            // Javadoc.
            return (long) ServerTimeHelper.getServerTime();
        }
    }

    public static void upSendGivenGiftResultStatic(String msg) {
        // The message string is forwarded without logging.
        GameActHelper.upSendGivenGiftResultStatic(msg);
    }

    /**
     * 获取赠送礼物数据
     */
    public static void getQryGivenGiftStatic() {
        // Forwards the query for gift data without logging.
        GameActHelper.getQryGivenGiftStatic();
    }

    /**
     * 获取按服务器时区换算后的服务器时间
     */
    public static long getServerTimeByServerTimeZoneStatic() {
        long serverTime = OnlineConfigHelper.getConfigTimestamp();
        String serverTimeZone = OnlineConfigHelper.getConfigSource();
        UserApp.LogD(TAG, "serverTime:" + serverTime + ",serverTimeZone:" + serverTimeZone);

        long localTime = 0;

        Matcher macther = null;
        String timestr = "+00:00";

        String pattern = "(\\+|-)\\d{2}:\\d{2}";

        // The offset is applied only when a zone string exists and the timestamp is non-zero. In
        // every other case localTime stays 0 and the default "+00:00" adds nothing, so the method
        // returns 0.
        if (serverTimeZone != null && serverTime != 0) {
            Pattern r = Pattern.compile(pattern);
            macther = r.matcher(serverTimeZone);
            // find() takes the first "+HH:MM" or "-HH:MM" anywhere in the string, so a zone text
            // such as "GMT+08:00" also matches.
            if (macther.find()) {
                timestr = macther.group();
                UserApp.LogD(TAG, "serverTimeZone:" + timestr);
                localTime = serverTime;
            }
        }

        // timestr is always six characters in the form sign, two hour digits, colon, two minute
        // digits. These substrings split it into the sign, the hours and the minutes.
        String tag = timestr.substring(0, 1);
        String hourstr = timestr.substring(1, 3);
        String minstr = timestr.substring(4);
        int houriSnt = ConfigParser.parseInt(hourstr, 0);
        int miniSnt = ConfigParser.parseInt(minstr, 0);

        // Example: "+08:00" gives 8.0 hours, which adds 28,800,000 ms. "-05:30" gives 5.5 hours,
        // which subtracts 19,800,000 ms.
        float gaphour = 1.0f * houriSnt + 1.0f * miniSnt / 60;

        UserApp.LogD(TAG, "serverTimeZone:" + timestr + ",gapHour:" + gaphour);

        if ("+".equals(tag)) {
            localTime += (long) (gaphour * 60 * 60 * 1000);
        } else if ("-".equals(tag)) {
            localTime -= (long) (gaphour * 60 * 60 * 1000);
        }
        Logger.LogD(TAG, "getServerTimeByServerTimeZoneStatic---serverTime:" + localTime);
        return localTime;
    }

    /**
     * 获取未成年限制等级
     */
    public static int getUnderAgeLimitLevelStatic() {
        // Returns GameActHelper's level directly, without logging.
        return GameActHelper.getUnderAgeLimitLevelStatic();
    }

    /**
     * 是否显示更多设置
     */
    public static boolean isShowMoreSettingStatic() {
        Logger.LogD(TAG, "isShowMoreSettingStatic");
        EventReporter.reportEvent("is_show_more_setting", null);
        // An event is reported before the flag from GameActHelper is returned.
        return GameActHelper.isShowMoreSettingStatic();
    }

    /**
     * 显示适龄提示
     */
    public static void showEligibleAgeAlertStatic() {
        Logger.LogD(TAG, "showEligibleAgeAlertStatic");

        // The context is cast to Activity before being handed to AgeAlertHelper.
        AgeAlertHelper.show((Activity) UserAppHelper.getInstance().getContext());
    }

    /**
     * 游戏时间
     */
    public static int getDurationTimeStatic() {
        Logger.LogD(TAG, "getDurationTimeStatic");

        // The live time is stored as a string under liveTime, with "0" as the default.
        String liveTimeStr = UserApp.getSharePrefParamValue(UserAppHelper.getInstance().getContext(), "liveTime", "0");
        // A missing or non-numeric value parses to 0, so the method never throws on bad preference
        // data.
        int liveTime = ConfigParser.parseInt(liveTimeStr, 0);
        return liveTime;
    }

    /**
     * 是否位于EEA或未知地区
     */
    public static boolean isRequestLocationInEeaOrUnknownStatic() {
        Logger.LogD(TAG, "isRequestLocationInEeaOrUnknownStatic");
        EventReporter.reportEvent("location_in_eea", null);
        // An exact version name match with this literal returns true before GdprFacade is
        // consulted. Any other version uses GdprFacade's answer.
        if ("9.00".equals(GameHelper.getVersionName())) {
            return true;
        }
        return GdprFacade.isInEeaOrUnknown();
    }

    /**
     * gdpr 弹窗
     */
    public static void showGDPRDialogStatic() {
        Logger.LogD(TAG, "showGDPRDialogStatic");
        EventReporter.reportEvent("show_gdpr", null);

        ((Activity) UserAppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is shown on the UI thread. The arguments 1 and "" are fixed here.
                GdprFacade.showGdprInApp(UserAppHelper.getInstance().getContext(), 1, "", new NewGDPRDelegate() {
                    @Override
                    public void onComplete(int i, int isReset, String content) {
                        // The callback's arguments are discarded, and only an event is reported,
                        // so the game gets no result from this dialog.
                        EventReporter.reportEvent("gdpr_callback", null);
                    }
                });
            }
        });
    }

    /**
     * 商店跳转
     */
    public static void gotoAppStore(String appId) {
        Logger.LogD(TAG, "gotoAppStore");
        try {
            // Any exception thrown by gotoMaket is turned into the no_market_hint toast instead of
            // being passed to the caller.
            OnlineConfig.gotoMaket(UserAppHelper.getInstance().getContext(), appId, null);
        } catch (Exception e) {
            UserApp.showToastInThread(UserAppHelper.getInstance().getContext(), UserAppHelper.getInstance().getContext().getString(R.string.no_market_hint), false);
        }
    }

    /**
     * 打开Oppo超休闲游戏中心
     */
    public static void jumpLeisureSubject() {
        UserApp.LogD(TAG, "游戏调用，打开Oppo超休闲游戏中心");
        EventReporter.reportEvent("jump_leisure", null);
        Activity activity = (Activity) UserAppHelper.getInstance().getContext();
        // Nothing happens beyond logging if the activity is null or finishing. Note that the cast
        // above accepts null.
        if (activity != null && !activity.isFinishing()) {
            // Interstitials are switched off before the jump is posted to the UI thread.
            UserApp.setAllowShowInter(false);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PayManagerTemplate.getInstance().jumpLeisureSubject();
                }
            });
        } else {
            UserApp.LogD(TAG, "Activity为空");
        }
    }

    /**
     * 在浏览器中打开链接
     */
    public static void openUrlInBrowser(String url) {
        Logger.LogD(TAG, "openUrlInBrowser");
        // The URL is passed through without validation here.
        UrlOpener.openUrl(UserAppHelper.getInstance().getContext(), url);
    }

    /**
     * 打开反馈页
     */
    public static void showFeedback() {
        Logger.LogD(TAG, "showFeedback");
        // Opens feedback through OnlineConfig, using the helper's context.
        OnlineConfig.showFeedback(UserAppHelper.getInstance().getContext());
    }

    /**
     * 评分弹窗
     */
    public static void showEvaluate() {
        Logger.LogD(TAG, "showEvaluate");
        ((Activity) UserAppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The review flow is posted to the UI thread through the Activity cast above.
                ReviewHelper.showReview(UserAppHelper.getInstance().getContext());
            }
        });
    }

    /**
     * 删除单机游戏缓存文件接口
     *
     * @param path
     * @return true 删除成功，false删除失败
     */
    public static boolean deleteCacheDirectory(String path) {
        Logger.LogD(TAG, "deleteCacheDirectory");

        // The path is used as given, so any absolute path the app can write to is accepted.
        File directory = new File(path);

        // The result reflects only the deletion of the top entry. If any child survives, the
        // directory is not empty and false is returned.
        boolean result = deleteDirectory(directory);
        return result;
    }

    /**
     * Deletes depth first: children are removed before their parent, because File.delete only
     * removes an empty directory. A plain file is deleted directly, and a missing path returns
     * false.
     */
    private static boolean deleteDirectory(File directory) {
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    // The results of the child deletions are ignored. Only the final delete of
                    // this entry decides the return value.
                    deleteDirectory(file);
                }
            }
        }
        return directory.delete();
    }

    /**
     * 单机游戏：获取缓存文件路径接口
     *
     * @return
     */
    public static String getCacheDirectoryPath() {
        File cacheDir = UserAppHelper.getInstance().getContext().getCacheDir();
        // Returns null when the platform reports no cache directory.
        if (cacheDir != null) {
            return cacheDir.getAbsolutePath();
        }
        return null;
    }

    /**
     * 获取文件夹内所有文件名接口
     *
     * @param path
     * @return 文件名列表
     */
    public static String getFilesFromDirectory(String path) {
        Logger.LogD(TAG, "getFilesFromDirectory");

        List<String> fileNames = new ArrayList<>();
        File directory = new File(path);

        // Only the direct children are listed, not their contents. A path that is missing, is a
        // file, or cannot be read yields the JSON text [].
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    fileNames.add(file.getName());
                }
            }
        }
        // Names appear in the order listFiles returns them. Example: two files give
        // ["a.json","b.json"].
        return new Gson().toJsonTree(fileNames).getAsJsonArray().toString();
    }

    /**
     * 获取指定文件大小接口 (Bytes)
     *
     * @param path
     * @return
     */
    public static long getFileSize(String path) {
        Logger.LogD(TAG, "getFileSize");

        long size = 0;
        File file = new File(path);
        // Sizes are summed recursively. Example: a folder holding 100-byte and 200-byte files plus
        // a subfolder with a 50-byte file gives 350. A missing path gives 0.
        if (file.isFile()) {
            size = file.length();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    size += getFileSize(f.getAbsolutePath());
                }
            }
        }
        return size;
    }


    /**
     * 单机游戏：从整包复制文件到缓存目录下
     *
     * @param filePath 文件路径 (游戏工程../Assets/XXX/YYY.json)
     * @return
     */
    public static String copyAssetToCache(final String filePath, final String destFilePath) {
        InputStream is = null;
        OutputStream os = null;
        Logger.LogD(TAG, "copyAssetToCache");
        try {
            AssetManager assetManager = UserAppHelper.getInstance().getContext().getAssets();
            is = assetManager.open(filePath);
            // The destination is used as given, and its parent directory must already exist or
            // FileOutputStream throws.
            File outFile = new File(destFilePath);
            os = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1, writing only the bytes actually
            // read each time.
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            // On success the absolute destination path is returned. Any IOException, such as a
            // missing asset, returns null.
            return outFile.getAbsolutePath(); // 返回复制后的文件路径
        } catch (IOException e) {
            Logger.LogD(TAG, "Error copying asset to cache: " + e.getMessage());
            return null;
        } finally {
            try {
                if (is != null) is.close();
                // Both streams are closed in finally, the input first, so they are released on
                // both the success path and the error path.
                if (os != null) os.close();
            } catch (IOException e) {
                Logger.LogD(TAG, "Error closing streams: " + e.getMessage());
            }
        }
    }

    /**
     * 单机游戏：读取assets目录下的文件
     *
     * @param filePath 文件路径 (游戏工程../Assets/XXX/YYY.json)
     * @return 文件内容
     */
    public static String readAssetFile(String filePath) {
        Logger.LogD(TAG, "readAssetFile");
        AssetManager assetManager = UserAppHelper.getInstance().getContext().getAssets();
        InputStream is = null;
        try {
            is = assetManager.open(filePath);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            return new String(buffer);
        } catch (IOException e) {
            Logger.LogD(TAG, "读取 assets 目录文件失败: " + e.getMessage());
            // A missing or unreadable asset returns null rather than an empty string.
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Logger.LogD(TAG, "Stream close异常: " + e.getMessage());
            }
        }
    }
    /**
     * 单机游戏：从缓存目录下复制文件到缓存目录下
     *
     * @param filePath
     * @param destFile
     * @return
     */
    public static boolean copyFileToCache(String filePath, String destFile) {
        InputStream in = null;
        OutputStream out = null;
        Logger.LogD(TAG, "copyFileToCache");
        try {
            Context context = UserAppHelper.getInstance().getContext();
            in = context.openFileInput(filePath); // 获取源文件的输入流
            File cacheDir = context.getCacheDir(); // 获取缓存目录
            // The source is read with openFileInput, so filePath must be a plain name in the app's
            // files directory, because openFileInput rejects names that contain a separator. The
            // destination is placed under the cache directory.
            File destFile1 = new File(cacheDir, destFile); // 目标文件
            out = new FileOutputStream(destFile1); // 创建输出流

            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length); // 将数据写入目标文件
            }
            // Returns true only after every chunk has been written. An IOException returns false.
            return true;
        } catch (IOException e) {
            Logger.LogD(TAG, "从缓存目录复制文件到缓存目录出错: " + e.getMessage());
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Logger.LogD(TAG, "Stream close异常:  " + e.getMessage());
            }
        }
    }

    /**
     * 获取指定模块下载后的目录
     *
     * @param moduleName
     * @return 模块路径
     */
    public static String getGoogleAssetPath(String moduleName) {
        UserApp.LogD(TAG, "getGoogleAssetPath---moduleName:" + moduleName);
        // Returns whatever AssetPackHelper reports for the module.
        String path = AssetPackHelper.getAssetPath(moduleName);
        UserApp.LogD(TAG, "getGoogleAssetPath---moduleName:" + moduleName + "---path:" + path);
        return path;
    }

    /**
     * 下载指定模块
     *
     * @param moduleName
     */
    public static void downloadGoogleAsset(String moduleName) {
        UserApp.LogD(TAG, "downloadGoogleAsset---moduleName:" + moduleName);
        GoogleAssetHelper.downloadAsset(moduleName, new GoogleAssetDownloadCallBack() {
            @Override
            public void downloadScheduleCallBack(String modules, long current, long total) {
                // Progress updates pass the module string and the current and total counts
                // straight to the game.
                UserGameHelper.downloadGoogleAssetScheduleCallBack(modules, current, total);
            }

            @Override
            public void downloadSuccessCallBack(String module, String path) {
                // A success with an empty or null path is dropped, so the game receives neither a
                // success callback nor a failure callback for it.
                if (!TextUtils.isEmpty(path)) {
                    UserGameHelper.downloadGoogleAssetSuccessCallBack(module, path);
                }
            }

            @Override
            public void downloadFailCallBack(String modules, int errorCode) {
                // Failures pass the module string and the error code to the game unchanged.
                UserGameHelper.downloadGoogleAssetFailCallBack(modules, errorCode);
            }
        });
    }

    /**
     * 启动登录
     */
    public static void serverLoginAppStatic() {
        Logger.LogD(TAG, "serverLoginAppStatic");
        // Reports server_login before starting the UI login.
        EventReporter.reportEvent("server_login", null);
        // The game callback receives the login's resultCode and data.
        AccountLoginBridge.loginApp((resultCode, data) -> UserGameHelper.serverLoginResultCallBack(resultCode, data));
    }

    /**
     * 启动登录 无界面
     */
    public static void serverNoUiLoginAppStatic(String type, String pUserID, String googleId) {
        // The third argument is masked as *** in the log, while the type and user id are logged in
        // full.
        Logger.LogD(TAG, "serverNoUiLoginAppStatic type = " + type + ",openId = " + pUserID + ", unionPassword = ***");
        // Uses the same server_login event name as the UI login, so the two paths cannot be told
        // apart in this event.
        EventReporter.reportEvent("server_login", null);
        // As with the UI login, the game callback receives the login's resultCode and data.
        AccountLoginBridge.loginNoUi(type, pUserID, googleId, (resultCode, data) -> UserGameHelper.serverLoginResultCallBack(resultCode, data));
    }

    /**
     * 登录 获取账号信息
     */
    public static String serverLoginGetUserInfoStatic() {
        Logger.LogD(TAG, "serverLoginGetUserInfoStatic ");
        // Returns the bridge's user info string. The flag true is fixed here.
        return AccountLoginBridge.getUserInfo(true);
    }

    /**
     * 登录 获取验证码
     */
    public static void serverLoginGetUnionCodeStatic(String type, String Code) {
        Logger.LogD(TAG, "游戏调用 serverLoginGetUnionCodeStatic 获取验证码 ");
        // Forwards the type and code to the bridge, which requests the verification code.
        AccountLoginBridge.getUnionCode(type, Code);
    }

    /**
     * 登录 获取账号支持渠道信息
     */
    public static String serverLoginSupportItemInfoStatic() {
        Logger.LogD(TAG, "serverLoginSupportItemInfoStatic");
        // Returns the bridge's supported-channel info string unchanged.
        return AccountLoginBridge.getSupportItemInfo();
    }

    /**
     * 登录 注销账号
     */
    public static void doAccountLoginOffStatic() {
        Logger.LogD(TAG, "游戏调用 doLoginOffStatic 注销 ");
        // The login_off event is reported before the bridge turns off the login.
        EventReporter.reportEvent("login_off", null);
        AccountLoginBridge.turnOffLogin();
    }

    /**
     * 登录状态
     */
    public static int serverLoginStateStatic() {
        Logger.LogD(TAG, "serverLoginStateStatic");
        // Returns the bridge's integer login state as is.
        return AccountLoginBridge.getLoginState();
    }

    /**
     * 退出
     */
    public static void serverLoginExitStatic() {
        Logger.LogD(TAG, "游戏调用 serverNoUiLoginExitStatic 登录 ");
        // Forwards the exit to the bridge.
        AccountLoginBridge.exitLogin();
    }

    /**
     * 上传数据 游戏进度
     *
     * @param key
     * @param value
     */
    public static void serverLoginUploadDataStatic(String key, String value) {
        Logger.LogD(TAG, "serverLoginUploadDataStatic key = " + key + ", value = " + value);
        // The key and value are both logged in full, then uploaded through the bridge.
        AccountLoginBridge.uploadData(key, value);
    }

    /**
     * 获取数据 游戏进度
     *
     * @param data
     */

    public static void serverLoginGetDataStatic(String data) {
        Logger.LogD(TAG, "serverLoginGetDataStatic key = " + data);
        // The method is void, so fetched progress data is not returned here.
        AccountLoginBridge.getLoginData(data);
    }

    /**
     * 游戏访客登录，绑定第三方账号
     */
    public static void visitorBindAccount() {
        Logger.LogD(TAG, "visitorBindAccount");
        // Binding from a visitor account goes through GameActHelper rather than
        // AccountLoginBridge.
        GameActHelper.serverTouristBindThridLoginStatic();
    }

    /**
     * 登录弹窗关闭
     */
    public static void loginDismissDialog() {
    }

    public static String getUatt() {
        Logger.LogD(TAG, "getUatt");
        // Returns GameActHelper's value after logging.
        return GameActHelper.getUatt();
    }

    /**
     * 拉取云存档
     * @param pFileName
     */
    public static void pullCloudArchive(String pFileName) {
        Logger.LogD(TAG, "pullCloudArchive");
        // Forwards the file name to GameActHelper, which pulls the cloud archive.
        GameActHelper.pullCloudArchive(pFileName);
    }
    /**
     * 上传云存档
     */
    public static void uploadCloudArchive(String pFileName, String pArchive) {
        Logger.LogD(TAG, "uploadCloudArchive");
        // Forwards the file name and archive contents to GameActHelper for upload.
        GameActHelper.uploadCloudArchive(pFileName, pArchive);
    }

    public static void shareApp(int shareType, String platTypeName, String pText, String pTitle, String[] images, int imageNum) {
        Logger.LogD(TAG, "shareApp type = " + shareType + ", title = " + platTypeName + ", content = " + pText);
        // The image array and count are forwarded unchanged. The log labels platTypeName as title.
        ShareHelper.shareAppWithFlag(shareType, platTypeName, pText, pTitle, images, imageNum);
    }

    public static void shareAppCocos(int shareType, String platTypeName, String pText, String pTitle, String images, int imageNum) {
        Logger.LogD(TAG, "shareApp type = " + shareType + ", title = " + platTypeName + ", content = " + pText);
        String[] imgs = new String[0];
        // Example: the string ["a.png","b.png"] becomes a two-element array. A null or empty
        // string leaves an empty array.
        if (images != null && !images.isEmpty()) {
            try {
                JsonArray str = new Gson().fromJson(images, JsonArray.class);
                imgs = new String[str.size()];
                for (int i = 0; i < str.size(); i++) {
                    imgs[i] = str.get(i).getAsString();
                }
            } catch (Exception e) {

            }
        }
        // imageNum is forwarded as given and is not checked against the array length.
        ShareHelper.shareAppWithFlag(shareType, platTypeName, pText, pTitle, imgs, imageNum);
    }

    /**
     * 获取分享地址链接
     */
    public static String getShareUrl() {
        Logger.LogD(TAG, "getShareUrl");

        String url = "";
        UserApp app = UserApp.curApp();
        // Returns an empty string when there is no current app.
        if (app == null) {
            return url;
        }

        // The lookup order is: online config ShareUrl first, then the ShareUrl constant, and only
        // then a URL built from the package name.
        url = OnlineConfigHelper.getConfig("ShareUrl");

        if (TextUtils.isEmpty(url)) {
            url = ConstantReader.getAdsContantValueString("ShareUrl", null);
        }

        if (TextUtils.isEmpty(url)) {
            String prefix = "";
            // One of two embedded Base64 prefixes is chosen by checking whether the channel
            // contains either of the two listed substrings.
            if (UserApp.curApp().getAppChannel().contains("google") || UserApp.getAppChannelStatic().contains("oppo_foreign")) {
                try {
                    prefix = new String(AesDecryptor.base64Decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                url = prefix + UserApp.curApp().getPackageName();
            } else {
                try {
                    prefix = new String(AesDecryptor.base64Decode("aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                url = prefix + UserApp.curApp().getPackageName();
            }

        }
        return url;
    }

    /**
     * 删除广告
     */
    public static void setRemoveAdsStatic() {
        Logger.LogD(TAG, "setRemoveAdsStatic");
        // Forwards to the ads manager, which switches to the removed-ads state.
        AdsManagerHelper.getInstance().setRemoveAds();
    }

    /**
     * 是否是去广告状态
     */
    public static int getRemoveAdsState() {
        Logger.LogD(TAG, "getRemoveAdsState");
        // Returns the ads manager's integer state unchanged.
        return AdsManagerHelper.getInstance().getRemoveAdsState();
    }

    /**
     * 恢复广告
     */
    public static void setRestoreAdsStatic() {
        Logger.LogD(TAG, "setRestoreAdsStatic");
        // Forwards to the ads manager, which restores ads.
        AdsManagerHelper.getInstance().setRestoreAds();
    }

    /**
     * 跳转系统设置页面
     */
    public static void jumpToAppSetting() {
        UserApp.LogD(TAG, "jumpToAppSetting");
        // DisplayUtil opens the system settings page for this app.
        DisplayUtil.openAppSettings();
    }

    /**
     * 请求应用内评价
     */
    public static void showInAppReviewStatic() {
        Logger.LogD(TAG, "showInAppReviewStatic");
        // The in-app review request is handled by GameActHelper, unlike showEvaluate, which uses
        // ReviewHelper.
        GameActHelper.inAppReviewStatic();
    }

    /**
     * 获取首次启动至今的天数
     */
    public static int getDaysByFirstLaunch() {
        Logger.LogD(TAG, "getDaysByFirstLaunch");
        // The day count comes from OnlineConfig and uses the helper's context.
        int day = OnlineConfig.getLauncherDays(UserAppHelper.getInstance().getContext());
        return day;
    }

    /**
     * 获取设计模式
     */
    public static int getDesignModeStatic() {
        Logger.LogD(TAG, "getDesignModeStatic");
        // Returns UserApp's design mode value for the helper's context.
        return UserApp.getDesignMode(UserAppHelper.getInstance().getContext());
    }

    public static void getOsCountryCode() {
        Logger.LogD(TAG, "getOsCountryCode");
        // The method is void. The country code reaches the game later through
        // UserGameHelper.OnlineIsoCountryCodeCallback.
        DevicesUtils.requestCountryCode(new DevicesUtils.IsoCountryCodeCallback() {
            @Override
            public void onIsoCountryCodeResult(String result) {
                Logger.LogD(TAG, "getOnlineOsCountryCode---onIsoCountryCodeResult---result:" + result);
                UserGameHelper.OnlineIsoCountryCodeCallback(result);
            }
        });
    }

    /**
     * Set on the first vibrateStatic call, so the permission check and its toast happen only once
     * per process.
     */
    private static boolean vibrateCheck = false;
    /**
     * Caches the permission result. When it is false, every later call returns immediately without
     * another toast.
     */
    private static boolean vibratePermitted = false;
    /**
     * Obtained lazily on the first permitted call and reused afterwards.
     */
    private static Vibrator vibrator = null;

    /**
     * 震动，时长过短时按震动等级换算
     */
    public static void vibrateStatic(long mseconds, int amplitude) {
        Logger.LogD(TAG, "vibrateStatic---milliseconds:" + mseconds + ",shakeLevel:" + amplitude);

        if (!vibrateCheck) {
            vibrateCheck = true;
            vibratePermitted = PermissionUtils.hasPermission(UserApp.curApp().getMainAct(), "android.permission.VIBRATE");
            if (!vibratePermitted) {
                ToastHelper.getInstance().showToast(UserApp.curApp().getMainAct(), "没有震动权限", true);
            }
        }
        if (!vibratePermitted) {
            return;
        }
        if (vibrator == null) {
            vibrator = (Vibrator) UserApp.curApp().getSystemService(UserApp.curApp().VIBRATOR_SERVICE);
        } else {
            // Any vibration still running is cancelled before a new one starts, so rapid calls do
            // not queue up.
            vibrator.cancel();
        }

        // Durations under 20 ms are stretched. Example: amplitude 0 gives 40 ms and amplitude 3
        // gives 70 ms. A duration of 20 ms or more is kept, and amplitude does not affect it.
        if (amplitude == 0) {
            if (mseconds < 20) {
                mseconds = 40;
            }
        } else {
            if (mseconds < 20) {
                mseconds = amplitude * 10L + 40L;
            }
        }

        // On devices without a vibrator nothing happens, though the Vibrator service is still
        // obtained and cached.
        if (vibrator.hasVibrator()) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .build();
            vibrator.vibrate(mseconds, audioAttributes);
        }
    }

    /**
     * 检测敏感词
     */
    public static void checkThirdSensitiveInfoStatic(int meta, String data, String entryID) {
        Logger.LogD(TAG, "checkThirdSensitiveInfoStatic,游戏调用敏感词检测 type = " + meta + ",checkInfo = " + data + ", scene = " + entryID);
        SensitiveWordHelper.checkSensitiveInfo(meta, data, entryID, result -> {
            Logger.LogD(TAG, "checkThirdSensitiveInfoStatic,游戏调用敏感词检测完成..>" + result);

            // An empty or null result is replaced with "{}", so the game callback always receives
            // JSON object text.
            if (TextUtils.isEmpty(result)) {
                result = "{}";
            }
            UserGameHelper.checkThirdSensitiveInfoCallback(result);
        });
    }

    public static void showToast(String content) {
        Logger.LogD(TAG, "showToast");
        // When the helper has no context, the toast falls back to the top activity from UserApp.
        if (UserAppHelper.getInstance().getContext() != null) {
            UserApp.showToastInThread(UserAppHelper.getInstance().getContext(), content, false);
        } else {
            UserApp.showToastInThread(UserApp.getTopAct(), content, false);
        }
    }

    public static void startSettingStatic(String pPkgName) {
        Logger.LogD(TAG, "startSettingStatic");
        // The start_setting event is reported before GameActHelper receives the package name.
        EventReporter.reportEvent("start_setting", null);

        GameActHelper.startSettingStatic(pPkgName);
    }
}

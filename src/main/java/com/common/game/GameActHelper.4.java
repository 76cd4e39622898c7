/*
 * Static bridge the game engine calls to read platform state: payment status and products,
 * drawable screen size, network, age-rating text, localisation, server time and zone, share and
 * policy URLs, notch height and launch counts. Most methods log and hand straight off to a helper,
 * so the value comes from that helper. Two queries run asynchronously and return nothing; their
 * answers come back through UserGameHelper callbacks. The static orientation field steers the
 * screen-size getters. getPreviousVersion and getOpenAppUserInfoStatic change stored state each
 * time they run, so calling them is not free of side effects.
 */
package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import app.util.UserAppHelper;
import app.util.AesDecryptor;
import app.util.BrightnessHelper;
import app.util.ConfigValues;
import app.util.DisplayUtil;
import app.util.GivenGiftQuery;
import app.util.IntentOpenTracker;
import app.util.MessageUtil;
import app.util.NetworkInfoHelper;
import app.util.NotchScreenHelper;
import app.util.PermissionUtils;
import app.util.OnlineConfigParams;
import app.util.UattStorage;
import app.util.AppLaunchDay;
import app.util.UnderAgeConfig;
import app.util.VoiceControlHelper;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.route.givengift.callback.GetGivenGiftCallback;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
@SuppressLint("NewApi")
public class GameActHelper extends OnlineConfigParams {
    /**
     * Log tag shared by every method here; it is built from the class name, so it follows the
     * class if it is renamed.
     */
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    /**
     * Read by getScreenWidth and getScreenHeight: when it is 2 they report the longer side of the
     * game view as the width and the shorter as the height, and any other value reverses this. It
     * is public and mutable, so whatever sets it must do so before the game asks for sizes.
     */
    public static int orientation = 1;

    /**
     * This and the following payment getters only log and delegate to PayManagerTemplate, so their
     * results and any asynchronous replies are defined there.
     */
    public static void getRefundProductStatic() {
        Logger.LogD(TAG, "getRefundProductStatic");
        PayManagerTemplate.getRefundProductStatic();
    }

    public static int getPayStatusStatic() {
        Logger.LogD(TAG, "getPayStatusStatic");
        return PayManagerTemplate.getPayStatusStatic();
    }

    public static String getPayVarStatic() {
        Logger.LogD(TAG, "getPayVarStatic");
        return PayManagerTemplate.getPayVarStatic();
    }

    public static String getPlatKeyStatic() {
        Logger.LogD(TAG, "getPlatKeyStatic");
        return PayManagerTemplate.getPlatKeyStatic();
    }

    public static void getSubscriptionResultStatic(String pProductID, String pProductKey) {
        Logger.LogD(TAG, "getSubscriptionResultStatic---pProductID:" + pProductID + ",pProductKey:" + pProductKey);
        PayManagerTemplate.getSubscriptionResultStatic(pProductID, pProductKey);
    }

    public static String getProductNameStatic(String productID) {
        Logger.LogD(TAG, "getProductNameStatic---productID:" + productID);
        return PayManagerTemplate.getProductNameStatic(productID);
    }

    public static String getProductInfoStatic(String sku) {
        Logger.LogD(TAG, "getProductInfoStatic---sku:" + sku);
        return PayManagerTemplate.getProductInfoStatic(sku);
    }

    /**
     * The value starts from the activity-based width and is replaced only when three things hold:
     * the current context is the main activity, the app type is one of the two engine types, and
     * the engine view has a non-zero size. A view that has not been laid out yet reports 0, so the
     * activity value is used. Example: a 1080x2340 view gives 1080 when orientation is 1 and 2340
     * when it is 2.
     */
    public static int getScreenWidth() {
        Logger.LogD(TAG, "getScreenWidth");
        Activity act = (Activity) UserAppHelper.getInstance().getContext();
        int screenWidth = OnlineConfigParams.getScreenWidth(act);
        // The cast is done before the activity comparison, so the main activity holder must always
        // wrap a MainGameAct, even when the context belongs to another activity.
        MainGameAct gameAct = (MainGameAct) ActivityBootstrap.getInstance().getMainAct();
        if (act == ActivityBootstrap.getInstance().getMainAct().getAct()) {
            if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
                int widgetW = gameAct.getGameGLSurfaceView().getWidth();
                int widgetH = gameAct.getGameGLSurfaceView().getHeight();
                if (widgetW != 0 && widgetH != 0) {
                    if (orientation == 2) {
                        screenWidth = widgetH < widgetW ? widgetW : widgetH;
                    } else {
                        screenWidth = widgetH > widgetW ? widgetW : widgetH;
                    }
                }
                UserApp.LogD("GameActHelper getC2dxGameWidth:" + screenWidth);
            } else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
                int widgetW = gameAct.getU3dFrameLayout().getWidth();
                int widgetH = gameAct.getU3dFrameLayout().getHeight();
                if (widgetW != 0 && widgetH != 0) {
                    if (orientation == 2) {
                        screenWidth = widgetH < widgetW ? widgetW : widgetH;
                    } else {
                        screenWidth = widgetH > widgetW ? widgetW : widgetH;
                    }
                }
                UserApp.LogD("GameActHelper getU3dGameWidth:" + screenWidth);
            }
        }
        return screenWidth;
    }

    /**
     * This mirrors getScreenWidth with the sides reversed. With a 1080x2340 view it returns 2340
     * when orientation is 1 and 1080 when it is 2, so the two getters always describe one
     * consistent rectangle.
     */
    public static int getScreenHeight() {
        Logger.LogD(TAG, "getScreenHeight");
        Activity act = (Activity) UserAppHelper.getInstance().getContext();
        int screenHeight = OnlineConfigParams.getScreenHeight(act);
        MainGameAct gameAct = (MainGameAct) ActivityBootstrap.getInstance().getMainAct();
        if (act == ActivityBootstrap.getInstance().getMainAct().getAct()) {
            if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
                int widgeH = gameAct.getGameGLSurfaceView().getHeight();
                int widgetW = gameAct.getGameGLSurfaceView().getWidth();
                if (widgeH != 0 && widgetW != 0) {
                    if (orientation == 2) {
                        screenHeight = widgeH < widgetW ? widgeH : widgetW;
                    } else {
                        screenHeight = widgeH > widgetW ? widgeH : widgetW;
                    }
                }
                UserApp.LogD("GameActHelper getC2dxGameWidth:" + screenHeight);
            } else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
                int widgetW = gameAct.getU3dFrameLayout().getWidth();
                int widgetH = gameAct.getU3dFrameLayout().getHeight();
                if (widgetH != 0 && widgetW != 0) {
                    if (orientation == 2) {
                        screenHeight = widgetH < widgetW ? widgetH : widgetW;
                    } else {
                        screenHeight = widgetH > widgetW ? widgetH : widgetW;
                    }
                }
                UserApp.LogD("GameActHelper getU3dGameWidth:" + screenHeight);
            }
        }
        return screenHeight;
    }

    /**
     * Nothing is returned here; the gift list arrives later in the callback, and UserGameHelper
     * passes it on to the game.
     */
    public static void getQryGivenGiftStatic() {
        Logger.LogD(TAG, "getQryGivenGiftStatic");
        GivenGiftQuery.queryGivenGift(new GetGivenGiftCallback() {
            @Override
            public void onGivenGiftCallback(List<Map<String, String>> result) {
                Logger.LogD(TAG, "getQryGivenGift result = " + result);
                UserGameHelper.getQryGivenGiftCallback(result);
            }
        });
    }

    /**
     * Looks up the server-side state for one order through the payment template; the integer codes
     * are defined there.
     */
    public static int getServerStatusStatic(String orderID) {
        Logger.LogD(TAG, "getServerStatusStatic---orderID:" + orderID);
        return PayManagerTemplate.getServerStatusStatic(orderID);
    }

    @JavascriptInterface
    public static String getNetworkTypeStatic() {
        Logger.LogD(TAG, "getNetworkTypeStatic");
        return NetworkInfoHelper.getNetworkType((Activity) UserAppHelper.getInstance().getContext());
    }

    /**
     * Turns the helper's boolean into 1 or 0 so that engine code can read it without a boolean
     * type.
     */
    public static int getNetworkingStateStatic() {
        Logger.LogD(TAG, "getNetworkingStateStatic");
        return NetworkInfoHelper.isNetworkAvailable(UserAppHelper.getInstance().getContext()) ? 1 : 0;
    }

    /**
     * This consumes a one-shot value: once a non-empty value has been read it is cleared, so a
     * second call returns "{}". The key OpenAppInfo is written only when there is data, and the
     * value carries an "android_" prefix.
     */
    public static String getOpenAppUserInfoStatic() {
        Logger.LogD(TAG, "getOpenAppUserInfoStatic---call");
        JSONObject jsonObject = new JSONObject();
        String userInfo = IntentOpenTracker.getOpenAppUserInfo();
        if (!TextUtils.isEmpty(userInfo)) {
            try {
                jsonObject.put("OpenAppInfo", "android_" + userInfo);
            } catch (JSONException e) {
                // A failed put only leaves the object empty, and the stored value is still cleared
                // below.
                Logger.LogD(TAG, "getOpenAppUserInfoStatic---error:" + e);
            }

            IntentOpenTracker.clearOpenAppUserInfo();
        }
        return jsonObject.toString();
    }

    /**
     * An empty string is returned when the under-age icon is shown, when the limit level is 0, or
     * when the resource lacks the _age_ placeholder. Otherwise the placeholder is replaced by the
     * level, so a template holding _age_ with level 12 produces the same text with 12 in its
     * place.
     */
    public static String getShilingtishi(int isClearOutEnter) {
        Logger.LogD(TAG, "getShilingtishi");
        String underageUseTip = "";

        if (!isShowUnderAgeIconStatic()) {
            // The string resource is looked up by name at runtime, so it must exist in the app
            // package under the name shilingtishi.
            String defalutDhilingtishi = UserApp.curApp().getResources().getString(UserApp.curApp().getResources().getIdentifier("shilingtishi", "string", UserApp.curApp().getPackageName()));
            int underAgeLimitLevel = UnderAgeConfig.getUnderAgeLimitLevel();
            UserApp.LogD("获取适龄提示, defalutDhilingtishi" + defalutDhilingtishi + ",underAgeLimitLevel:" + underAgeLimitLevel);
            if (underAgeLimitLevel == 0 || TextUtils.isEmpty(defalutDhilingtishi) || !defalutDhilingtishi.contains("_age_")) {
                underageUseTip = "";
            } else {
                underageUseTip = defalutDhilingtishi.replace("_age_", String.valueOf(underAgeLimitLevel));
            }
        }
        // Passing 1 removes every line break, which gives single-line text. Any other value keeps
        // the resource's line layout.
        if (isClearOutEnter == 1 && !TextUtils.isEmpty(underageUseTip)) {
            underageUseTip = underageUseTip.replaceAll("\n", "");
        }
        UserApp.LogD("获取适龄提示：" + underageUseTip);

        return underageUseTip;
    }

    /**
     * The variant the engine calls, which always asks for the single-line form.
     */
    public static String getShiLingTiShiStatic() {
        return getShilingtishi(1);
    }

    public static int getRemoveAdsState() {
        Logger.LogD(TAG, "getRemoveAdsState");
        return AdsManagerHelper.getInstance().getRemoveAdsState();
    }

    @JavascriptInterface
    public static String getPhoneInfo() {
        Logger.LogD(TAG, "getPhoneInfo");
        return UserApp.getPhoneInfo();
    }

    /**
     * Kept only for callers that still link against it; it always returns 0 and logs at error
     * level.
     */
    @Deprecated
    public static int getMarketTypeStatic() {
        Logger.LogE(TAG, "getMarketTypeStatic deprecated");
        return 0;
    }

    /**
     * iType is used only in the log. The result depends on storage permission alone, checked
     * against the main activity: 1 when it is granted, otherwise 0.
     */
    public static int getPhotoCameraAuthorizationStateStatic(int iType) {
        Logger.LogD(TAG, "getPhotoCameraAuthorizationStateStatic---type" + iType);
        int authority = 0;
        if (PermissionUtils.isStoragePermissionGranted(ActivityBootstrap.getInstance().getMainAct().getAct())) {
            authority = 1;
        }
        Logger.LogD(TAG, "getPhotoCameraAuthorizationStateStatic---result:" + authority);
        return authority;
    }


    /**
     * The log string is built only when logging is enabled, which keeps this frequently called
     * lookup cheap.
     */
    public static String getOnlineConfigParams(String pParam) {
        if (Logger.showLog) {
            Logger.LogD(TAG, "getOnlineConfigParams param = " + pParam);
        }
        return OnlineConfigParams.getOnlineConfigParams(pParam);
    }

    /**
     * The locally stored config string is returned as it is and serves as the hash value.
     */
    public static String getOnlineParamHashCode() {
        String hashActConfigMap = UattStorage.getLocalConfig();
        Logger.LogD(TAG, "getOnlineParamHashCode = " + hashActConfigMap);
        return hashActConfigMap;
    }

    public static byte[] getMessageStatic(int length) {
        Logger.LogD(TAG, "getMessageStatic length = " + length);
        return MessageUtil.getMessage(length);
    }

    /**
     * An online PolicyUrl value takes precedence. Only when it is empty does the app language
     * choose between the Chinese and English default pages, and only an exact zh_CN matches the
     * Chinese one.
     */
    public static String getPolicyUrl(Context pContext) {
        Logger.LogD(TAG, "getPolicyUrl");
        String policyUrl = OnlineConfigParams.getOnlineConfigParams(pContext, "PolicyUrl");
        if (TextUtils.isEmpty(policyUrl)) {
            //应用语言为简体中文时返回中文的政策地址
            if ("zh_CN".equals(UserApp.getAppLanguage(pContext))) {
                policyUrl = "https://docs.example:8612/app/xieyi/common/index_cn.html";
            } else {
                policyUrl = "https://docs.example:8612/app/xieyi/common/index_en.html";
            }
        }
        return policyUrl;
    }

    /**
     * Channels whose name contains the checked substring read the URL from the constants, with an
     * empty default. All other channels get the privacy page bundled in assets.
     */
    @Deprecated
    public static String getPrivacyPolicyUrlStatic() {
        Logger.LogD(TAG, "getPrivacyPolicyUrlStatic");
        if (UserApp.getAppChannelStatic().contains("google")) {
            return ConstantReader.getAdsContantValueString("PrivacyPolicyUrl", "");
        }
        UserApp.LogD("PrivacyPolicyUrl");
        return "file:///android_asset/privacy.html";
    }

    public static String getOnlineConfigParamsByAppVer(String pParam) {
        Logger.LogD(TAG, "getOnlineConfigParamsByAppVer param = " + pParam);
        return OnlineConfigParams.getOnlineConfigParamsByAppVer(pParam);
    }

    /**
     * Two preferences track versions. lastVerSp holds the version seen on the most recent call,
     * and previVerSp holds the one before it. On the first call lastVerSp is seeded and "" is
     * returned. After an upgrade from 1.0 to 1.1, the next call stores 1.0 as previous and 1.1 as
     * last, and later calls keep returning 1.0 until the version changes again. A version that was
     * never observed by a call is never recorded.
     */
    public static String getPreviousVersion() {
        Logger.LogD(TAG, "getPreviousVersion");

        String currentVersion = UserApp.getVersionName(UserApp.curApp());
        String previousVersion = UserApp.curApp().getSharePrefParamValue("previVerSp", "");
        String lastVersion = UserApp.curApp().getSharePrefParamValue("lastVerSp", "");

        if (TextUtils.isEmpty(lastVersion)) {
            lastVersion = currentVersion;
            UserApp.curApp().setSharePrefParamValue("lastVerSp", lastVersion);
        }

        if (!lastVersion.equals(currentVersion)) {
            previousVersion = lastVersion;

            UserApp.curApp().setSharePrefParamValue("previVerSp", previousVersion);
            UserApp.curApp().setSharePrefParamValue("lastVerSp", currentVersion);
        }

        UserApp.LogD("获取上一版本号getPreviousVersion:" + previousVersion);
        return previousVersion;
    }

    /**
     * The notch height is adjusted only when the StatusBarStatus constant is 1, and only for a
     * real notch. Example: notch 80 with status bar 96 returns 96, while a notch of 0 stays 0, so
     * devices without a notch still report none.
     */
    public static int getNotchHeightStatic() {
        UserApp.LogD(TAG, "getNotchHeightStatic");
        int notchHeight = NotchScreenHelper.getInstance(UserAppHelper.getInstance().getContext()).getSavedNotchHeight();
        UserApp.LogD(TAG, "游戏调用，获取刘海屏高度:" + notchHeight);
        int statusBarState = ConstantReader.getAdsContantValueInt("StatusBarStatus", 0);
        if (statusBarState == 1) {
            UserApp.LogD(TAG, "statusBarStatus:" + statusBarState);
            int statusBarHeight = OnlineConfigParams.getStatusBarHeight(UserAppHelper.getInstance().getContext());
            UserApp.LogD(TAG, "statusBarHeight:" + statusBarHeight);
            notchHeight = notchHeight > 0 ? Math.max(statusBarHeight, notchHeight) : notchHeight;
        }
        UserApp.LogD(TAG, "游戏调用，获取最终刘海屏高度:" + notchHeight);
        return notchHeight;
    }

    public static String getNotchInfoStatic() {
        Logger.LogD(TAG, "getNotchInfoStatic");

        String result = NotchScreenHelper.getInstance(UserAppHelper.getInstance().getContext()).getNotchInfo();
        Logger.LogD(TAG, "getNotchInfoStatic---result:" + result);
        return result;
    }

    /**
     * The country code is read with any plus sign removed, so "+86" becomes 86. An empty code
     * returns 99, and 99 is also the fallback passed to the parser.
     */
    public static int getServerTimeZoneStatic() {
        Logger.LogD(TAG, "getServerTimeZoneStatic");
        String countryCode = DisplayUtil.getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            return ConfigValues.parseInt(countryCode.replace("+", ""), 99);
        }
        return 99;
    }

    /**
     * The stored timestamp is shifted by the offset found in the stored zone text. Example: a zone
     * containing "+08:00" adds 8 hours (28,800,000 ms), and "-05:30" subtracts 5.5 hours
     * (19,800,000 ms). A missing zone, a zero timestamp or a zone without a match all force 0, so
     * 0 means no usable server time.
     */
    public static long getServerTimeByServerTimeZoneStatic() {
        long serverTime = UattStorage.getConfigTimestamp();
        String serverTimeZone = UattStorage.getConfigSource();
        UserApp.LogD(TAG, "serverTime:" + serverTime + ",serverTimeZone:" + serverTimeZone);
        // The pattern matches a sign, two hour digits, a colon and two minute digits, so groupStr
        // always has six characters.
        String patternStr = "(\\+|-)\\d{2}:\\d{2}";
        String groupStr = "+00:00";
        if (serverTimeZone == null || serverTime == 0) {
            serverTime = 0;
        } else {
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(serverTimeZone);
            if (matcher.find()) {
                groupStr = matcher.group();
                UserApp.LogD(TAG, "serverTimeZone:" + groupStr);
            } else {
                serverTime = 0;
            }
        }
        // The fixed positions depend on that six-character format: index 0 is the sign, 1 and 2
        // are the hours, 3 is the colon that is skipped, and 4 onward is the minutes.
        String addSubtract = groupStr.substring(0, 1);
        String hourStr = groupStr.substring(1, 3);
        String minuteStr = groupStr.substring(4);
        // The minutes become a fraction of an hour, so 30 adds 0.5.
        float gapHour = ConfigValues.parseInt(hourStr, 0) + (ConfigValues.parseInt(minuteStr, 0) / 60f);
        UserApp.LogD(TAG, "serverTimeZone:" + groupStr + ",gapHour:" + gapHour);
        if ("+".equals(addSubtract)) {
            serverTime += (long) (gapHour * 60 * 60 * 1000f);
        } else if ("-".equals(addSubtract)) {
            serverTime -= (long) (gapHour * 60 * 60 * 1000f);
        }

        Logger.LogD(TAG, "getServerTimeByServerTimeZoneStatic---serverTime:" + serverTime);
        return serverTime;
    }

    /**
     * This uses the same parsing as the previous method but returns signed hours, so "-05:30"
     * gives -5.5. A missing zone or one without a match gives 0.
     */
    public static float getServerTimeZoneFloatStatic() {
        String serverTimeZone = UattStorage.getConfigSource();
        UserApp.LogD(TAG, "getServerTimeZoneFloatStatic---serverTimeZone:" + serverTimeZone);
        String patternStr = "(\\+|-)\\d{2}:\\d{2}";
        String groupStr = "+00:00";
        if (serverTimeZone != null) {
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(serverTimeZone);
            if (matcher.find()) {
                groupStr = matcher.group();
                UserApp.LogD(TAG, "serverTimeZone:" + groupStr);
            }
        }
        String addSubtract = groupStr.substring(0, 1);
        String hourStr = groupStr.substring(1, 3);
        String minuteStr = groupStr.substring(4);
        float gapHour = ConfigValues.parseInt(hourStr, 0) + (ConfigValues.parseInt(minuteStr, 0) / 60f);
        if ("-".equals(addSubtract)) {
            gapHour *= -1;
        }

        UserApp.LogD(TAG, "getServerTimeZoneFloatStatic---gapHour:" + gapHour);
        return gapHour;
    }

    public static long getServerTimeStatic() {
        Logger.LogD(TAG, "getServerTimeStatic");
        return DisplayUtil.getServerTime();
    }

    @JavascriptInterface
    public static int getStartNum() {
        Logger.LogD(TAG, "getStartNum");
        int count = AppLaunchDay.getInstance().getLaunchCount();
        Logger.LogD(TAG, "getStartNum---count:" + count);
        return count;
    }

    public static int getStatusBarHeight(Context context) {
        Logger.LogD(TAG, "getStatusBarHeight");
        return OnlineConfigParams.getStatusBarHeight(context);
    }

    /**
     * When isAvailable is true, space is measured on the app's external files directory, and 0 is
     * returned if that directory is null. Otherwise the internal data directory is measured. The
     * value is cast to int, so any fraction is dropped.
     */
    public static int getSDAvailableSizeStatic() {
        int availableSize = 0;
        Logger.LogD(TAG, "getSDAvailableSizeStatic");
        if (isAvailable()) {
            File file = UserApp.curApp().getExternalFilesDir(null);
            if (file != null) {
                availableSize = (int) getAvailableSize(file.getPath());
            }

        } else {
            availableSize = (int) getAvailableSize(Environment.getDataDirectory().getPath());
        }
        return availableSize;
    }

    /**
     * Returns 50 when no context is set, so callers always get a number.
     */
    public static int getScreenBrightness() {
        Logger.LogD(TAG, "getScreenBrightness");
        if (UserAppHelper.getInstance().getContext() == null) {
            return 50;
        }
        return BrightnessHelper.getScreenBrightness((Activity) UserAppHelper.getInstance().getContext());
    }

    @JavascriptInterface
    public static String getPackageName() {
        Logger.LogD(TAG, "getPackageName");
        return UserApp.curApp().getPackageName();
    }

    @JavascriptInterface
    @Deprecated
    public static String getOsLanguage() {
        Logger.LogD(TAG, "getOsLanguage");
        return UserApp.getOsLanguage(UserApp.curApp());
    }

    @JavascriptInterface
    public static int getPublishCountryCode() {
        Logger.LogD(TAG, "getPublishCountryCode");
        return getAppLocal();
    }

    /**
     * The position in this array is the code getSystemLanguage returns, so entries must only ever
     * be added at the end; inserting or reordering would change codes the engine already relies
     * on.
     */
    public static String[] SYS_LANGUAGE = new String[]{"EN", "ZH_CN", "ZH", "FR", "IT", "DE", "ES", "ES_MX", "AF",
            "RU", "KO", "JA", "HU", "PT", "AR",
            "NO", "PL", "TR", "UK", "RO", "BG",
            "HI", "ID", "VI", "BD", "MS_MY"
    };

    //返回 SYS_LANGUAGE 中对应语言的下标，未匹配时返回 0
    @JavascriptInterface
    @Deprecated
    public static int getSystemLanguage() {
        String curLanguage = getOsLanguage();
        Logger.LogD(TAG, "getSystemLanguage:" + curLanguage);
        // Upper-casing first lets one set of checks cover every casing of the OS locale.
        curLanguage = curLanguage.toUpperCase(Locale.ENGLISH);
        if (TextUtils.isEmpty(curLanguage)) {
            return 0;
        }
        // Chinese and Spanish are split by region before the general loop runs. "ZH_TW" gives 2,
        // "ZH_CN" gives 1, "ES_MX" gives 7 and "ES_AR" gives 6.
        if (curLanguage.contains("ZH_") || curLanguage.equals("ZH")) {
            if (curLanguage.contains("CN")) {
                return 1;
            } else {
                return 2;
            }
        } else if (curLanguage.contains("ES_") || curLanguage.equals("ES")) {
            if (curLanguage.contains("MX")) {
                return 7;
            } else {
                return 6;
            }
        } else if (curLanguage.equals("NB_NO") || curLanguage.equals("NN_NO") || curLanguage.equals("NO")) {
            return 15;
        } else if (curLanguage.equals("IN_ID")) {
            return 22;
        } else {
            // The first entry that equals the locale, or that appears in it followed by an
            // underscore, wins. "PT_BR" therefore returns 13, and a language not in the list
            // returns 0, the same code as English.
            for (int i = 0; i < SYS_LANGUAGE.length; i++) {
                if (curLanguage.equals(SYS_LANGUAGE[i])) {
                    return i;
                } else if (curLanguage.contains(SYS_LANGUAGE[i] + "_")) {
                    return i;
                }
            }
        }
        return 0;
    }

    public static int getShareMode() {
        Logger.LogD(TAG, "getShareMode");
        // A configured 0 is treated as unset, so 2 is returned and 0 is never returned.
        int shareMode = ConstantReader.getAdsContantValueInt("ShareMode", 2);
        return shareMode != 0 ? shareMode : 2;
    }

    /**
     * The lookup runs in order: the online ShareUrl, then the constant ShareUrl, then a built URL.
     * The built URL is a decoded prefix followed by the package name, and the channel name decides
     * which prefix is used. If decoding throws, the prefix stays empty and the bare package name
     * is returned.
     */
    @JavascriptInterface
    public static String getShareUrl() {
        Logger.LogD(TAG, "getShareUrl");
        UserApp pContext = UserApp.curApp();
        if (pContext == null) {
            return "";
        }
        String shareUrl = UattStorage.getConfig("ShareUrl");
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = ConstantReader.getAdsContantValueString("ShareUrl", null);
        }
        if (TextUtils.isEmpty(shareUrl)) {
            String urlPrefix = "";
            if (UserApp.curApp().getAppChannel().contains("google") || UserApp.getAppChannelStatic().contains("oppo_foreign")) {
                try {
                    urlPrefix = new String(AesDecryptor.base64Decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareUrl = urlPrefix + UserApp.curApp().getPackageName();
            } else {
                try {
                    urlPrefix = new String(AesDecryptor.base64Decode("aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareUrl = urlPrefix + UserApp.curApp().getPackageName();
            }
        }
        return shareUrl;
    }

    @JavascriptInterface
    public static String getOsCountryCode() {
        Logger.LogD(TAG, "getOsCountryCode");
        return UserApp.getOsCountryCode(UserApp.curApp());
    }

    public static String getOsVersion() {
        UserApp.LogD(TAG, "getOsVersion");
        return UserApp.getOsVersion();
    }

    public static String getMode() {
        UserApp.LogD(TAG, "getMode");
        return UserApp.getMode();
    }

    public static String getRewardAd() {
        return AdsManagerHelper.getInstance().getVideoRewardStatus();
    }

    public static int getRemoveVideoAdsState() {
        UserApp.LogD(TAG, "getRemoveVideoAdsState");
        return AdsManagerHelper.getInstance().getRemoveVideoAds();
    }

    public static int getMicSupportStatus() {
        int status = VoiceControlHelper.getMicStatus();
        Logger.LogD(TAG, "getMicSupportStatus: " + status);
        return status;
    }

    /**
     * Set while an online country-code request is pending, so repeated calls do not start a second
     * request.
     */
    private static boolean getOnlineOsCountryCodeIng = false;

    /**
     * The ISO code is not returned here. It is delivered later to UserGameHelper, and the flag is
     * cleared in the callback so that a later call can query again.
     */
    public static void getOnlineOsCountryCode() {
        Logger.LogD(TAG, "getOnlineOsCountryCode");
        if (!getOnlineOsCountryCodeIng) {
            DevicesUtils.requestOnlineIsoCountryCode(new DevicesUtils.OnIsoCountryCodeListener() {
                @Override
                public void onIsoCountryCodeResult(String pIsoCountryCode) {
                    Logger.LogD(TAG, "getOnlineOsCountryCode---onIsoCountryCodeResult---result:" + pIsoCountryCode);
                    UserGameHelper.OnlineIsoCountryCodeCallback(pIsoCountryCode);
                    getOnlineOsCountryCodeIng = false;
                }
            });
        }
        // The flag is set after the request call, whatever branch ran. A call made while a request
        // is pending therefore leaves it set and starts nothing new.
        getOnlineOsCountryCodeIng = true;
    }
}

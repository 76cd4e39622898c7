/*
 * Static bridge the game engine calls to reach the platform features of the app: ads, payment,
 * identity checks, orientation, QR codes, Bluetooth, watch transfers, cloud saves and asset
 * downloads. Most methods log the call, hand the work to a helper, and send any result back
 * through a matching UserGameHelper callback, often from a UI-thread or worker-thread callback.
 * Feature gates mostly combine a local constant from ConstantReader with an online value from the
 * inherited getOnlineConfigParams. Several methods cast the context held by UserAppHelper to
 * Activity, so they expect the game activity to be registered there first.
 *
 * Static bridge that the game layer calls to reach native app services: device, channel and build
 * info, payments, ads, platform game services, notifications, clipboard, storage and server-sent
 * config. Most methods log the call and forward to a helper, returning its result unchanged.
 * Methods that touch UI first get the current Activity from AppEnv or ActivityBootstrap, return
 * early if it is null or finishing, and post the real work to the UI thread. Async outcomes such
 * as game-service sign-in and user info go back through UserGameHelper callbacks, not return
 * values. The only mutable state is a one-shot flag that guards the in-game setup run after the
 * first scene loads.
 *
 * Static entry points the game engine calls, and through @JavascriptInterface a web view calls, to
 * read configuration, device and locale data, storage paths, stored preferences and purchase state
 * from the host app. Almost every method logs its name and hands off to a helper singleton or to
 * UserApp, so results depend on those being ready first. Asynchronous requests (IP location,
 * external purchase results) return nothing; their answers go back through static UserGameHelper
 * callbacks. Its own state is small: a delayed-init flag that only getDelayInitThirtySDK reads,
 * and a device UUID that is created once and then kept in shared preferences.
 *
 * Static bridge the game engine calls to read platform state: payment status and products,
 * drawable screen size, network, age-rating text, localisation, server time and zone, share and
 * policy URLs, notch height and launch counts. Most methods log and hand straight off to a helper,
 * so the value comes from that helper. Two queries run asynchronously and return nothing; their
 * answers come back through UserGameHelper callbacks. The static orientation field steers the
 * screen-size getters. getPreviousVersion and getOpenAppUserInfoStatic change stored state each
 * time they run, so calling them is not free of side effects.
 *
 * A static bridge that native game code and web views call to read app, device, privacy, payment
 * and ad facts and to trigger actions such as opening the store or policy pages. Nearly every
 * method logs its own name and then hands off to one helper: UserApp, AdsManagerHelper or
 * PayManagerTemplate, ConstantReader for build-time constants, or UattStorage and
 * OnlineConfigParams for remotely loaded config. Methods marked JavascriptInterface are the ones a
 * web view can reach. Shared state is small: the static orientation (set by initOrientation) and
 * the sound object (set by initGame). Several methods cast the AppEnv context to Activity, so they
 * need an Activity to be the current context.
 *
 * Static bridge that the game engine calls for payments, ads, mini-games, sharing links, system
 * settings screens, account login and analytics. Most methods log and then pass their arguments
 * unchanged to a singleton or static helper. Boolean and int queries return their answer directly.
 * Login, mini-game and user-info results go back to the game later through UserGameHelper
 * callbacks. Methods that touch the UI fetch the current Context from UserAppHelper, cast it to
 * Activity and post work with runOnUiThread. The only shared state is the app-open upload runnable
 * and its flag, which onEventHomeApp reads.
 *
 * Static entry points that the game layer calls to reach Android-side services: analytics events,
 * page tracking, app launching, sound effects, payments, cloud saves, key-value storage,
 * leaderboards, redeem codes, watch messaging, ads and permissions. Most methods log and forward
 * straight to one helper. The asynchronous ones (leaderboards, redeem, album permission) hop onto
 * the UI thread of the current activity. They deliver their outcome through a matching
 * UserGameHelper callback, turning library failures into a code the game can read. The only shared
 * state is the static sC2dSound player; the activity is fetched again from UserAppHelper or
 * ActivityBootstrap on every call.
 *
 * Static bridge that the game engine calls to reach Android services: permissions, photo picking,
 * preferences, ads, app restart, input control, device and watch links, account login, payment,
 * sound, crash extras and feedback. Most methods log and then hand off to one helper. Methods that
 * touch the screen fetch the current activity from ActivityBootstrap, cast it to MainGameAct and
 * post the work to the UI thread, because views may only be changed there. Results return to the
 * game later, through UserGameHelper static callbacks or the inherited serverLogin...Callback
 * methods. Shared state is held in a few static fields: orientation, the sound object and the
 * delayed-init flag.
 *
 * Bridges calls from the game engine and from WebView scripts to the app's platform services: ads,
 * sharing, ratings, consent dialogs, certification, permissions, sound and analytics. Every method
 * is static, so callers need no instance. Most methods forward at once to a helper such as
 * AdsManagerHelper, ShareHelper or PayManagerTemplate. UI work is posted with runOnUiThread on the
 * Activity held by UserAppHelper or by the current MainGameAct. Results go back to the game
 * through UserGameHelper callbacks. The shared static state is the sound player, which must be set
 * before any effect is stopped, and the first-scene flag set by startGameForH5Static.
 *
 * Bridges calls from the game engine to the Android app: each static method logs its arguments,
 * then hands off to the analytics, ads, payment, login, share, cloud archive, unzip and QR
 * helpers. Asynchronous results go back to the game through UserGameHelper callbacks, which use 1
 * for success and 0 for failure. The class keeps shared static state: whether the first scene has
 * finished loading, a lazily fetched Vibrator, a one-time vibration permission flag, and the sound
 * object used by the effect methods. Much of the UI work casts UserAppHelper's shared context to
 * Activity and posts to its UI thread, so that context must be an Activity when these methods run.
 */
package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import app.util.UserAppHelper;
import app.util.CertificationHelper;
import app.util.UpgradeChecker;
import app.util.GoogleAssetHelper;
import app.util.BluetoothHelper;
import app.util.SensitiveWordHelper;
import app.util.OnlineTimeAgent;
import app.util.DisplayUtil;
import app.util.ChannelConfig;
import app.util.OnlineConfig;
import app.util.QrCodeBridge;
import app.util.AccountLoginBridge;
import app.util.FileCopyHelper;
import app.util.WatchManager;
import app.util.ConfigParser;
import app.util.LogOffHelper;
import app.util.ActivityRef;
import app.util.AdsConfigFlags;
import app.util.AesDecryptor;
import app.util.AgeAlertHelper;
import app.util.AnnouncementHelper;
import app.util.OpenTimeTracker;
import app.util.AppLaunchDay;
import app.util.AppStoreChecker;
import app.util.AppsFlyerHelper;
import app.util.AssetPackHelper;
import app.util.BrightnessHelper;
import app.util.ChannelUtil;
import app.util.ConfigValues;
import app.util.CrashGuard;
import app.util.DbtTracker;
import app.util.DeviceConnectionHelper;
import app.util.DeviceInfoHelper;
import app.util.DeviceLinkHelper;
import app.util.DeviceQuirks;
import app.util.DeviceScoreUtil;
import app.util.EventReporter;
import app.util.ExternWidgetHelper;
import app.util.FeedNativeManager;
import app.util.FeedbackCache;
import app.util.FeedbackHelper;
import app.util.FileSelectorHelper;
import app.util.FirebaseAnalyticsUtils;
import app.util.GameServiceHelper;
import app.util.GdprFacade;
import app.util.GiftResultReporter;
import app.util.GivenGiftQuery;
import app.util.InAppMessageHelper;
import app.util.IntentOpenTracker;
import app.util.LocaleStrings;
import app.util.LoginCallback;
import app.util.MessageUtil;
import app.util.NamedRunnable;
import app.util.NdStatisticHelper;
import app.util.NetworkInfoHelper;
import app.util.NotchScreenHelper;
import app.util.NotificationPermissionHelper;
import app.util.NotificationUtil;
import app.util.ConfigManager;
import app.util.OnlineConfigHelper;
import app.util.OnlineConfigParams;
import app.util.PerformanceTimer;
import app.util.PermissionResultCallback;
import app.util.PermissionUtils;
import app.util.PhotoPicker;
import app.util.PrefsStore;
import app.util.PrivacyHelper;
import app.util.PrivacyRecallHelper;
import app.util.RankListBridge;
import app.util.RedeemDispatcher;
import app.util.ResourceUtils;
import app.util.ScreenBrightnessHelper;
import app.util.ShareHelper;
import app.util.StatisticFilter;
import app.util.StyleConfig;
import app.util.ThreadPools;
import app.util.ToastHelper;
import app.util.UattProvider;
import app.util.UattStorage;
import app.util.UnZipCallback;
import app.util.UnZipHelper;
import app.util.UnderAgeConfig;
import app.util.UnderAgeHelper;
import app.util.SystemInfo;
import app.util.VersionInfoHelper;
import app.util.VoiceControlHelper;

import com.common.ad.PayManagerTemplate;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.Logger;
import com.common.game.cloudarchive.CloudArchiveHelper;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.route.certification.CertificationResultCallback;
import com.common.route.other.GoogleAssetDownloadCallBack;
import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.common.AppType;
import com.common.common.login.LoginSettings;
import com.common.common.login.LoginTypeHelper;
import com.common.common.login.UserInfo;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.callback.GameCallbackInterface;
import com.common.game.callback.GameCallback;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.game.utils.EdgeMenuForbiddenUtil;
import com.common.game.utils.IpLocationUtil;
import com.common.game.utils.SqliteUtil;
import com.common.route.externalpurchase.callback.ExternalPurchaseCallback;
import com.common.route.givengift.callback.GetGivenGiftCallback;
import com.common.route.other.GameServiceSignInCallback;
import com.common.route.photopick.PhotoPickCallBack;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.ranklist.IRanklistCallback;
import com.common.route.redeem.RedeemCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;
import com.common.third.manager.InAppReview;
import com.google.gson.Gson;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.partials.AppLovinFilesBridge;
import com.wedobest.dl.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*** 供游戏调用的接口..*/
/**
 * 游戏调用App原生的帮助类（游戏原生交互通道）
 * 该类主要统一本地JAVA与JS调用的方法切入地
 * 游戏调用类
 * */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {

    private static final String GAME_KV_FILE_TAG = "GameActHelper";

    /**
     * Sound object that end() calls. end() uses it with no null check, so it must be set before
     * end() runs.
     */
    private static C2dxSound sC2dSound;

    /**
     * Log tag built from the fully qualified class name with a "COM-" prefix, so every line logged
     * here can be filtered together.
     */
    public static final String TAG = "COM-" + GameActHelper.class.getName();

    /**
     * Not assigned in this class; onEventHomeApp runs it only while sUploadAppOpen is still false.
     */
    public static Runnable sUploadAppOpenRunnable = null;
    /**
     * Volatile, so a write made on one thread is seen by reads on other threads without extra
     * locking.
     */
    public static volatile boolean sUploadAppOpen = false;//是否已经上传过上线

    /**
     * Added to the error log of each withdrawn method so the log shows the call was ignored.
     */
    private static final String METHOD_REVOKE_HINT = "This method has been revoked";

    /**
     * Starts false and becomes true only on the UI thread inside startGameForH5Static, once the
     * first scene has finished loading.
     */
    private static boolean isFirstSenceLoadEnd = false;

    /**
     * Read by getScreenWidth and getScreenHeight: when it is 2 they report the longer side of the
     * game view as the width and the shorter as the height, and any other value reverses this. It
     * is public and mutable, so whatever sets it must do so before the game asks for sizes.
     */
    public static int orientation = 1;

    /**
     * Fetched from the application on the first vibrateStatic call and reused after that. Later
     * calls cancel any vibration still running on it before starting a new one.
     */
    private static Vibrator vibrator = null;

    /**
     * Set on the first vibrateStatic call, so the VIBRATE permission check and its toast happen at
     * most once per process. Later calls use the result kept in vibratePermitted.
     */
    private static boolean vibrateCheck = false;
    private static boolean vibratePermitted = false;

    /**
     * Preference key that getInstallVersion reads for the recorded install version; it is public
     * and not final, so other code can read or replace it.
     */
    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";

    /**
     * Preference key under which saveStartNum keeps the launch count, stored as a decimal string.
     */
    public static String SP_KEY_START_COUNT = "StartCount";

    /**
     * Set while an online country-code request is pending, so repeated calls do not start a second
     * request.
     */
    private static boolean getOnlineOsCountryCodeIng = false;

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

    private int m_ReputationReqTimes = -1;
    private int m_ReputationShowTimes = -1;
    private long m_ReputationShowTime = -1L;
    private Dialog qDialog = null;

    @Deprecated
    public static void ExchangeCodeConfirmStatic(String code) {
        // Withdrawn. It does no work but still answers at once with "-1" and an empty string, so a
        // caller waiting on the callback is not left hanging.
        Logger.LogE(TAG, "ExchangeCodeVerifyStatic---:" + GameActHelper.METHOD_REVOKE_HINT);
        UserGameHelper.exchangeCodeConfirmCallback("-1", "");
    }

    @Deprecated
    public static void ExchangeCodeVerifyStatic(String code) {
        Logger.LogE(TAG, "ExchangeCodeVerifyStatic---:" + GameActHelper.METHOD_REVOKE_HINT);
        // Same pattern: error log, then an immediate "-1" answer.
        UserGameHelper.exchangeCodeVerifyCallback("-1", "");
    }

    /**
     * Returns true when either source says test mode. Source one is a marker file at <external
     * storage>/APP_TOOLS/<build app key>_pocoTest. Source two is the local constant IsPocoTest,
     * which defaults to false. With no file and no constant, the result is false.
     */
    public static boolean IsPocoTestStatic() {
        Logger.LogD(TAG, "IsPocoTestStatic");
        boolean fileResult = false;
        boolean localResult = false;
        boolean result = false;

        String fileName = DisplayUtil.getBuildAppKey(ChannelConfig.defaultAppType.name, UserApp.curApp());

        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator + fileName + "_pocoTest";
        File file = new File(filePath);
        if (file.exists()) {
            fileResult = true;
        }

        localResult = ConstantReader.getAdsContantValueBool("IsPocoTest", false);
        if (fileResult || localResult) {
            result = true;
        }
        Logger.LogD(TAG, "IsPocoTestStatic---fileResult:" + fileResult + ",localResult:" + localResult + ",result:" + result);
        return result;
    }

    public static void LogD(String tag, String name) {
        // An empty tag selects the single-argument UserApp.LogD. A null tag throws here.
        if (tag.isEmpty()) {
            UserApp.LogD(name);
        } else {
            UserApp.LogD(tag, name);
        }
    }

    /**
     * Defaults to true. It turns false only when isControlInsterAndBidAds() holds and an
     * interstitial is either ready or already showing, so the end screen does not stack a large ad
     * on an interstitial.
     */
    public static boolean ShowGameOverBigAdsStatic() {
        boolean isStatic = true;
        if (isControlInsterAndBidAds()) {
            boolean isReady = AdsManagerHelper.getInstance().interstitialIsReady("", "0");
            boolean isShow = AdsManagerHelper.getInstance().interstitialIsShow();
            if (isReady || isShow) {
                isStatic = false;
            }
            UserApp.LogD(TAG, "游戏调用，{isReady:" + isReady + ", isShow:" + isShow + "}");
        }
        UserApp.LogD(TAG, "游戏调用，判断是否要展示结束界面信息流大图广告, return:" + isStatic);
        return isStatic;
    }

    public static void adsGameAdStatusCallBack(String upType, String pid, String revenue) {
        Logger.LogD(TAG, "adsGameAdStatusCallBack upType = " + upType + ", pid = " + pid + ", revenue = " + revenue);
        AdsManagerHelper.getInstance().adsGameAdStatusCallBack(upType, pid, revenue);
    }

    public static void adsGameAdsApiStatic(String downPackageName, String videoMaterialId, String url) {
        Logger.LogD(TAG, "adsGameAdsApiStatic downPackageName = " + downPackageName + ", videoMaterialId = " + videoMaterialId + ", url = " + url);
        AdsManagerHelper.getInstance().adsGameAdsApiStatic(downPackageName, videoMaterialId, url);
    }

    /**
     * @Title: baiduStatisticsOnPause
     * @Description: 百度的统计
     */
    public static void baiduStatisticsOnPause(MainGameAct act) {
        Logger.LogD(TAG, "baiduStatisticsOnPause");
        // Runs only when BDAPPKEY is non-empty. The equals("") test and the length test overlap.
        if (!UserApp.getAndroidValueStatic("BDAPPKEY").equals("") && UserApp.getAndroidValueStatic("BDAPPKEY").length() > 0) {
            try {
                // The stats class is found by reflection, so the app builds and runs without that
                // library. A missing class or method lands in the catch and is only logged.
                Class<?> tc = Class.forName("com.baidu.mobstat.StatService");
                Method onPauseMethod = tc.getMethod("onPause", Context.class);
                // Makes an instance to use as the receiver for invoke.
                Object statServiceObj = tc.newInstance();
                onPauseMethod.invoke(statServiceObj, act);
            } catch (Exception e) {
                UserApp.LogD(TAG, "Baidu Stat onPause Failed");
            }
        }
    }

    public static void baiduStatisticsOnResume(MainGameAct act) {
        Logger.LogD(TAG, "baiduStatisticsOnResume");
        // Mirror of the pause hook, calling onResume by reflection under the same key check.
        if (!UserApp.getAndroidValueStatic("BDAPPKEY").equals("") && UserApp.getAndroidValueStatic("BDAPPKEY").length() > 0) {
            try {
                Class<?> tc = Class.forName("com.baidu.mobstat.StatService");
                Method onResumeMethod = tc.getMethod("onResume", Context.class);
                Object statServiceObj = tc.newInstance();
                onResumeMethod.invoke(statServiceObj, act);
            } catch (Exception e) {
                UserApp.LogD(TAG, "Baidu Stat onResume Failed");
            }
        }
    }

    public static void buyProductEventStatic(String sku, String action) {
        Logger.LogD(TAG, "buyProductEventStatic---sku:" + sku + ", action = " + action);
        PayManagerTemplate.buyProductEventStatic(sku, action);
    }

    /**
     * @Title: buyProductStatic
     * @Description: 用户开始支付流程
     */
    public static String buyProductStatic(String productID) {
        Logger.LogD(TAG, "buyProductStatic productID = " + productID);

        // Returns whatever string PayManagerTemplate gives for the purchase request, unchanged.
        return PayManagerTemplate.buyProductStatic(productID);

    }


    public static void buySuccessCallBackFormUserStatic(String out_trade_no) {
        Logger.LogD(TAG, "buySuccessCallBackFormUserStatic");
         // Passes the order number from the game on to PayManagerTemplate.
         PayManagerTemplate.buySuccessCallBackFormUserStatic(out_trade_no);

    }

    //判断是否可以拉起oppo超休闲游戏
    public static boolean canShowOppoGameCenterStatic() {
        boolean retResult = false;
        boolean local = false;
        boolean online = false;

        String oppoGameCenter = "canShowOppoGameCenter";


        // The local constant defaults to false, so the feature stays off unless the build turns it
        // on.
        local = ConstantReader.getAdsContantValueBool(oppoGameCenter, false);
        String codeStr = getOnlineConfigParams(oppoGameCenter);
        // true is the fallback given to ConfigParser.toBoolean, so the online side blocks only
        // when it holds a false value. Example: local true and online unset gives true; local true
        // and online false gives false.
        online = ConfigParser.toBoolean(codeStr, true);

        if (local && online) {
            retResult = true;
        }
        UserApp.LogD(TAG, "游戏调用，判断是否Oppo超休闲游戏中心{local:" + local + ", online:" + online + "}, return:" + retResult);
        return retResult;
    }

    //判断是否可以拉起vivo超休闲游戏
    public static boolean canShowVivoGameCenterStatic() {
        boolean retResult = false;
        boolean local = false;
        boolean online = false;

        String vivoGameCenter = "canShowVivoGameCenter";


        // Same two-key gate as the check above: local defaults to false, and online falls back to
        // true.
        local = ConstantReader.getAdsContantValueBool(vivoGameCenter, false);
        String codeStr = getOnlineConfigParams(vivoGameCenter);
        online = ConfigParser.toBoolean(codeStr, true);

        if (local && online) {
            retResult = true;
        }
        UserApp.LogD(TAG, "游戏调用，判断是否Vivo超休闲游戏中心{local:" + local + ", online:" + online + "}, return:" + retResult);
        return retResult;

    }

    /**
     * @Title: cancelAccount
     * @Description: 游戏调用 cancelAccount 注销账号
     */
    @Deprecated
    public static void cancelAccount(String roleid, int serverid) {
        Logger.LogE(TAG, "cancelAccount---:" + GameActHelper.METHOD_REVOKE_HINT);
        // Withdrawn. It reports status -1 with 0 and an empty string, so the game's cancel-account
        // callback still fires.
        UserGameHelper.getCancelAccountStatusCallback(-1, 0, "");
    }

    //游戏调用cancelFileToWatch 取消向手环传文件
    public static void cancelFileToWatch(String filename) {
        // The watch manager's result code goes to the game unchanged.
        WatchManager.getInstance().cancelFile(filename, new CancelFileTransferCallback() {
            @Override
            public void onCancelResult(int resultCode) {
                UserGameHelper.cancelFileToWatchCancelResultCallBack(resultCode);
            }
        });
    }

    public static void cancelUserNotificationInfoStatic() {

    }

    /**
     * Maps the two fixed ActivityInfo requests to the matching Configuration value for
     * setOrientation. Sensor variants skip setOrientation but are still applied on the last line.
     */
    private static void changeOrientation(Activity activity, int orientation) {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            UserApp.LogD(TAG, "LANDSCAPE --> PORTRAIT");
            GameActHelper.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            UserApp.LogD(TAG, "PORTRAIT --> LANDSCAPE");
            GameActHelper.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        }
        activity.setRequestedOrientation(orientation);
    }

    public static void changeScreenOrientation() {
        Logger.LogD(TAG, "changeScreenOrientation");
        // Assumes the registered context is an Activity. Any other context makes this cast throw.
        Activity act = (Activity) UserAppHelper.getInstance().getContext();
        // With no requested orientation, the current configuration decides the flip. Example: a
        // device showing landscape gets a portrait request.
        if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            if (act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeOrientation(act, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                changeOrientation(act, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                UserApp.LogD(TAG, "getRequestedOrientation()=" + act.getRequestedOrientation());
            }
        } else if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            changeOrientation(act, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            changeOrientation(act, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            changeOrientation(act, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            changeOrientation(act, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            // Any other request, such as a user or reverse mode, is logged and left as it is.
            UserApp.LogD(TAG, "getRequestedOrientation()=" + act.getRequestedOrientation());
        }
    }

    //保存安装app第一次安装的版本号
    public static void checkAndSaveFirstInstallVersion(Context context) {
        Logger.LogD(TAG, "checkAndSaveFirstInstallVersion");
        String versionName = UserApp.getSharePrefParamValue(context, GameActHelper.SP_KEY_INSTALL_VERSION_NAME, "");
        // Writes only while nothing is stored, so the version from the first run is kept across
        // later upgrades.
        if (TextUtils.isEmpty(versionName)) {
            UserApp.setSharePrefParamValue(context, GameActHelper.SP_KEY_INSTALL_VERSION_NAME, GameActHelper.getVersionName());
        }
    }

    /**
     * @Title: checkCertificationed
     * @Description: 游戏调用查看是否已经实名认证
     */
    public static void checkCertificationed() {
        UserApp.LogD(TAG, "checkCertificationed,游戏调用是否已经实名认证");
        // With no context, this returns without calling the callback, so the game gets no answer.
        if (UserAppHelper.getInstance().getContext() == null) {
            return;
        }
        ((Activity) UserAppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationHelper.checkCertification(UserApp.curApp(), false, new CertificationResultCallback() {
                    @Override
                    public void onResult(boolean success, boolean cancelVisible) {
                        // Maps the boolean result to 1 for certified and 0 for not.
                        UserGameHelper.checkCertificationedCallback(success ? 1 : 0);
                    }
                });
            }
        });
    }

    //游戏调用检测实名认证
    public static void checkNeedCertification() {
        UserApp.LogD(TAG, "checkCertificationBtb,游戏调用实名认证检测");
        // Upper-casing with Locale.ENGLISH makes the channel match ignore case and stay stable
        // under locales such as Turkish.
        String channel = UserApp.getAppChannelStatic().toUpperCase(Locale.ENGLISH);
        UserApp.LogD(TAG, "渠道大写：" + channel);
        // Checks only channels that contain the marker and name neither OVERSEA nor FOREIGN. All
        // other channels are told 0.
        if (channel.contains("OPPO") && !channel.contains("OVERSEA") && !channel.contains("FOREIGN")) {
            UserApp.LogD(TAG, "调用检测认证结果");
            if (UserAppHelper.getInstance().getContext() == null) {
                // With no context, this answers 0 (no check needed) so the game is not left
                // waiting.
                UserGameHelper.needCertificationCallback(0);
                return;
            }
            ((Activity) UserAppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CertificationHelper.checkCertification(UserApp.curApp(), false, new CertificationResultCallback() {
                        @Override
                        public void onResult(boolean isCertificated, boolean cancelVisible) {
                            UserApp.LogD(TAG, "调用检测认证结果 isCertificated：" + isCertificated);
                            // Inverted on purpose: 1 means the user is not certified and must be
                            // asked, and 0 means nothing to show.
                            UserGameHelper.needCertificationCallback(!isCertificated ? 1 : 0);

                        }
                    });
                }
            });

        } else {
            UserApp.LogD(TAG, "回调游戏不需要显示实名认证");
            UserGameHelper.needCertificationCallback(0);
        }

    }

    /**
     * @Title: checkNeedLimitShowGames
     * @Description: 查询是否限制展示外部游戏，1为限制
     */
    public static int checkNeedLimitShowGamesStatic() {
        UserApp.LogD("游戏调用获取checkNeedLimitShowGamesStatic");
        // Users whose isInstallVersion check fails are never limited.
        if (!isInstallVersion(UserApp.curApp())) {
            UserApp.LogD("老用户不限制");
            return 0;
        }
        // An AppLocation of 1 or the notLimitShowGame constant skips the limit entirely.
        boolean isOverseasApp = ConstantReader.getAdsContantValueInt("AppLocation", 0) == 1;
        boolean notLimitShowGame = ConstantReader.getAdsContantValueBool("notLimitShowGame", false);
        if (!isOverseasApp && !notLimitShowGame) {
            // The online switch defaults to 1. A value of 0 turns the limit off, 1 applies the
            // time rule, and any other value always limits.
            int gameLimitSwitch = ConfigParser.toInt(getOnlineConfigParams("gameLimitSwitch"), 1);
            UserApp.LogD(TAG, "gamelimitstr:" + gameLimitSwitch);
            if (gameLimitSwitch == 0) {
                return 0;
            }
            if (gameLimitSwitch == 1) {
                // 在线时长达到阈值（调试包60秒，正式包3600秒）后不再限制
                int limitTime = getAppDebugStatic() == 1 ? 60 : 3600;
                // An unparseable live time reads as 0, which keeps the limit on.
                int liveTime = ConfigParser.toInt(OnlineTimeAgent.getInstance().getLiveTime(), 0);
                UserApp.LogD(TAG, "checkNeedLimitShowGamesStatic liveTime:" + liveTime);
                // Example: a release build with 1800 seconds online returns 1, and at 3600 seconds
                // it returns 0.
                if (liveTime >= limitTime) {
                    return 0;
                }
            }
            return 1;
        }
        UserApp.LogD("checkNeedLimitShowGamesStatic, 国外App/不限制平台");
        return 0;
    }

    public static boolean checkShowUpdateEntranceStatic() {
        boolean result = UpgradeChecker.shouldShowEntrance();
        Logger.LogD(TAG, "checkShowDoConfigEntranceStatic...>" + result);
        return result;

    }

    public static void checkThirdSensitiveInfoStatic(int checkType, String checkInfo, String info) {
        Logger.LogD(TAG, "checkThirdSensitiveInfoStatic,游戏调用敏感词检测 type = " + checkType + ",checkInfo = " + checkInfo + ", scene = " + info);
        // The JSON result from the word check goes straight to the game callback. The lambda
        // parameter is just a variable name.
        SensitiveWordHelper.checkSensitiveInfo(checkType, checkInfo, info, JSONObject -> {

            UserGameHelper.checkThirdSensitiveInfoCallback(JSONObject);

        });

    }

    public static void clearAppAllDataStatic() {
        Logger.LogD(TAG, "clearAppAllDataStatic");
        ActivityManager manager = (ActivityManager) UserAppHelper.getApplication().getSystemService(MainGameAct.ACTIVITY_SERVICE);
        // Erases the app's own user data. The system then stops the process, so callers should
        // expect no return.
        manager.clearApplicationUserData();

    }

    public static void closeInterstitialStatic() {
        UserApp.LogD(TAG, "closeInterstitialStatic");
        AdsManagerHelper.getInstance().closeInterstitial();
    }

    public static void connectBluetoothStatic(int success) {
        Logger.LogD(TAG, "connectBluetoothStatic");
        BluetoothHelper.connect(success);

    }


    public static void copy2SystemDCIM(String copyFile) {
        Logger.LogD(TAG, "copy2SystemDCIM---copyFile:" + copyFile);
        // Uses the context as given, with no Activity cast. The status code from the copy helper
        // is forwarded as is.
        final Context context = UserAppHelper.getInstance().getContext();

        FileCopyHelper.getInstance().copyToDcim(context, copyFile, new FileCopyHelper.CopyFileCallback() {

            @Override
            public void onCopyFileResult(int status) {
                Logger.LogD(TAG, "copy2SystemDCIM---onCopyFileResult---status:" + status);
                UserGameHelper.copy2SystemDCIMCallback(status);
            }
        });
    }

    @JavascriptInterface
    public static void copyMsgToClipboard(String msg) {
        Logger.LogD(TAG, "copyMsgToClipboard");
        final Activity activity = (Activity) UserAppHelper.getInstance().getContext();
        // The clipboard write is posted to the UI thread. msg is captured by the Runnable, so it
        // must stay effectively final.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                OnlineConfig.copyMsgToClipboard(activity,msg);
            }
        });
    }

    public static int createAdsWidget() {
        UserApp.LogD(TAG, "createAdsWidget");
        // Returns the id or handle from C2dxAdsViewHelper unchanged.
        return C2dxAdsViewHelper.createAdsWidget();
    }

    public static void createBadgeNumberNotificationInfoStatic(String badgeNumberJson) {

    }

    public static void createBluetoothConnectStatic() {
        Logger.LogD(TAG, "createBluetoothConnectStatic");
        BluetoothHelper.createConnect();


    }

    /**
     * @Description: 游戏调用生成二维码（异步）
     */
    public static void createQRcodeAsyncStatic(final String content, final int widthPix, final int heightPix) {
        Logger.LogD(TAG, "createQRcodeAsyncStatic");
        // Runs on the app's thread pool, so createQRcodeCallback fires on a worker thread, not the
        // UI thread.
        UserApp.curApp().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String qrResult = QrCodeBridge.getQrCodePath(content, widthPix, 0);
                Logger.LogD(TAG, "createQRcodeAsyncStatic...>" + qrResult);
                UserGameHelper.createQRcodeCallback(qrResult);
            }

        });
    }

    /**
     * @Description: 游戏调用生成二维码（同步）
     */
    public static String createQRcodeSyncStatic(String content, int widthPix, int heightPix) {
        Logger.LogD(TAG, "createQRcodeSyncStatic");
        // Runs on the calling thread and blocks it until the path is ready.
        String qrResult = QrCodeBridge.getQrCodePath(content, widthPix, 0);
        Logger.LogD(TAG, "createQRcodeSyncStatic...>" + qrResult);
        return qrResult;
    }

    public static void createUserNotificationInfoStatic(String notificationInfoJson, String packageName, String className, final int requestCode) {


    }

    /**
     * Starts false and becomes true once setDelayInitThirtySDK is called; nothing in this class
     * sets it back to false.
     */
    private static boolean delayelayInitThirtySDK = false;


    public static void delayInitThirtySDK() {
        Logger.LogD(TAG, "delayInitThirtySDK");
        delayelayInitThirtySDK = false;

        // The current activity must be a MainGameAct, or this cast throws.
        MainGameAct activity = (MainGameAct) ActivityBootstrap.getInstance().getCurrentActivity();
        activity.delayInitThirtySDK();

    }

    /**
     * @Title: delayPlayInterstital
     * @Description: 延时展示插屏广告
     */

    public static boolean delayPlayInterstital() {
        Logger.LogD(TAG, "delayPlayInterstital");
        boolean result = false;
        // The online value defaults to 12 and the local value to 10. Example: online unset (12),
        // local 5 and channel id 5 returns true.
        int onlineConfigDelayType = ConfigParser.toInt(getOnlineConfigParams("delayShowPlayInter"), 12);
        int localConfigDelayType = ConstantReader.getAdsContantValueInt("delayShowPlayInter", 10);
        // An online 11 forces the delay no matter what the local value is.
        if (onlineConfigDelayType == 11) {
            return true;
        }
        // If either value is 10, the delay is off. Otherwise a local 11 turns it on, and any other
        // local value turns it on only when it equals the app's channel id.
        if (onlineConfigDelayType != 10 && localConfigDelayType != 10) {
            if (localConfigDelayType == 11) {
                return true;
            } else {
                if (localConfigDelayType == UserApp.getAppChannelIdStatic()) {
                    return true;
                }
                return result;
            }
        }
        return result;
    }

    /**
     * @Title: delayShowBigAdsStatic
     * @Description: 判断是否延时展示信息流大图
     */
    public static boolean delayShowBigAdsStatic() {
        boolean isDelay = false;
        String channel = UserApp.getAppChannelStatic();
        // This channel match is case-sensitive, unlike the upper-cased match in
        // checkNeedCertification. Both the channel marker and realTimeShowBigAds() must hold.
        if (channel.contains("huawei") && realTimeShowBigAds()) {
            UserApp.LogD(TAG, "游戏调用，华为市场，华为广告延时展示信息流大图。");
            isDelay = true;
        } else {
            // Elsewhere the online delayShowBigAds decides, and it falls back to false.
            isDelay = ConfigParser.toBoolean(getOnlineConfigParams("delayShowBigAds"), false);
        }
        UserApp.LogD(TAG, "游戏调用，判断是否延时展示信息流大图, return:" + isDelay);
        return isDelay;

    }


    public static void deleteCloudArchive(String gameName) {
        Logger.LogD(TAG, "deleteCloudArchive---key :" + gameName);
        // gameName is passed back with the result so the game can tell which save the answer is
        // for.
        CloudArchiveHelper.deleteGameInfo(gameName, (code, message, response) -> {
            UserGameHelper.deleteCloudArchiveCallback(gameName, code, message, response);
        });

    }


    public static void disconnectStatic() {
        Logger.LogD(TAG, "disconnect ");
        BluetoothHelper.disconnect();
    }


    /**
     * @注销登录
     */
    public static void doAccountLoginOffStatic() {
        Logger.LogD(TAG, "游戏调用 doLoginOffStatic 注销 ");
        // Starts the log-off through AccountLoginBridge. Any result reaches the game through that
        // bridge, not here.
        AccountLoginBridge.turnOffLogin();

    }

    /**
     * @注销成功
     */
    public static void doAccountLoginOffSuccessStatic() {
        Logger.LogD(TAG, "游戏调用 doLoginOffSuccessStatic 注销成功 ");
        // Reports to LogOffHelper that the game finished logging off.
        LogOffHelper.notifyLogOffSuccess();
    }

    public static void downloadGoogleAsset(String moduleName) {
        UserApp.LogD(TAG, "downloadGoogleAsset---moduleName:" + moduleName);
        // Progress, failure and success are each forwarded to their own game callback, carrying
        // the module name.
        GoogleAssetHelper.downloadAsset(moduleName, new GoogleAssetDownloadCallBack() {
            @Override
            public void downloadFailCallBack(String moduleName, int errorCode) {
                UserGameHelper.downloadGoogleAssetFailCallBack(moduleName, errorCode);
            }

            @Override
            public void downloadScheduleCallBack(String moduleName, long dlRes, long length) {
                UserGameHelper.downloadGoogleAssetScheduleCallBack(moduleName, dlRes, length);
            }

            @Override
            public void downloadSuccessCallBack(String moduleName, String assetPack) {
                // A success with an empty asset pack is dropped. The game then gets neither a
                // success nor a failure for that module.
                if (TextUtils.isEmpty(assetPack)) return;

                UserGameHelper.downloadGoogleAssetSuccessCallBack(moduleName, assetPack);
            }
        });
    }


    public static void end() {
        Logger.LogD(TAG, "end");
        // Needs sC2dSound to be set, or this throws a NullPointerException.
        sC2dSound.end();
    }


    /**
     * Only the ordinals matter: getAppPackage compares its int argument against them, so Sina=0,
     * Wechat=1, QQ=2, QQZone=3, Facebook=4, Twitter=5. Reordering or inserting constants silently
     * changes which package the game gets.
     */
    private enum AppID {
        Sina,
        Wechat,
        QQ,
        QQZone,
        Facebook,
        Twitter
    }

    // 第一个场景加载完成
    public static void gameFirstSenceLoadEnd() {
        UserApp.LogD("游戏第一个场景加载结束：gameFirstSenceLoadEnd");
        // Repeat calls still log above but then return here, so the game may report the first
        // scene more than once without re-running the setup.
        if (isFirstSenceLoadEnd) {
            return;
        }
        // The flag is set before the context check, so if the context is null the UI-thread setup
        // below is skipped and not retried on a later call.
        isFirstSenceLoadEnd = true;
        OnlineConfigParams.setAppLoadingComplate();
        // The context is cast to Activity for runOnUiThread, so AppEnv must hold an Activity at
        // this point or a ClassCastException follows.
        Context context = UserAppHelper.getInstance().getContext();
        if (context == null) {
            return;
        }
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Setup order: mark the app as in-game, init the in-game ad layer, then ask for
                // notification permission. After that come announcements, account login and a
                // config reload. The permission request waits until this point, after the first
                // scene, instead of running at launch.
                UserApp.curApp().onAppInGame();
                AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getContext());
                //在第一个场景加载结束后，可以进行通知权限申请
                GameActHelper.requestNoticificationPermission((Activity) UserAppHelper.getInstance().getContext());
                AnnouncementHelper.notifyInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getContext());
                AccountLoginBridge.initInGameScene(UserAppHelper.getInstance().getContext());
                OnlineConfigHelper.reloadConfig();
                ConfigManager.getInstance().onFirstFrame();
            }
        });
    }

    //游戏调用退出app
    @JavascriptInterface
    public static void gameExitGame(){
        Logger.LogD(TAG, "游戏调用 gameExitGame 接口 退出游戏: ");
        // The cast assumes the current activity is a MainGameAct; any other type throws
        // ClassCastException before the null check can help.
        MainGameAct act = (MainGameAct) ActivityBootstrap.getInstance().getCurrentAct();
        if (act == null || act.isFinishing() || act.isDestroyed()) {
            return;
        }

        // Reached only when the activity is alive, so finishing an already finishing or destroyed
        // activity is avoided.
        act.finishAct();
    }

    //当前App是否使用公司退出弹框
    @JavascriptInterface
    public static boolean gameIsUsingExitDialog(){
        // The result is inverted: when the payment layer supports its own exit flow, the game is
        // told the company exit dialog is not used, and the other way round.
        boolean bRet = PayManagerTemplate.getInstance().supportExit();
        Logger.LogD(TAG, "当前App是否为公司退出弹框: " + !bRet);
        return !bRet;
    }

    //动态加载库文件
    @JavascriptInterface
    public static boolean gameLoadLibrary(String libName){

        // The load result goes straight back to the game, so false means the native library could
        // not be loaded and the caller must handle it.
        boolean result =  DisplayUtil.loadNativeLibrary(UserApp.curApp(),libName);
        Logger.LogD(TAG, "gameLoadLibrary , libName:" + libName + "_result:" + result);
        return result;
    }

    @JavascriptInterface
    public static String getAndroidId(){
        Logger.LogD(TAG, "getAndroidId");
        return UserApp.getAndroidId();
    }

    @JavascriptInterface
    public static String getAppChannel(){
        Logger.LogD(TAG, "getAppChannel");
        return UserApp.getAppChannelStatic();
    }

    @JavascriptInterface
    public static int getAppChannelId(){
        Logger.LogD(TAG, "getAppChannelId");
        return UserApp.getAppChannelIdStatic();
    }

    @JavascriptInterface
    public static String getAppChannelGroup(){
        Logger.LogD(TAG, "getAppChannelGroup");
        return ChannelUtil.getInstance().getGroup();
    }

    @JavascriptInterface
    public static long getAppBuildTime(){
        Logger.LogD(TAG, "getAppBuildTime");
        // Returns the value read by DisplayUtil.readBuildInfoVersion, exposed to the game as the
        // build time.
        return DisplayUtil.readBuildInfoVersion(UserApp.curApp());
    }

    public static void exitAppStatic() {
        Logger.LogD(TAG, "exitAppStatic");
        ((Activity)UserAppHelper.getInstance().getContext()).finish();
        UserApp.curApp().exitApp();
    }

    public static void gameCenterStatic() {
        Logger.LogD(TAG, "gameCenterStatic");

        PayManagerTemplate.gameCenterStatic();
    }

    public static String getAppPkgName(Context context){
        Logger.LogD(TAG, "getAppPkgName");
        return UserApp.getAppPkgName(context);
    }

    public static String getAppKey() {
        Logger.LogD(TAG, "getAppKey");
        return DisplayUtil.getBuildAppKey("", null);
    }

    // 文件选择
    public static void fileSelectorStatic(String fileFormat){
        Logger.LogD(TAG, "游戏调用 fileSelectorStatic 文件选择，文件格式： " + fileFormat);
        // The current activity is cast to MainGameAct but used through ActivityRef; getAct()
        // supplies the Activity whose UI thread opens the selector.
        ActivityRef gameAct = (MainGameAct) ActivityBootstrap.getInstance().getCurrentAct();
        if (gameAct == null || gameAct.isFinishing() || gameAct.isDestroyed()) {
            return;
        }
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // fileFormat is captured by the Runnable and passed unchanged; the selector opens
                // later on the UI thread, not during this call.
                FileSelectorHelper.openFileSelector(fileFormat);
            }
        });
    }

    //获取指定路径的可用空间（MB）
    public static int getAvailableSize(String path){
        Logger.LogD(TAG, "getAvailableSize---path:" + path);
        try{
            // Free space is available blocks times block size in bytes, converted to MB with float
            // division and truncated by the int cast. For example, 2,000,000 blocks of 4096 bytes
            // is 8,192,000,000 bytes, which is 7812.5 MB and returns 7812.
            android.os.StatFs fs = new android.os.StatFs(path);
            long count = fs.getAvailableBlocksLong();
            long size = fs.getBlockSizeLong();
            long available = count * size;
            // A float too large for int saturates at Integer.MAX_VALUE in Java rather than
            // wrapping.
            return (int) (available / 1024.0f / 1024.0f);
        }catch (Exception ex){
            Logger.LogD(TAG, "getAvailableSize---e:" + ex.toString());
            // Any failure, such as a path that does not exist, returns 0, so the caller cannot
            // tell an error from a full disk.
            return 0;
        }
    }

    public static void fixOrderResultByPlatStatic(String orderId, String purchaseData, String poType){
        Logger.LogD(TAG, "fixOrderResultByPlatStatic");

        PayManagerTemplate.fixOrderResultByPlatStatic(orderId, purchaseData, poType);
    }

    //判断文件是否存在
    public static boolean fileExists(String path){
        Logger.LogD(TAG, "fileExists");
        // Checks the real filesystem; a relative path resolves against the process working
        // directory, and a null path throws from the File constructor.
        return new File(path).exists();
    }

    //判断assets中的文件是否存在
    public static boolean fileAssetsExists(String path){
        Logger.LogD(TAG, "fileAssetsExists");
        AssetManager am = UserApp.curApp().getAssets();
        //查询文件
        try {
            // Existence is tested by trying to open the asset. IOException means the asset is not
            // there, and the path is relative to the assets root.
            am.open(path);
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    public static int gameGetDevicePerformanceScore(){
        int score = DeviceScoreUtil.getDeviceScore(UserAppHelper.getApplication());
        Logger.LogD(TAG, "gameGetDevicePerformanceScore---score:" + score);
        return score;
    }

    public static String gameGetDevicePerformanceJson(){
        String performance = DeviceScoreUtil.getPerformanceJson(UserAppHelper.getApplication());
        Logger.LogD(TAG, "gameGetDevicePerformanceJson---performance:" + performance);
        return performance;
    }

    public static void gameLogPathStatic(String accountID,String serverID){
        Logger.LogD(TAG, "gameLogPathStatic---call");
        FeedbackCache.setLogPath(accountID,serverID);
    }

    public static String getAndroidValue(String name) {
        Logger.LogD(TAG, "getAndroidValue name = " + name);
        return DisplayUtil.getMetaDataString(name);
    }

    public static String getAndroidValueStatic(String name) {
        Logger.LogD(TAG, "getAndroidValueStatic name = " + name);
        return UserApp.getAndroidValueStatic(name);
    }

    public static String getAppChannelStatic() {
        Logger.LogD(TAG, "getAppChannelStatic");
        return UserApp.getAppChannelStatic();
    }

    public static int getAppDebugStatic() {
        Logger.LogD(TAG, "getAppDebugStatic ");
        return OnlineConfigParams.getAppDebugStatic();
    }

    public static String getBackupUrlStatic(String url) {
        UserApp.LogD("游戏调用获取备用域名getBackupUrlStatic");
        return OnlineConfigParams.getBackupUrlStatic(url);
    }

    public static int getAppInfoPageVersion() {
        Logger.LogD(TAG, "getAppInfoPageVersion");
        // The game receives 2 when the common app info page flag is on, otherwise 1.
        if (AdsConfigFlags.isAppCommonInfoPageEnabled()) {
            return 2;
        }
        return 1;
    }

    public static void gameSetInAppMsgOpenState(boolean open) {
        Logger.LogD(TAG, "gameSetInAppMsgOpenState");
        InAppMessageHelper.setInAppOpen(open);
    }

    public static void gameInAppMsgTriggerEvent(String event) {
        Logger.LogD(TAG, "gameInAppMsgTriggerEvent..>" + event);
        InAppMessageHelper.triggerInAppEvent(event);
    }

    public static boolean gameGetNotificationOpenState() {
        boolean open = NotificationUtil.isNotifyOpen();
        Logger.LogD(TAG, "gameGetNotificationOpenState..>" + open);
        return open;
    }

    public static void gameClearLocalNotify(@Nullable String notifyTag) {
        Logger.LogD(TAG, "gameClearLocalNotify..>" + notifyTag);
        // notifyTag may be null and is passed through as is; how null is treated is up to
        // NotificationUtil.
        NotificationUtil.cancelCurrentNotify(notifyTag);
    }

    public static void gameShowDelayNotify(String notifyJson) {
        Logger.LogD(TAG, "gameShowDelayNotify..>" + notifyJson);
        // The notification is described by a JSON string that this method passes on without
        // parsing.
        NotificationUtil.showDelayedNotify(notifyJson);
    }

    public static void gameServiceSignIn() {
        UserApp.LogD(TAG, "gameServiceSignIn with callback");
        Activity activity = (Activity) UserAppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Sign-in runs on the UI thread; the result comes back only through the callback below,
        // never as a return value.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              GameServiceHelper.signIn(new GameServiceSignInCallback() {
                  @Override
                  public void onSignInSuccess(String userId) {
                      // 登录成功时的回调
                      UserGameHelper.gameServiceSignInCallback(1, userId);
                  }

                  @Override
                  public void onSignInFailed(int errorCode, String errorMessage) {
                      // 登录失败时的回调
                      UserGameHelper.gameServiceSignInCallback(0, errorCode + "-" + errorMessage);
                  }
              });
            }
        });
    }

    public static void gameServiceSignOut() {
        UserApp.LogD(TAG, "gameServiceSignOut");
        Activity activity = (Activity) UserAppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Sign-out is posted to the UI thread and returns no result; nothing is done if no live
        // Activity is available.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameServiceHelper.signOut();
            }
        });
    }

    public static void gameServiceUpdateScore(final String leaderboardId, final int score) {
        UserApp.LogD(TAG, "gameServiceUpdateScore---gameId:"+ leaderboardId+",score:"+score);
        Activity activity = (Activity) UserAppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The leaderboard id and score are final so the posted Runnable can use them after
                // this method has returned.
                GameServiceHelper.updateScore(leaderboardId,score);
            }
        });
    }

    public static void gameServiceGetUserInfo() {
        UserApp.LogD(TAG, "gameServiceGetUserInfo");
        Activity activity = (Activity) UserAppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = GameServiceHelper.getUserInfo();
                UserApp.LogD(TAG,"gameServiceGetUserInfo---status:0---result:"+result);
                // User info is always reported with status 0, whatever
                // GameServiceHelper.getUserInfo returned.
                UserGameHelper.gameServiceGetUserInfoCallback(0,result);
            }
        });
    }

    public static int gameServiceGetAccountStatus() {
        UserApp.LogD(TAG, "gameServiceGetAccountStatus");
        // Unlike sign-in and user info, the account status is read synchronously on the calling
        // thread and returned directly.
        int result = GameServiceHelper.getAccountStatus();
        UserApp.LogD(TAG, "gameServiceGetAccountStatus---result:" + result);
        return result;
    }

    public static void gameServiceUnlockAchievements(final int isIncremental, final String achievementsId, final int steps) {
        Logger.LogD(TAG, "gameServiceUnlockAchievements..type>" + isIncremental + "<.achieveId.>" + achievementsId + "<.increment.>" + steps);
        // Called directly on the caller's thread with no Activity check, unlike the leaderboard
        // calls. isIncremental and steps are passed through unchanged.
        GameServiceHelper.unlockAchievements(isIncremental,achievementsId,steps);
    }

    public static void gameServiceShowLeaderboards(final String leaderboardId, final int isAllLeaderboards) {
        UserApp.LogD(TAG, "gameServiceShowLeaderboards---gameId:"+ leaderboardId+",type:"+isAllLeaderboards);
        Activity activity = (Activity) UserAppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isAllLeaderboards is an int passed straight on, so its meaning is decided by
                // GameServiceHelper.
                GameServiceHelper.showLeaderboards(leaderboardId,isAllLeaderboards);
            }
        });
    }

    public static void gameServiceShowAchievements() {
        Logger.LogD(TAG, "gameServiceShowAchievements");
        // Shows achievements directly on the calling thread with no Activity check.
        GameServiceHelper.showAchievements();
    }

    public static boolean gameServiceIsShowAchievements() {
        boolean result = GameServiceHelper.isShowAchievements();
        Logger.LogD(TAG, "gameServiceIsShowAchievements..>" + result);
        return result;
    }

    public static void gameOpenFacebookUrl(String url) {
        Logger.LogD(TAG, "gameOpenFaceBookUrl..>" + url);
        // Empty input returns at once; a null url throws here because isEmpty is called on it.
        if (url.isEmpty()) {
            return;
        }
        String[] arr = url.split("m.facebook.com/");
        if (arr.length == 2 && !arr[1].isEmpty()) {
            String value = arr[1];
            try {
                // If the Facebook app is not installed, getApplicationInfo throws and the empty
                // catch falls back to the web URL. The same happens if the app is installed but
                // disabled.
                ApplicationInfo ai = UserAppHelper.getApplication().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                if (ai.enabled) {
                    Uri uri = Uri.parse("fb://page/" + value);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);
                    startActivitySafely(UserAppHelper.getApplication(), intent);
                    Logger.LogD(TAG, "open Facebook..app.>" + uri);
                    return;
                }
            } catch (Exception e) {
            }
        }
        // Fallback path: the original URL is opened with a VIEW intent. NEW_TASK is needed because
        // the Application context, not an Activity, starts it.
        Uri uri = Uri.parse(url);
        Logger.LogD(TAG, "open Facebook web...>" + uri);
        Intent intent = new Intent( "android.intent.action.VIEW", uri );
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(UserAppHelper.getApplication(), intent);
    }

    @Deprecated
    public static void getCancelAccountStatus(String param) {
        Logger.LogE(TAG, "getCancelAccountStatus---:This method has been revoked");
        // Kept only for callers that still use it: it always reports -1, 0 and an empty message
        // through the callback, whatever param holds.
        UserGameHelper.getCancelAccountStatusCallback(-1,0,"");
    }

    public static String getAndroidID(Context context) {
        Logger.LogD(TAG, "getAndroidID");
        // Returns the id from DeviceInfoHelper.getAndroidId.
        return DeviceInfoHelper.getAndroidId();
    }

    @Deprecated
    public static String gameGetCurDynamicLinks() {
        Logger.LogE(TAG, "gameGetCurDynamicLinks 已过时");
        // Kept so callers still link; it always returns an empty string.
        return "";
    }

    @Deprecated
    public static void gameShareDynamicLinks(String linkStr) {
        Logger.LogE(TAG, "gameShareDynamicLinks 已过时");
    }

    public static int getAppLocal() {
        Logger.LogD(TAG, "getAppLocal");
        // Reads the "AppLocation" ads constant, and returns 0 when it is not set.
        return ConstantReader.getAdsContantValueInt("AppLocation", 0);
    }

    // 获取App应用名称
    public static String getAppNameStatic() {
        Logger.LogD(TAG, "getAppNameStatic");
        // The app name is looked up as the "app_name" string resource through the current context.
        String appName = ResourceUtils.getStringByUri(UserAppHelper.getInstance().getContext(), "app_name");
        Logger.LogD(TAG, "getAppNameStatic---name:" + appName);
        return appName;
    }

    public static String getBluetoothName(){
        Logger.LogD(TAG, "getBluetoothName ");
        return BluetoothHelper.getBluetoothName();
    }

    public static String getClipboardMsg (Context context){
        Logger.LogD(TAG,"getClipboardMsg");
        // Starts empty, so an empty clipboard or any failure returns "", and a failure partway
        // returns only the text gathered so far.
        String msg = "";
        try{
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (manager.hasPrimaryClip()) {
                ClipData data = manager.getPrimaryClip();
                int count = data.getItemCount();
                UserApp.LogD(TAG,"count = " + count);
                for (int i = 0; i < count; i++) {
                    ClipData.Item item = data.getItemAt(i);
                    // The text of every clip item is joined with no separator; coerceToText turns
                    // URIs and intents into text as well.
                    msg += item.coerceToText(context);
                }
                UserApp.LogD(TAG,"msg = " + msg);
            } else {
                UserApp.LogD(TAG, "getClipboardMsg is Empty");
            }
        }catch (Exception e){
            // Any exception, including a null context or a missing clipboard service, is only
            // printed, so the caller still gets a String.
            e.printStackTrace();
        }
        return msg;
    }

    public static int getBannerHeightStatic() {
        Logger.LogD(TAG, "getBannerHeightStatic");
        return AdsManagerHelper.getInstance().getBannerHeight();
    }

    public static int getBatteryInfo(){
        Logger.LogD(TAG, "getBatteryInfo");
        Context context = UserAppHelper.getInstance().getContext();
        if(context != null){
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            // Battery charge as a whole percent, from 0 to 100; 0 is also returned when there is
            // no context, which looks the same as an empty battery.
            int curBatteryValue = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);//%
            return curBatteryValue;
        }
        return 0;
    }

    public static int getAudioDecibelStatic(){
        int decibel = VoiceControlHelper.getAudioDecibel();
        // The log line is built only when logging is on, so frequent polling does not build
        // strings for nothing.
        if (Logger.isShowLog()){
            Logger.LogD(TAG,"getAudioDecibelStatic: "+decibel);
        }
        return decibel;
    }

    public static float getBannerSizeScale(int style){
        Logger.LogD(TAG, "getBannerSizeScale pos = " + style);
        // style is passed through unchanged; the scale is worked out by the ads manager.
        return AdsManagerHelper.getInstance().getBannerSizeScale(style);
    }

    public static int getChannelTypeStatic(){
        Logger.LogD(TAG,"getChannelTypeStatic");
        // Reads the "ChannelType" constant with default 0; getCommentType below works the same way
        // with the "GooglePlayCommentType" key.
        return ConstantReader.getAdsContantValueInt("ChannelType",0);
    }

    public static String getBuglyId() {
        // The id comes from the "BUGLY_ID" ads constant.
        String buglyID = ConstantReader.getAdsContantValueString("BUGLY_ID", "");
        UserApp.LogD("游戏调用获取buglyID:" + buglyID);
        return buglyID;
    }

    public static int getCommentType(){
        Logger.LogD(TAG, "getCommentType");
        return ConstantReader.getAdsContantValueInt("GooglePlayCommentType",0);
    }

    public static String getChannelInfoStatic(){
        Logger.LogD(TAG,"getChannelInfoStatic");
        // Builds a flat JSON object with keys chnlFlag, chnlCountry, chnlAb, chnlAzb and
        // chnl2Flag. Because it is a HashMap, the key order in the JSON is not fixed.
        Map<String, String> params = new HashMap<>();
        params.put("chnlFlag", ChannelUtil.getInstance().getFlag());
        params.put("chnlCountry", ChannelUtil.getInstance().getCountry());
        params.put("chnlAb", ChannelUtil.getInstance().getAbId());
        params.put("chnlAzb", ChannelUtil.getInstance().getLocalCode());
        params.put("chnl2Flag", ChannelUtil.getInstance().getChannel2());
        String json = new Gson().toJson(params);
        Logger.LogD(TAG,"getChannelInfoStatic---result:"+json);
        return json;
    }

    public static String getAppPackage(int soc){
        Logger.LogD(TAG,"getAppPackage");
        String result = "";
        // soc is matched against AppID ordinals: 0 gives the Weibo package, 1 WeChat, 2 and 3 both
        // QQ, 4 Facebook, 5 Twitter. Any other value returns "".
        if (AppID.Sina.ordinal() == soc) {
            result = "com.sina.weibo";
        } else if (AppID.Wechat.ordinal() == soc) {
            result = "com.tencent.mm";
        } else if (AppID.QQ.ordinal() == soc || AppID.QQZone.ordinal() == soc) {
            result = "com.tencent.mobileqq";
        } else if (AppID.Facebook.ordinal() == soc) {
            result = "com.facebook.katana";
        } else if (AppID.Twitter.ordinal() == soc) {
            result = "com.twitter.android";
        }

        return result;
    }

    public static String getAppVerType(){
        Logger.LogD(TAG, "getAppVerType");
        return UserApp.getAppVerType();
    }

    public static String getAllUnFinishOrderIDStatic(){
        Logger.LogD("getAllUnFinishOrderIDStatic");

        // Pending order ids come pre-formatted from PayManagerTemplate, and this method returns
        // them unchanged.
        return PayManagerTemplate.getAllUnFinishOrderIDStatic();

    }

    public static String getAllFailedOrderIDStatic(){
        Logger.LogD("getAllFailedOrderIDStatic");

        return PayManagerTemplate.getAllFailedOrderIDStatic();
    }

    public static int getAdsStatusStatic(int adTag,int adIdx) {
        Logger.LogD(TAG, "getAdsStatusStatic scene = " + adTag + ", id = " + adIdx);
        // adTag is the ad scene and adIdx the slot within it; both are passed through to
        // C2dxAdsViewHelper.
        return C2dxAdsViewHelper.getAdsStatusStatic(adTag,adIdx);
    }

    public static long getAppLastLaunchTimeStatic(){
        Logger.LogD(TAG,"getAppLastLaunchTimeStatic");
        // Returns the last launch time stored by AppLaunchDay as a long.
        long lastLaunchDayTime = AppLaunchDay.getInstance().getLastLaunchTime();
        Logger.LogD(TAG, "getAppLastLaunchTimeStatic---time:" + lastLaunchDayTime);
        return lastLaunchDayTime;
    }

    /**
     * 获取所有服务端下发配置参数
     */
    public static String getAllOnlineConfigParamsStatic() {
        Logger.LogD(TAG, "getAllOnlineConfigParamsStatic");
        Map<String, String> values = OnlineConfigHelper.getAllConfig();
        String result = "";
        // Map.toString gives "{a=1, b=2}", and removing the outer braces returns "a=1, b=2"; an
        // empty map returns "" without calling substring.
        if (!values.isEmpty()) {
            result = values.toString();
            result = result.substring(1, result.length() - 1);
        }
        Logger.LogD(TAG, "getAllOnlineConfigParamsStatic---result:" + result);
        return result;
    }

    public static String getAllOnlineConfigJsonParamsStatic() {
        Logger.LogD(TAG, "getAllOnlineConfigJsonParamsStatic");
        // Unlike the plain-text variant above, a config fetch is started before the values are
        // read, and the result is the whole map as a JSON object.
        OnlineConfigHelper.fetchConfig();
        Map<String, String> values = OnlineConfigHelper.getAllConfig();
        Gson gson = new Gson();
        String result = gson.toJson(values);
        Logger.LogD(TAG, "getAllOnlineConfigJsonParamsStatic---result:" + result);
        return result;
    }

    public static String getAllDataFromStore(String storeName){
        // The store is opened by name in private mode; a name that was never written gives an
        // empty map and returns "{}".
        SharedPreferences sharedPreferences = UserAppHelper.getApplication().getSharedPreferences(storeName, Context.MODE_PRIVATE);
        Map<String, ?> allEntries = sharedPreferences.getAll();

        JSONObject jsonObject = new JSONObject();

        try {
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();

                if (value instanceof String) {
                    jsonObject.put(key, String.valueOf(value));
                } else if (value instanceof Integer) {
                    jsonObject.put(key, ((Integer) value).intValue());
                } else if (value instanceof Boolean) {
                    jsonObject.put(key, ((Boolean) value).booleanValue());
                } else if (value instanceof Float) {
                    // Floats are widened to double, so 0.1f appears in the JSON as
                    // 0.10000000149011612.
                    jsonObject.put(key, ((Float) value).doubleValue());
                } else if (value instanceof Long) {
                    jsonObject.put(key, ((Long) value).longValue());
                } else {
                    // 处理其他数据类型
                    Logger.LogD(TAG, "不支持的类型，键：" + key + "，值：" + value);
                    continue;
                }
            }
        } catch (JSONException e) {
            // The catch wraps the whole loop, so a put that throws stops processing and returns
            // only the entries added so far.
            Logger.LogD(TAG, "[getAllDataFromStore] JSONException：" + e.getMessage());
        }

        return jsonObject.toString();
    }


    /**
     * The ordinals are the integer codes getDeviceMsg accepts: UUID 0, MAC 1, IDFA 2, ANDROIDID 3,
     * IMEI 4, IMSI 5, so reordering these constants changes what every caller's code means.
     */
    private enum DeviceType {
        UUID,
        MAC,
        IDFA,
        ANDROIDID,
        IMEI,
        IMSI
    }

    public static String getGlobeIntent() {
        UserApp.LogD(TAG, "getGlobeIntent");
        return OnlineConfig.getGlobeIntent();
    }

    @Deprecated
    public static void getLocationStatic()
    {
      Logger.LogE(TAG,"getLocationStatic---:This method has been revoked");
      // Always answers at once with failure code -1, empty strings and zero coordinates, so a
      // caller waiting on locationCallback still gets a reply.
      UserGameHelper.locationCallback(-1, "", "", "", "", 0.0, 0.0);
    }

    /**
     * Picks the share URL in order: online config "ShareUrl", then the ads constant "ShareUrl",
     * then a built-in store prefix followed by the package name.
     */
    public static String getMarketShareUrl() {
        Logger.LogD(TAG, "getMarketShareUrl");
        UserApp app = UserApp.curApp();
        // With no current app the method returns an empty string before any lookup.
        if (null == app) {
            return "";
        }
        String url = "";

        //getMarketShareUrl,优先使用在线参数，如无在线参数，再使用广告参数
        url = OnlineConfigHelper.getConfig("ShareUrl");
        if (TextUtils.isEmpty(url)) {
            //使用广告参数
            url = ConstantReader.getAdsContantValueString("ShareUrl", null);
        }

        if (TextUtils.isEmpty(url)) {
            //否则默认
            String decode_base64_url;
            // Picks one of two encoded store-page prefixes by substrings of the channel name; the
            // decoded prefix gets the package name appended with no separator.
            if (UserApp.curApp().getAppChannel().contains("google")
                    ||UserApp.getAppChannelStatic().contains("oppo_foreign")) {
                decode_base64_url = "aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ==";
            } else {
                decode_base64_url = "aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9";
            }
            String urlPrefix = "";
            // If decoding throws, the prefix stays empty and the result is the bare package name.
            try {
                urlPrefix = new String(AesDecryptor.base64Decode(decode_base64_url));
            } catch (Exception e) {
                e.printStackTrace();
            }
            url = urlPrefix + UserApp.curApp().getPackageName();
        }
        UserApp.LogD(TAG, "游戏调用获取分享URL" + url);
        return url;
    }

    public static int getDesignModeStatic() {
        Logger.LogD(TAG,"getDesignModeStatic");
        return UserApp.getDesignMode(UserAppHelper.getInstance().getContext());
    }

    public static void getLocationByIpStatic() {
        Logger.LogD(TAG,"getLocationByIpStatic");
        // The result comes back later through UserGameHelper.locationByIpCallback, with status "1"
        // plus the location on success, or "0" plus the failure message.
        IpLocationUtil.getInstance().requestLocation(new IpLocationUtil.IpLocationCallback() {
            @Override
            public void onSuccess(String location) {
                Logger.LogD(TAG,"onSuccess---location:"+location);
                UserGameHelper.locationByIpCallback("1", location);
            }

            @Override
            public void onFail(String msg) {
                Logger.LogD(TAG,"onFail---msg:"+msg);
                UserGameHelper.locationByIpCallback("0", msg);
            }
        });
    }

    public static String getGameNetGroup() {
        Logger.LogD(TAG,"getGameNetGroup");
        String result = StyleConfig.getInstance().getNetGroup();
        Logger.LogD(TAG,"getGameNetGroup---result:"+result);
        return result;
    }
    /**
     * bizName must not be null because isEmpty is called on it; an empty name is sent to
     * StyleConfig as "default", e.g. ("g", "") looks up ("g", "default").
     */
    public static String getGameBizIpStatic(String gameName, String bizName) {
        Logger.LogD(TAG,"getGameBizIpStatic---gameName:"+gameName+",businessName:"+bizName);
        String businessName = bizName;
        if (businessName.isEmpty()) {
            businessName = "default";
        }
        String result = StyleConfig.getInstance().getBizIp(gameName, businessName);
        Logger.LogD(TAG,"getGameBizIpStatic---result:"+result);
        return result;
    }

    /**
     * Same "default" substitution as getGameBizIpStatic, then the business info lookup.
     */
    public static String getGameBizInfoStatic(String gameName, String bizName) {
        Logger.LogD(TAG,"getGameBizInfoStatic---gameName:"+gameName+",businessName:"+bizName);
        String businessName = bizName;
        if (businessName.isEmpty()) {
            businessName = "default";
        }
        String result = StyleConfig.getInstance().getBizInfo(gameName, businessName);
        Logger.LogD(TAG,"getGameBizInfoStatic---result:"+result);
        return result;
    }

    /**
     * Same "default" substitution again, then the business domain lookup.
     */
    public static String getGameBizDomainStatic(String gameName, String bizName) {
        Logger.LogD(TAG,"getGameBizDomainStatic---gameName:"+gameName+",businessName:"+bizName);
        String businessName = bizName;
        if (businessName.isEmpty()) {
            businessName = "default";
        }
        String result = StyleConfig.getInstance().getBizDomain(gameName, businessName);
        Logger.LogD(TAG,"getGameBizDomainStatic---result:"+result);
        return result;
    }

    public static String getGameCDNDomainStatic(String key) {
        Logger.LogD(TAG,"getGameCDNDomainStatic---key:"+key);
        // When the key has no CDN domain (null or empty), the default CDN domain is returned
        // instead.
        String result = StyleConfig.getInstance().getCdnDomain(key);
        if(TextUtils.isEmpty(result)){
            result = StyleConfig.getInstance().getDefaultCdnDomain();
            Logger.LogD(TAG,"getDefaultGameCDNDomain---result:"+result);
        }
        Logger.LogD(TAG,"getGameCDNDomainStatic---result:"+result);
        return result;
    }

    /**
     *  游戏调用获取游戏主体名称
     *
     * @return 返回游戏主体名称
     */
    public static String getMainGameNameStatic() {
        //通过StatisticFilter来获取
        return StatisticFilter.getInstance().getMainGameName();
    }

    /**
     *   游戏调用获取设备id
     * @return 设备id
     */
    @JavascriptInterface
    public static String getDeviceId() {
        Logger.LogD(TAG,"getDeviceId");
        return DevicesUtils.getDeviceId();
    }

    public static String getFireConfigValue(String key) {
        // Always returns an empty string, whatever the key.
        return "";
    }

    public static int getEvaluateMode() {
        Logger.LogD(TAG,"getEvaluateMode");
        // Always returns 0.
        return 0;
    }

    /**
     * Maps a DeviceType ordinal to its getter; IDFA (2) and any code outside 0..5 return an empty
     * string.
     */
    public static String getDeviceMsg(int type) {
        Logger.LogD(TAG,"getDeviceMsg");
        String devicemsg = "";
        Context context = UserAppHelper.getInstance().getContext();
        if (type == DeviceType.UUID.ordinal()) {
            devicemsg = GameActHelper.getDeviceUUID(context);
        } else if (type == DeviceType.MAC.ordinal()) {
            devicemsg = GameActHelper.getDeviceMac(context);
        } else if (type == DeviceType.ANDROIDID.ordinal()) {
            devicemsg = GameActHelper.getAndroidID(context);
        } else if (type == DeviceType.IMEI.ordinal()) {
            devicemsg = GameActHelper.getDeviceIMEI(context);
        } else if (type == DeviceType.IMSI.ordinal()) {
            devicemsg = GameActHelper.getDeviceIMSI(context);
        }
        return devicemsg;
    }

    public static String getDeviceUUID(Context context) {
        Logger.LogD(TAG,"getDeviceUUID");
        SharedPreferencesUtil preferences = SharedPreferencesUtil.getInstance();
        // Reads the stored value under tag "GameActHelper" and key "uuid"; null and empty both
        // count as not yet created.
        String uuid = preferences.getStringWithTag("GameActHelper", "uuid", "");
        if (uuid == null || uuid.length() == 0) {
            // 首次调用时生成并保存
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtil.getInstance().setStringWithTag("GameActHelper", "uuid", uuid);
        }
        return uuid;
    }

    public static String getDeviceMac(Context context) {
        Logger.LogD(TAG,"getDeviceMac");
        return DevicesUtils.getMacAddress(context);
    }

    public static String getDeviceIMEI(Context context) {
        Logger.LogD(TAG,"getDeviceIMEI");
        return DevicesUtils.getIMEI();
    }

    public static String getDeviceIMSI(Context context) {
        Logger.LogD(TAG,"getDeviceIMSI");
        return DevicesUtils.getIMSI();
    }

    public static String getMacAdress() {
        Logger.LogD(TAG,"getMacAdress");
        return UserApp.getLocalMacAddress(UserAppHelper.getInstance().getContext());
    }

    public static float getEffectsVolume() {
        Logger.LogD(TAG,"getEffectsVolume");
        return sC2dSound.getEffectsVolume();
    }

    @JavascriptInterface
    public static long getFirstInstallTime() {
      Logger.LogD(TAG,"getFirstInstallTime");
        return UserApp.getFirstInstallTime();
    }

    /**
     * 获取游戏用户偏好布尔值
     *
     * @param context
     * @param key
     * @param defaultValue
     * @return
     */
    public static boolean getGameUserDefalutBooleanValue(Context context, String key, boolean defaultValue) {
        Logger.LogD(TAG,"getGameUserDefalutBooleanValue");
        return PrefsStore.getInstance(context).getBoolean(key, defaultValue);
    }

    /**
     * 获取游戏用户偏好string值
     *
     * @param context
     * @param key TagSound  TagMusic
     * @param defaultValue 0/1/2
     * @return
     */
    public static String getGameUserDefalutStringValue(Context context, String key, String defaultValue) {
        Logger.LogD(TAG,"getGameUserDefalutStringValue");
        return PrefsStore.getInstance(context).getString(key, defaultValue);
    }

    /**
     * 获取游戏用户偏好int布尔值
     *
     * @param context
     * @param key TagSound  TagMusic
     * @param defaultValue  0/1
     * @return
     */
    public static int getGameUserDefalutIntValue(Context context, String key, int defaultValue) {
        Logger.LogD(TAG,"getGameUserDefalutIntValue");
        return PrefsStore.getInstance(context).getInt(key, defaultValue);
    }

    /**
     * 从指定的SP文件中读取给定键的值，以JSON字符串返回
     *
     * @param spName SP文件名
     * @param keysJson 需要读取的键，JSON数组格式
     * @return
     */
    public static String getDataFromStore(String spName, String keysJson) {
        // Mode 0 is Context.MODE_PRIVATE. The result holds only requested keys that exist in the
        // file, so missing keys are absent rather than null.
        SharedPreferences sharedPreferences = UserAppHelper.getAppContext().getSharedPreferences(spName, 0);
        JSONObject result = new JSONObject();
        try {
            for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // keysJson must be a JSON array of strings; if parsing fails, the catch below ends
                // the scan and whatever was collected so far is returned. An empty preference file
                // skips parsing and returns "{}".
                JSONArray keys = new JSONArray(keysJson);
                int length = keys.length();
                for (int i = 0; i < length; i++) {
                    // Example: keysJson ["a","b"] over stored a=1 (int) and c="x" gives {"a":1}. A
                    // key listed twice is just put twice with the same value.
                    if (Objects.equals(key, keys.getString(i))) {
                        if (value instanceof String) {
                            result.put(key, (String) value);
                        } else if (value instanceof Integer) {
                            result.put(key, (Integer) value);
                        } else if (value instanceof Boolean) {
                            result.put(key, (Boolean) value);
                        } else if (value instanceof Float) {
                            // Floats are widened to double before they go into the JSON object.
                            result.put(key, ((Float) value).doubleValue());
                        } else if (value instanceof Long) {
                            result.put(key, (Long) value);
                        } else {
                            // Types not listed above, such as string sets, are logged and left out
                            // of the result.
                            Logger.LogD(TAG, "[getDataFromStore]不支持的类型，键：" + key + "，值：" + value);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.LogD(TAG, "[getDataFromStore] JSONException: " + e.getMessage());
        }
        return result.toString();
    }

    /**
     * Returns 1 only when the channel contains one particular vendor substring and the ads
     * constant "supportHuTui" is true; an empty channel or any other case gives 0.
     */
    public static int getHuTuiEnableStatic() {
      Logger.LogD(TAG,"getHuTuiEnableStatic");
        String channel = UserApp.getAppChannelStatic();
        if(TextUtils.isEmpty(channel)) {
            return 0;
        }

        if(channel.contains("oppo")) {
            boolean supportHuTui = ConstantReader.getAdsContantValueBool("supportHuTui",false);
            if(supportHuTui) {
                return 1;
            }
        }
       return 0;
    }

    public static long getGoogleAssetTotalSize(String packname){
        // Sizes and paths come straight from AssetPackHelper for the named asset pack, with no
        // fallback here.
        long size = AssetPackHelper.getTotalSize(packname);
        UserApp.LogD(TAG,"getGoogleAssetTotalSize---moduleName:"+packname+"---totalSize:"+size);
        return size;
    }
    public static long getGoogleAssetDownloadSize(String packname){
        long size = AssetPackHelper.getDownloadSize(packname);
        UserApp.LogD(TAG,"getGoogleAssetDownloadSize---moduleName:"+packname+"---downLoadSize:"+size);
        return size;
    }
    //游戏调用获取资源路径接口
    public static String getGoogleAssetPath(String packname){
        UserApp.LogD(TAG,"getGoogleAssetPath---moduleName:"+packname);
        String path = AssetPackHelper.getAssetPath(packname);
        UserApp.LogD(TAG,"getGoogleAssetPath---moduleName:"+packname+"---path:"+path);
        return path;
    }

    public static int getGDPRStateCodeStatic() {
        Logger.LogD(TAG,"getGDPRStateCode");
        // The helper's context is cast to Activity, so this only works while that context is an
        // Activity; otherwise the cast throws ClassCastException.
        int result = GdprFacade.getGdprStateCode((Activity) UserAppHelper.getInstance().getContext());
        Logger.LogD(TAG,"getGDPRStateCode---result:"+result);
        return result;
    }

    public static String getGameSourcePath(){

      Logger.LogD(TAG,"getGameSourcePath");
        try {
            File outFile ;
            // When isAvailable() is true, the app-specific external "GAME" directory is used;
            // otherwise a "GAME" folder under internal files.
            if(isAvailable()){
                outFile = new File(UserApp.curApp().getExternalFilesDir("GAME").getPath());
            }else{
                outFile = new File(UserApp.curApp().getFilesDir().getPath()+File.separator+"GAME");
            }
            if(!outFile.exists())
            {
                // mkdir creates only the last level, and its result is not checked, so the path is
                // returned even if creation failed.
                outFile.mkdir();
            }
            return outFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getExternalCacheDirPathStatic() {
        Logger.LogD(TAG,"getExternalCacheDirPathStatic");
        String path = "";
        Context context = UserAppHelper.getInstance().getContext().getApplicationContext();
        // The external cache is used only if storage is mounted or not removable and the cache
        // directory exists; otherwise the internal cache is used. Both branches end the path with
        // a separator.
        if (("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) && context.getExternalCacheDir() != null)
            path = context.getExternalCacheDir().getAbsolutePath() + File.separatorChar;
        if (TextUtils.isEmpty(path))
            path = context.getCacheDir().getAbsolutePath() + File.separatorChar;
        return path;
    }

    public static int getDrawVideoButtonStatusStatic() {
        Logger.LogD(TAG,"getDrawVideoButtonStatusStatic ");
        return AdsManagerHelper.getInstance().getDrawVideoButtonStatus();
    }

    public static int getDurationTimeStatic() {
      Logger.LogD(TAG,"getDurationTimeStatic");
        // "liveTime" is stored as a string; it is parsed with 0 as the fallback, and "0" is also
        // the default when the key is missing.
        return ConfigParser.parseInt(UserApp.getSharePrefParamValue(UserAppHelper.getInstance().getContext(), "liveTime", "0"), 0);
    }

    public static int getDaysByFirstLaunch() {
        Logger.LogD(TAG,"getDaysByFirstLaunch");
        return OnlineConfig.getLauncherDays(UserAppHelper.getInstance().getContext());
    }

    public static int getDeviceLocalStatic() {
        Logger.LogD(TAG,"getDeviceLocalStatic");
        String channelLocal;
        int gameCode;
        // A getAppLocal() of 0 skips the channel locale and returns game code 100; any other value
        // maps the channel locale through LocaleStrings.
        if (getAppLocal() != 0) {
            channelLocal = UserApp.curApp().getChannelLocal();
            gameCode = LocaleStrings.getGameLocalCode(channelLocal);
        } else {
            channelLocal = "";
            gameCode = 100;
        }
        UserApp.LogD(TAG, "游戏调用，获取地区:" + channelLocal + ",返回游戏Code:" + gameCode);
        return gameCode;
    }

    /**
     * Returns 0 (show the text button) only when the channel locale contains "cn", getAppLocal()
     * is not 1, and online config "ShowBanhaoInGame" is "0". Example: locale "cn", getAppLocal()
     * 0, config "0" gives 0; config missing gives 1.
     */
    public static int getGameBanHaoType() {
        // 是否显示“版号信息”文字按钮
        int bothNews = 1;
        UserApp.LogD(TAG, "getGameBanHaoType,游戏调用，获取是否显示“版号信息”文字按钮");
        if (!UserApp.curApp().getChannelLocal().contains("cn")) {
            bothNews = 1;
            UserApp.LogD(TAG, "getGameBanHaoType,非简体中文");
            return bothNews;
        }
        // 仅针对国内应用
        if (getAppLocal() == 1) {
            bothNews = 1;
            UserApp.LogD(TAG, "getGameBanHaoType,非国内应用");
            return bothNews;
        }

        // 在线参数存在且为0时才显示
        String showBBHEnable = OnlineConfigHelper.getConfig("ShowBanhaoInGame");
        UserApp.LogD(TAG, "getGameBanHaoType,在线参数ShowBanhaoInGame：" + showBBHEnable);
        if (!TextUtils.isEmpty(showBBHEnable) && "0".equals(showBBHEnable)) {
            bothNews = 0;
            UserApp.LogD(TAG, "getGameBanHaoType,在线参数ShowBanhaoInGame==0,显示");
        }

        return bothNews;
    }

    public static int getKeyboardHeightStatic(){
        Logger.LogD(TAG,"getKeyboardHeightStatic");
        return UserApp.curApp().getSharePrefParamIntValue("KeyboardHeight", 0);
    }

    public static boolean getDelayInitThirtySDK() {
        Logger.LogD(TAG,"getDelayInitThirtySDK");
        // Returns the static flag, which is set to false where it is declared.
        return delayelayInitThirtySDK;
    }

    @JavascriptInterface
    public static String getIMSI() {
        Logger.LogD(TAG,"getIMSI");
        return UserApp.getIMSI();
    }

    @JavascriptInterface
    public static String getIMEI() {
        Logger.LogD(TAG,"getIMEI");
        return UserApp.getIMEI();
    }

    @JavascriptInterface
    public static String getLocalMacAddress() {
        Logger.LogD(TAG,"getLocalMacAddress");
        return UserApp.getLocalMacAddress(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getInstallVersion() {
      Logger.LogD(TAG,"getInstallVersion");
        // The stored install version wins; if none was stored, the current version name is
        // returned.
        String ver = UserApp.getSharePrefParamValue(UserApp.curApp(), SP_KEY_INSTALL_VERSION_NAME,"");
        if(TextUtils.isEmpty(ver)) {
            return getVersionName();
        }
        return ver;
    }

    @JavascriptInterface
    public static int getLocaleCountryCode() {
        Logger.LogD(TAG,"getLocaleCountryCode");
        return  LocaleUtils.getInstance().getCountryCode(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getLocaleOnlyLanguage() {
        Logger.LogD(TAG,"getLocaleOnlyLanguage");
        return  LocaleUtils.getInstance().getOnlyLanguage(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getLocaleLanguageString() {
        Logger.LogD(TAG,"getLocaleLanguageString");
        return  LocaleUtils.getInstance().getLanguageString(UserApp.curApp());
    }

    @JavascriptInterface
    public static int getLocaleLanguageCode() {
        Logger.LogD(TAG,"getLocaleLanguageCode");
        return  LocaleUtils.getInstance().getLanguageCode(UserApp.curApp());
    }

    public static String getLocalIpAddress() {
        Logger.LogD(TAG,"getLocalIpAddress");
        return DisplayUtil.getDeviceInfo();
    }

  /**
   * Builds a JSON object whose keys keep insertion order through LinkedHashMap. Point sizes are
   * pixel sizes divided by density, e.g. 1080 px at density 2.75 gives about 392.7. Notch and
   * bottom safe area are always 0, "model" is one of two fixed labels chosen by isTabletDevice,
   * and "version" is SDK_INT as a string.
   */
  public static String getDeviceInfo() {
    Logger.LogD(TAG,"getDeviceInfo");
    Map<String, Object> dataMap = new LinkedHashMap<>();
    dataMap.put("notchHeight", 0);
    float density = UserApp.curApp().getResources().getDisplayMetrics().density;
    dataMap.put("screenScale", density);
    dataMap.put("pixelHeight", DisplayUtil.getScreenHeight(UserApp.curApp()));
    dataMap.put("model", isTabletDevice(UserApp.curApp()) ? "iPad" : "iPhone");
    dataMap.put("screenWidth", DisplayUtil.getScreenWidth(UserApp.curApp()) / density);
    dataMap.put("screenHeight", DisplayUtil.getScreenHeight(UserApp.curApp()) / density);
    dataMap.put("pixelWidth", DisplayUtil.getScreenWidth(UserApp.curApp()));
    dataMap.put("version", Build.VERSION.SDK_INT + "");
    dataMap.put("bottomSafeAreaHeight", 0);
    Gson gson = new Gson();
    return gson.toJson(dataMap);
  }

    public static String getConnectionDevicesStatic() {
        Logger.LogD(TAG,"getConnectionDevicesStatic");
        return DeviceConnectionHelper.getConnectedDevices();
    }

    public static void getFixOrdersByPlatStatic() {
        Logger.LogD(TAG,"getFixOrdersByPlatStatic");
        PayManagerTemplate.getFixOrdersByPlatStatic();
    }

    public static void getFailedOrdersByPlatStatic() {
        Logger.LogD(TAG,"getFailedOrdersByPlatStatic");
        PayManagerTemplate.getFailedOrdersByPlatStatic();
    }

    public static void getExternalPurchaseResultStatic() {
      Logger.LogD(TAG,"getExternalPurchaseResultStatic");
        // Only the success callback is overridden; each success is forwarded to UserGameHelper
        // with its order id and JSON.
        PayManagerTemplate.getExternalPurchaseResultStatic(new ExternalPurchaseCallback() {

            @Override
            public void onExternalPurchaseSuccessCallBack(String orderId, String json) {
                Logger.LogD(TAG,"onExternalPurchaseSuccessCallBack orderId = " + orderId + " json = " + json);
                UserGameHelper.onExternalPurchaseSuccessCallBack(orderId, json);
            }
        });
    }

    public static int getLikeType() {
        Logger.LogD(TAG,"getLikeType");
        // Reads the ads constant "GooglePlayLikeType", which is 0 when it is not set.
        return ConstantReader.getAdsContantValueInt("GooglePlayLikeType",0);
    }

    public static int getLastGoBackDuStatic(){
        UserApp.LogD("游戏调用获取最近一次应用在后台的时长");
        return UserApp.curApp().getLastGoBackDu();
    }


    public static int getGameSoundSwitch()
    {
        // Reads the "TagSound" int preference, which is 1 when it has never been stored.
        int sound = getGameUserDefalutIntValue(UserApp.curApp(),"TagSound",1);
        UserApp.LogD(TAG,"平台获取游戏音效开关:"+sound);
        return sound;
    }


    public static int getGameMusicSwitch()
    {
        // Reads the "TagMusic" int preference, which is 1 when it has never been stored.
        int music = getGameUserDefalutIntValue(UserApp.curApp(),"TagMusic",1);
        UserApp.LogD(TAG,"平台获取游戏背景音乐开关:"+music);
        return music;
    }

    public static int getGameHomePageEngineStatic() {
      Logger.LogD(TAG,"getGameHomePageEngineStatic");
      // Returns 0 only for the C game app type; the U3D type and every other type return 1.
      if (AppType.C_GAME_APP.equals(UserApp.getAppType())){
            //c++
            return 0;
      }else if(AppType.U3D_GAME_APP.equals(UserApp.getAppType())){
            //unity
            return 1;
      }
      return 1;
    }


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

    
    /**
     * Each call replaces the shared sound object with a new one bound to the given activity, so
     * the most recent activity wins.
     */
    public static void initGame(Activity ctx) {
		sC2dSound = new C2dxSound(ctx);
	}

	/**
	 * 返回Terms of Service
	 */
	@Deprecated
	public static String getTermsServiceUrlStatic()
	{
        Logger.LogD(TAG,"getTermsServiceUrlStatic");
		// The channel is matched by substring, so any channel name containing "google" gets the
		// configured URL. When that constant is absent the result is an empty string rather than
		// the bundled page.
		if(UserApp.getAppChannelStatic().contains("google"))
		{
			return ConstantReader.getAdsContantValueString("TermsServiceUrl", "");
		}
		
		return "file:///android_asset/agreement.html";
	}
	
	/**
	 * 跳转到Terms of Service
	 */
	@JavascriptInterface
	public static void gotoTermsServiceStatic()
	{
        Logger.LogD(TAG,"gotoTermsServiceStatic");
		// Casts the AppEnv context to Activity, so this throws if the current context is not an
		// Activity.
		PrivacyHelper.gotoTermsServiceStatic((Activity)UserAppHelper.getInstance().getContext());
	}

	@SuppressWarnings("unused")
	@JavascriptInterface
	@Deprecated
	public static void gotoTermsServiceForeignStatic()
	{
		return;
	}

	/**
	 * 跳转到privacyPolicy
	 */
	@JavascriptInterface
	public static void gotoPrivacyPolicyStatic()
	{
        Logger.LogD(TAG,"gotoPrivacyPolicyStatic");
		PrivacyHelper.gotoPrivacyPolicyStatic((Activity)UserAppHelper.getInstance().getContext());
	}

	@SuppressWarnings("unused")
	@JavascriptInterface
	@Deprecated
	public static void gotoPrivacyPolicyForeignStatic()
	{
		return;
	}

	@Deprecated
	public static boolean isShowForeignPolicy() {
		return false;
	}
	
	/**
	 * 跳转到应用商店的详情
	 * @param packagestr 包名
	 */
    public static void gotoAppStore(String packagestr)
    {
        Logger.LogD(TAG,"gotoAppStore");
    	gotoAppStore(packagestr,null);	
    }

    /**
     * 是否显示评论玩法
     */
    @JavascriptInterface
    public static boolean isShowEvaluate()
    {
        Logger.LogD(TAG,"isShowEvaluate");

		// A version type containing HIDDEN_COMMENT0 hides the review feature no matter what the
		// isShowComment constant says. Otherwise the constant decides, defaulting to shown.
		if(UserApp.getAppVerType().contains("HIDDEN_COMMENT0"))
        {
        	return false;
        }
		return ConstantReader.getAdsContantValueBool("isShowComment", true);
    }
    
    /**
     * 是否是平板设备
     */
    public static boolean isTabletDevice(Context ctx) {
        Logger.LogD(TAG,"isTabletDevice");
    	// Masking screenLayout keeps only the size class. LARGE and XLARGE are at or above
    	// SCREENLAYOUT_SIZE_LARGE and count as tablets. SMALL, NORMAL and UNDEFINED do not.
    	int mScreenSize = ctx.getResources().getConfiguration().screenLayout &
    			Configuration.SCREENLAYOUT_SIZE_MASK; 
    	    	
    	boolean isTabletDevice = mScreenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    	return isTabletDevice;
    }

    public static String getUmengAppKey()
    {
        Logger.LogD(TAG,"getUmengAppKey ");
    	return UserAppHelper.getSdkVersion();
    }

    public static String getUatt()
    {
        Logger.LogD(TAG,"getUatt---call");
    	return UattProvider.getUatt();
    }
    
    public static void initGlobalParams()
    {
        Logger.LogD(TAG,"initGlobalParams");
    	UserApp.initGlobalParams();
    }
    
    public static void initDefUserProps()
    {
        Logger.LogD(TAG,"initDefUserProps");
    	UserApp.initDefUserProps();
    }
    
    public static int getUserLauncherCount()
    {
        Logger.LogD(TAG,"getUserLauncherCount");
		return OnlineConfigParams.getUserLauncherCount();
    }
    
    public static void inAppReviewStatic()
    {
    	UserApp.LogD("游戏调用inAppReviewStatic应用内评价");
    	// Returns quietly when there is no activity or it is finishing, because the review flow
    	// needs a live activity to post to.
    	Activity activity = (Activity)UserAppHelper.getInstance().getContext();
		if(activity == null || activity.isFinishing())
		{
			return;
		}
    	// Both review paths show UI, so the choice and the launch run on the UI thread. The caller
    	// may be a game or JS thread.
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The payment layer's store-comment jump takes priority. The in-app review is only
				// a fallback when that jump is unavailable.
				boolean canJump = PayManagerTemplate.getInstance().canJumpStoreComment();
                UserApp.LogD("canJumpStoreComment:" + canJump);
				if(canJump)
				{
					PayManagerTemplate.getInstance().jumpStoreComment();
				}
				else
				{
                    try{
                        // Looked up by reflection and invoked with a null receiver, so
                        // reviewToGooglePlay must be a public static no-argument method. A missing
                        // method or any failure inside it is logged and swallowed, so the game
                        // never sees an exception.
                        Method reviewToGooglePlayMethod = InAppReview.class.getMethod("reviewToGooglePlay");
                        reviewToGooglePlayMethod.invoke(null);
                    }catch (Exception e){
                        e.printStackTrace();
                        UserApp.LogD("游戏调用inAppReviewStatic应用内评价报错："+e.getMessage());
                    }
				}
			}
		});
    }

	/**
	 * 检测存储空间是否可用
	 */
	public static boolean isAvailable()
	{
		Logger.LogD(TAG,"isAvailable");
		String state = Environment.getExternalStorageState();
		Logger.LogD(TAG,"isAvailable---state:"+state);
		// Read-only media also counts as available, so true means the storage can be read, not
		// that it can be written.
		if (state.equals(Environment.MEDIA_MOUNTED)
		    || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
		{
		    return true;
		}
		return false;
	}

    /**
     * 游戏调用，获取是否支持pps的广告SDK
     */
    public static boolean isHWPPS()
    {
        Logger.LogD(TAG,"isHWPPS");
        return UserAppHelper.isHuaweiAdsEnabled();
    }

    public static boolean isDebugVersion()
    {
        Logger.LogD(TAG,"isDebugVersion");
        return UserApp.isDebugVersion();
    }

    public static boolean isDevVersion()
    {
        Logger.LogD(TAG,"isDevVersion");
        return UserApp.isDevVersion();
    }

    @JavascriptInterface
    public static boolean isRootSystem()
    {
        Logger.LogD(TAG,"isRootSystem");
        return UserApp.isRootSystem();
    }

    /**
     * 获取zip包下载地址
     */
    public static String getZipDownLoadUrlStatic()
    {
        Logger.LogD(TAG,"getZipDownLoadUrlStatic");
		Context context = UserAppHelper.getInstance().getContext();
		return GameResRootUrl.getInstance().getDownloadUrl(context);
    }

    /**
     * 获取是否有未完成订单
     * @param goodsId
     */
    public static boolean hasUnFinishOrderStatic(String goodsId)
    {
        Logger.LogD(TAG,"hasUnFinishOrderStatic");
        return PayManagerTemplate.hasUnFinishOrderStatic(goodsId);
    }

    public static boolean isNeedResotreStatic()
    {
        Logger.LogD(TAG,"isNeedResotreStatic");
        return PayManagerTemplate.isNeedResotreStatic();
    }

    public static boolean isSupportPayStatic()
    {
        Logger.LogD(TAG,"isSupportPayStatic");
        return PayManagerTemplate.isSupportPayStatic();
    }

    public static void jumpGameRecommendStatic()
    {
        Logger.LogD(TAG,"jumpGameRecommendStatic");
        PayManagerTemplate.jumpGameRecommendStatic();
    }

	public static int getUnderAgeLimitLevelStatic()
	{
		// Stays 0 unless the under-age icon applies (see isShowUnderAgeIconStatic). Outside that
		// case the limit level is never queried.
		int nUnderAgeLimitLevel = 0;
		if(isShowUnderAgeIconStatic())
		{
			nUnderAgeLimitLevel = UnderAgeHelper.getLimitLevel();
		}
        Logger.LogD(TAG,"getUnderAgeLimitLevelStatic---level:"+nUnderAgeLimitLevel);
		return nUnderAgeLimitLevel;
	}
	
	public static int isAllowedUserNotificationStatic()
	{
		return 0;
	}
	
	public static void goToWallpaperSettingStatic()
	{
	}
	
	public static int getZhifuCheckIntervalStatic()
	{
        Logger.LogD(TAG,"getZhifuCheckIntervalStatic");
        int times;
        // The config key is spelled ZhifuCheckInerval, and that spelling is what is looked up.
        String ZhifuCheckInerval = UattStorage.getConfig("ZhifuCheckInerval");
        try{
            // A missing (null) or non-numeric value throws NumberFormatException and falls back to
            // 30.
            times = Integer.valueOf(ZhifuCheckInerval);
        } catch (Exception e) {
            times = 30;
            UserApp.LogE("获取在线参数ZhifuCheckInerval 转int 异常 ："+ZhifuCheckInerval);
        }
    	
    	// Values are clamped to a minimum of 5. For example, "3" gives 5, "abc" gives 30 and "60"
    	// stays 60.
    	if(times <=5)
    	{
    		times = 5;
    	}
    	return times;
	}

    public static boolean isShowGameAdsBtnStatic()
    {
        Logger.LogD(TAG,"isShowGameAdsBtnStatic");
		return AdsManagerHelper.getInstance().isShowGameAdsBtn();
    }

    public static boolean isFolderScreenDevice(){
        boolean isFolder = false;
        isFolder = DeviceQuirks.isKnownProblemDevice(UserAppHelper.getApplication());
        Logger.LogD(TAG,"isFolderScreenDevice:"+isFolder);
        return isFolder;
    }

	public static void initWatchConnect() {
		/*
		 * 初始化手表sdk
		 * */
		WatchManager.getInstance().initConnect(new InitWatchConnectCallback() {
			@Override
			public void onConnected(int status) {
                UserGameHelper.initWatchConnect(status);
			}
		});
	}

	//*****************************广告操作*******************************
	
	@JavascriptInterface
	public static void hideBanner()
	{
		AdsManagerHelper.getInstance().hideBanner();
	}
	
	public static void hideBannerStatic()
	{
        Logger.LogD(TAG,"hideBannerStatic");
		AdsManagerHelper.getInstance().hideBanner();
	}
	
	public static void hideNatGameAd()
	{
		Logger.LogD(TAG, " 游戏调用 hideNatGameAd ");
		AdsManagerHelper.getInstance().hideNatGameAd();
	}
	
	@JavascriptInterface
	public static int getVideoStatus()
	{
        Logger.LogD(TAG,"getVideoStatus");
		// Maps the two ad flags to one code. Allowed and ready gives 2. Allowed but not ready
		// gives 1. Not allowed gives 0, whether or not a video is loaded.
		if (AdsManagerHelper.getInstance().isAllowShowVideo() && AdsManagerHelper.getInstance()
				.isVideoReady())
		{
			return 2;
		}

		if (AdsManagerHelper.getInstance().isAllowShowVideo() && !AdsManagerHelper.getInstance()
				.isVideoReady())
		{
			return 1;
		}
		
		return 0;
	}

	public static int getVideoFillInfoStatic()
	{
        Logger.LogD(TAG,"getVideoFillInfoStatic");
		return ConstantReader.getAdsContantValueInt("VideoFillInfo", 0);
	}
	
	public static boolean isVideoReadyStatic()
	{
        Logger.LogD(TAG,"isVideoReadyStatic");
		return AdsManagerHelper.getInstance().isVideoReady();
	}
	
	public static boolean isCustomVideoReadyStatic(int point)
	{
        Logger.LogD(TAG,"isCustomVideoReadyStatic"+point);
		return AdsManagerHelper.getInstance().isVideoReady(point);
	}
	
	public static boolean isInterstitialReadyStatic(String event)
	{
        UserApp.LogD(TAG,"isInterstitialReadyStatic---game:"+event);
		// Delegates to the two-argument overload with "0" as the second argument.
		// interstitialIsReadyStatic below passes the same "0" with no event name.
		return isInterstitialReadyStatic(event,"0");
	}

	public static boolean interstitialIsReadyStatic()
	{
        Logger.LogD(TAG,"interstitialIsReadyStatic");
		return isInterstitialReadyStatic("","0");
	}
	
	public static boolean isShowVideoStatic()
	{
        Logger.LogD(TAG,"isShowVideoStatic");
		return AdsManagerHelper.getInstance().isShowVideo();
	}

	public static boolean isNoInterstitial()
	{
        Logger.LogD(TAG,"isNoInterstitial ");
		return AdsManagerHelper.getInstance().isNoInterstitial();
	}

	public static boolean isOpenRemoveAds()
	{
        Logger.LogD(TAG,"isOpenRemoveAds");
		return AdsManagerHelper.getInstance().isOpenRemoveAds();
	}

	public static boolean isOpenRemoveVideoAds()
	{
		UserApp.LogD(TAG,"游戏调用，isOpenRemoveVideoAds");
		return AdsManagerHelper.getInstance().isOpenRemoveVideosAds();
	}
	
	/**
	 * 外用显示主题壁纸
	 */
	public static boolean isShowWallPaperStatic()
	{
		return false;
	}

	/**
	 * 外用显示通用广告位开关
	 */
	public static boolean isShowExternWidgetStatic()
	{
        Logger.LogD(TAG,"isShowExternWidgetStatic");
		// With no current context the widget cannot be checked, so the switch reports off.
		Context context = UserAppHelper.getInstance().getContext();
		if(context != null)
			return ExternWidgetHelper.isShowExternWidget(context);
		return false;
	}

	/**
	 * 快速添加图标开关
	 */
	public static boolean isSupportQuickAdd()
	{
        Logger.LogD(TAG,"isSupportQuickAdd");
		// Same null-context rule as isShowExternWidgetStatic: with no context, quick-add reports
		// unsupported.
		Context context = UserAppHelper.getInstance().getContext();
		if(context != null)
			return ExternWidgetHelper.isSupportQuickAdd(context);
		return false;
	}

	public static boolean isShowFeedback()
	{
        Logger.LogD(TAG,"isShowFeedback");
		return FeedbackHelper.isFeedbackEnabled();
	}

	public static boolean isShowContactInformation()
	{
        Logger.LogD(TAG,"isShowContactInformation");
		return ConstantReader.getAdsContantValueBool("ShowContactInformation", true);
	}
	
	/**
	 * 获取应用版本号
	 */
	@JavascriptInterface
	public static String getVersionName()
	{
        Logger.LogD(TAG,"getVersionName");
		return UserApp.getVersionName(UserApp.curApp());
	}
	
	/**
	 * 是否为安装的新版本
	 */
	@JavascriptInterface
	public static boolean isInstallVersion()
	{
        Logger.LogD(TAG,"isInstallVersion");
		// True only when a recorded install version exists, is non-empty and equals the running
		// version name. An empty or null record always gives false.
		String ins_versionName = getInstallVersion();
		String versionName = getVersionName();
		if(ins_versionName != null && ins_versionName.length() > 0
    			&& ins_versionName.equals(versionName))
    	{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * 获取应用版本号
	 */
	@JavascriptInterface
	public static int getVersionCode()
	{
        Logger.LogD(TAG,"getVersionCode");
		return UserApp.getVersionCode(UserApp.curApp());
	}
    
	/**
	 * 获取UUID
	 */
	@JavascriptInterface
	public static String getUUID()
	{
        Logger.LogD(TAG,"getUUID");
		return UserApp.getUUID();
	}

	@JavascriptInterface
	public static boolean isWifi()
	{
        Logger.LogD(TAG,"isWifi");
		// isWifiEnabled reports whether the Wi-Fi radio is switched on, not whether the device is
		// connected through it.
		return ((WifiManager) UserApp.curApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
	}
	
	/**
	 * 隐私政策是否显示，用于显示说明
	 */
	public static boolean isShowPolicy()
	{
        Logger.LogD(TAG,"isShowPolicy");
		return PrivacyHelper.isPrivacyDialogShown(UserAppHelper.getInstance().getContext());
	}

	public static void initOrientation()
	{
        Logger.LogD(TAG,"initOrientation");
		// Overwrites the shared orientation field with the current configuration. The AppEnv
		// context must already be set, or this throws.
		orientation = UserAppHelper.getInstance().getContext().getResources().getConfiguration().orientation;
	}

	/**
	 * 显示分享
	 */
	public static boolean isShowShare()
	{
        Logger.LogD(TAG,"isShowShare");
		// Mirrors the ShowShare constant, which defaults to true when absent.
		if(ConstantReader.getAdsContantValueBool("ShowShare", true))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static boolean isSupportLogStatic() {
		// This local shadows the class field with the same value, so logs from this method still
		// carry the class tag.
		String TAG = GameActHelper.TAG;
		Logger.LogD(TAG,"isSupportLogStatic");
		boolean rs=Logger.isShowLog();
		Logger.LogD(TAG,"isSupportLogStatic---result:"+rs);
		return rs;
	}

	public static void initFeedAdsStatic(int startSceneCount, int overSceneCount)
	{
		Logger.LogD(TAG, "initFeedAdsStatic  startSceneCount = " + startSceneCount + ", overSceneCount = " + overSceneCount);
		FeedAdsGameHelper.initFeedAdsStatic(startSceneCount, overSceneCount);
	}

	public static void initGameOverBigAdsStatic()
	{
		Logger.LogD(TAG, "initGameOverBigAdsStatic ");
		FeedAdsGameHelper.initGameOverBigAdsStatic();
	}

	public static boolean isControlInsterAndBidAds()
	{
		Logger.LogD(TAG, "isControlInsterAndBidAds");
		//云控逻辑
		final String ADSCONTANT_CONTROL_GAME_OVER_BIG_ADS = "controlGameOverBigAds";
		// The same key name is read twice: once as a build-time constant and once as an online
		// parameter.
		boolean adsControlBigAdsSwitch = ConstantReader.getAdsContantValueBool(ADSCONTANT_CONTROL_GAME_OVER_BIG_ADS, false);
		// The online value is converted with 0 as the fallback argument. For example, switch true
		// with online "0" gives true, while switch true with online "1" gives false.
		int adsControlBigAdsStatus = ConfigValues.toInt(OnlineConfigParams.
				getOnlineConfigParams(ADSCONTANT_CONTROL_GAME_OVER_BIG_ADS), 0);
		return adsControlBigAdsSwitch && (adsControlBigAdsStatus == 0);
	}

	public static boolean isCurrentVersionOnlineParam()
	{
		String tag = TAG;
		Logger.LogD(tag, "call isCurrentVersionOnlineParam");
		String reqVersion = UattStorage.getConfig("_cur_req_ver");
		// The stored request version is compared with a version string computed from the running
		// app. A match means the online parameters were fetched for this exact version.
		String curVersion = SystemInfo.getInstance().getVersionName(UserApp.curApp());
		if(Logger.isShowLog())
		{
			Logger.LogD(tag, "Current request online version = " + reqVersion);
			Logger.LogD(tag, "Current version = " + curVersion);
		}
		return reqVersion.equals(curVersion);
	}

	@JavascriptInterface
	public static boolean isFirstStartVer()
	{
		String tag = TAG;
	    Logger.LogD(tag,"isFirstStartVer");
		// The result comes from the launch-day tracker's privacy-accepted state, which is logged
		// and returned unchanged.
		boolean isFirstStartVer = AppLaunchDay.getInstance().isPrivacyAccepted();
		Logger.LogD(tag,"isFirstStartVer---result:"+isFirstStartVer);
		return isFirstStartVer;
	}

	public static boolean isSatisfiedGDPREngagementStatic()
	{
		String tag = TAG;
		Logger.LogD(tag,"isSatisfiedGDPREngagementStatic");
		boolean isSatisfied = GdprFacade.isGdprEngagementSatisfied();
		Logger.LogD(tag,"isSatisfiedGDPREngagementStatic---result:"+isSatisfied);
		return isSatisfied;
	}

	public static void initShareSDK(MainGameAct ctx)
	{
	}

	public static void initShareSDKInApplication(Context ctx){
	}

	public static boolean isShowBuyPriceMoreThen30Static()
	{
        Logger.LogD(TAG,"isShowBuyPriceMoreThen30Static");
		return PayManagerTemplate.isShowBuyPriceMoreThen30Static();
	}
	
	public static boolean isShowAdsBuyItems()
	{
		Logger.LogD(TAG, "isShowAdsBuyItems");

		// The switch alone is not enough: at least one of banner, interstitial, splash or video
		// ads must be enabled. For example, ShowAdsBuyItems true with all four false returns
		// false.
		boolean isShowAdsBuyItems = ConstantReader.getAdsContantValueBool("ShowAdsBuyItems", false);
		if(isShowAdsBuyItems)
		{
			if(!(ConstantReader.getAdsContantValueBool("ShowBannerAd", false)
					|| ConstantReader.getAdsContantValueBool("ShowInterstitialAd", false)
					|| ConstantReader.getAdsContantValueBool("ShowSplashAd", false)
					|| ConstantReader.getAdsContantValueBool("ShowVideoAd", false)))
			{
				isShowAdsBuyItems = false;
			}
		}

		return isShowAdsBuyItems;
	}

	public static boolean isShowOneEntraceForMoreGameStatic()
	{
		String tag = TAG;
		Logger.LogD(tag, "isShowOneEntraceForMoreGameStatic");
		// This only applies when the constant is on and the app counts as a fresh install. Any
		// other case falls through to false and shows all entrances.
		if(ConstantReader.getAdsContantValueBool("isShowOneEntraceForMoreGame", false)
				&& OnlineConfigParams.isInstallVersion(UserAppHelper.getInstance().getContext()))
		{
			long packTime = DisplayUtil.getPackTime(UserApp.curApp());
			// 打包时间（秒）起3天内的新用户只显示一个入口
			if(System.currentTimeMillis() / 1000L - packTime >= 259200)
			{
				UserApp.LogE(tag, "OneMoreGame 新用户打包时间超过3天，全部显示多玩法");
				return false;
			}
			UserApp.LogE(tag, "OneMoreGame 新用户3天内，不显示多玩法");
			return true;
		}
		return false;
	}

	public static boolean isShowUnderAgeIconStatic() {

		// 仅仅支持中国国内渠道
		boolean isSupportUnderAge = false;
		// The icon is considered only when getAppLocal() returns 0 and the device country code
		// equals "cn", ignoring case. In every other case it stays false, whatever the
		// ShowUnderAgeIcon constant says.
		if(getAppLocal() == 0 && "cn".equalsIgnoreCase(DevicesUtils.getCountryCode(UserApp.curApp()))) {
			isSupportUnderAge = ConstantReader.getAdsContantValueBool("ShowUnderAgeIcon", true);
		}
		Logger.LogD(TAG,"isShowUnderAgeIconStatic:"+isSupportUnderAge);
		return isSupportUnderAge;

	}

	public static boolean isShowUserProtocolStatic(){
        Logger.LogD(TAG,"isShowUserProtocolStatic");
		return ConstantReader.getAdsContantValueBool("isShowUserProtocol", true);
	}
	
	public static boolean isAdAZTestStatic(){
        Logger.LogD(TAG,"isAdAZTestStatic");
		return AdsManagerHelper.getInstance().isAdAZTestStatic();
	}
	
	public static boolean isSupportCollectGameLog()
	{
		Logger.LogD(TAG,"isSupportCollectGameLog---call");
		return ConstantReader.getAdsContantValueBool("isOpenGameLogCollect", false);
	}

	public static void jumpToAppSetting()
	{
		UserApp.LogD(TAG,"jumpToAppSetting");
		DisplayUtil.openAppSettings();
	}
	
	public static boolean isSupportOfferWallAdsStatic()
	{
		UserApp.LogD(TAG, "isSupportOfferWallAdsStatic");
		return AdsManagerHelper.getInstance().isSupportOfferWallAds();
	}
	
	public static boolean isOnlineParamReady()
	{
		Logger.LogD(TAG, "isOnlineParamReady---call");
		return UattStorage.isConfigLoaded();
	}

	public static boolean isGameFirstScenceLoadEnd()
	{
		Logger.LogD(TAG, "isGameFirstScenceLoadEnd");
		return isFirstSenceLoadEnd;
	}

	public static boolean isRequestLocationInEeaOrUnknownStaticForNewGDPR(){
		Logger.LogD(TAG,"isRequestLocationInEeaOrUnknownStaticForNewGDPR");
		boolean value = GdprFacade.isInEeaOrUnknown();
		return value;
	}

	public static boolean isRequestLocationInEeaOrUnknownStatic(){
		Logger.LogD(TAG,"isRequestLocationInEeaOrUnknownStatic");
		boolean value = GdprFacade.isInEeaOrUnknown();
		return value;
	}
	
	/**
	 * 游戏使用的判断非常规是否存在这个包
	 * @param nIndex
	 */
	public static boolean isAppInstalled(int nIndex)
	{
		Logger.LogD(TAG,"isAppInstalled");
		// The index is first resolved to a package name by getAppPackage, then checked for
		// installation against the current context.
		return UserApp.checkInstallPkg(UserAppHelper.getInstance().getContext(), getAppPackage(nIndex));
	}

	public static boolean isShowMoreSettingStatic() {
		String TAG = GameActHelper.TAG;
		Logger.LogD(TAG, "游戏调用是否显示更多设置：isShowMoreSettingStatic");
		String show_more_setting = UattStorage.getConfig("show_more_setting");

		Logger.LogD(TAG, "在线参数：show_more_setting: " + show_more_setting);
		// Region comes from RegionUtils.isDomestic. Overseas builds never show the extra settings.
		boolean local = com.common.common.utils.RegionUtil.isDomestic();
		String str = local ? "国内" : "国外";
		Logger.LogD(TAG, "当前地区：" + str);

		// Only the exact string "0" hides the settings. TextUtils.equals handles null, so a
		// missing parameter still shows them in the domestic region.
		boolean showFlag = local && !TextUtils.equals("0", show_more_setting);
		String msg = showFlag ? "显示" : "不显示";
		Logger.LogD(TAG, "返回游戏是否显示更多设置：" + msg);
		return showFlag;
	}

	public static boolean isSpliteChannelMode() {
		Logger.LogD(TAG,"isSpliteChannelMode");
		// Reports whether the channel utility holds more than one channel.
		return ChannelUtil.getInstance().hasMultipleChannels();
	}

	public static boolean isNetworkConnectStatic()
	{
        Logger.LogD(TAG,"isNetworkConnectStatic");
		// Connectivity is checked against the current AppEnv context through NetworkInfoHelper.
		return NetworkInfoHelper.isNetworkAvailable(UserAppHelper.getInstance().getContext());
	}

	public static boolean isShowRealNameRegistration()
	{
        Logger.LogD(TAG,"isShowRealNameRegistration");
		// Mirrors the ShowRealNameRegistration constant, which defaults to true when absent.
		return ConstantReader.getAdsContantValueBool("ShowRealNameRegistration", true);
	}


    /*******************************第三方商店支付接口*****************\****************************************************/

    /*** 获取内购物品商品信息
     @param skus 商品sku
     */
    public static void loadProductInfoStatic(final String skus) {
        Logger.LogD(TAG,"loadProductInfoStatic skus = " + skus);
        // The whole skus string is passed through untouched, so any splitting into separate SKUs
        // happens inside PayManagerTemplate; the method is void, so product data cannot come back
        // through this call.
        PayManagerTemplate.loadProductInfoStatic(skus);
    }

    /*** 根据游戏传递的参数，跳转到订阅管理界面
     @param sku 支持续费的产品SKU
     */
    public static void manageSubscriptionStatic(final String sku) {
        Logger.LogD(TAG,"manageSubscriptionStatic---sku:"+sku);

        // Opens management for the one SKU given, while manageAllSubscriptionStatic below takes no
        // argument and opens the overall subscription screen.
        PayManagerTemplate.manageSubscriptionStatic(sku);
    }

    /*** 跳转到订阅管理界面
     */
    public static void manageAllSubscriptionStatic() {
        Logger.LogD(TAG,"manageAllSubscriptionStatic");

        PayManagerTemplate.manageAllSubscriptionStatic();
    }

    /*** 发起内购请求
     @param skuId skuid
     @param orderId 游戏订单号
     */
    public static void newOrderInfoByGameStatic(String skuId,String orderId) {
        Logger.LogD(TAG,"newOrderInfoByGameStatic");
        // The SKU and the game's own order number are forwarded unchanged; this and the
        // strong-network variant below differ only in which PayManagerTemplate method they call.
        PayManagerTemplate.newOrderInfoByGameStatic(skuId,orderId);
    }

    /*** 发起强联网内购请求
     @param skuId skuid
     @param orderId 游戏订单号
     */
    public static void newOrderInfoByStrongNetGameStatic(String skuId,String orderId) {
        Logger.LogD(TAG,"newOrderInfoByStrongNetGameStatic");
        PayManagerTemplate.newOrderInfoByStrongNetGameStatic(skuId,orderId);
    }

    /**************************************************\ [vivo]*******/
    /**** 是否由vivo游戏中心启动
    */
    public static boolean launcherByVivoGameCenterStatic() {
        Logger.LogD(TAG,"launcherByVivoGameCenterStatic");
        // Unlike the other payment calls, this goes through the getInstance() singleton and
        // returns its boolean directly to the game.
        return PayManagerTemplate.getInstance().launcherByGameCenter();
    }

    /*******************************第三方广告*****************\****************************************************/

    public static boolean offWallAdsIsReadyStatic(String curAdsWnamCode) {
        UserApp.LogD(TAG, "offWallAdsIsReadyStatic adsCode = " + curAdsWnamCode);

        // Readiness is whatever AdsManagerHelper reports for this code; nothing is cached here.
        return AdsManagerHelper.getInstance().offWallAdsIsReady(curAdsWnamCode);
    }

    /** 加载并展示图标或横幅广告 */
    public static int loadAndShowNewIconAndStreamerAdsStatic(String adKey, int type, int x, int y, int width, int height) {
        UserApp.LogD(TAG,"showNewIconAndStreamerAdsStatic,展示广告adKey：" + adKey + " type:" + type + " x:" + x
                + " y:" + y + " width:" + width + " height:" + height);
        // Position and size are forwarded exactly as given, with no clamping or unit conversion,
        // and FeedNativeManager's int result is returned unchanged.
        return FeedNativeManager.getInstance().loadAndShowNewIconAndStreamerAds(adKey, type, x, y, width, height);
    }
/*******************************游戏宝箱*****************\****************************************************/
    /**加载小游戏
     @param  gameID 启动的小游戏id
     */
    public static void launcherMiniGame(String gameID) {
        Logger.LogD(TAG,"launcherMiniGame---gameID:"+gameID);

        // The delegate turns the launch lifecycle into a single status call: 0 with an empty
        // message on launch, -1 with the error text on failure. onDownloaded only logs, so the
        // game hears nothing until launch or error.
        GameBoxManagerTemplate.getInstance().launcherMiniGame(gameID,
                new GameBoxLauncherDelegate() {
                    @Override
                    public void onDownloaded(String resPath) {
                        UserApp.LogD(TAG,"启动小游戏，下载资源成功：" + resPath);
                    }

                    @Override
                    public void onLaunched() {
                        //启动成功
                        UserGameHelper.launcherMiniGameCallback(0,"");
                    }

                    @Override
                    public void onError( int errCode, String msg) {
                        UserApp.LogD(TAG,"启动小游戏失败{code:" + errCode + ", msg:" + msg + "}");
                        UserGameHelper.launcherMiniGameCallback(-1,msg);
                    }
                });
    }

    /*******************************分享*****************\****************************************************/
    /** 是否需要初始化ShareSDK，google渠道不初始化 */
    public static boolean needInitShareSDK() {
        Logger.LogD(TAG,"needInitShareSDK");
        // Defaults to true when the ShowShare key is absent.
        boolean showShare = ConstantReader.getAdsContantValueBool("ShowShare", true);
        String channel = UserApp.getAppChannelStatic();
        UserApp.LogD(TAG,"判断ShareSDK初始化，showShare:" + showShare + ", channel:" + channel);
        // Both conditions must hold. For example, ShowShare true with channel "google_play" gives
        // false, and ShowShare true with channel "official" gives true. String.contains is
        // case-sensitive, so "Google" would not match.
        return showShare && !channel.contains("google");
    }

    /** 打开邮件信息链接 */
    public static boolean linkToMailMessageInfo(String info) {
        Logger.LogD(TAG,"linkToMailMessageInfo info " + info);
        Context ctx = UserAppHelper.getInstance().getContext();
        // Returns false without trying when no Context is available; otherwise the result is
        // whatever CommonUtil.linkToMail reports.
        if (ctx == null) {
            Logger.LogD(TAG,"linkToMailMessageInfo ctx null.");
            return false;
        }
        return DisplayUtil.sendEmailIntent(ctx, info);
    }

    /** 打开微博主页链接，并上报跳转结果 */
    public static boolean linkToWeiboProfileInfo(String url) {
        Logger.LogD(TAG,"linkToWeiboProfileInfo---call");
        Context ctx = UserAppHelper.getInstance().getContext();
        // Stays false unless a context exists and isWeiboInstalled confirms the app is present;
        // the URL itself is not checked here.
        boolean result = false;
        if (ctx != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            if (OpenTimeTracker.getInstance().isWeiboSdkInstalled(ctx)) {
                intent.setData(Uri.parse(url));
                startActivitySafely(ctx, intent);
                // Set to true once the start call returns, so it records that a launch was
                // attempted.
                result = true;
            }
        }
        // The analytics event is sent on every call, including when there was no context, with
        // "success" or "fail" taken from result.
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","linkToWeiboProfileInfo");
        map.put("content",url);
        map.put("result",result ? "success" : "fail");
        EventReporter.reportEvent("app_deep_link_analytics",map);
        return result;
    }

    /*******************************android设置*****************\****************************************************/
    /** 跳转到系统设置界面*/
    public static void jumpToSettingStatic() {
        Logger.LogD(TAG,"jumpToSettingStatic");
        // The null and isFinishing check keeps the settings screen from being launched off an
        // Activity that is closing.
        Activity act =
                (Activity)UserAppHelper.getInstance().getContext();
        if (act == null || act.isFinishing()) return;

        // Posting to the UI thread lets the game call this from any thread.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_SETTINGS);
                // The context is fetched again when the runnable runs, rather than reusing act.
                safeStartActivity(UserAppHelper.getInstance().getContext(), intent);
            }

            // Helper local to this runnable: it logs a marker line, ignores a null intent and then
            // calls startActivity with no exception handling of its own.
            private void safeStartActivity(Context context, Intent intent) {
                com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                context.startActivity(intent);
            }
        });
    }
    /** 跳转到系统GPS设置界面*/
    public static void jumpToGPSSettingStatic() {
        Logger.LogD(TAG,"jumpToGPSSettingStatic");
        Activity act =
                (Activity)UserAppHelper.getInstance().getContext();
        if (act == null || act.isFinishing()) return;

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // Same flow as jumpToSettingStatic, but it opens the location source settings
                // screen.
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                safeStartActivity(UserAppHelper.getInstance().getContext(), intent);
            }

            private void safeStartActivity(Context context, Intent intent) {
                com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                context.startActivity(intent);
            }
        });
    }

    /** 跳转到应用详情设置界面*/
    public static void jumpToSetAccessRightStatic() {
        Logger.LogD(TAG,"jumpToSetAccessRightStatic");
        // Unlike its neighbours, this runs on the caller's thread with no null or finishing check
        // on the context.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Uri.fromParts with a null fragment gives "package:<this app's package>", which points
        // the details screen at this app.
        intent.setData(Uri.fromParts("package", UserAppHelper.getInstance().getContext().getPackageName(), null));
        startActivitySafely(UserAppHelper.getInstance().getContext(), intent);
    }

    /** 跳转到权限设置界面，仅处理小米设备*/
    public static void jumpToPermissionSettingStatic() {
        Logger.LogD(TAG,"jumpToPermissionSettingStatic");
        final Activity act =
                (Activity)UserAppHelper.getInstance().getContext();
        if (act == null || act.isFinishing()) return;

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the manufacturer comparison gates the work; on any other device the
                // runnable does nothing.
                final String manufacturer = Build.MANUFACTURER;
                Logger.LogD(TAG,"jumpToPermissionSettingStatic: device:"+manufacturer);
                if ("Xiaomi".equalsIgnoreCase(manufacturer)) {
                    // Fallback chain: first editor activity, then the alternate editor class if
                    // starting the first throws, then the generic app-details screen if the second
                    // also throws.
                    try {
                        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                        intent.putExtra("extra_pkgname",
                                GameActHelper.getPackageName());
                        safeStartActivity(act, intent);
                    }catch (Exception e) {
                        try {
                            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                            intent.putExtra("extra_pkgname",
                                    GameActHelper.getPackageName());
                            safeStartActivity(act, intent);
                        }catch (Exception _e) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", GameActHelper.getPackageName(), null));
                            safeStartActivity(act, intent);
                        }
                    }
                }
            }

            // Takes the captured Activity instead of re-reading the context, so every attempt in
            // the chain starts from the same screen.
            private void safeStartActivity(Activity activity, Intent intent) {
                com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                activity.startActivity(intent);
            }
        });
    }


    /**********************************************\ [facebook]*******/

    public static void loginFacebookStatic() {
        Logger.LogD(TAG,"loginFacebookStatic");

        UserAppHelper.getInstance().getContext();

        ((Activity)UserAppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the fixed status 107 and an empty flag. The callback overrides only
                // onLoginFailed, which sends 0 and the message to the game; success is not handled
                // in this method.
                AccountLoginBridge.loginWithStatus(107,
                        "",
                        new LoginCallback() {
                            @Override
                            public void onLoginFailed(int errorCode, String msg) {


                                UserGameHelper.loginCallback(0,msg);


                            }

                        });



            }
        });
    }


    @JavascriptInterface
    public static void log(String message) {
    }

    public static void loginStatic() {
    }

    public static void killProcess(){
        Logger.LogD(TAG,"killProcess");
        UserApp.killProcess();
    }


    public static void loginGetCurrentUserInfo() {
        Logger.LogD(TAG,"loginGetCurrentUserInfo");
        Activity act =
                (Activity)UserAppHelper.getInstance().getContext();

        Activity _act = (Activity) UserAppHelper.getInstance().getContext();

        // Only _act is checked and used to post the work.
        if (_act == null || _act.isFinishing()) return;

        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Reads the user info on the UI thread, passing false through to getUserInfo
                // unchanged.
                String userInfo=  AccountLoginBridge.getUserInfo(false);
                Logger.LogD(TAG,"loginGetCurrentUserInfo---userInfoStr:"+userInfo);
                // TextUtils.isEmpty is also true for null, so a null result reaches the game as ""
                // and never as null.
                if (TextUtils.isEmpty(userInfo))
                {
                    UserGameHelper.loginGetUserInfoCallback("");
                }else {
                    UserGameHelper.loginGetUserInfoCallback(userInfo);
                }


            }
        });
    }







    public static void loginDismissDialog(){
        UserApp.LogD("COM-Login","loginGetCurrentUserInfo");
    }


    public static void loginComStatic(int dialogType) {
        // The UI thread is taken from the game activity held by ActivityBootstrap, not from
        // UserAppHelper's context as in the other login calls.
        Logger.LogD(TAG,"loginComStatic---inOrOut:"+dialogType);
        ((MainGameAct)ActivityBootstrap.getInstance().getGameAct())
                .getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The flag is read when the runnable runs and turned into text, so the branch
                // below compares strings.
                String loginComFlag=   String.valueOf(LoginSettings.getLoginComFlag(UserAppHelper.getInstance().getContext()));
                // One callback serves both login paths. Success sends 1 plus the user info
                // serialized with the current Context; failure sends 0 plus the message, and
                // errorCode is only logged.
                LoginCallback loginCallback=new LoginCallback() {
                    public void onLoginSuccess(UserInfo userInfo) {
                        UserApp.LogD("COM-Login","登入成功:"+userInfo.userId);

                        UserGameHelper.loginCallback(1,userInfo.toString(UserAppHelper.getInstance().getContext()));

                    }

                    @Override
                    public void onLoginFailed(int errorCode, String msg) {
                        UserApp.LogD("COM-Login","登入失败， code = " + errorCode + ", msg = " + msg);

                        UserGameHelper.loginCallback(0,msg );

                    }

                };


                // Example: a stored flag of 2 becomes "2" and takes the forced-check path, which
                // ignores dialogType. A flag of 0 calls loginWithStatus(dialogType, "0",
                // callback).
                if (TextUtils.equals("2",loginComFlag))
                {
                    AccountLoginBridge.loginWithForceCheck(loginCallback);
                }else {
                    AccountLoginBridge.loginWithStatus(dialogType,
                            loginComFlag,
                            loginCallback);
                }

            }
        });

    }


    /*
         * loginGetUserDataStatic
         * 游戏获取用户数据
         */
    public static void loginGetUserDataStatic(String keyInfo){
        UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic-keyInfo： "+keyInfo);
        // Void; any loaded data has to reach the game through AccountLoginBridge, not through this
        // return.
        AccountLoginBridge.getLoginDataLegacy(keyInfo);
    }

    /*
     * loginUploadUserDataStatic
     * 游戏上传用户数据
     */
    public static void loginUploadUserDataStatic(String keyInfo,String valueInfo){
        UserApp.LogD("GameActHelper-游戏调用loginUploadUserDataStatic  keyInfo:"+keyInfo+" valueInfo:"+valueInfo);
        AccountLoginBridge.uploadUserData(keyInfo,valueInfo);
    }


    /*
     * loginServerStateStatic
     * 游戏通过该接口判断服务端登录状态
     */
    public static int loginServerStateStatic(){
        // The state int is returned exactly as AccountLoginBridge gives it.
        int loginState=AccountLoginBridge.getLoginState();
        UserApp.LogD("GameActHelper-游戏调用loginServerStateStatic 返回loginState:"+loginState);
        return loginState;
    }

    /*
     * loginAppServerStatic
     * 调用切换账号接口
     */
    public static void loginAppServerStatic(){
        UserApp.LogD("GameActHelper-游戏调用loginAppServerStatic ");
        // Takes no arguments and returns nothing; the switch-account outcome is not reported back
        // through this method.
        AccountLoginBridge.changeLoginAccount();
    }


    /**********************************************\广告*******/
    /**加载广告
     * */
    public static int loadAdsNew(int seq,int index,int adType) {
        UserApp.LogD(TAG,"loadAdsNew index = " + seq + ", scene = " + index + ", id = " + adType);
        // The three ints are forwarded in the same order, and C2dxAdsViewHelper's result is
        // returned unchanged.
        return C2dxAdsViewHelper.loadAdsNew(seq,index,adType);
    }

    @JavascriptInterface
    public static void onDuration(String eventId, String label, int duration) {
        // Forwards the event id, label and duration to the three-argument
        // OnlineConfig.onEventDuration.
        OnlineConfig.onEventDuration(eventId, label, duration);
    }

    /**
     * 上报事件时长
     *
     * @param eventId
     * @param durationMs 单位毫秒
     */
    public static void onEventDuration(String eventId, int durationMs) {
        // The log string is built only when showLog is on, which avoids string concatenation on
        // every call otherwise.
        if (Logger.showLog)
            Logger.LogD(TAG,"onEventDuration event_id = " + eventId + ",ms = " + durationMs);
        OnlineConfig.onEventDuration(eventId, durationMs);
    }

    @JavascriptInterface
    public static void onEvent(String eventId, String label, int value) {
        // Unlike onDuration, this passes the current application object as the first argument.
        OnlineConfig.onEvent(UserApp.curApp(), eventId, label, value);
    }

    public static void onNewEvent(String eventId) {
        if (Logger.showLog)
            Logger.LogD(TAG,"onNewEvent event_id = " + eventId);
        OnlineConfig.onNewEvent(eventId);
    }

    public static void onNewEventDurationStart(String eventId) {
        Logger.LogD(TAG,"onNewEventDurationStart eventId = " + eventId);
        OnlineConfig.onNewEventDurationStart(eventId);
    }

    public static void onNewEventOnlyOnce(String eventId) {
        Logger.LogD(TAG,"onNewEventOnlyOnce event_id = " + eventId);
        OnlineConfig.onNewEventOnlyOnce(eventId);
    }

    /**
     * 订单事件
     *
     * @param eventId 事件 ID
     * @param label   事件标签
     */
    public static void onEventOrder(String eventId, String label) {
        Logger.LogD(TAG,"onEventOrder event_id = " + eventId + ", label = " + label);
        OnlineConfig.onEventOrder(eventId, label);
    }

	
    public static void onEventOnlyOnce(String eventId, String label) {
        if (Logger.showLog)
            Logger.LogD(TAG,"onEventOnlyOnce event_id = " + eventId + ",label = " + label);
        OnlineConfig.onEventOnlyOnce(eventId, label);
    }
	
	/**
     * 上报进入游戏首页事件
     */
    public static void onEventHomeApp() {
        // Runs the pending app-open upload first if it exists and the flag is still false. The
        // runnable is not cleared here, so repeated calls run it again until the flag becomes
        // true.
        if (!sUploadAppOpen && sUploadAppOpenRunnable != null) {
            sUploadAppOpenRunnable.run();
        }
        // Two DbtTracker keys are recorded before the event is built.
        DbtTracker.trackError(DbtTracker.gameActKey);
        DbtTracker.trackError(DbtTracker.startTotalKey);
        boolean isFirst = OnlineConfig.isFirstLuncherInLife();
        boolean isFirstDay = OnlineConfig.isFirstLuncherEveryDay();
        // Suffixes are added in a fixed order. A first-ever launch that is also the day's first
        // gives "app_home_life_first_day_first"; a later launch on a new day gives
        // "app_home_day_first"; any other launch stays "app_home".
        String eventKey = "app_home";
        if (isFirst) {
            eventKey = eventKey + "_life_first";
        }
        if (isFirstDay) {
            eventKey = eventKey + "_day_first";
        }
        OnlineConfig.onEvent("app",eventKey);
        HashMap<String,Object>  map = new HashMap<>();
        // The two first-launch flags are queried again rather than reusing isFirst and isFirstDay.
        map.put("count",OnlineConfig.getUserLauncherCount()); //用户启动次数
        map.put("life_first",OnlineConfig.isFirstLuncherInLife()); //是否一生首次
        map.put("day_first",OnlineConfig.isFirstLuncherEveryDay()); //是否每天第一次
        // Elapsed time under the "game_act" key; _duration_ms is added only when the timer returns
        // a value, so a missing timer just leaves the field out.
        Long duration = PerformanceTimer.getInstance().getElapsed("game_act");
        if (duration != null) {
            map.put("_duration_ms",duration); //活动启动耗时
        }
        OnlineConfig.onNewEvent("app_home",map);
    }
	
	 public static void onLoadNativeLibraries(Context cxt) {
        UserApp.LogD(TAG,"onLoadNativeLibraries");

        // A null context does nothing.
        if (cxt == null) return;

        try {
            PackageManager pm = cxt.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(cxt.getPackageName(), PackageManager.GET_META_DATA);
            // The library name comes from the manifest meta-data key android.app.lib_name, and
            // CommonUtil does the actual loading.
            String libName = info.metaData.getString("android.app.lib_name");
            DisplayUtil.loadNativeLibrary(cxt, libName);

        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught here, and it is reported with a toast.
            UserApp.showToast(cxt,"加载游戏so失败");
        }

    }




    /**********************************************\ [firebase 数据埋点]*******/

    /**
     * 购买道具事件
     *
     * @param item_id 消费的道具或实物项目 ID
     * @param number  消费道具或实物的数量
     * @param price   消费道具或实物的单价
     */
    public static void onBuyItem(String item_id, int number, double price) {
        Logger.LogD(TAG,"onBuyItem item_id = " + item_id + ", number = " + number + ", price = " + price);
        // Count and unit price are forwarded separately; no total is computed here.
        OnlineConfig.onBuyItem(item_id, number, price);
    }

    /**
     * 关卡开始事件
     *
     * @param level_id 关卡 ID
     */
    public static void onLevelStart(String level_id) {
        Logger.LogD(TAG,"onLevelStart level_id = " + level_id);
        // Forwards the level id only; pairing this with onLevelFinish or onLevelFail is left to
        // the caller.
        OnlineConfig.onLevelStart(level_id);
    }

    /**
     * 关卡结束事件
     *
     * @param level_id 关卡 ID
     */
    public static void onLevelFinish(String level_id) {
        Logger.LogD(TAG,"onLevelFinish level_id = " + level_id);
        OnlineConfig.onLevelFinish(level_id);
    }

    /**
     * 关卡失败事件
     *
     * @param level_id 关卡 ID
     */
    public static void onLevelFail(String level_id) {
        Logger.LogD(TAG,"onLevelFail level_id = " + level_id);
        OnlineConfig.onLevelFail(level_id);
    }

    /**
     * 游戏教程开始的事件
     *
     * @param tutorial 游戏教程名称
     */
    public static void onEventFirebaseTutorialBegin(String tutorial) {
        Logger.LogD(TAG,"onEventFirebaseTutorialBegin game = " + tutorial);
        // Tutorial begin and complete are separate calls keyed by the same tutorial name.
        OnlineConfig.onEventFirebaseTutorialBegin(tutorial);
    }

    /**
     * 游戏教程完成的事件
     *
     * @param tutorial 游戏教程名称
     */
    public static void onEventFirebaseTutorialComplete(String tutorial) {
        Logger.LogD(TAG,"onEventFirebaseTutorialComplete game = " + tutorial);
        OnlineConfig.onEventFirebaseTutorialComplete(tutorial);
    }

    /**
     * 记录分享功能使用
     *
     * @param content_type 分享的内容类型
     * @param item_id      分享的项目ID
     */
    public static void onEventFirebaseShare(String content_type, String item_id) {
        Logger.LogD(TAG,"onEventFirebaseShare content_type = " + content_type + ", item_id = " + item_id);
        // Content type and item id are forwarded in the same order they are received.
        OnlineConfig.onEventFirebaseShare(content_type, item_id);
    }

    /**
     * 记录用户选择游戏中的特定项目的事件
     *
     * @param content_type 选择的内容类型
     * @param item_id      事件项目ID
     */
    public static void onEventFirebaseSelectContent(String content_type, String item_id) {
        Logger.LogD(TAG,"onEventFirebaseSelectContent content_type = " + content_type + ", item_id = " + item_id);
        OnlineConfig.onEventFirebaseSelectContent(content_type, item_id);
    }

    /**
     * 游戏中成就完成时的事件
     *
     * @param achievement_id 成就ID
     */
    public static void onEventFirebaseUnlockAchievement(String achievement_id) {
        Logger.LogD(TAG,"onEventFirebaseUnlockAchievement achievement_id = " + achievement_id);
        OnlineConfig.onEventFirebaseUnlockAchievement(achievement_id);
    }

    /**
     * 记录用户获得的虚拟货币数量
     *
     * @param virtual_currency_name 虚拟货币
     * @param value                 获得的虚拟货币金额
     */
    public static void onEventFirebaseEarnVirtualCurrency(String virtual_currency_name, int value) {
        Logger.LogD(TAG,"onEventFirebaseEarnVirtualCurrency virtual_currency_name = " + virtual_currency_name + ", value = " + value);
        // Earn and spend are separate methods, so value is passed as a plain amount with no sign
        // convention applied here.
        OnlineConfig.onEventFirebaseEarnVirtualCurrency(virtual_currency_name, value);
    }

    /**
     * 记录用户消费的虚拟货币数量
     *
     * @param virtual_currency_name 虚拟货币
     * @param value                 消费的虚拟货币金额
     */
    public static void onEventFirebaseSpendVirtualCurrency(String virtual_currency_name, int value) {
        Logger.LogD(TAG,"onEventFirebaseSpendVirtualCurrency virtual_currency_name = " + virtual_currency_name + ", value = " + value);
        OnlineConfig.onEventFirebaseSpendVirtualCurrency(virtual_currency_name, value);
    }

    /**
     * 此事件用于跟踪玩家得分的分布
     *
     * @param score     玩家在游戏中获得的分数
     * @param level     游戏中用户到达的级别
     * @param character 与分数相关联的角色
     */
    public static void onEventFirebasePostScore(String character, String level, String score) {
        Logger.LogD(TAG,"onEventFirebasePostScore character = " + character + ", level = " + level + ", score = " + score);
        // The parameters are forwarded in the order character, level, score, which differs from
        // the order in the doc comment; all three are strings, so nothing is parsed here.
        OnlineConfig.onEventFirebasePostScore(character, level, score);
    }


    /**
     * Flattens only the top-level keys of the JSON object into a map, e.g.
     * {"level":3,"mode":"hard"} becomes level=3, mode="hard"; nested objects stay as JSONObject
     * values. Any failure, such as malformed JSON or a JSON array, prints a stack trace and sends
     * no event at all.
     */
    public static void onNewEventToAppsFlyer(String event_id, String jsonProperties) {
        Logger.LogD(TAG, "onNewEventToAppsFlyer event_id = " + event_id + ",jsonProperties = " + jsonProperties);
        try {
            HashMap<String, Object> map = new HashMap<>();
            JSONObject mJsonObject = new JSONObject(jsonProperties);
            Iterator<String> keys = mJsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // JSONObject.get returns typed values, so numbers stay Integer, Long or Double,
                // and a JSON null arrives as JSONObject.NULL rather than a Java null.
                Object value = mJsonObject.get(key);
                map.put(key, value);
            }
            AppsFlyerHelper.onEvent(event_id, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same JSON-to-map conversion as the AppsFlyer variant, but sent to Firebase; a failure is
     * logged as an error with the event id and payload, not as a stack trace, and nothing is sent.
     */
    public static void onNewEventToFirebase(String event_id, String jsonProperties) {
        Logger.LogD(TAG, "onNewEventToFirebase event_id = " + event_id + ",jsonProperties = " + jsonProperties);
        try {
            HashMap<String, Object> map = new HashMap<>();
            JSONObject mJsonObject = new JSONObject(jsonProperties);
            Iterator<String> keys = mJsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = mJsonObject.get(key);
                map.put(key, value);
            }
            FirebaseAnalyticsUtils.logEventMap(event_id, map);
        } catch (Exception e) {
            Logger.LogE(TAG, "onNewEventToFirebase exception: event_id = " + event_id + ",jsonProperties = " + jsonProperties);
        }
    }

    /**
     * Thin logging wrapper over the OnlineConfig superclass method of the same name; pair it with
     * onPageStart using the same page_id.
     */
    public static void onPageEnd(String page_id) {
        Logger.LogD(TAG, "onPageEnd page_id = " + page_id);
        OnlineConfig.onPageEnd(page_id);
    }

    public static void onPageStart(String page_id) {
        Logger.LogD(TAG, "onPageStart page_id = " + page_id);
        OnlineConfig.onPageStart(page_id);
    }

    /**
     * Reads the "onlineRes" boolean from the ads constants and falls back to false when the key is
     * not configured.
     */
    public static boolean onlineResStatic() {
        Logger.LogD(TAG, "onlineResStatic");
        boolean value = ConstantReader.getAdsContantValueBool("onlineRes", false);
        UserApp.LogD(TAG, "游戏调用，判断是否需要下载资源：" + value);
        return value;
    }

    /**
     * The package name comes from the inherited getAppPackage lookup for appId, and the current
     * UserApp performs the launch.
     */
    public static void openApp(int appId) {
        Logger.LogD(TAG, "openApp");
        UserApp.curApp().openApp(getAppPackage(appId));
    }

    /**
     * Returns true only when the package is installed and enabled, after the VIEW intent has been
     * handed to startActivitySafely. An uninstalled package throws NameNotFoundException, which is
     * logged, and the method returns false. A disabled package also returns false, but without a
     * log line.
     */
    public static boolean openAppScheme(String packageName, String schemeUrl) {
        Logger.LogD(TAG, "openAppScheme");
        Context context = UserAppHelper.getInstance().getContext();
        PackageManager mPackageManager = context.getPackageManager();
        try {
            ApplicationInfo mApplicationInfo = mPackageManager.getApplicationInfo(packageName, 0);
            if (mApplicationInfo.enabled) {
                // Uri.parse does not validate the string, so a malformed scheme URL still reaches
                // the intent.
                Uri uri = Uri.parse(schemeUrl);
                startActivitySafely(context, new Intent(Intent.ACTION_VIEW, uri));
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            UserApp.LogD(TAG, String.format(Locale.ENGLISH, "通过Scheme打开App失败,包名:%s, scheme url:%s", packageName, schemeUrl));
        }
        return false;
    }

    /**
     * The context is cast to Activity before the null check; a null passes the cast, but a
     * non-Activity context would throw ClassCastException. Interstitials are switched off on the
     * calling thread before the jump is posted, so the flag is already false when the UI-thread
     * jump runs.
     */
    public static void openOppoGameCenterStatic() {
        UserApp.LogD(TAG, "游戏调用，打开Oppo超休闲游戏中心");
        Activity activity = (Activity) UserAppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            UserApp.LogD(TAG, "Activity为空");
            return;
        }
        UserApp.setAllowShowInter(false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayManagerTemplate.getInstance().jumpLeisureSubject();
            }
        });
    }

    /**
     * Delegates directly to PrivacyRecallHelper with no activity or thread handling.
     */
    public static void openPrivacyRecallActStatic() {
        Logger.LogD(TAG, "openPrivacyRecallActStatic");
        PrivacyRecallHelper.openPrivacyRecall();
    }

    /**
     * isResult is ignored; the call is forwarded to the single-argument openUrl.
     */
    @Deprecated
    public static void openUrl(String strUrl, boolean isResult) {
        openUrl(strUrl);
    }

    /**
     * Same guard and ordering as the other game-center method, ending in jumpGameCenter instead of
     * jumpLeisureSubject.
     */
    public static void openVivoGameCenterStatic() {
        UserApp.LogD(TAG, "游戏调用，打开Vivo超休闲游戏中心");
        Activity activity = (Activity) UserAppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            UserApp.LogD(TAG, "Activity为空");
            return;
        }
        UserApp.setAllowShowInter(false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayManagerTemplate.getInstance().jumpGameCenter();
            }
        });
    }

    /**
     * Pauses every effect through the shared player; this throws if sC2dSound is still null.
     */
    public static void pauseAllEffects() {
        Logger.LogD(TAG, "pauseAllEffects");
        sC2dSound.pauseAllEffects();
    }

    /**
     * nSoundId is passed through unchanged to the shared player.
     */
    public static void pauseEffect(int nSoundId) {
        Logger.LogD(TAG, "pauseEffect");
        sC2dSound.pauseEffect(nSoundId);
    }

    /**
     * The three pay*EventStatic methods only log the sku and forward it to the same-named
     * PayManagerTemplate statics.
     */
    public static void payClickEventStatic(String sku) {
        Logger.LogD(TAG, "payClickEventStatic---sku:" + sku);
        PayManagerTemplate.payClickEventStatic(sku);
    }

    public static void payFailEventStatic(String sku) {
        Logger.LogD(TAG, "payFailEventStatic---sku:" + sku);
        PayManagerTemplate.payFailEventStatic(sku);
    }

    public static void payShowEventStatic(String sku) {
        Logger.LogD(TAG, "payShowEventStatic---sku:" + sku);
        PayManagerTemplate.payShowEventStatic(sku);
    }

    /**
     * Supplies the fixed values 1.0f, 0.0f and 1.0f to the five-argument overload and returns that
     * overload's int result.
     */
    public static int playEffect(String sound, boolean bLoop) {
        Logger.LogD(TAG, "playEffect");
        return playEffect(sound, bLoop, 1.0f, 0.0f, 1.0f);
    }

    /**
     * Returns the ads helper's answer unchanged; showInterstital and game are only logged here.
     */
    public static boolean playVideoStatic(boolean showInterstital, String game) {
        Logger.LogD(TAG, "playVideoStatic showInterstital = " + showInterstital + ", game = " + game);
        return AdsManagerHelper.getInstance().playVideoStatic(showInterstital, game);
    }

    /**
     * Accepts one name or a comma-separated list; null or empty input does nothing. For example,
     * "a.ogg,,b.ogg" splits into "a.ogg", "" and "b.ogg", and only the two non-empty names are
     * preloaded. Pieces are not trimmed, so "a.ogg, b.ogg" preloads " b.ogg" with its leading
     * space. String.split also drops trailing empty pieces, so "a.ogg," yields just "a.ogg".
     */
    public static void preloadEffect(String sound) {
        Logger.LogD(TAG, "preloadEffect");
        if (!TextUtils.isEmpty(sound)) {
            if (sound.contains(",")) {
                String[] array = sound.split(",");
                for (int i = 0; i < array.length; i++) {
                    if (!TextUtils.isEmpty(array[i])) {
                        sC2dSound.preloadEffect(array[i]);
                    }
                }
            } else {
                sC2dSound.preloadEffect(sound);
            }
        }
    }

    /**
     * The result is relayed unchanged to UserGameHelper.pullCloudArchiveCallback on whatever
     * thread CloudArchiveHelper uses to call back.
     */
    public static void pullCloudArchive(String key) {
        Logger.LogD(TAG, "uploadCloudArchive---key :" + key);
        CloudArchiveHelper.getGameSaveInfo(key, new CloudArchiveHelper.GetCloudArchiveCallback() {
            @Override
            public void onResult(int code, String msg, String fail, String rsp_key) {
                UserGameHelper.pullCloudArchiveCallback(code, msg, fail, rsp_key);
            }
        });
    }

    /**
     * Returns PayManagerTemplate's boolean as-is; this log call passes only a message, without
     * TAG.
     */
    public static boolean quaryUnFinishOrderFromServerStatic() {
        Logger.LogD("quaryUnFinishOrderFromServerStatic");
        return PayManagerTemplate.quaryUnFinishOrderFromServerStatic();
    }

    /**
     * Both arguments go straight to PayManagerTemplate; no validation happens here.
     */
    public static void queryOrderfromServerStatic(String productID, int nOrderStates) {
        Logger.LogD(TAG, "queryOrderfromServerStatic orderID = " + productID + ", status = " + nOrderStates);
        PayManagerTemplate.queryOrderfromServerStatic(productID, nOrderStates);
    }

    /**
     * The progress is read synchronously from WatchManager, then pushed to the game through a
     * callback instead of being returned.
     */
    public static void querySendFileToWatchProgress(String filePath) {
        UserGameHelper.querySendFileToWatchProgress(WatchManager.getInstance().getSendFileProgress(filePath));
    }

    /**
     * A null or empty key returns null without touching the database. Otherwise the value comes
     * from SqliteUtil using the application context, so this does not depend on an activity being
     * alive.
     */
    public static String querySqliteDataByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            Logger.LogD(TAG, "getItemValue，无效的key，key = " + key);
            return null;
        }
        Context context = UserAppHelper.getApplication();
        String value = SqliteUtil.getItemValue(context, key);
        Logger.LogD(TAG, "querySqliteDataByKey,key = " + key + ",value = " + value);
        return value;
    }

    /**
     * A null or zero-length array returns null early. Otherwise the whole array goes to SqliteUtil
     * in a single call, and the format of the combined string is decided there.
     */
    public static String querySqliteDataByKeys(String[] keyArray) {
        if (keyArray == null || keyArray.length == 0) {
            Logger.LogD(TAG, "getItemValueArray，传参有误，keyArray为空");
            return null;
        }
        Context context = UserAppHelper.getApplication();
        String value = SqliteUtil.getItemValueArray(context, keyArray);
        Logger.LogD(TAG, "querySqliteDataByKeys,key = " + Arrays.toString(keyArray) + ",value = " + value);
        return value;
    }

    /**
     * gameId and the OS country code are read on the calling thread and captured as finals for the
     * UI-thread task. If there is no live activity, the method returns without calling any
     * callback, so the game never hears back for that request.
     */
    public static void ranklistAddRankData(String rankProp, String userId, String rankPropertyName, String customName, int timeSection) {
        Logger.LogD(TAG, "ranklistAddRankData---rankProp:" + rankProp +
                ",userId:" + userId + ",rankPropertyName:" + rankPropertyName +
                ",customName:" + customName + ",timeSection:" + timeSection);
        final String gameId = UserApp.getGameId();
        final String area = GameActHelper.getOsCountryCode();
        Activity activity = (Activity) UserAppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RankListBridge.addRankData(gameId, rankProp, userId, area, rankPropertyName, customName, timeSection, new IRanklistCallback() {
                    @Override
                    public void onFail(String code, String errorMsg) {
                        Logger.LogD(TAG, "ranklistAddRankData-onFail code:" + code + ",msg:" + errorMsg);
                        // A failure code string becomes an int: "1003" gives 1003, while "timeout"
                        // or null makes Integer.valueOf throw and gives -1. Success always reports
                        // 0, so a failure whose code is "0" would look the same as a success to
                        // the game.
                        int intCode;
                        try {
                            intCode = Integer.valueOf(code);
                        } catch (Exception e) {
                            e.printStackTrace();
                            intCode = -1;
                        }
                        UserGameHelper.ranklistAddRankDataCallback(intCode, errorMsg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Logger.LogD(TAG, "ranklistAddRankData---onSuccess:" + result);
                        UserGameHelper.ranklistAddRankDataCallback(0, result);
                    }
                });
            }
        });
    }

    /**
     * Needs only the game id and area. It shares the activity guard, the UI-thread hop and the
     * code conversion of ranklistAddRankData, and reports through ranklistQueryRankCallback.
     */
    public static void ranklistQueryRank() {
        Logger.LogD(TAG, "ranklistQueryRank");
        final String gameId = UserApp.getGameId();
        final String area = GameActHelper.getOsCountryCode();
        Activity activity = (Activity) UserAppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RankListBridge.queryRank(gameId, area, new IRanklistCallback() {
                    @Override
                    public void onFail(String code, String errorMsg) {
                        Logger.LogD(TAG, "ranklistQueryRank-onFail code:" + code + ",msg:" + errorMsg);
                        int intCode;
                        try {
                            intCode = Integer.valueOf(code);
                        } catch (Exception e) {
                            e.printStackTrace();
                            intCode = -1;
                        }
                        UserGameHelper.ranklistQueryRankCallback(intCode, errorMsg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Logger.LogD(TAG, "ranklistQueryRank---onSuccess:" + result);
                        UserGameHelper.ranklistQueryRankCallback(0, result);
                    }
                });
            }
        });
    }

    /**
     * rank and size are passed to RankListBridge exactly as given; no range or sign check happens
     * here. Results and failures follow the same 0 or parsed-code convention.
     */
    public static void ranklistQueryRankList(String userId, String customName, int rank, int size, int timeSection, String rankPropertyName) {
        Logger.LogD(TAG, "ranklistQueryRankList---userId:" + userId +
                ",customName:" + customName + ",rank:" + rank +
                ",size:" + size + ",timeSection:" + timeSection + ",rankPropertyName:" + rankPropertyName);
        final String gameId = UserApp.getGameId();
        final String area = GameActHelper.getOsCountryCode();
        Activity activity = (Activity) UserAppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RankListBridge.queryRankList(gameId, userId, customName, rank, size, timeSection, rankPropertyName, area, new IRanklistCallback() {
                    @Override
                    public void onFail(String code, String errorMsg) {
                        Logger.LogD(TAG, "ranklistQueryRankList-onFail code:" + code + ",msg:" + errorMsg);
                        int intCode;
                        try {
                            intCode = Integer.valueOf(code);
                        } catch (Exception e) {
                            e.printStackTrace();
                            intCode = -1;
                        }
                        UserGameHelper.ranklistQueryRankListCallback(intCode, errorMsg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Logger.LogD(TAG, "ranklistQueryRankList---onSuccess:" + result);
                        UserGameHelper.ranklistQueryRankListCallback(0, result);
                    }
                });
            }
        });
    }

    /**
     * Same flow as the other rank queries, scoped to one userId, with results delivered through
     * ranklistQueryUserRankListCallback.
     */
    public static void ranklistQueryUserRankList(String userId, String customName, int timeSection, String rankPropertyName) {
        Logger.LogD(TAG, "ranklistQueryUserRankList---userId:" + userId +
                ",customName:" + customName + ",timeSection:" + timeSection + ",rankPropertyName:" + rankPropertyName);
        final String gameId = UserApp.getGameId();
        final String area = GameActHelper.getOsCountryCode();
        Activity activity = (Activity) UserAppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RankListBridge.queryUserRankList(gameId, userId, customName, timeSection, rankPropertyName, area, new IRanklistCallback() {
                    @Override
                    public void onFail(String code, String errorMsg) {
                        Logger.LogD(TAG, "ranklistQueryUserRankList-onFail code:" + code + ",msg:" + errorMsg);
                        int intCode;
                        try {
                            intCode = Integer.valueOf(code);
                        } catch (Exception e) {
                            e.printStackTrace();
                            intCode = -1;
                        }
                        UserGameHelper.ranklistQueryUserRankListCallback(intCode, errorMsg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Logger.LogD(TAG, "ranklistQueryUserRankList---onSuccess:" + result);
                        UserGameHelper.ranklistQueryUserRankListCallback(0, result);
                    }
                });
            }
        });
    }

    /**
     * True only when isHWPPS() holds and the "RealTimeShowBigAds" flag is set; a missing flag
     * counts as false, so both conditions must be met.
     */
    public static boolean realTimeShowBigAds() {
        Logger.LogD(TAG, "realTimeShowBigAds");
        boolean isHWPPS = isHWPPS();
        boolean allow = ConstantReader.getAdsContantValueBool("RealTimeShowBigAds", false);
        if (isHWPPS && allow) {
            UserApp.LogD(TAG, "规则判断，当前信息流大图需要：实时请求，实时展示");
            return true;
        }
        return false;
    }

    /**
     * Registers one callback with WatchManager. Connect state, received file and received message
     * are each forwarded to their own UserGameHelper method, with values unchanged.
     */
    public static void receiveMessageFromWatch() {
        WatchManager.getInstance().receiveMessage(new ReceiveDataFromWatchCallBack() {
            @Override
            public void onConnect(int i) {
                UserGameHelper.receiveMessageConnectStateCallBack(i);
            }

            @Override
            public void onFile(String s) {
                UserGameHelper.receiveFileFromWatchCallBack(s);
            }

            @Override
            public void onMessage(String s) {
                UserGameHelper.receiveMessageFromWatchCallBack(s);
            }
        });
    }

    /**
     * The current activity is cast to MainGameAct with no null or finishing check, unlike the rank
     * methods; another activity type throws ClassCastException. Success is reported with the code
     * "1", while failures pass the library's code string through unchanged, so the game tells them
     * apart by comparing with "1".
     */
    public static void redeemGetAllInfoStatic() {
        Logger.LogD(TAG, "redeemGetAllInfoStatic");
        MainGameAct gameAct = (MainGameAct) ActivityBootstrap.getInstance().getCurrentAct();
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemDispatcher.getAllRedeemInfo(new RedeemCallback() {
                    @Override
                    public void onFail(String code, String message) {
                        Logger.LogD(TAG, "redeemGetAllInfoStatic---onFail---code:" + code + ",msg:" + message);
                        UserGameHelper.redeemGetAllInfoCallback(code, message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Logger.LogD(TAG, "redeemGetAllInfoStatic---onSuccess---data:" + result);
                        UserGameHelper.redeemGetAllInfoCallback("1", result);
                    }
                });
            }
        });
    }

    /**
     * Same dispatch pattern as redeemGetAllInfoStatic; infoId is captured and passed unchanged to
     * RedeemDispatcher.getRedeemCode.
     */
    public static void redeemGetCodeStatic(String infoId) {
        Logger.LogD(TAG, "redeemGetCodeStatic");
        MainGameAct gameAct = (MainGameAct) ActivityBootstrap.getInstance().getCurrentAct();
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemDispatcher.getRedeemCode(infoId, new RedeemCallback() {
                    @Override
                    public void onFail(String code, String message) {
                        Logger.LogD(TAG, "redeemGetCodeStatic---onFail---code:" + code + ",msg:" + message);
                        UserGameHelper.redeemGetCodeCallback(code, message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Logger.LogD(TAG, "redeemGetCodeStatic---onSuccess---data:" + result);
                        UserGameHelper.redeemGetCodeCallback("1", result);
                    }
                });
            }
        });
    }

    /**
     * Same pattern as the other redeem calls; the infoId and code supplied by the game are
     * captured for the UI-thread task.
     */
    public static void redeemOffCodeStatic(String infoId, String code) {
        Logger.LogD(TAG, "redeemOffCodeStatic---code:" + code);
        MainGameAct gameAct = (MainGameAct) ActivityBootstrap.getInstance().getCurrentAct();
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemDispatcher.redeemOffCode(infoId, code, new RedeemCallback() {
                    @Override
                    public void onFail(String code, String message) {
                        // Here code is the onFail parameter, which shadows the method's code
                        // argument, so the failure code from RedeemDispatcher is what gets logged
                        // and forwarded.
                        Logger.LogD(TAG, "redeemOffCodeStatic---onFail---code:" + code + ",msg:" + message);
                        UserGameHelper.redeemOffCodeCallback(code, message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Logger.LogD(TAG, "redeemOffCodeStatic---onSuccess---data:" + result);
                        UserGameHelper.redeemOffCodeCallback("1", result);
                    }
                });
            }
        });
    }

    /**
     * Verifies the game-supplied code using the same UI-thread dispatch and "1" success convention
     * as the other redeem methods.
     */
    public static void redeemVerifyCodeStatic(String code) {
        Logger.LogD(TAG, "redeemVerifyCodeStatic---code:" + code);
        MainGameAct gameAct = (MainGameAct) ActivityBootstrap.getInstance().getCurrentAct();
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemDispatcher.verifyRedeemCode(code, new RedeemCallback() {
                    @Override
                    public void onFail(String code, String message) {
                        Logger.LogD(TAG, "redeemVerifyCodeStatic---onFail---code:" + code + ",msg:" + message);
                        UserGameHelper.redeemVerifyCodeCallback(code, message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Logger.LogD(TAG, "redeemVerifyCodeStatic---onSuccess---data:" + result);
                        UserGameHelper.redeemVerifyCodeCallback("1", result);
                    }
                });
            }
        });
    }

    /**
     * Forwards the order number unchanged to PayManagerTemplate.
     */
    public static void refundProductFinishStatic(String orderNO) {
        Logger.LogD(TAG, "refundProductFinishStatic---orderNO:" + orderNO);
        PayManagerTemplate.refundProductFinishStatic(orderNO);
    }

    /**
     * Forwards index unchanged to C2dxAdsViewHelper.removeAdsWidget.
     */
    public static void removeAdsWidget(int index) {
        UserApp.LogD(TAG, "showAds index = " + index);
        C2dxAdsViewHelper.removeAdsWidget(index);
    }

    /**
     * Static-named variant that forwards to C2dxAdsViewHelper.removeAdsWidgetStatic with the same
     * index.
     */
    public static void removeAdsWidgetStatic(int index) {
        Logger.LogD(TAG, "removeAdsWidgetStatic index = " + index);
        C2dxAdsViewHelper.removeAdsWidgetStatic(index);
    }

    @JavascriptInterface
    public static void removeFeedAd() {
    }

    /**
     * Forwards the ad location key and index to FeedNativeManager's shared instance.
     */
    public static void removeNewIconAndStreamerAdsStatic(String adlocation, int index) {
        UserApp.LogD(TAG, "removeNewIconAndStreamerAdsStatic,移除广告 adKey:" + adlocation + " index：" + index);
        FeedNativeManager.getInstance().removeNewIconAndStreamerAds(adlocation, index);
    }

    /**
     * All five values go to CrashGuard unchanged; bScriptException is passed along with the rest.
     */
    public static void reportException(int code, String msg, String stackTrace, String file, boolean bScriptException) {
        Logger.LogD(TAG, "reportException---call");
        CrashGuard.reportException(code, msg, stackTrace, file, bScriptException);
    }

    /**
     * Uses the same unchecked MainGameAct cast as the redeem methods. The permission check starts
     * on the UI thread, and its boolean result goes to
     * UserGameHelper.cameraAlbumPermissionCallback.
     */
    public static void requestAlbumPermissionStatic() {
        Logger.LogD(TAG, "requestAlbumPermissionStatic");
        MainGameAct gameAct = (MainGameAct) ActivityBootstrap.getInstance().getCurrentAct();
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameAct.checkCameraAlbumPermission(new PermissionResultCallback() {
                    @Override
                    public void onPermissionResult(boolean b) {
                        UserApp.LogD(TAG, "相册权限检查:" + b);
                        UserGameHelper.cameraAlbumPermissionCallback(b);
                    }
                });
            }
        });
    }


    // 请求推送权限
    public static void requestNoticificationPermission() {
        // The context comes from UserAppHelper and is cast to Activity, so it must be an Activity
        // here; when it is null the request is dropped without any callback.
        Logger.LogD(TAG, "requestNoticificationPermission");
        final Activity mainAct = (Activity) UserAppHelper.getInstance().getContext();
        if (mainAct != null){
            // The permission check runs on the UI thread, since this call can come from the game's
            // own thread.
            mainAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NotificationPermissionHelper.checkNotificationPermission(mainAct);
                }
            });
        }
    }

    /**
     * 请求拍照权限
     */
    public static void requestCameraPermissionStatic() {
        Logger.LogD(TAG, "requestCameraPermissionStatic");
        // The current activity is cast to MainGameAct, so this must only be called while the game
        // activity is in front.
        MainGameAct mainGameAct = (MainGameAct) ActivityBootstrap.getInstance().getCurrentActivity();
        mainGameAct.checkCameraAlbumPermission(new PermissionResultCallback() {

            @Override
            public void onPermissionResult(boolean isPermission) {
                UserApp.LogD(TAG, "拍照权限检查:"+isPermission);
                // The granted flag is handed back to the game through UserGameHelper rather than
                // returned, because the permission result comes in asynchronously.
                UserGameHelper.cameraAlbumPermissionCallback(isPermission);
            }
        });
    }

    /**
     * 请求相册图片
     */
    public static void requsetAlbumStatic() {
        UserApp.LogD(TAG, "requsetAlbumStatic");
        final MainGameAct gameAct = (MainGameAct)ActivityBootstrap.getInstance().getCurrentActivity();

        // The picker is opened only when the activity has a backing Activity; otherwise the
        // request is dropped and the game never receives a callback.
        if (gameAct.getAct()!=null) {
            gameAct.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhotoPicker.pickFromAlbum(gameAct.getAct(), new PhotoPickCallBack() {
                        @Override
                        public void onImagePickSuccess(String imagePath) {
                            UserApp.LogD(TAG, "图片获取成功:"+imagePath);
                            // Only success is forwarded; this callback has no failure or cancel
                            // path, so the game hears nothing when no image is chosen.
                            UserGameHelper.imagePickCallback(imagePath);
                        }
                    });
                }
            });
        }
    }
    /**
     * 请求摄像头
     */
    public static void requsetCameraStatic() {
        Logger.LogD(TAG, "requsetCameraStatic");
        final MainGameAct gameAct = (MainGameAct)ActivityBootstrap.getInstance().getCurrentActivity();

        // Same flow as requsetAlbumStatic, except the image comes from the camera, and the result
        // goes through the same imagePickCallback.
        if (gameAct.getAct()!=null) {
            gameAct.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhotoPicker.pickFromCamera(gameAct.getAct(), new PhotoPickCallBack() {
                        @Override
                        public void onImagePickSuccess(String imagePath) {
                            UserApp.LogD(TAG, "图片获取成功:"+imagePath);
                            UserGameHelper.imagePickCallback(imagePath);
                        }
                    });
                }
            });
        }
    }

    /**
     * The three setters below write game key/value pairs through the PrefsStore singleton for the
     * given context, one per value type.
     */
    public static void setGameUserDefalutIntValue(Context context, String key, int value) {
        Logger.LogD(TAG, "setGameUserDefalutIntValue");
        PrefsStore.getInstance(context).putInt2(key, value);
    }

    public static void setGameUserDefalutBooleanValue(Context context, String key, boolean bval) {
        Logger.LogD(TAG, "setGameUserDefalutBooleanValue");
        PrefsStore.getInstance(context).putBoolean2(key, bval);
    }

    public static void setGameUserDefalutStringValue(Context context, String key, String strval) {
        Logger.LogD(TAG, "setGameUserDefalutStringValue");
        PrefsStore.getInstance(context).putString2(key, strval);
    }

    public static void setGameCallback(GameCallbackInterface callback) {

        GameCallback.getInstance().setCallback(callback);
    }

    /**
     * IDs of zero or less are ignored, so 0 or -5 leaves the stored GameID unchanged, while 42 is
     * saved as the string "42".
     */
    public static void setGameId(int id) {
        if (id <= 0){
            return;
        }
        UserApp.LogD("设置GameID成功："+id);
        UserApp.curApp().setSharePrefParamValue("GameID",""+id);
    }

    public static void setGameLoginAccountId(String gameLoginName,String loginDescribe,String additionDes) {
        // Passes the account name and both description strings straight to DevicesUtils.
        DevicesUtils.setGameLoginAccount(gameLoginName,loginDescribe,additionDes);
    }

    public static void setGameResourceVersion(String resourceVersion) {
        Logger.LogD(TAG, "setGameResourceVersion resourceVersion = " + resourceVersion);
        DevicesUtils.setGameResourceVersion(resourceVersion);
    }


    public static void requestVideoAdsStatic() {
        Logger.LogD(TAG, "requestVideoAdsStatic");
        AdsManagerHelper.getInstance().requestVideoAds();
    }

    /**
     * Like requestVideoAdsStatic, but passes the caller's source code on to AdsManagerHelper; both
     * methods write the same log text.
     */
    public static void requestVideoStatic(int fromSource) {
        Logger.LogD(TAG, "requestVideoAdsStatic");
        AdsManagerHelper.getInstance().requestVideo(fromSource);
    }

    public static void setBigAdsViewColor(int index, String name, int r, int g, int b) {
        UserApp.LogD(TAG, "setBigAdsViewColor index = " + index + ",name = " + name
                + ",r = " + r + ",g = " + g + ",b = " + b);
        // Colour channels pass through without range checks, so the game must send values the view
        // helper accepts.
        C2dxAdsViewHelper.setBigAdsViewColor(index, name, r, g, b);
    }

    // 请求打开积分墙
    public static void requestOfferWallAdsStatic(String adsCode) {
        UserApp.LogD(TAG, "requestOfferWallAdsStatic adsCode = " + adsCode);
        // The ads code is passed as given to choose which offer-wall placement to open.
        AdsManagerHelper.getInstance().requestOfferWallAds(adsCode);
    }


    /**
     * 重启APP
     */
    public static void restartAppStatic() {
        Logger.LogD(TAG, "restartAppStatic---call");
        // Relaunch works by setting an alarm that starts the package's launch activity, and then
        // exiting the process.
        Context context = UserAppHelper.getInstance().getContext();
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
            // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions;
            // FLAG_CANCEL_CURRENT replaces any earlier restart intent with request code 0, so
            // repeated calls schedule only one launch.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC fires at wall-clock time, so a call made at time T relaunches at T + 1000 ms,
            // after the exit below has finished.
            am.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pendingIntent);
        }
        // The exit runs even when no context was found; in that case the app closes without a
        // scheduled relaunch.
        UserAppHelper.getInstance().exitApp();
    }

    public static void setAdsWidgetRectNew(int index, String name, int x, int y, int width, int height) {
        UserApp.LogD(TAG, "setAdsWidgetRectNew index = " + index);
        // Hands the placement rectangle for the given ad slot index to C2dxAdsViewHelper; the
        // coordinates are not checked here.
        C2dxAdsViewHelper.setAdsWidgetRectNew(index, name, x, y, width, height);
    }

    public static void setAdsVisible(int index, boolean visible) {
        UserApp.LogD(TAG, "setAdsVisible index = " + index + "visible = " + visible);
        // setAdsVisible and setAdsVisibleStatic call two different C2dxAdsViewHelper methods, so
        // they are not interchangeable.
        C2dxAdsViewHelper.setAdsVisible(index, visible);
    }

    public static void setAdsVisibleStatic(int index, boolean visible) {
        Logger.LogD(TAG, "setAdsVisibleStatic index = " + index + ", visible = " + visible);
        C2dxAdsViewHelper.setAdsVisibleStatic(index, visible);
    }

    public static void setBannerDstYStatic(int dstY) {
        UserApp.LogD(TAG, "setBannerDstYStatic dstY = " + dstY);
        // Forwards the banner's target Y position to AdsManagerHelper unchanged.
        AdsManagerHelper.getInstance().setBannerDstY(dstY);
    }

    public static void saveStartNum(Context context) {
        Logger.LogD(TAG, "saveStartNum");
        // The count is stored as a string and defaults to "0", so the first launch stores "1" and
        // a stored "3" becomes "4"; a non-numeric stored value makes Integer.valueOf throw
        // NumberFormatException.
        String value = UserApp.getSharePrefParamValue(context, SP_KEY_START_COUNT, "0");
        int intValue = Integer.valueOf(value);
        intValue ++;
        UserApp.setSharePrefParamValue(context, SP_KEY_START_COUNT,intValue+"");
    }

    public static void setForbiddenBackPressStatic(final boolean forbidden) {
        Logger.LogD(TAG,"游戏调用 setPermitOnKeyDownBack 设置 "+ (forbidden ? "禁止" : "允许")+"返回");
        final MainGameAct gameAct = (MainGameAct) ActivityBootstrap.getInstance().getCurrentActivity();
        // The call is dropped when there is no current activity or it is finishing or destroyed,
        // which keeps the UI post off a dead activity.
        if (gameAct == null || gameAct.isFinishing() || gameAct.isDestroyed()) {
            return;
        }
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameAct.setForbiddenBackPress(forbidden);
            }
        });
    }

    @JavascriptInterface
    public static void setForbiddenSystemGestureStatic(final boolean forbidden) {
        Logger.LogD(TAG,"游戏调用 setForbiddenEdgeMenuStatic 禁用侧滑菜单功能："+forbidden);
        final MainGameAct gameAct  = (MainGameAct) ActivityBootstrap.getInstance().getCurrentActivity();
        // Unlike setForbiddenBackPressStatic, this also returns when getAct() is null, because the
        // runnable below uses it.
        if (gameAct == null || gameAct.getAct() == null || gameAct.isFinishing() || gameAct.isDestroyed()) {
            return ;
        }
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view that gets the gesture handling depends on the engine type: the
                // GLSurfaceView for C++, the FrameLayout for U3D, the SurfaceView for JS. Any
                // other app type does nothing.
                if (AppType.C_GAME_APP.equals(UserApp.getAppType())){
                    Logger.LogD(TAG,"C++游戏，在GLSurfaceView设置手势处理");
                    GLSurfaceView gameGLSurfaceView = gameAct.getGameGLSurfaceView();
                    EdgeMenuForbiddenUtil.handleSystemGestures(gameAct.getAct(),gameGLSurfaceView,forbidden);
                }else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())){
                    Logger.LogD(TAG,"U3d游戏，在GLSurfaceView设置手势处理");
                    FrameLayout u3dFrameLayout = gameAct.getU3dFrameLayout();
                    EdgeMenuForbiddenUtil.handleSystemGestures(gameAct.getAct(),u3dFrameLayout,forbidden);
                } else if (AppType.JS_GAME_APP.equals(UserApp.getAppType())){
                    Logger.LogD(TAG,"JS游戏，在GLSurfaceView设置手势处理");
                    SurfaceView jsSurfaceView = gameAct.getJSSurfaceView();
                    EdgeMenuForbiddenUtil.handleSystemGestures(gameAct.getAct(),jsSurfaceView,forbidden);
                }

            }
        });

    }

    // 请求游戏结束大插屏广告
    public static void requestGameOverBigAdsStatic() {
        Logger.LogD(TAG,"requestGameOverBigAdsStatic ");
        // Delegates directly to FeedAdsGameHelper and needs neither an activity nor the UI thread.
        FeedAdsGameHelper.requestGameOverBigAdsStatic();
    }

    // 设置多点触摸
    public static void setMultipleTouchEnabledStatic(final boolean enable) {
        Logger.LogD(TAG,"setMultipleTouchEnabledStatic---enable:"+enable);
        final MainGameAct gameAct = (MainGameAct) ActivityBootstrap.getInstance().getCurrentActivity();
         // Unlike the back-press and gesture setters, this does not check the result of
         // getCurrentActivity for null before calling getAct().
         if (gameAct.getAct() == null || gameAct.getAct().isFinishing()) {
            return;
        }
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because the MainGameAct setter changes touch handling on
                // the activity's views.
                gameAct.setMultipleTouchEnabled(enable);
            }
        });
    }

    /**
     * 游戏调用发送消息方法
     * @param json
     */
    public static boolean sendMessageStatic(byte[] json) {
        Logger.LogD(TAG, "sendMessage ");
        // Returns DeviceLinkHelper's result for the byte payload unchanged, so the game learns
        // whether the message was sent.
        return DeviceLinkHelper.sendMessage(json);
    }

    /**
     * 游戏开始扫描
     */
    public static void scanDevicesStatic() {
        Logger.LogD(TAG, "scanDevicesStatic");
        // Starts a device scan; the matching cancel is scanDevicesCancleStatic below.
        DeviceLinkHelper.startScan();
    }

    /**
     * 游戏取消扫描
     */
    public static void scanDevicesCancleStatic() {
        Logger.LogD(TAG, "scanDevicesCancleStatic");
        DeviceLinkHelper.cancelScan();
    }

    /**
     * 发送文件给手表
     * @param filePath 本地文件路径
     */
    public static void sendFileToWatch(String filePath) {
        // The watch's int result code reaches the game only through UserGameHelper's file
        // callback, after the transfer finishes.
        WatchManager.getInstance().sendFile(filePath, new SendDataToWatchCallback() {
            @Override
            public void onSendResult(int result) {
                UserGameHelper.sendFileToWatchSendResultCallBack(result);
            }
        });
    }

    /**
     * 发送消息给手表
     */
    public static void sendMessageToWatch(String message) {
        // Same pattern as sendFileToWatch, but the result code goes to the message callback
        // instead.
        WatchManager.getInstance().sendMessage(message, new SendDataToWatchCallback() {
            @Override
            public void onSendResult(int result) {
                UserGameHelper.sendMessageToWatchSendResultCallBack(result);
            }
        });
    }

    /**
     * 设置App渠道ID
     */
    @JavascriptInterface
    public static void setAppChannelId(int channelId) {
        Logger.LogD(TAG, "setAppChannelId");
        // Stores the channel ID through UserApp's static setter.
        UserApp.setAppChannelIdStatic(channelId);
    }


    /**
     * 设置Appdebug值
     */
    public static void setAppDebugStatic(int debug) {
        Logger.LogD(TAG, "setAppDebugStatic debug = " + debug);
        // Calls the superclass's static setAppDebugStatic by name; without the OnlineConfig
        // qualifier the call would recurse into this method.
        OnlineConfig.setAppDebugStatic(debug);
    }

    public static void setPayStatusStatic(int status, String sku) {
        Logger.LogD(TAG, "buyProductStatic status = " + status + ", msg = " + sku);
        // The log line says buyProductStatic, but this forwards the pay status and SKU to
        // PayManagerTemplate.
        PayManagerTemplate.setPayStatusStatic(status, sku);
    }

    /**
     * 游戏调用 serverLoginGetUnionCodeStatic 获取验证码
     */
    public static void serverLoginGetUnionCodeStatic(String gmrcode, String pswType) {
        Logger.LogD(TAG, "游戏调用 serverLoginGetUnionCodeStatic 获取验证码 ");
        // Requests a verification code for the given account code and password type; any result is
        // reported by AccountLoginBridge, not returned here.
        AccountLoginBridge.getUnionCode(gmrcode, pswType);
    }

    /**
     * 游戏调用 serverLoginAppStatic 登录
     */
    public static void serverLoginAppStatic() {
        Logger.LogD(TAG, "serverLoginAppStatic");
        // The login result comes back asynchronously, and the lambda passes resultCode and
        // userInfo to the inherited serverLoginAppStaticCallback.
        AccountLoginBridge.loginApp((resultCode, userInfo) -> {
            serverLoginAppStaticCallback(resultCode, userInfo);
        });
    }

    /**
     * 游戏调用 serverLoginStateStatic 状态
     * @return 是否登录游戏
     */
    public static int serverLoginStateStatic() {
        Logger.LogD(TAG, "serverLoginStateStatic");
        // Returns the login state int straight from AccountLoginBridge; serverNoUiLoginStateStatic
        // returns the same value.
        return AccountLoginBridge.getLoginState();
    }

    /**
     * 游戏调用 serverLoginGetUserInfoStatic 获取用户信息
     * @return 用户信息
     */
    public static String serverLoginGetUserInfoStatic() {
        Logger.LogD(TAG, "serverLoginGetUserInfoStatic ");
        // Passes true to getUserInfo; the deprecated serverLoginNoUiGetUserInfoStatic makes the
        // same call.
        return AccountLoginBridge.getUserInfo(true);
    }

    /**
     * serverLoginGetHwUserInfoStatic 华为获取用户信息，当前返回空字符串
     */
    public static String serverLoginGetHwUserInfoStatic() {
        Logger.LogD(TAG, "serverLoginGetHwUserInfoStatic");
        // Always returns an empty string without calling any login service.
        return "";
    }

    /**
     * 游戏调用 serverNoUiLoginAppStatic 登录接口 no UI
     */
    public static void serverNoUiLoginAppStatic(String thirdType, String openId, String authorizationCode) {
        Logger.LogD(TAG, "serverNoUiLoginAppStatic type = "+thirdType+",openId = " + openId
                +", unionPassword = " + (authorizationCode == null ? "null" : "***"));
        AccountLoginBridge.loginNoUi(thirdType, openId, authorizationCode, (resultCode, userInfo) -> {
            serverNoUiLoginAppStaticCallback(resultCode, userInfo);
        });
    }

    /**
     * 游戏调用 serverNoUiLoginSwitchAccount 切换用户 no UI
     */
    public static void serverNoUiLoginSwitchAccount(String thirdType, String openId, String authorizationCode) {
        Logger.LogD(TAG, "serverNoUiLoginSwitchAccount type = "+thirdType+",openId = " + openId
                +", unionPassword = " + (authorizationCode == null ? "null" : "***"));
        // Switching accounts without UI is the same no-UI login with the new credentials, so its
        // result arrives through serverNoUiLoginAppStaticCallback.
        serverNoUiLoginAppStatic(thirdType, openId, authorizationCode);
    }

    /**
     * 游戏调用 serverLoginAppOtherTypeStatic 按类型登录
     */
    public static void serverLoginAppOtherTypeStatic(int type) {
        Logger.LogD(TAG, "serverLoginAppOtherTypeStatic type = " + type);
        AccountLoginBridge.loginOtherType(type, (resultCode, userInfo) -> {
            // The result goes to serverLoginAppOtherTypeStaticCallback, so the game can tell it
            // apart from a normal login.
            serverLoginAppOtherTypeStaticCallback(resultCode, userInfo);
        });
    }

    /**
     * 游戏调用 serverLoginGetDataStatic 获取数据
     */
    public static void serverLoginGetDataStatic(String key) {
        Logger.LogD(TAG, "serverLoginGetDataStatic key = " + key);
        // Asks AccountLoginBridge for the data under the given key; this method returns nothing.
        AccountLoginBridge.getLoginData(key);
    }

    /**
     * 游戏调用 serverLoginUploadDataStatic 提交数据
     */
    public static void serverLoginUploadDataStatic(String key, String value) {
        Logger.LogD(TAG, "serverLoginUploadDataStatic key = " + key + ", value = " + value);
        // The key and value are logged in clear before they are uploaded.
        AccountLoginBridge.uploadData(key, value);
    }

    /**
     * 游戏调用 serverLoginClearInfoStatic 清楚用户信息
     */
    public static void serverLoginClearInfoStatic() {
        Logger.LogD(TAG, "游戏调用 serverLoginClearInfoStatic 清空本地用户信息");
        // Clears the login info kept on the device through AccountLoginBridge.
        AccountLoginBridge.clearLoginInfo();
    }

    /**
     * 游戏调用查询 serverLoginSupportItemInfoStatic 支持项
     */
    public static String serverLoginSupportItemInfoStatic(){
        // Returns AccountLoginBridge's supported-item string as is, without logging, unlike the
        // other login queries.
        return AccountLoginBridge.getSupportItemInfo();
    }

    /**
     * 游戏调用查询 serverLoginShowUserCenterStatic 打开用户中心
     */
    public static void serverLoginShowUserCenterStatic(){
        Logger.LogD(TAG, "serverLoginShowUserCenterStatic ");
        AccountLoginBridge.showUserCenter();

    }

    /**
     * 退出游戏
     */
    public static void serverLoginExitStatic() {
        Logger.LogD(TAG,"游戏调用 serverNoUiLoginExitStatic 登录 ");
        // The log text names serverNoUiLoginExitStatic, but this is the method that calls
        // AccountLoginBridge.exitLogin.
        AccountLoginBridge.exitLogin();
    }

    /**
     * 切换用户
     */
    public static void serverLoginSwitchAccount() {
        Logger.LogD(TAG, "serverLoginSwitchAccount");
        // The switch result is passed back through the inherited serverLoginSwitchAccountCallback.
        AccountLoginBridge.switchAccount((resultCode, userInfo) -> {
            serverLoginSwitchAccountCallback(resultCode, userInfo);
        });
    }

    /**
     * 游戏调用 当前用户绑定账号
     */
    @Deprecated
    public static void serverNoUiBindAccountStatic(String type, String subType, String openId, String unionCode) {
        Logger.LogD(TAG, "serverNoUiBindAccountStatic type = "+type+", subType = "+subType
                +", openId = "+openId+", unionCode = "+unionCode);
    }

    /**
     * 游戏调用 但当前用户 升级账号
     */
    @Deprecated
    public static void serverNoUiLoginUpDateAccountStatic(String openId, String type, String authorizationCode) {
        Logger.LogD(TAG, "serverNoUiLoginUpDateAccountStatic type = "+openId+", openId = "
                +type+", unionCode = "+authorizationCode);
    }

    /**
     * 游戏调用 但当前用户 解绑账号
     */
    @Deprecated
    public static void serverNoUiUnBindAccountStatic(String type, String subType, String openId, String unionCode) {
        Logger.LogD(TAG, "serverNoUiUnBindAccountStatic type = "+type+", subType = "+subType
                +", openId = "+openId+", unionCode = "+unionCode);
    }

    /**
     * 游戏调用 serverNoUiLoginStateStatic 状态
     */
    @Deprecated
    public static int serverNoUiLoginStateStatic() {
        Logger.LogD(TAG, "serverNoUiLoginStateStatic ");
        // Still returns the live login state from AccountLoginBridge, so older callers get the
        // same result as serverLoginStateStatic.
        return AccountLoginBridge.getLoginState();
    }

    /**
     * 游戏调用 serverNoUiLoginOutStatic
     */
    @Deprecated
    public static void serverNoUiLoginOutStatic(String type) {
        Logger.LogD(TAG, "serverNoUiLoginOutStatic type = "+type );
    }

    /**
     * 游戏调用 serverNoUiClearUserDateStatic
     */
    public static void serverNoUiClearUserDateStatic() {
        Logger.LogD(TAG, "serverNoUiClearUserDateStatic ");
        // Clears user data through AccountLoginBridge; unlike the deprecated no-UI methods around
        // it, this one still performs an action.
        AccountLoginBridge.clearUserData();
    }

    /**
     * 游戏调用 serverNoUiLoginExitStatic
     */
    @Deprecated
    public static void serverNoUiLoginExitStatic() {
        Logger.LogD(TAG, "serverNoUiLoginExitStatic ");
    }

    /**
     * 游戏调用 serverLoginNoUiGetUserInfoStatic 获取登录信息
     */
    @Deprecated
    public static String serverLoginNoUiGetUserInfoStatic() {
        Logger.LogD(TAG, "serverLoginNoUiGetUserInfoStatic ");
        // Returns the same user info as serverLoginGetUserInfoStatic, calling getUserInfo(true) as
        // well.
        return AccountLoginBridge.getUserInfo(true);
    }

    /**
     * 游戏调用 serverLoginNoUiSupportItemInfoStatic 支持项
     */
    @Deprecated
    public static String serverLoginNoUiSupportItemInfoStatic(){
        Logger.LogD(TAG, "serverLoginNoUiSupportItemInfoStatic ");
        return "";
    }

    /**
     * 游戏调用 serverLoginNoUiUploadDataStatic 提交数据
     */
    @Deprecated
    public static void serverLoginNoUiUploadDataStatic(String key, String value) {
        Logger.LogD(TAG, "serverLoginNoUiUploadDataStatic key = " + key + ", value = " + value);
    }

    /**
     * 游戏调用 serverLoginNoUiGetDataStatic 获取数据
     */
    @Deprecated
    public static void serverLoginNoUiGetDataStatic(String key) {
        Logger.LogD(TAG, "serverLoginNoUiGetDataStatic key = " + key);
    }

    @Deprecated
    public static void serverNoUiGetUnionCodeStatic(String userAppID, String secret, String authorizationCode) {
        Logger.LogD(TAG, "serverNoUiGetUnionCodeStatic form = "+userAppID+",type = " + secret +", openId = " +authorizationCode);
    }

    /**
     * 游戏调用 serverTouristBindThridLoginStatic 游客绑定第三方
     */
    public static void serverTouristBindThridLoginStatic() {
        Logger.LogD(TAG,"serverTouristBindThridLoginStatic");
        // The tourist-binding result is passed to the inherited
        // serverTouristBindThridLoginStaticCallback.
        AccountLoginBridge.bindTouristThirdLogin((resultCode, userInfo) -> {
            serverTouristBindThridLoginStaticCallback(resultCode, userInfo);
        });
    }

    /**
     * 游戏调用查询 setExternWidgetInfoStatic
     */
    public static void setExternWidgetInfoStatic(String info) {
        Logger.LogD(TAG, "setExternWidgetInfoStatic");
        Context c = UserAppHelper.getInstance().getContext();
        // With no application context the widget info is dropped without notice.
        if(c!=null){
            ExternWidgetHelper.saveWidgetInfo(c, info);
        }
    }

    public static void setKeyBoardHeight(int keyboardHeight) {
        Logger.LogD(TAG, "setKeyBoardHeight");
        // Saved under the preference key "KeyboardHeight" through the current UserApp.
        UserApp.curApp().setSharePrefParamIntValue("KeyboardHeight",
                keyboardHeight);

    }

    public static void setAppParams(SharedPreferences preferences){
        Logger.LogD(TAG, "setAppParams");
        // Hands the preferences object to UserApp's static setAppParams.
        UserApp.setAppParams(preferences);
    }

    public static void resumeAllEffects() {
        Logger.LogD(TAG, "resumeAllEffects");
        // Resumes every sound effect through the shared sound object.
        sC2dSound.resumeAllEffects();
    }

    public static void resumeEffect(int effectId) {
        Logger.LogD(TAG, "resumeEffect");
        // The effect ID must be one that the shared sound object knows.
        sC2dSound.resumeEffect(effectId);
    }

    // 设置全局Intent
    public static void setGlobeIntent(Intent intent) {
        UserApp.LogD(TAG, "setGlobeIntent---intent");
        // Calls the superclass's static setGlobeIntent by name, which keeps the call from
        // recursing into this method.
        OnlineConfig.setGlobeIntent(intent);
    }

    public static void setOrientation(int nOrientation) {
        Logger.LogD(TAG,"setOrientation");
        // Overwrites the static orientation field; any later read of GameActHelper.orientation
        // returns this value.
        orientation = nOrientation;
    }

    public static void setRemoveAdsStatic() {
        Logger.LogD(TAG,"setRemoveAdsStatic");
        // Tells AdsManagerHelper to remove ads; this method takes no argument to turn ads back on.
        AdsManagerHelper.getInstance().setRemoveAds();
    }

    public static String restoreProductStatic(String productId){
        Logger.LogD("restoreProductStatic---productID:"+productId);
        // Logged under the product ID alone, without TAG; returns PayManagerTemplate's restore
        // result string unchanged.
        return PayManagerTemplate.restoreProductStatic(productId);
    }

    public static void setBizInfoForStrongNetGameStatic(String businessInfo){
        Logger.LogD(TAG,"游戏调用：setBizInfoForStrongNetGameStatic---businessInfo:"+businessInfo);
        // The business info string is logged in full before it is forwarded to PayManagerTemplate.
        PayManagerTemplate.setBizInfoForStrongNetGameStatic(businessInfo);
    }

    //音量变化
    public static void setEffectsVolume(float volume){
        Logger.LogD(TAG,"setEffectsVolume");
        // The volume float goes to the shared sound object unchecked.
        sC2dSound.setEffectsVolume(volume);
    }

    public static void setAudioFocus(boolean isCanGetUsing){
        Logger.LogD(TAG,"setAudioFocus");
        // Forwards the game's audio-focus flag to the shared sound object.
        sC2dSound.setAudioFocus(isCanGetUsing);
    }

    public static void setDelayInitThirtySDK() {
        Logger.LogD(TAG,"setDelayInitThirtySDK");
        // The flag can only be switched on; this class offers no call that sets it back to false.
        delayelayInitThirtySDK = true;

    }

    /**
     * 请求录音权限
     */
    public static void requestRecordAudioPermission() {
        Logger.LogD(TAG, "requestAudioPermission");
        // The permission request is delegated to VoiceControlHelper; this method returns nothing.
        VoiceControlHelper.requestRecordPermission();
    }

    /**
     * 设置游戏Java层异常信息，如：当前关卡
     */
    public static void setExceptionExtrasFromGameStatic(String key, String value) {
        Logger.LogD(TAG, "setExceptionExtrasFromGameStatic");
        // Each key/value pair is attached as extra crash context, for example the current level,
        // through CrashGuard.
        CrashGuard.setExceptionExtra(key, value);
    }

    /**
     * 设置反馈的游戏信息
     */
    public static void setFeedbackGameInfo(String gameInfo) {
        Logger.LogD(TAG, "setFeedbackGameInfo："+gameInfo);
        // The game info string is logged in full and then handed to FeedbackHelper.
        FeedbackHelper.setGameInfo(gameInfo);
    }


    public static void setRemoveVideoAdsStatic() {
        UserApp.LogD(TAG, "游戏调用，setRemoveVideoAdsStatic");
        AdsManagerHelper.getInstance().setRemoveVideoAds();
    }

    /**
     * Has the same effect as setRestoreAdsStatic; both forward to AdsManagerHelper.setRestoreAds
     * and differ only in the log text.
     */
    public static void setRestoreAds() {
        Logger.LogD(TAG, "setRestoreAds");
        AdsManagerHelper.getInstance().setRestoreAds();
    }

    public static void setRestoreAdsStatic() {
        Logger.LogD(TAG, "setRestoreAdsStatic");
        AdsManagerHelper.getInstance().setRestoreAds();
    }

    public static void setRestoreVideoAdsStatic() {
        UserApp.LogD(TAG, "游戏调用，setRestoreVideoAdsStatic");
        AdsManagerHelper.getInstance().setRestoreVideoAds();
    }

    /**
     * Loads the Samsung multi-window class by reflection, so the app still runs when that SDK is
     * absent. It builds an instance with the current app and calls isMinimized on it. Any failure,
     * such as ClassNotFoundException or a missing constructor, is caught and only logged.
     */
    public static void setSamsungSplitScene() {
        Logger.LogD(TAG, "setSamsungSplitScene");
        try {
            Class<?> SMultiWindowActivity = Class.forName("com.samsung.android.sdk.multiwindow.SMultiWindowActivity");
            Object SMultiWindowActivityInstance = SMultiWindowActivity.getConstructor(Context.class).newInstance(UserApp.curApp());
            SMultiWindowActivity.getMethod("isMinimized").invoke(SMultiWindowActivityInstance);
        } catch (Exception e) {
            UserApp.LogD(TAG, "samsung multiwindow error");
        }
    }

    /**
     * Returns at once when there is no context. Otherwise the brightness change is posted to the
     * UI thread, and the context is read again inside the runnable. The context is cast to
     * Activity, so a non-Activity context would throw ClassCastException.
     */
    public static void setScreenBrightness(final int dx) {
        Logger.LogD(TAG, "setScreenBrightness");
        if (UserAppHelper.getInstance().getContext() == null) {
            return;
        }
        ((Activity) UserAppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ScreenBrightnessHelper.setBrightness(
                        (Activity) UserAppHelper.getInstance().getContext(), dx);
            }
        });
    }

    /**
     * Set status bar foreground color, only when a status bar status is configured and the notch height is known
     */
    public static void setStatusBarFontColorStatic(int statusBarColor) {
        Logger.LogD(TAG, "setStatusBarFontColorStatic, statusBarColor" + statusBarColor);
        Activity act = (Activity) UserAppHelper.getInstance().getContext();
        // The color changes only when both values are nonzero. For example, StatusBarStatus 1 with
        // a saved notch height of 0 leaves the status bar as it is.
        int statusBarStatus = ConstantReader.getAdsContantValueInt("StatusBarStatus", 0);
        int notchHeight = NotchScreenHelper.getInstance(act).getSavedNotchHeight();
        Logger.LogD(TAG, "setStatusBarFontColorStatic, statusBarStatus" + statusBarStatus + ",notchHeight:" + notchHeight);
        if (statusBarStatus != 0 && notchHeight != 0) OnlineConfig.setStatusBarFontColor(act, statusBarColor);
    }

    public static void setUserProperty(String jsonString, boolean isSaveToLocal) {
        Logger.LogD(TAG, "setUserProperty---jsonString:" + jsonString + ",isSaveToLocal:" + isSaveToLocal);
        // Forwards the JSON string unchanged to the statistics helper.
        NdStatisticHelper.setUserInfo(jsonString);
    }

    public static void setUserPropertyStatic(final String key, final String value) {
        UserApp.LogD("游戏调用setUserPropertyStatic key" + key + " value" + value);
        final Activity act = (Activity) UserAppHelper.getInstance().getContext();
        // The call is skipped when there is no Activity or it is finishing. Otherwise the Firebase
        // property is set on the UI thread.
        if (act != null && !act.isFinishing()) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FirebaseAnalyticsUtils.setUserProperty(key,value);
            }
            });
        }
    }

    public static void shareApp(int shareType, String title, String content, String urlSuffix, String[] images) {
        Logger.LogD(TAG, "shareApp type = " + shareType + ", title = " + title + ", content = " + content);
        ShareHelper.shareApp(shareType, title, content, urlSuffix, images);
    }

    public static void shareAppBySys(String title, String content, String url) {
        Logger.LogD(TAG, "shareAppBySys");
        OnlineConfig.shareAppBySys(UserAppHelper.getInstance().getContext(), title, content, url);
        // Reports share completion with 0 right after starting the system share sheet, without
        // waiting for the user to finish sharing.
        UserGameHelper.afterShareApp(0);
    }

    public static void shareImage(String title, String content, String url, String imgFileName) {
        Logger.LogD(TAG, "shareImage");
        // A null or empty file name ends the call with nothing shared.
        if (TextUtils.isEmpty(imgFileName)) {
            Logger.LogD(TAG, "shareImage: imgFile is null");
            return;
        }

        // Uses share type 2 and passes the image file name in the slot that shareApp takes as
        // urlSuffix, with no image array.
        ShareHelper.shareApp(2, title, content, imgFileName, null);
    }

    public static void shareImageBySys(String title, String content, String url, String imgFileName) {
        Logger.LogD(TAG, "shareImageBySys");
        OnlineConfig.shareImageBySys(UserAppHelper.getInstance().getContext(), title, content, url, imgFileName);
        UserGameHelper.afterShareApp(0);
    }

    public static void shareText(String title, String content, String url) {
        Logger.LogD(TAG, "shareText");
        // Uses share type 0 with an empty suffix and no images.
        ShareHelper.shareApp(0, title, content, "", null);
    }

    public static void showAds(int adsKind, int type, int width) {
        UserApp.LogD(TAG, "showAds index = " + adsKind + ", scene = " + type + ", id = " + width);
        C2dxAdsViewHelper.showAds(adsKind, type, width);
    }

    public static int showAdsStatic(int adsKind, int type, int[] adsRequestCode, int[] vipConfig, int[] displayNumber,int[] displayDirection, int[] displayLeftRightMargin, int[] displayTopBottomMargin) {
        Logger.LogD(TAG, "showAdsStatic ");
        // Passes the arrays through unchanged and returns whatever C2dxAdsViewHelper.showAdsStatic
        // returns.
        return C2dxAdsViewHelper.showAdsStatic(adsKind,type,adsRequestCode,vipConfig,displayNumber,displayDirection,displayLeftRightMargin,displayTopBottomMargin);
    }

    public static void showAllowedUserNotificationStatic() {
        // not support yet
    }

    @JavascriptInterface
    public static void showBanner(int adsRequestCode, boolean vipConfig) {
        AdsManagerHelper.getInstance().showBanner(adsRequestCode, vipConfig);
    }

    public static void showBannerStatic(int adsRequestCode) {
        Logger.LogD(TAG, "showBannerStatic " + adsRequestCode);
        // Same path as showBanner, with vipConfig fixed to false.
        AdsManagerHelper.getInstance().showBanner(adsRequestCode, false);
    }

    public static void showCertification() {
        UserApp.LogD(TAG, "showCertification,游戏调用实名认证");
        // Nothing happens when there is no context. The certification flow itself starts on the UI
        // thread.
        if (UserAppHelper.getInstance().getContext() == null) {
            return;
        }
        ((Activity) UserAppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationHelper.startCertification(UserApp.curApp(), true, new CertificationResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess, boolean recert) {
                        // Only isSuccess reaches the game, mapped to 1 or 0.
                        UserGameHelper.certificationCallback(isSuccess ? 1 : 0);
                    }
                });
            }
        });
    }

    public static void showDrawVideoStatic() {
        Logger.LogD(TAG, "showDrawVideoStatic ");
        AdsManagerHelper.getInstance().showDrawVideo();
    }

    public static void showEligibleAgeAlertStatic() {
        Logger.LogD(TAG, "showEligibleAgeAlertStatic");
        // The context is cast straight to Activity with no null check, unlike the methods that
        // guard against a missing context.
        AgeAlertHelper.showAlert((Activity) UserAppHelper.getInstance().getContext());
    }

    public static void showEvaluate() {
        // Local CommentType defaults to 0, while the online value falls back to 1 when parseInt
        // cannot read it.
        final int commentType = ConstantReader.getAdsContantValueInt("CommentType", 0);
        final int commentTypeOnline = ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams("CommentType"), 1);
        UserApp.LogD(TAG, "commentType:" + commentType + ",commentTypeOnline:" + commentTypeOnline);
        // The in-app review runs only when both values are 1. For example, local 1 with no online
        // value gives 1 and 1, so inAppReviewStatic runs and afterComment follows unconditionally.
        // Local 0 takes the showComment path, and afterComment is reported only when showComment
        // returns true.
        if (commentType == 1 && commentTypeOnline == 1) {
            inAppReviewStatic();
            UserGameHelper.afterComment();
        } else {
            if (OnlineConfig.showComment(UserAppHelper.getInstance().getContext())) {
                UserGameHelper.afterComment();
            }
        }
    }

    @JavascriptInterface
    public static void showExitDialog() {
        Logger.LogD(TAG, "showExitDialog");
        try {
            final Activity act = (Activity) UserAppHelper.getInstance().getContext();
            final MainGameAct gameAct = (MainGameAct) ActivityBootstrap.getInstance().getCurrentGameAct();
            // The exit dialog is shown only when the current context is the game Activity itself.
            // Any exception, such as a failed cast or a null game act, is swallowed, so the call
            // then does nothing.
            if (act == gameAct.getAct()) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gameAct.showExitGame();
                    }
                });
            } else {
                UserApp.LogE(TAG, "主Act非游戏Act");
            }
        } catch (Exception e) {
            //不做任何处理
        }
    }

    @JavascriptInterface
    public static void showFeedAd() {
        //not support
    }

    @JavascriptInterface
    public static void showFeedback() {
        Logger.LogD(TAG, "showFeedback");
        OnlineConfig.showFeedback(UserAppHelper.getInstance().getContext());
    }

    public static void showGDPRDialogStatic() {
        Logger.LogD(TAG, "showGDPRDialogStatic");
        ((Activity) UserAppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GdprFacade.showGdprInApp(UserAppHelper.getInstance().getContext(), 1, "", new NewGDPRDelegate() {
                    @Override
                    public void onComplete(int i, int i1, String s) {
                    }
                });
            }
        });
    }

    public static void showGDPRInAppStatic(int requestType, String msg) {
        Logger.LogD(TAG, "showGDPRInAppStatic---requestType:" + requestType + ",msg:" + msg);
        final Activity act = (Activity) UserAppHelper.getInstance().getContext();
        // Unlike showGDPRDialogStatic, this version guards against a missing or finishing
        // Activity. It passes the outcome back through UserGameHelper.showGDPRInAppCallback.
        if (act != null && !act.isFinishing()) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GdprFacade.showGdprInApp(act, requestType, msg, new NewGDPRDelegate() {
                        @Override
                        public void onComplete(int requestType, int resultCode, String msg) {
                            Logger.LogD(TAG, "showGDPRInAppStatic---onComplete---requestType:" + requestType + ",code:" + resultCode + ",msg:" + msg);
                            UserGameHelper.showGDPRInAppCallback(requestType, resultCode, msg);
                        }
                    });
                }
            });
        }
    }

    public static void showGameBanHao() {
        UserApp.LogD(TAG, "showGameBanHao,游戏调用展示版本信息web");
        if (UserAppHelper.getInstance().getContext() == null) {
            return;
        }
        ((Activity) UserAppHelper.getInstance().getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VersionInfoHelper.show(UserAppHelper.getInstance().getContext());
            }
        });
    }

    public static void showIconAds() {
        Logger.LogD(TAG, "showIconAds");
        AdsManagerHelper.getInstance().showIconAds();
    }

    @JavascriptInterface
    public static void showInterstitialExc(String adsType) {
        // Uses an empty second argument and "0" as the third, the same fixed values that
        // showInterstitialStatic and showInterstitialResult pass.
        AdsManagerHelper.getInstance().showInterstitial(adsType,"","0");
    }

    public static boolean showInterstitialResult(String adsType) {
        Logger.LogD(TAG, "showInterstitialResult game = " + adsType);
        // Delegates to the three-argument showInterstitialResult and returns its result.
        return showInterstitialResult(adsType, "", "0");
    }

    public static void showInterstitialStatic() {
        Logger.LogD(TAG, "showInterstitialStatic");
        AdsManagerHelper.getInstance().showInterstitial("","","0");
    }

    public static boolean showLogin() {
        Logger.LogD(TAG, "showLogin");
        // Returns false only when the app version type string contains HIDDEN_LOGIN_BTN. It calls
        // contains on that string directly, so a null version type would throw
        // NullPointerException.
        return !UserApp.getAppVerType().contains("HIDDEN_LOGIN_BTN");
    }

    public static void showMiniGame() {
        Logger.LogD(TAG, "showMiniGame");
        AdsManagerHelper.getInstance().showMiniGame();
    }

    /**
     * The checks run in order and the first match decides: a stored true flag, the version type
     * markers, the remembered first online config, and the NeedControlMoreGame online switch. Only
     * when none of them blocks does it store true and return true. Any exception returns false.
     */
    public static boolean showMoreGameByDefault() {
        UserApp.LogD(TAG, "showMoreGameByDefault start");
        try {
            // Once true has been stored at the end of this method, every later call returns true
            // here and skips all the other checks.
            boolean result = getGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", false);
            if (result) {
                UserApp.LogD(TAG, "showMoreGameByDefault show more game");
                return true;
            }

            final String sharePrefParamVer = UserApp.getAppVerType();
            if (sharePrefParamVer != null) {
                // HIDDEN_MORE_GAME0 is tested first because any string containing it also contains
                // HIDDEN_MORE_GAME.
                if (sharePrefParamVer.contains("HIDDEN_MORE_GAME0")) {
                    return false;
                } else if (sharePrefParamVer.contains("HIDDEN_MORE_GAME")) {
                    int firstPlayTime = getGameUserDefalutIntValue(UserApp.curApp(), "user_firstPlayTime", 0);
                    // Both times are brought to whole seconds times 1000. The current time is cut
                    // to seconds and then cast to int before widening. The feature is hidden when
                    // compareLong of first play and now is below 1.
                    long a = firstPlayTime * 1000L;
                    long b = ((int) (System.currentTimeMillis() / 1000)) * 1000L;
                    result = DisplayUtil.compareLong(a, b) < 1;
                    if (result) {
                        return false;
                    }
                }
            }

            boolean isEnableMoreGameShowed = ConstantReader.getAdsContantValueBool("userFirstConfigShowMoreGame", false);
            // When userFirstConfigShowMoreGame is on and an earlier call saved online value 1,
            // this returns false without reading the online config again.
            if(isEnableMoreGameShowed && UserApp.curApp().getSharePrefParamIntValue("show_more_game_first_config", -1) == 1){
                UserApp.LogD(TAG, "showMoreGameByDefault local config:1");
                return false;
            }

            boolean adsContantValueBool = ConstantReader.getAdsContantValueBool("NeedControlMoreGame", false);
            if (adsContantValueBool) {
                // An absent or unreadable online value becomes -1. Every value except 0 hides the
                // feature, so -1, 1 and 2 all return false.
                int value = ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams(
                        UserAppHelper.getInstance().getContext(), "ShowMoreGame"), -1);
                if (value != 0) {
                    UserApp.LogD(TAG, "showMoreGameByDefault showMoreGame != 0");
                    // Saving 1 here makes the check above return false on later calls, even if the
                    // online value changes to 0.
                    if(isEnableMoreGameShowed && value == 1){
                        UserApp.curApp().setSharePrefParamIntValue("show_more_game_first_config", value);
                        UserApp.LogD(TAG, "showMoreGameByDefault config:1");
                    }
                    return false;
                }
            }
            setGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", true);
            UserApp.LogD(TAG, "showMoreGameByDefault showmoregame = true");
            return true;
        } catch (Exception e) {
            UserApp.LogD(TAG, "showMoreGameByDefault error:" + e.getMessage());
            return false;
        }
    }

    public static boolean showMoreGameOnlyOldUser() {
        UserApp.LogD(TAG, "showMoreGameOnlyOldUser start");
        boolean oldUser = false;
        try {
            // A user counts as old when isInstallVersion is false. Exceptions are printed and the
            // method returns false.
            oldUser = !OnlineConfig.isInstallVersion(UserAppHelper.getInstance().getContext());
            if (oldUser) {
                UserApp.LogD(TAG, "showMoreGameOnlyOldUser oldUser:" + oldUser);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean showMoreGameStatic() {
        Logger.LogD(TAG, "showMoreGameStatic");
        boolean showMoreGame = false;
        // Chooses the old-user check or the default check through a local constant. The two
        // strategies never combine.
        boolean isShowMoreGameOnlyOldUser = ConstantReader.getAdsContantValueBool("onlyOldUserShowMoreGame", false);
        if(isShowMoreGameOnlyOldUser){
            showMoreGame = showMoreGameOnlyOldUser();
        } else{
            showMoreGame = showMoreGameByDefault();
        }
        UserApp.LogD(TAG,"游戏调用：showMoreGameStatic:" + showMoreGame);
        return showMoreGame;
    }

    public static void showNatGameAd(float x, float y, float width, float height) {
        Logger.LogD(TAG, " 游戏调用 showNatGameAd topX" + x + " topY " + y + " maxWidth " + width + " maxHeight " + height);
        AdsManagerHelper.getInstance().showNatGameAd(x, y, width, height);
    }

    public static void showOfferWallAdsPageStatic(String adsType) {
        UserApp.LogD(TAG, "showOfferWallAdsPageStatic adsCode = " + adsType);
        AdsManagerHelper.getInstance().showOfferWallAdsPage(adsType);
    }

    public static int showOfflineAdsStatic() {
        Logger.LogD(TAG, "showOfflineAdsStatic");
        // Returns the local constant as is, 0 when it is not set.
        return ConstantReader.getAdsContantValueInt("showOfflineAds", 0);
    }

    public static void showPayFailToastStatic(boolean result) {
        Logger.LogD(TAG ,"showPayFailToastStatic---call");
        PayManagerTemplate.showPayFailToastStatic(result);
    }

    public static void showPhotoCameraAuthorizationStatic(final int type) {
        Logger.LogD(TAG, "showPhotoCameraAuthorizationStatic---type:" + type);
        // No null check on the game act or its Activity. The permission result reaches the game as
        // 1 or 0, together with the original type.
        final MainGameAct gameAct = (MainGameAct) ActivityBootstrap.getInstance().getCurrentGameAct();
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameAct.checkCameraAlbumPermission(new PermissionResultCallback() {
                    @Override
                    public void onPermissionResult(boolean permission) {
                        UserApp.LogD(TAG,"showPhotoCameraAuthorizationStatic---onPermissionResult---permission:" + permission);
                        UserGameHelper.showPhotoCameraAuthorizationCallback(type, permission ? 1 : 0);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public static void showPreferences() {
        Logger.LogD(TAG, "showPreferences");
        OnlineConfig.showPreferences(UserApp.getTopAct());
    }

    public static boolean showPrivacyRecallStatic() {
        Logger.LogD(TAG, "showPrivacyRecallStatic");
        boolean result = PrivacyRecallHelper.isPrivacyRecallShown();
        Logger.LogD(TAG, "showPrivacyRecallStatic---result:" + result);
        return result;
    }

    @JavascriptInterface
    public static void showReputationDialog() {
        //not support
    }

    @JavascriptInterface
    public static void showToast(String text) {
        Logger.LogD(TAG, "showToast");
        // Falls back to the top Activity when UserAppHelper holds no context.
        if (UserAppHelper.getInstance().getContext() != null) {
            UserApp.showToastInThread(UserAppHelper.getInstance().getContext(), text, false);
        } else {
            UserApp.showToastInThread(UserApp.getTopAct(), text, false);
        }
    }

    public static void showUpdateClickDialogStatic() {
        Logger.LogD(TAG, "showClickDoConfigDialogStatic");
        UpgradeChecker.showClickDialog();
    }

    public static void showUpdateDalogStatic() {
        Logger.LogD(TAG, "showDoConfigDialogStatic");
        UpgradeChecker.showConfigDialog(UserAppHelper.getInstance().getContext());
    }

    public static void showVideoAd(int showType) {
        Logger.LogD(TAG, "showVideoAd");
        AdsManagerHelper.getInstance().showVideo(showType,"");
    }

    public static void showVideoStatic(int flag) {
        Logger.LogD(TAG, "showVideoStatic flag = " + flag);
        AdsManagerHelper.getInstance().showVideo(flag, "");
    }

    public static boolean showYinliuBigAdsStatic() {
        UserApp.LogD(TAG, "游戏调用是否能展示引流信息流showYinliuBigAdsStatic");
        String value = OnlineConfig.getOnlineConfigParams("showYinliuBigAds");
        UserApp.LogD(TAG, "引流信息流showYinliuBigAds:" + value);
        // A missing online value parses to 1, which returns false. Only an online value of 0 turns
        // on the time check below.
        int showYinliuBigAds = ConfigParser.parseInt(value, 1);
        UserApp.LogD(TAG, "引流信息流value:" + showYinliuBigAds);
        if(showYinliuBigAds == 0){
            String showYinliuDelayTime = OnlineConfig.getOnlineConfigParams("showYinliuDelayTime");
            int delayTimes = 600;
            if(!TextUtils.isEmpty(showYinliuDelayTime)) {
                // The delay falls back to 600 when it is absent or cannot be parsed.
                delayTimes = ConfigParser.parseInt(showYinliuDelayTime, 600);
            }
            UserApp.LogD(TAG, "引流信息流showYinliuDelayTime:" + showYinliuDelayTime);
            int liveTime = ConfigParser.parseInt(OnlineTimeAgent.getInstance().getLiveTime(), 0);
            UserApp.LogD(TAG, "引流信息流liveTime:" + liveTime);
            // The live time from OnlineTimeAgent parses to 0 when unreadable. For example, a delay
            // of 600 and a live time of "650" give 650 >= 600, which returns true, while "599"
            // returns false.
            if(liveTime >= delayTimes){
                UserApp.LogD(TAG, "引流信息流开");
                return true;
            }
        }
        return false;
    }
    
    /**
     * Only logs an error. None of the arguments are used.
     */
    @Deprecated
    public static void startAskAIGCStatic(final String prompt, final String field2, final String field3, final String field4, final String field5, final String prefix) {
        Logger.LogE(TAG, "startAskAIGCStatic deprecated");
    }

    public static void startFirebasePrefTrace(String traceName) {
        Logger.LogD(TAG, "startFirebasePrefTrace");
        // Forwards the trace name as an event to DbtTracker.trackEvent.
        DbtTracker.trackEvent(traceName);
    }

    public static void startGameForH5Static() {
        Logger.LogD(TAG, "startGameForH5Static");
        final MainGameAct gameAct = (MainGameAct) ActivityBootstrap.getInstance().getCurrentGameAct();

        // Nothing runs when the game Activity is null. A null game act itself would throw
        // NullPointerException here.
        if (gameAct.getAct() != null) {
            gameAct.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flag is set first, and then the loading-complete notice, welcome
                    // background removal, in-game start, ads init, notification permission
                    // request, announcement, login init and config reload follow in that order.
                    // All of them run on the UI thread.
                    isFirstSenceLoadEnd = true;
                    OnlineConfig.setAppLoadingComplate();
                    gameAct.removeWeclomeBg();
                    UserApp.curApp().onAppInGame();
                    AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(UserAppHelper.getInstance().getContext());
                    GameActHelper.requestNoticificationPermission((Activity) UserAppHelper.getInstance().getContext());
                    AnnouncementHelper.notifyInGameFirstSceneLoadEnd(gameAct.getAct());
                    AccountLoginBridge.initInGameScene(UserAppHelper.getInstance().getContext());
                    OnlineConfigHelper.reloadConfig();
                }
            });
        }
    }

    public static boolean startGetAudioDecibelStatic() {
        // Returns the helper's own start result unchanged.
        boolean result = VoiceControlHelper.startAudioDecibel();
        Logger.LogD(TAG, "startGetAudioDecibelStatic: " + result);
        return result;
    }

    public static void startRestoreStatic() {
        Logger.LogD(TAG, "startRestoreStatic");
        PayManagerTemplate.startRestoreStatic();
    }

    public static void startSettingStatic(String text) {
        Logger.LogD(TAG, "startSettingStatic");
        // not support yet
    }

    public static void stopAllEffects() {
        Logger.LogD(TAG, "stopAllEffects");
        // Throws NullPointerException if the sound player has not been assigned.
        sC2dSound.stopAllEffects();
    }

    public static void stopEffect(int soundId) {
        Logger.LogD(TAG, "stopEffect");
        // Throws NullPointerException if the sound player has not been assigned. The sound id is
        // passed through unchanged.
        sC2dSound.stopEffect(soundId);
    }

    public static void stopFirebasePrefTrace(String traceName) {
        Logger.LogD(TAG, "stopFirebasePrefTrace");
        // Forwards the trace name to DbtTracker.trackError.
        DbtTracker.trackError(traceName);
    }

    public static boolean stopGetAudioDecibelStatic() {
        // Returns the helper's own stop result unchanged.
        boolean result = VoiceControlHelper.stopAudioDecibel();
        Logger.LogD(TAG, "stopGetAudioDecibelStatic: " + result);
        return result;
    }

    public static boolean supportMsgPayStatic() {
        Logger.LogD(TAG, "supportMsgPayStatic");
        return PayManagerTemplate.supportMsgPayStatic();
    }



    /**
     * Delegates with an empty mark.
     */
    public static void unZipPathToPath(String sourcePath, String outputPath) {
        unZipPathToPath(sourcePath, outputPath, "");
    }

    /**
     * Starts an asynchronous unzip and returns at once. The outcome reaches the game through
     * UserGameHelper.unZipPathToPathCallback: status 1 plus the resulting file or directory path
     * on success, or 0 plus the error message on failure. The helper's outInfo, which the log
     * lines label as the mark, is passed on as the third argument.
     */
    public static void unZipPathToPath(String sourcePath, String outputPath, String mark) {
        Logger.LogD(TAG, "unZipPathToPath sourcePath " + sourcePath + " outputPath " + outputPath + " mark " + mark);
        UnZipHelper.getInstance().unzipAsync(sourcePath, outputPath, mark, new UnZipCallback() {
            @Override
            public void onSuccess(String outInfo, String fileOrDirPath) {
                Logger.LogD(TAG, "压缩结果 :onSuccess: " + fileOrDirPath + " for mark: " + outInfo);
                //解压成功结果 callback 1->成功
                UserGameHelper.unZipPathToPathCallback(1, fileOrDirPath, outInfo);
            }

            @Override
            public void onFailure(String outInfo, String errorMsg) {
                Logger.LogD(TAG, "压缩结果 :onFailure: " + errorMsg + " for mark: " + outInfo);
                //解压失败结果 callback 0->失败
                UserGameHelper.unZipPathToPathCallback(0, errorMsg, outInfo);
            }
        });
    }


    //region main setting
    public static void u3DGameStart() {
        Logger.LogD(TAG, "u3DGameStart");
        // Captured before the UI task runs, because that task sets isFirstSenceLoadEnd to true.
        // This way the UI block and the onEventHomeApp check below both act on the same value.
        boolean isFirst = !isFirstSenceLoadEnd;
        // The cast requires the current bootstrap activity to be a MainGameAct. Any other type
        // throws ClassCastException here.
        final MainGameAct gameAct = (MainGameAct) ActivityBootstrap.getInstance().getCurrentAct();
        // With no activity attached, the whole UI block is skipped, including the first-scene
        // setup. onEventHomeApp below still runs on the first call.
        if (gameAct.getAct() != null) {
            gameAct.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After this runs, later calls see isFirst as false and skip the one-time
                    // setup below.
                    isFirstSenceLoadEnd = true;
                    OnlineConfig.setAppLoadingComplate();
                    gameAct.removeWeclomeBg();
                    if (isFirst) {
                        UserApp.curApp().onAppInGame();
                        AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(gameAct.getAct());
                        //请求通知权限
                        requestNoticificationPermission((Activity) UserAppHelper.getInstance().getContext());
                        AnnouncementHelper.notifyInGameFirstSceneLoadEnd(gameAct.getAct());
                        AccountLoginBridge.initInGameScene(UserAppHelper.getInstance().getContext());
                        OnlineConfigHelper.reloadConfig();
                    }
                }
            });
        }
        // Runs on the calling thread, outside the posted task. It can therefore fire before the
        // UI-side first-scene setup has run.
        if (isFirst)
            onEventHomeApp();
    }

    public static void updateGlViewSize(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the system navigation_bar_height dimension by name. If that resource does not
        // exist, getIdentifier returns 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        int navigationBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
        UserApp.LogD(TAG, "navigation bar height:" + navigationBarHeight);
        Point size = new Point();
        Point realSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;
        activity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
        // 宽度相同且高度差不超过导航栏高度时，使用真实高度
        if (realSize.x == width && navigationBarHeight + height >= realSize.y) {
            height = realSize.y;
        }
        UserApp.LogD(TAG, "updateGlViewSize width" + width + "height" + height);
        // The game receives the chosen width and height, not the raw display values.
        UserGameHelper.notifyScreenSizeChanged(width, height);
    }

    public static String getOnlineConfigParams(String key, int version) {
        if (Logger.showLog)
            Logger.LogD(TAG, "getOnlineConfigParams param = " + key + ", platform = " + version);
        // Passes straight through to the inherited OnlineConfig lookup. The version argument
        // appears in the log as platform.
        return OnlineConfig.getOnlineConfigParams(key, version);
    }

    public static String getVersionName(Context context) {
        Logger.LogD(TAG, "getVersionName");
        return UserApp.getVersionName(context);
    }

    /**
     * 打开网址
     */
    public static void openUrl(String url) {
        Logger.LogD(TAG, "openUrl:" + url);
        try {
            // The cast throws ClassCastException when the shared context is not an Activity. The
            // catch below logs that instead of letting it reach the game.
            final Activity activity = (Activity) UserAppHelper.getInstance().getContext();
            // Opening is posted to the UI thread, so exceptions thrown later inside openUrlInUi
            // are not caught by this try block.
            activity.runOnUiThread(() -> openUrlInUi(activity, url));
        } catch (Exception e) {
            UserApp.LogD(TAG, "网址打开失败:URL = " + url + "; \n错误原因:\n");
            e.printStackTrace();
        }
    }

    public static void startActivityWithBrandSafety(Context context, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns before either the detection hook or the launch.
        if (intent == null) {
            return;
        }
        // The intent goes to BrandSafetyUtils.detectAdClick before it is started, so every launch
        // made through this method passes the hook first.
        BrandSafetyUtils.detectAdClick(intent, "com.applovin");
        context.startActivity(intent);
    }


    //region util
    @JavascriptInterface
    public static void LogD(String message) {
        // Exposed to WebView JavaScript through the annotation and writes under this class's tag.
        UserApp.LogD(TAG, message);
    }

    //endregion


    public static void loginComStatic(int inOrOut, LoginCallback callback) {
        Logger.LogD(TAG, "loginComStatic");
        // Uses the shared context as the activity, so it must be an Activity.
        loginComStatic((Activity) UserAppHelper.getInstance().getContext(), inOrOut, callback);
    }

    public static void loginComStatic(final Activity ctx, final int inOrOut, LoginCallback callback) {
        Logger.LogD(TAG, "loginComStatic");
        // The login route is chosen on the UI thread. Results go to UserGameHelper.loginCallback,
        // as 0 with the error message or 1 with the user info serialized by
        // UserInfo.toString(Context).
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String loginType = String.valueOf(LoginTypeHelper.getLoginType(ctx));
                LoginCallback loginCallback = new LoginCallback() {
                    @Override
                    public void onLoginFailed(int errorCode, String errorMsg) {
                        UserApp.LogD("COM-Login", "登入失败， code = " + errorCode + ", msg = " + errorMsg);
                        UserGameHelper.loginCallback(0, errorMsg);
                    }

                    public void onLoginSuccess(UserInfo userInfo) {
                        UserApp.LogD("COM-Login", "登入成功:" + userInfo.userId);
                        UserGameHelper.loginCallback(1, userInfo.toString(UserAppHelper.getInstance().getContext()));
                    }
                };
                // Login type 2 goes to loginDefault and does not use inOrOut. Any other type
                // passes inOrOut and the type text to login.
                if (TextUtils.equals("2", loginType)) {
                    AccountLoginBridge.loginWithForceCheck(loginCallback);
                } else {
                    AccountLoginBridge.loginWithStatus(inOrOut, loginType, loginCallback);
                }
            }
        });
    }

    public boolean checkShowComment(int starCount, int showPoint) {
        Logger.LogD(TAG, "checkShowComment");

        // Always returns true, whatever star count and show point are given.
        return true;
    }


    //震动
    public static void vibrateStatic(long milliseconds, int shakeLevel) {
        Logger.LogD(TAG, "vibrateStatic---milliseconds:" + milliseconds + ",shakeLevel:" + shakeLevel);
        // The permission is checked only on the first call. If it is missing, a toast is shown and
        // this and every later call return without vibrating.
        if (!vibrateCheck) {
            vibrateCheck = true;
            vibratePermitted = PermissionUtils.hasPermission(UserAppHelper.getInstance().getContext(), "android.permission.VIBRATE");
            if (!vibratePermitted) {
                ToastHelper.getInstance().showToast(UserAppHelper.getInstance().getContext(), "没有震动权限", true);
            }
        }
        if (!vibratePermitted) {
            return;
        }
        if (vibrator == null) {
            vibrator = (Vibrator) UserApp.curApp().getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            // Cancelling first means the new duration replaces a vibration still in progress
            // instead of overlapping it.
            vibrator.cancel();
        }
        // Durations under 20 ms are raised: to 40 ms at level 0, otherwise to level * 10 + 40. For
        // example, level 3 with 5 ms gives 70 ms. Durations of 20 ms or more are used as given at
        // every level.
        if (shakeLevel == 0) {
            if (milliseconds < 20L) {
                milliseconds = 40L;
            }
        } else if (milliseconds < 20L) {
            milliseconds = shakeLevel * 10L + 40L;
        }
        // Devices without a vibrator are skipped. USAGE_GAME marks the vibration as game feedback
        // for the audio attributes.
        if (vibrator.hasVibrator()) {
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build();
            vibrator.vibrate(milliseconds, attributes);
        }
    }


    public static boolean gotoAppStore(String storePkgName, String appPkgName) {
        Logger.LogD(TAG, "gotoAppStore");
        try {
            // Returns the store helper's own result. Any exception instead shows the
            // no_market_hint string through showToastInThread and returns false.
            return AppStoreChecker.gotoAppStore(UserAppHelper.getInstance().getContext(), storePkgName, appPkgName);
        } catch (Exception e) {
            UserApp.showToastInThread(UserAppHelper.getInstance().getContext(), UserAppHelper.getInstance().getContext().getString(R.string.no_market_hint), false);
            return false;
        }
    }


    //region ad
    public static void trackVideoStatic(final int errorCode) {
        Logger.LogD(TAG, "trackVideoStatic type = " + errorCode);
        // The single-argument form passes an empty tag.
        AdsManagerHelper.getInstance().trackVideo(errorCode, "");
    }

    public static void trackOfferWallAdsStatic(String game, int type) {
        UserApp.LogD(TAG, "trackOfferWallAdsStatic adsCode = " + game + ",type = " + type);
        AdsManagerHelper.getInstance().trackOfferWallAds(game, type);
    }


    public static boolean interstitialIsReadyStatic(final String game) {
        Logger.LogD(TAG, "interstitialIsReadyStatic game = " + game);
        // Uses ad type "0", the default the other interstitial overloads here also apply.
        return isInterstitialReadyStatic(game, "0");
    }


    public static void showInterstitialStatic(final String game) {
        Logger.LogD(TAG, "showInterstitialStatic game = " + game);
        // Shows with an empty position and type "0".
        showInterstitialStatic(game, "", "0");
    }



    public static void showBannerStatic(final int pos, final boolean isCenter) {
        Logger.LogD(TAG, "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + isCenter);
        // isCenter is logged as filterHighMemorySDK and passed on as the second showBanner
        // argument.
        AdsManagerHelper.getInstance().showBanner(pos, isCenter);
    }

    public static void setGlobeIntent(String extra) {
        UserApp.LogD(TAG, "setGlobeIntent---value:" + extra);
        OnlineConfig.setGlobeIntent(extra);
    }

    /**
     * These event methods log only when Logger.showLog is set, then forward unchanged to the
     * OnlineConfig method with the same name and arguments.
     */
    public static void onEvent(String value) {
        if (Logger.showLog)
            Logger.LogD(TAG, "onEvent event_id = " + value);
        OnlineConfig.onEvent(value);
    }

    public static void onEventDuration(String eventId, String summary, int duration) {
        if (Logger.showLog) {
            Logger.LogD(TAG, "onEventDuration event_id = " + eventId + ",label = " + summary + ",ms = " + duration);
        }
        OnlineConfig.onEventDuration(eventId, summary, duration);
    }

    public static void onEventOnlyOnce(String value, String summary, int i) {
        if (Logger.showLog) {
            Logger.LogD(TAG, "onEventOnlyOnce event_id = " + value + ",label = " + summary + ",n = " + i);
        }
        OnlineConfig.onEventOnlyOnce(value, summary, i);
    }

    public static void onEvent(String value, String summary) {
        if (Logger.showLog) {
            Logger.LogD(TAG, "onEvent event_id = " + value + ",label = " + summary);
        }
        OnlineConfig.onEvent(value, summary);
    }

    public static void onNewEvent(String value, String json) {
        if (Logger.showLog)
            Logger.LogD(TAG, "onNewEvent event_id = " + value + ",jsonProperties = " + json);
        OnlineConfig.onNewEvent(value, json);
    }

    public static void onNewEventOnlyOnce(String value, String json) {
        // Logs through Logger.LogD without the showLog check used by the other event forwards.
        Logger.LogD(TAG, "onNewEventOnlyOnce event_id = " + value + ",jsonProperties = " + json);
        OnlineConfig.onNewEventOnlyOnce(value, json);
    }

    public static void onEvent(String value, int i) {
        if (Logger.showLog)
            Logger.LogD(TAG, "onEvent event_id = " + value + ",n = " + i);
        OnlineConfig.onEvent(value, i);
    }

    public static void requestNoticificationPermission(Activity activity) {
        boolean enableOnline = false;
        // The local enableNotiPermissionReq flag is turned into 1 or 0 and serves only as the
        // default passed to ConfigParser.parseInt.
        int enabledLocal = ConstantReader.getAdsContantValueBool("enableNotiPermissionReq", false) ? 1 : 0;
        // The request depends solely on the parsed result being 1. For example, a local true gives
        // a default of 1, but an online value of "0" still disables the request.
        if (ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams("enable_notify_permission_request"), enabledLocal) == 1) {
            enableOnline = true;
        }
        Logger.LogD(TAG, "requestNoticificationPermission enabledLocal = " + (enabledLocal != 0) + ", enableOnline = " + enableOnline);
        if (enableOnline) {
            NotificationPermissionHelper.requestNotificationPermission(activity);
        }
    }

    public static void shareApp(int platform, String title, String text, String link, String[] thumbPath, int type) {
        Logger.LogD(TAG, "shareApp type = " + platform + ", title = " + title + ", content = " + text);
        // All arguments go unchanged to ShareHelper.shareAppWithFlag; platform appears in the log
        // as type.
        ShareHelper.shareAppWithFlag(platform, title, text, link, thumbPath, type);
    }

    public static boolean isInterstitialReadyStatic(String game, String adsType) {
        UserApp.LogD(TAG, "isInterstitialReadyStatic---game:" + game + ",type:" + adsType);
        return AdsManagerHelper.getInstance().interstitialIsReady(game, adsType);
    }

    /**
     * Overload that takes the interstitial name and type and delegates to
     * isInterstitialReadyStatic.
     */
    public static boolean interstitialIsReadyStatic(String interName, String type) {
        Logger.LogD(TAG, "interstitialIsReadyStatic game = " + interName + ", type = " + type);
        return isInterstitialReadyStatic(interName, type);
    }

    public static boolean showInterstitialResult(String game, String position) {
        Logger.LogD(TAG, "showInterstitialResult game = " + game + ", interName = " + position);
        // Defaults the type to "0" before asking the ads manager.
        return showInterstitialResult(game, position, "0");
    }

    public static boolean showInterstitialResult(String game, String position, String type) {
        Logger.LogD(TAG, "showInterstitialResult game = " + game + ", interName = " + position + ", type = " + type);
        // Returns the ads manager's result for the given game, position and type.
        return AdsManagerHelper.getInstance().showInterstitialResult(game, position, type);
    }

    public static void showInterstitialStatic(String game, String position) {
        Logger.LogD(TAG, "showInterstitialStatic game = " + game + ", interName = " + position);
        // Defaults the type to "0".
        showInterstitialStatic(game, position, "0");
    }

    public static void showInterstitialStatic(String game, String position, String type) {
        Logger.LogD(TAG, "showInterstitialStatic game = " + game + ", interName = " + position + ", type = " + type);
        AdsManagerHelper.getInstance().showInterstitial(game, position, type);
    }

    public static void showBannerStatic(int position, boolean isBottom, int y) {
        Logger.LogD(TAG, "showBannerStatic pos = " + position + ", filterHighMemorySDK = " + isBottom + ", iBannerTopY = " + y);
        AdsManagerHelper.getInstance().showBanner(position, isBottom);
    }


    public static void trackVideoStatic(int errorCode, String tag) {
        Logger.LogD(TAG, "trackVideoStatic type = " + errorCode + ", game = " + tag);
        AdsManagerHelper.getInstance().trackVideo(errorCode, tag);
    }

    public static String createQRcodeSyncStatic(String content, int widthPix, int heightPix, int padding) {
        String tag = TAG;
        Logger.LogD(tag, "createQRcodeSyncStatic");
        // Builds the QR image on the calling thread and blocks until QrCodeBridge returns the
        // saved path.
        String path = QrCodeBridge.getQrCodePath(content, widthPix, padding);
        Logger.LogD(tag, "createQRcodeSyncStatic...>" + path);
        return path;
    }

    public static void createQRcodeAsyncStatic(String content, int widthPix, int heightPix, int padding) {
        Logger.LogD(TAG, "createQRcodeAsyncStatic");
        // Runs on UserApp's thread pool and returns immediately. The path is delivered through
        // UserGameHelper.createQRcodeCallback on the pool thread, not the UI thread.
        UserApp.curApp().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String path = QrCodeBridge.getQrCodePath(content, widthPix, padding);
                Logger.LogD(TAG, "createQRcodeAsyncStatic...>" + path);
                UserGameHelper.createQRcodeCallback(path);
            }
        });
    }

    public static void uploadCloudArchive(String key, String value) {
        Logger.LogD(TAG, "uploadCloudArchive---key :" + key);
        //保存 key、value
        CloudArchiveHelper.saveGameInfo(key, value, new CloudArchiveHelper.CloudArchiveOperationCallback() {
            @Override
            public void onResult(int result, String key, String value) {
                // The archive's result code, key and value are passed unchanged to the game
                // callback.
                UserGameHelper.uploadCloudArchiveCallback(result, key, value);
            }
        });
    }

    public static void buyProductStatic(String productID, String orderID) {
        Logger.LogD(TAG, "buyProductStatic productID = " + productID + ", orderID = " + orderID);
        // Purchase handling belongs to PayManagerTemplate; this only logs and forwards the product
        // and order ids.
        PayManagerTemplate.buyProductStatic(productID, orderID);
    }

    public static void uploadGameData(String gameData) {
        Logger.LogD(TAG, "uploadGameData---gameData :" + gameData);
        PayManagerTemplate.uploadGameData(gameData);
    }

    public static void upSendGivenGiftResultStatic(String orderID) {
        Logger.LogD(TAG, "upSendGivenGiftResultStatic orderId = " + orderID);
        // Forwards the order id to GiftResultReporter.
        GiftResultReporter.reportGivenGiftResult(orderID);
    }

    public static String getDeviceId(boolean isUseMac) {
        Logger.LogD(TAG, "getDeviceId checkDev = " + isUseMac);
        // isUseMac appears in the log as checkDev and is passed on unchanged.
        return UserApp.getDeviceId(isUseMac);
    }

    public static void loginGetUserDataStatic(String userId, String channelId) {
        UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic---userId:" + userId + ",keyInfo:" + channelId);
        // Only channelId is forwarded to serverLoginGetDataStatic.
        serverLoginGetDataStatic(channelId);
    }

    public static void unloadEffect(String path) {
        Logger.LogD(TAG, "unloadEffect");
        sC2dSound.unloadEffect(path);
    }

    public static int playEffect(String path, boolean isF1, float value1, float value2, float value3) {
        Logger.LogD(TAG, "playEffect");
        // Returns the value produced by the sound object's playEffect.
        return sC2dSound.playEffect(path, isF1, value1, value2, value3);
    }

    /**
     * 改变屏幕的方向
     */
    public static void changeScreenOrientation(int type) {
        Logger.LogD(TAG, "changeScreenOrientation---type:" + type);
        // Only 0, 1 and 6 are accepted. Any other value returns before the orientation is touched.
        Integer array[] = new Integer[]{0, 1, 6};
        List<Integer> orientations = new ArrayList<Integer>(Arrays.asList(array));
        if (!orientations.contains(type)) return;
        Logger.LogD(TAG, "changeScreenOrientation---type1:" + type);
        changeOrientation((Activity) UserAppHelper.getInstance().getContext(), type);
    }


    public static String getClipboardMsg() {
        Logger.LogD(TAG, "getClipboardMsg");
        // StringBuffer's synchronized methods let the polling loop below see text appended by the
        // task thread.
        final StringBuffer stringBuffer = new StringBuffer("");
        final NamedRunnable serverIpTask = new NamedRunnable("common-GetClipboardMsgThread") {
            @Override
            public void execute() {
                // The task prepares a looper, appends the clipboard text, then quits the looper
                // before Looper.loop, so its thread returns to the pool after appending.
                Looper.prepare();
                String clipbordStr = getClipboardMsg(UserAppHelper.getInstance().getContext());
                stringBuffer.append(clipbordStr);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        };
        ThreadPools.executeCached(serverIpTask);
        int counter = 0;
        // Polls every 100 ms for up to five rounds, about half a second, and stops early once the
        // buffer is non-empty. If nothing arrived in time, an empty string is returned.
        do {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag. The loop still finishes its remaining rounds, and
                // each later sleep throws immediately.
                Thread.currentThread().interrupt();
            }
            counter++;
        } while ("".equals(stringBuffer.toString()) && counter < 5);
        UserApp.LogD(TAG, "ClipbordStr = " + stringBuffer.toString());
        return stringBuffer.toString();
    }

    public static String getAppIconPathStatic() {
        Logger.LogD(TAG, "getAppIconPathStatic");
        String path = "";
        // If no app_icon mipmap exists, the id is 0 and getDrawable throws
        // Resources.NotFoundException.
        int appIconResid = UserAppHelper.getInstance().getContext().getResources().getIdentifier("app_icon", "mipmap", UserAppHelper.getInstance().getContext().getPackageName());
        Bitmap bgBitmap = null;
        Drawable bg = ContextCompat.getDrawable(UserAppHelper.getInstance().getContext(), appIconResid);
        // Bitmap drawables are used directly. On API 26 and up, adaptive icons are drawn onto a
        // new ARGB_8888 bitmap of the drawable's intrinsic size. Any other drawable type leaves
        // bgBitmap null.
        if (bg instanceof BitmapDrawable) {
            bgBitmap = ((BitmapDrawable) bg).getBitmap();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (bg instanceof AdaptiveIconDrawable) {
                bgBitmap = Bitmap.createBitmap(bg.getIntrinsicWidth(), bg.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bgBitmap);
                bg.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                bg.draw(canvas);
            }
        }
        File textFile = new File(UserAppHelper.getInstance().getContext().getExternalCacheDir().getAbsolutePath(), "app_icon.png");
        // An earlier app_icon.png is deleted first, so the file only ever holds the icon from this
        // call.
        if (textFile.exists()) textFile.delete();
        FileOutputStream fos = null;
        try {
            fos = AppLovinFilesBridge.fileOutputStreamCtor(textFile);
            // With no bitmap, the stream is still opened and flushed. That leaves an empty file
            // whose path is still returned.
            if (bgBitmap != null) {
                bgBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The path is returned even when writing failed, since IOExceptions are only printed.
        path = textFile.getAbsolutePath();
        Logger.LogD(TAG, "getAppIconPathStatic---path:" + path);
        return path;
    }
}

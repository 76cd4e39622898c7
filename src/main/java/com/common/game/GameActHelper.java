/*
 * Static bridge the game engine calls to reach the platform features of the app: ads, payment,
 * identity checks, orientation, QR codes, Bluetooth, watch transfers, cloud saves and asset
 * downloads. Most methods log the call, hand the work to a helper, and send any result back
 * through a matching UserGameHelper callback, often from a UI-thread or worker-thread callback.
 * Feature gates mostly combine a local constant from ConstantReader with an online value from the
 * inherited getOnlineConfigParams. Several methods cast the context held by UserAppHelper to
 * Activity, so they expect the game activity to be registered there first.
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

import androidx.annotation.Keep;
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

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {

    private static final String GAME_KV_FILE_TAG = "GameActHelper";

    /**
     * Sound object that end() calls. end() uses it with no null check, so it must be set before
     * end() runs.
     */
    private static C2dxSound sC2dSound;

    public static final String TAG = "COM-" + GameActHelper.class.getName();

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

    private static boolean isFirstSenceLoadEnd = false;

    /**
     * Holds a Configuration orientation value. The starting 1 equals
     * Configuration.ORIENTATION_PORTRAIT.
     */
    public static int orientation = 1;

    private static Vibrator vibrator = null;

    private static boolean vibrateCheck = false;

    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";

    public static String SP_KEY_START_COUNT = "StartCount";

    private static boolean getOnlineOsCountryCodeIng = false;

    /**
     * Upper-case language codes. Some carry a region after an underscore, such as ES_MX.
     */
    public static String[] SYS_LANGUAGE = {"EN", "ZH_CN", "ZH", "FR", "IT", "DE", "ES", "ES_MX", "AF", "RU", "KO", "JA",
            "HU", "PT", "AR", "NO", "PL", "TR", "UK", "RO", "BG", "HI", "ID", "VI", "BD", "MS_MY"};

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
        SensitiveWordHelper.check(checkType, checkInfo, info, JSONObject -> {

            UserGameHelper.checkThirdSensitiveInfoCallBack(JSONObject);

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
     * Cleared by delayInitThirtySDK. No other write to it appears here.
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

}

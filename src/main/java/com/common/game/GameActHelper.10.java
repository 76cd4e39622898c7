/*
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
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import app.util.PermissionUtils;
import app.util.ToastHelper;
import app.util.UserAppHelper;
import app.util.NamedRunnable;
import app.util.AppStoreChecker;
import app.util.UnZipCallback;
import app.util.UnZipHelper;
import app.util.OnlineConfigHelper;
import app.util.ShareHelper;
import app.util.AnnouncementHelper;
import app.util.LoginCallback;
import app.util.OnlineConfig;
import app.util.NotificationPermissionHelper;
import app.util.GiftResultReporter;
import app.util.QrCodeBridge;
import app.util.AccountLoginBridge;
import app.util.ThreadPools;
import app.util.ConfigParser;

import com.common.ad.PayManagerTemplate;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.login.LoginTypeHelper;
import com.common.common.login.UserInfo;
import com.common.common.utils.Logger;
import com.common.game.cloudarchive.CloudArchiveHelper;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.partials.AppLovinFilesBridge;
import com.wedobest.dl.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {
    /**
     * Used directly by unloadEffect and playEffect, so it has to hold an instance before either of
     * them is called.
     */
    private static C2dxSound sC2dSound;
    public final static String TAG = "COM-" + GameActHelper.class.getName();
    //首个场景加载结束
    private static boolean isFirstSenceLoadEnd = false;
    /**
     * Fetched from the application on the first vibrateStatic call and reused after that. Later
     * calls cancel any vibration still running on it before starting a new one.
     */
    private static Vibrator vibrator = null;
    /**
     * Set on the first vibrateStatic call, so the VIBRATE permission check and its toast happen at
     * most once per process. Later calls skip the check.
     */
    private static boolean vibrateCheck = false;
    private enum AppID {Sina, Wechat, QQ, QQZone, Facebook, Twitter};
    //设备ID
    private enum DeviceType {UUID, MAC, IDFA, ANDROIDID, IMEI, IMSI};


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
                    AccountLoginBridge.loginDefault(loginCallback);
                } else {
                    AccountLoginBridge.login(inOrOut, loginType, loginCallback);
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
        // that call returns without vibrating, and later calls skip the check.
        if (!vibrateCheck) {
            vibrateCheck = true;
            if (!PermissionUtils.hasPermission(UserAppHelper.getInstance().getContext(), "android.permission.VIBRATE")) {
                ToastHelper.getInstance().showToast(UserAppHelper.getInstance().getContext(), "没有震动权限", true);
                return;
            }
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
            NotificationPermissionHelper.requestPermission(activity);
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
                // The task prepares a looper, appends the clipboard text, then stays in
                // Looper.loop, so its thread does not return after appending.
                Looper.prepare();
                String clipbordStr = getClipboardMsg(UserAppHelper.getInstance().getContext());
                stringBuffer.append(clipbordStr);
                Looper.loop();
            }
        };
        ThreadPools.unregisterListener(serverIpTask);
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

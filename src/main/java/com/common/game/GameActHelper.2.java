/*
 * Static bridge that the game layer calls to reach native app services: device, channel and build
 * info, payments, ads, platform game services, notifications, clipboard, storage and server-sent
 * config. Most methods log the call and forward to a helper, returning its result unchanged.
 * Methods that touch UI first get the current Activity from AppEnv or ActivityBootstrap, return
 * early if it is null or finishing, and post the real work to the UI thread. Async outcomes such
 * as game-service sign-in and user info go back through UserGameHelper callbacks, not return
 * values. The only mutable state is a one-shot flag that guards the in-game setup run after the
 * first scene loads.
 */
package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.StatFs;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.util.AccountLoginBridge;
import app.util.AdsConfigFlags;
import app.util.ActivityRef;
import app.util.AnnouncementHelper;
import app.util.UserAppHelper;
import app.util.AppLaunchDay;
import app.util.BluetoothHelper;
import app.util.ChannelUtil;
import app.util.DeviceInfoHelper;
import app.util.DeviceScoreUtil;
import app.util.DisplayUtil;
import app.util.FeedbackCache;
import app.util.FileSelectorHelper;
import app.util.GameServiceHelper;
import app.util.InAppMessageHelper;
import app.util.NotificationUtil;
import app.util.OnlineConfigHelper;
import app.util.OnlineConfigParams;
import app.util.ResourceUtils;
import app.util.VoiceControlHelper;

import com.common.ad.PayManagerTemplate;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.Logger;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.route.other.GameServiceSignInCallback;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏调用App原生的帮助类（游戏原生交互通道）
 * */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfigParams {
    /**
     * Log tag built from the fully qualified class name with a "COM-" prefix, so every line logged
     * here can be filtered together.
     */
    public static final String TAG = "COM-" + GameActHelper.class.getName();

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

    /**
     * Set once by gameFirstSenceLoadEnd and never cleared in this class, so the in-game setup
     * sequence runs at most once per process.
     */
    private static boolean isFirstSenceLoadEnd = false;//标识第一个场景加载结束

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
        return ChannelUtil.getInstance().getChannelGroup();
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
}

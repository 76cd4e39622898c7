/*
 * Static bridge that the game engine calls to reach Android services: permissions, photo picking,
 * preferences, ads, app restart, input control, device and watch links, account login, payment,
 * sound, crash extras and feedback. Most methods log and then hand off to one helper. Methods that
 * touch the screen fetch the current activity from ActivityBootstrap, cast it to MainGameAct and
 * post the work to the UI thread, because views may only be changed there. Results return to the
 * game later, through UserGameHelper static callbacks or the inherited serverLogin...Callback
 * methods. Shared state is held in a few static fields: orientation, the sound object and the
 * delayed-init flag.
 */
package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import app.util.AccountLoginBridge;
import app.util.CrashGuard;
import app.util.DeviceLinkHelper;
import app.util.ExternWidgetHelper;
import app.util.FeedbackHelper;
import app.util.NotificationPermissionHelper;
import app.util.OnlineConfig;
import app.util.PermissionResultCallback;
import app.util.PhotoPicker;
import app.util.PrefsStore;
import app.util.UserAppHelper;
import app.util.VoiceControlHelper;
import app.util.WatchManager;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.game.callback.GameCallbackInterface;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.game.utils.EdgeMenuForbiddenUtil;
import com.common.route.photopick.PhotoPickCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig{

    /**
     * Log tag that all this class's Logger and UserApp log calls use, built from the fully
     * qualified class name.
     */
    public static final String TAG = "COM-" + GameActHelper.class.getName();

    /**
     * Sound object behind resumeAllEffects, resumeEffect, setEffectsVolume and setAudioFocus; each
     * of these calls straight through it with no null check.
     */
    private static C2dxSound sC2dSound = null;

    /**
     * Holds the value last passed to setOrientation and starts at 1; it is public and static, so
     * every caller in the process sees the same value.
     */
    public static int orientation = 1;

    /**
     * Preference key under which saveStartNum keeps the launch count, stored as a decimal string.
     */
    public static String SP_KEY_START_COUNT = "StartCount";

    /**
     * Starts false and becomes true once setDelayInitThirtySDK is called; nothing in this class
     * sets it back to false.
     */
    private static boolean delayelayInitThirtySDK = false;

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

}

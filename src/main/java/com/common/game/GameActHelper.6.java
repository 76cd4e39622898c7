/*
 * Static bridge that the game engine calls for payments, ads, mini-games, sharing links, system
 * settings screens, account login and analytics. Most methods log and then pass their arguments
 * unchanged to a singleton or static helper. Boolean and int queries return their answer directly.
 * Login, mini-game and user-info results go back to the game later through UserGameHelper
 * callbacks. Methods that touch the UI fetch the current Context from UserAppHelper, cast it to
 * Activity and post work with runOnUiThread. The only shared state is the app-open upload runnable
 * and its flag, which onEventHomeApp reads.
 */
package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import app.util.AccountLoginBridge;
import app.util.AppInstallHelper;
import app.util.DisplayUtil;
import app.util.DbtTracker;
import app.util.EventReporter;
import app.util.FeedNativeManager;
import app.util.LoginCallback;
import app.util.OnlineConfig;
import app.util.PerformanceTimer;
import app.util.UserAppHelper;

import com.common.ad.PayManagerTemplate;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.login.LoginSettings;
import com.common.common.login.UserInfo;
import com.common.common.utils.Logger;
import com.common.game.feed.C2dxAdsViewHelper;
import java.util.HashMap;

/*** 供游戏调用的接口..*/
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {

    /**
     * The fully qualified class name is appended, so the tag reads
     * "COM-com.common.game.GameActHelper"; the login methods further down log under other tags
     * instead.
     */
    public static final String TAG = "COM-"+GameActHelper.class.getName();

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
        return FeedNativeManager.getInstance().loadAndShowAds(adKey, type, x, y, width, height);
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
            if (AppInstallHelper.getInstance().isWeiboInstalled(ctx)) {
                intent.setData(Uri.parse(url));
                safeStartActivity(ctx, intent);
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
        safeStartActivity(UserAppHelper.getInstance().getContext(), intent);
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
        AccountLoginBridge.loadUserData(keyInfo);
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


    /**
     * Not assigned in this class; onEventHomeApp runs it only while sUploadAppOpen is still false.
     */
    public static Runnable sUploadAppOpenRunnable = null;
    /**
     * volatile, so a write from another thread is seen by the check in onEventHomeApp; nothing in
     * this class sets it.
     */
    public static volatile boolean sUploadAppOpen = false;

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

}

/*
 * Static entry points that the game layer calls to reach Android-side services: analytics events,
 * page tracking, app launching, sound effects, payments, cloud saves, key-value storage,
 * leaderboards, redeem codes, watch messaging, ads and permissions. Most methods log and forward
 * straight to one helper. The asynchronous ones (leaderboards, redeem, album permission) hop onto
 * the UI thread of the current activity. They deliver their outcome through a matching
 * UserGameHelper callback, turning library failures into a code the game can read. The only shared
 * state is the static sC2dSound player; the activity is fetched again from UserAppHelper or
 * ActivityBootstrap on every call.
 */
package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import app.util.UserAppHelper;
import app.util.CrashGuard;
import app.util.PermissionResultCallback;
import app.util.FeedNativeManager;
import app.util.OnlineConfig;
import app.util.RedeemDispatcher;
import app.util.FirebaseAnalyticsUtils;
import app.util.PrivacyRecallHelper;
import app.util.RankListBridge;
import app.util.WatchManager;
import app.util.AppsFlyerHelper;

import com.common.ad.PayManagerTemplate;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.Logger;
import com.common.game.cloudarchive.CloudArchiveHelper;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.game.utils.SqliteUtil;
import com.common.route.ranklist.IRanklistCallback;
import com.common.route.redeem.RedeemCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import org.json.JSONObject;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {

    /**
     * Log tag is "COM-" followed by the fully qualified class name, shared by every log line in
     * this class.
     */
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    /**
     * Shared sound player behind every effect method; each of them dereferences it without a null
     * check, so it must hold an instance before any sound call arrives.
     */
    private static C2dxSound sC2dSound;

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

}

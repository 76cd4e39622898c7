/*
 * Connects the AppsFlyer attribution SDK to the app through one shared instance. initSDK stores
 * its arguments and calls initAF, which configures and initialises the SDK and then calls
 * startReport to start it; the start callback reports its outcome and begins polling for the
 * AppsFlyer UID. In delayed mode the customer user id is withheld and isAfReady stays false until
 * manualStartLogSession or the timed delayReportSafety sets the id and logs the session, after
 * which reportCacheEvent replays a held day-start event. The day-start, online-time and revenue
 * methods return early while isAfReady is false, and all events go through onEvent.
 */
package com.common.third.manager;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.AesDecryptor;
import app.util.AppLaunchDay;
import app.util.ChannelUtil;
import app.util.ConfigValues;
import app.util.DisplayUtil;
import app.util.EventReporter3;
import app.util.FirebaseAnalyticsUtils;
import app.util.GdprFacade;
import app.util.OnlineConfigParams;
import app.util.UnionIdUtils;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.RegionUtil;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.statistic.af.AppsFlyerProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * appsflyer的所有实现
 */
public class AppsFlyerCommon implements AppsFlyerProvider {

    private static final String TAG = "COM-AppsFlyerProvider";

    /**
     * 4 * 60 * 1000 = 240000 ms, so delayReportSafety ends the delay four minutes after init when
     * the region is not foreign.
     */
    public static final int DEFAULT_DELAY_TIME = 4 * 60 * 1000;

    private static final String SP_DBT_AF_ERROR_IMEI_USER = "dbt_appsflyer_error_imei_user";
    public final static String SP_DBT_AF_PAD_FILTERED = "dbt_appsflyer_pad_filtered";

    /**
     * Created on the first getInstance call and shared afterwards; its flags hold the whole init
     * and delay state.
     */
    private static AppsFlyerCommon instance;
    private static final Object LOCK = new Object();

    // 是否初始化AF成功
     protected boolean isInitedAf = false;
    // 当前是否应该进行上报
    private boolean isAfReady = false;
    // 延时是否结束了
    private boolean isDelayDone = false;
    // 是否延时上报
    private boolean delayReport = false;

    private Application application;
    /**
     * Bound to the main looper, so the delayed safety task and every UID retry run on the main
     * thread.
     */
    private Handler mHandle = new Handler(Looper.getMainLooper());
    private final int MAX_COUNT = 10;
    private final int STOP_COUNT = 0;
    /**
     * Counts down from MAX_COUNT with each UID attempt; it is never reset, so the retry loop runs
     * at most once per process.
     */
    private int CURR_RETRY_COUNT = MAX_COUNT;
    /**
     * Holds the UID found by getAppsFlyerId; while it is empty the retry loop keeps going.
     */
    protected String afId;
    //原先是否调用过onEventNextDayStart方法
    private boolean needNextDayStart;
    /**
     * Null until getAllowReport first reads the online config; after that the cached answer is
     * used.
     */
    Boolean isAllowReportState;
    /**
     * Filled on the first getBase64Decode call by decrypting key_sign with iv, then reused.
     */
    private String key = null;
    private final String key_sign = "shLdjN147FFduI2nKW9lgegovZ7sr2C2pqLqTdtw34Y=";
    private final String iv = "0000000000000000";

    public static AppsFlyerCommon getInstance() {
        if (instance == null) {
            synchronized (LOCK.getClass()) {
                if (instance == null) {
                    instance = new AppsFlyerCommon();
                }
            }
        }
        return instance;
    }


    public AppsFlyerCommon() {
        isInitedAf = false;
        isDelayDone = false;
        isAfReady = false;
        delayReport = false;
    }

    /**
     * Reverses text with DisplayUtil.reverseString, then AES-decrypts it through AesDecryptor with
     * the lazily derived key and iv. It returns the bytes as a String in the platform charset, or
     * "" if any step throws.
     */
    public String getBase64Decode(String text) {
        try {
            if (TextUtils.isEmpty(key)) {
                key = AesDecryptor.decryptString(key_sign, iv, null);
            }
            return new String(AesDecryptor.decryptBytes(DisplayUtil.reverseString(text), key, iv));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    protected void initAF(Application application) {
        logD("开始AF性能事件【performance_AF_INIT_TIME】时间统计");
        // AppsFlyerLib接入
        String afId = ConstantReader.getAdsContantValueString("APPSFLYER_ID", getBase64Decode("=4chI2RBczRQXrMRqkAeW92luHSKHBZOtlOnLdCXh9F5"));
        if (TextUtils.isEmpty(afId)) {
            afId = getBase64Decode("=4chI2RBczRQXrMRqkAeW92luHSKHBZOtlOnLdCXh9F5");
        }
        //设置AF路由host

        String afRouteHost = "";
        if (!TextUtils.isEmpty(afRouteHost)) {
            Logger.LogD(TAG, "New af route host make effects!");
            AppsFlyerLib.getInstance().setHost("", "");
        } else {
            Logger.LogD(TAG, "Default af route host make effects!");
        }
        // init comes before the collection, debug and customer-id settings below, and start is
        // called last in startReport.
        AppsFlyerLib.getInstance().init(afId, null, application);
        checkCollectIMEI();
        if (UserApp.isDebugVersion() || Logger.isShowLog()) {
            logD("AppsFlyer设置debug模式");
            AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.VERBOSE);
            AppsFlyerLib.getInstance().setDebugLog(true);
        }
        // With waitForCustomerUserId(true) the SDK holds its launch report until a customer id is
        // supplied through setCustomerIdAndLogSession.
        if (delayReport) {
            AppsFlyerLib.getInstance().waitForCustomerUserId(true);
            //非海外地区，等待一段时间后自动结束延时

            if (!RegionUtil.isForeign()) {
                mHandle.postDelayed(() -> delayReportSafety(), DEFAULT_DELAY_TIME);
            }
        } else {
            // Immediate mode sets the id right away as device id, "|", then the resolved key, for
            // example "d1|k2".
            AppsFlyerLib.getInstance()
                    .setCustomerUserId(DevicesUtils.getDeviceId() + "|" + UnionIdUtils.getInstance().resolveUmengAppKey());
            logDNoRemove("AppsFlyer init success");
        }
        // Set before startReport, so a repeated initSDK returns at its guard even if start fails.
        isInitedAf = true;

        startReport();

    }

    private void startReport() {
        // Prefers the context from ActivityBootstrap and falls back to the application saved by
        // initSDK.
        ContextWrapper currentContext = ActivityBootstrap.getInstance().getContextWrapper();
        if (currentContext == null) {
            currentContext = application;
        }
        // Success and error both send an af_callback event and start the UID retry loop, so the
        // UID is fetched whatever the start result.
        AppsFlyerLib.getInstance().start(currentContext, null, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                sendAfCallbackEvent("track_init", "success", null, null, null);
                getAppsFlyerIdRetry();
            }

            @Override
            public void onError(int i, @NonNull String s) {
                sendAfCallbackEvent("track_init", "fail", null, String.valueOf(i), s);
                getAppsFlyerIdRetry();
            }
        });
        // In delay mode this stays false until manualStartLogSession or delayReportSafety ends
        // the delay.
        isAfReady = !delayReport;
    }

    /**
     * 初始化AF
     *
     * @param delayReport true-延时上报,false-直接上报
     */
    public void initSDK(Application application, boolean delayReport) {
        if (isInitedAf) { //如果已经调用过就不再调用
            log("已经初始化AF直接返回");
            return;
        }
        // Both fields must be set before initAF, because initAF and startReport read delayReport
        // and application.
        this.delayReport = delayReport;
        this.application = application;
        logD("AppsFlyer init begin ,是否延时:" + delayReport);
        initAF(application);
    }

    /**
     * 判断appflyer是否需要发送imei
     */
    protected void checkCollectIMEI() {
        // A null channel changes nothing. A non-null channel without "google" turns off the SDK's
        // own IMEI and Android ID collection and passes in the values from DevicesUtils instead.
        String channel = ChannelUtil.getInstance().getChannel();
        if (channel != null && !channel.contains("google")) {
            AppsFlyerLib.getInstance().setCollectIMEI(false);
            AppsFlyerLib.getInstance().setCollectAndroidID(false);
            AppsFlyerLib.getInstance().setImeiData(DevicesUtils.getImei());
            AppsFlyerLib.getInstance().setAndroidIdData(DevicesUtils.getAndroidId());
            // SDK_INT > 28 means API 29 and above.
            if (Build.VERSION.SDK_INT > 28) {
                AppsFlyerLib.getInstance().setCollectOaid(true);
            }
        }
    }

    /**
     * 主动触发结束延时上报
     */
    public void manualStartLogSession() {
        log("调用主动触发延时");
        // Acts only once and only in delay mode. A second call, or any call in immediate mode,
        // just logs the flag values.
        if (delayReport && !isDelayDone) {
            // Unlike delayReportSafety, this path applies consent data through setGDPRInfo before
            // the session is logged.
            setGDPRInfo();
            // Uses DevicesUtils.getDeviceIdentifier(false) for the id prefix, while immediate mode
            // uses getDeviceId.
            AppsFlyerLib.getInstance().setCustomerIdAndLogSession(DevicesUtils.getDeviceIdentifier(false) + "|" + UnionIdUtils.getInstance().resolveUmengAppKey(), application);
            isAfReady = true;
            // Setting isDelayDone makes the pending safety timer return without logging a second
            // session.
            isDelayDone = true;
            log("主动触发延时结束....");
            logDNoRemove("AppsFlyer init success");
            reportCacheEvent();
        } else {//主动触发不成功
            log("主动触发延时结束失败...delayReport.>" + delayReport + "<....isDelayDone>" + isDelayDone);
        }
    }

    /**
     * 延迟上报
     */
    private void delayReportSafety() {
        // Returns if manualStartLogSession already ended the delay, so the session is logged only
        // once.
        if (isDelayDone) {
            return;
        }
        isDelayDone = true;
        logD("延时上报结束");
        AppsFlyerLib.getInstance().setCustomerIdAndLogSession(DevicesUtils.getDeviceIdentifier(false) + "|" + UnionIdUtils.getInstance().resolveUmengAppKey(), application);
        isAfReady = true;
        logDNoRemove("AppsFlyer init success");
        reportCacheEvent();
    }

    /**
     * Sends the event with the single parameter up=1.
     */
    public void onEvent(Context ctx, String eventId) {
        Map<String, Object> data = new HashMap<>();
        data.put("up", 1);
        onEvent(ctx, eventId, data);
    }

    /**
     * The first attempt runs at once (the counter still equals MAX_COUNT) and later ones wait
     * 30000 ms. If the UID never appears, counts 10 down to 1 give ten attempts over about 270 s.
     */
    private void getAppsFlyerIdRetry() {
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                //获取AppsFlyerId
                log("getAppsFlyerIdRetry CURR_RETRY_COUNT " + CURR_RETRY_COUNT);
                getAppsFlyerId();
                CURR_RETRY_COUNT--;
                if (TextUtils.isEmpty(afId) && CURR_RETRY_COUNT > STOP_COUNT) {
                    getAppsFlyerIdRetry();
                }
            }
        }, CURR_RETRY_COUNT == MAX_COUNT ? 0 : 30000);
    }

    /**
     * 获取AppsFlyerId
     */
    private String getAppsFlyerId() {
        // The UID is cached in preferences under APPSFLY_ID. Once a non-empty value is stored, the
        // SDK is no longer queried.
        String appsflyerId = getSpUtil().getString(application, "APPSFLY_ID", "");
        if (TextUtils.isEmpty(appsflyerId)) {
            appsflyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(UserApp.curApp());
            getSpUtil().setString(application, "APPSFLY_ID", appsflyerId);
            log("af_id:" + appsflyerId);
        }
        this.afId = appsflyerId;
        return this.afId;
    }

    /**
     * 上报AF事件
     */
    public void onEvent(Context ctx, String eventId, Map<String, Object> values) {
        // A null ctx returns before logging, so no callback event is sent either.
        if (ctx == null) {
            log("AF事件上报,ctx为空");
            return;
        }
        // Success or failure is forwarded as an af_callback event only when getAllowReport says
        // so.
        AppsFlyerLib.getInstance().logEvent(ctx, eventId, values, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                if (getAllowReport()) {
                    sendAfCallbackEvent("send_event", "success", eventId, null, null);
                }
            }

            @Override
            public void onError(int i, @NonNull String s) {
                if (getAllowReport()) {
                    sendAfCallbackEvent("send_event", "fail", eventId, String.valueOf(i), s);
                }
            }
        });
        log("AF事件上报：" + eventId + (values != null ? ",param" + values.toString() : ""));
    }

    private SharedPreferencesUtil getSpUtil() {
        return SharedPreferencesUtil.getInstance();
    }

    /**
     * 安装到现在是第几天打开
     */
    public void onEventNextDayStart(Context context) {
        // Not dropped. The flag lets reportCacheEvent replay this call once manualStartLogSession
        // or delayReportSafety ends the delay.
        if (!isAfReady) {
            needNextDayStart = true;
            log("AF延迟没有结束onEventNextDayStart直接return");
            return;
        }
        // Cleared here so reportCacheEvent does not replay a call that has already run.
        needNextDayStart = false;

        int days = AppLaunchDay.getInstance().getDaysSinceFirstLaunch(context);
        String key = "common_" + days + "_day";
        String hasEventContent = getSpUtil().getString(application, key, String.valueOf(false));
        if (!ConfigValues.parseBoolean(hasEventContent)) {
            // Day 0 and days past 7 are only logged, and their flag is never stored.
            if (days >= 1 && days <= 7) {
                String eventKey = "day_" + days + "_start";
                onEvent(context, eventKey);
                FirebaseAnalyticsUtils.logEvent(eventKey, new Bundle());
                getSpUtil().setString(application, key, String.valueOf(true));
            } else {
                log("第" + days + "天打开，不用上报");
            }
        } else {
            log(days + "日留存已经上报");
        }
    }


    /**
     * 获取用户时长
     */
    public void onEventOnLineTime(Long msec, int userType) {

        logD("AF获取用户时长：" + msec);
    }


    /**
     * 按照条件上报用户时长
     */
    public void onEventOnLineTimeNum(int timeLevel) {
        // Unlike onEventNextDayStart, nothing is remembered here, so a call made during the delay
        // is lost.
        if (!isAfReady) {
            log("AF延迟没有结束onEventTimeStaticByAppsflyer直接return");
            return;
        }
        UserApp curApp = UserApp.curApp();
        Map<String, Object> data = new HashMap<>();
        data.put("af_level", timeLevel);
        // Sends two events: af_level_achieved carrying af_level, and time_level_<n> carrying up=1,
        // which is also sent to Firebase.
        onEvent(curApp, "af_level_achieved", data);
        String eventKey = "time_level_" + timeLevel;
        onEvent(curApp, eventKey);
        FirebaseAnalyticsUtils.logEvent(eventKey, new Bundle());
        log("上报给AF服务器时长事件级：" + timeLevel);

    }

    /**
     * 付费上报
     */
    public void onEventRevenue(Context ctx, Float revenue, String productId, String level, String currency) {

        if (!isAfReady) {
            log("AF延迟没有结束onEventRevenueProtected直接return");
            return;
        }

        //Appsflyer 中只需要计算运营额度的70%
        float proportion = ConfigValues.parseFloat(OnlineConfigParams.getOnlineConfigParams("revenue_proportion"), -1f);
        if (proportion == -1f) {
            String revenueProportionStr = ConstantReader.getAdsContantValueString("revenue_proportion", null);
            proportion = 0.7f;
            if (revenueProportionStr != null) {
                try {
                    proportion = Float.parseFloat(revenueProportionStr);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        Map<String, Object> payments = new HashMap<>();
        // revenue is unboxed here, so it must not be null. Example: 2.0 * 0.7 gives af_revenue
        // 1.4.
        payments.put("af_revenue", revenue * proportion);
        payments.put("af_content_type", productId);
        payments.put("af_content_id", level);
        payments.put("af_currency", currency);
        onEvent(ctx, "in_app_purchase", payments);
        logD("Appsflyer触发了收入统计contentId/amount/proportion/currency/："
                + level + "," + revenue + "," + proportion + "," + currency + ";");
    }

    /**
     * 更新卸载统计token
     */
    public void updateServerUninstallToken(String token) {
        logD("updateServerUninstallToken：" + token);
        //需要context
        AppsFlyerLib.getInstance().updateServerUninstallToken(UserApp.curApp(), token);
    }

    private boolean getAllowReport() {

        if (isAllowReportState == null) {

            // Any non-zero value of report_af_event_state turns callback reporting on; a missing
            // or unparsable value gives 0, so it stays off.
            isAllowReportState = ConfigValues.parseInt(OnlineConfigParams.getOnlineConfigParams("report_af_event_state"), 0) != 0;
        }
        return isAllowReportState;
    }

    /**
     * Builds the af_callback parameters and leaves out empty fields. The error code goes in as an
     * int under errotype and is dropped if it does not parse. A message over 200 characters is cut
     * to its first 198, so a 250-character message becomes 198 and one of exactly 200 is kept.
     */
    private void sendAfCallbackEvent(String type, String status, String name, String error, String error_msg) {
        HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put("type", type);
        if (!TextUtils.isEmpty(status)) {
            tempMap.put("status", status);
        }
        if (!TextUtils.isEmpty(name)) {
            tempMap.put("name", name);
        }
        if (!TextUtils.isEmpty(error)) {
            try {
                tempMap.put("errotype", Integer.parseInt(error));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(error_msg)) {
            tempMap.put("error_msg", error_msg.length() > 200 ? error_msg.substring(0, 198) : error_msg);
        }
        EventReporter3.logEventWithParams("af_callback", tempMap, 1);
    }

    /**
     * 补报延时期间未上报的启动天数事件
     */
    private void reportCacheEvent() {
        // Only the held day-start call is replayed. Online-time and revenue calls made during the
        // delay are not.
        if (needNextDayStart) {
            onEventNextDayStart(UserApp.curApp());
        }
    }

    /**
     * 设置gdpr信息
     */
    private void setGDPRInfo() {
        // Consent data is set only for foreign regions; elsewhere the SDK gets none.
        if (!RegionUtil.isForeign()) {
            log("local is not in foreign,return !");
            return;
        }
        // With UMP the SDK is told to collect TCF consent data itself. Otherwise consent is built
        // from the GdprFacade answers.
        if (GdprFacade.isUseUmp()) {
            AppsFlyerLib.getInstance().enableTCFDataCollection(true);
        } else {
            AppsFlyerConsent afConsent;
            // Users in the EEA or in an unknown location get forGDPRUser with the two consent
            // flags; all others get forNonGDPRUser.
            if (GdprFacade.isInEeaOrUnknown()) {
                boolean hasConsentForDataUseIntEEA = GdprFacade.canCollectDataInEea(UserApp.curApp());
                boolean hasConsentForAdsPersonalization = GdprFacade.isAllowPersonalAds(UserApp.curApp());

                log("In eea hasConsentForDataUsage = " + hasConsentForDataUseIntEEA + ", hasConsentForAdsPersonalization = " + hasConsentForAdsPersonalization);

                afConsent = AppsFlyerConsent.forGDPRUser(hasConsentForDataUseIntEEA, hasConsentForAdsPersonalization);
            } else {
                log("Not in eea hasConsentForDataUsage ");
                //非eea地区，允许收集数据
                afConsent = AppsFlyerConsent.forNonGDPRUser();
            }
            AppsFlyerLib.getInstance().setConsentData(afConsent);
        }
    }


    protected static void logFB(String str) {
        Logger.LogD("Friebase", str);
    }

    protected static void logD(String str) {
        Logger.LogD(TAG, str);
    }

    /**
     * 不受开关影响的log
     */
    protected static void logDNoRemove(String msg) {
        Logger.noRemoveLogD(TAG, msg);
    }

    protected static void log(String msg) {
        logD(msg);
    }
}

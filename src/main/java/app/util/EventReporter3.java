package app.util;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.common.utils.Logger;
import com.common.route.log.LogCaptureProvider;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static event-reporting facade. Some events go to FirebaseAnalyticsUtils with fixed event names
 * and bundle keys. The rest go to the statistics pipeline through send.
 */
public class EventReporter3 {
    /**
     * 事件上报实现类--分数事件
     * @param arg1 参数1
     * @param arg2 参数2
     * @param arg3 参数3
     */
    public static void logPostScore(String arg1, String arg2, String arg3) {
        Bundle bundle = new Bundle();
        bundle.putString("character", arg1);
        bundle.putString("level", arg2);
        // All three values go into the bundle as strings, including score.
        bundle.putString("score", arg3);
        FirebaseAnalyticsUtils.logEvent("post_score", bundle);
    }

    /**
     * 事件上报实现类--只上报一次的事件
     * @param arg 参数
     */
    public static void logAppEventOnce(String arg) {
        // The flag key is "app_event_" plus arg. Once stored as true, it stays true across runs.
        String key = "app_event_" + arg;
        boolean logged = UserAppHelper.getBooleanValue(key, false);

        if (!logged) {
            logEventByName(arg);
            UserAppHelper.putBooleanValue(key, true);
        }
    }

    /**
     * 事件上报实现类--只上报一次的新事件
     * @param arg 参数
     * @param value 数值
     */
    public static void logNewEventOnce(String arg, int... value) {
        // The once-only rule is per event name and is persisted across runs.
        String key = "app_new_event_" + arg;
        boolean logged = UserAppHelper.getBooleanValue(key, false);

        if (!logged) {
            // Reporting happens before the flag is stored. If reporting throws, the flag stays
            // unset and the next call retries.
            logEventValues(arg, value);
            UserAppHelper.putBooleanValue(key, true);
        }
    }

    /**
     * 事件上报实现类--分享事件
     * @param arg1 参数1
     * @param arg2 参数2
     */
    public static void logShareContent(String arg1, String arg2) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", arg1);
        bundle.putString("item_id", arg2);
        FirebaseAnalyticsUtils.logEvent("share", bundle);
    }

    /**
     * 事件上报sdk初始化
     * @param context 上下文
     */
    public static void initEventSdk(Context context) {
        NdStatisticHelper.preInit(context);
    }

    /**
     * 事件上报实现类--选择内容
     * @param arg1 参数1
     * @param arg2 参数2
     */
    public static void logSelectContent(String arg1, String arg2) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", arg1);
        bundle.putString("item_id", arg2);
        FirebaseAnalyticsUtils.logEvent("select_content", bundle);
    }

    /**
     * 空函数
     * @param arg 参数
     */
    public static void initNoop(Context arg) {
    }

    /**
     * 事件上报实现类--上报多个数值
     * @param arg 参数
     * @param value 数值
     */
    public static void logEventValues(String arg, int... value) {
        logEventWithParams(arg, null, value);
    }

    /**
     * 事件上报实现类--上报单个事件
     * @param arg 参数
     */
    public static void logEventByName(String arg) {
        logEventWithParams(arg, null);
    }

    /**
     * 事件上报实现类--简单事件
     * @param arg 参数
     */
    public static void logEventSimple(String arg) {
        logEventWithParams(arg, null);
    }

    /**
     * 事件上报实现类--只上报一次的事件标签
     * @param arg1 参数1
     * @param arg2 参数2
     */
    public static void logLabelEventOnce(String arg1, String arg2) {
        // A pair ("a", "b") gives "app_event_a_label_b", which is the same key logAppEventOnce
        // builds for "a_label_b".
        String key = "app_event_" + arg1 + "_label_" + arg2;
        boolean logged = UserAppHelper.getBooleanValue(key, false);
        
        if (!logged) {
            logEventLabel(arg1, arg2);
            UserAppHelper.putBooleanValue(key, true);
        }
    }

    /**
     * 事件上报实现类--默认上报事件
     * @param arg 参数
     */
    public static void logEventDefault(String arg) {
        // Sends exactly one value, 0.
        logEventValues(arg, 0);
    }

    /**
     * 空函数
     * @param context 上下文
     * @param key 参数
     */
    public static void initNoopWithKey(Context context, String key) {
    }

    /**
     * 事件上报实现类--上报默认新事件
     * @param arg 参数
     */
    public static void logNewEventDefault(String arg) {
        logNewEventOnce(arg, 0);
    }

    /**
     * 事件上报实现类--上报自定义新事件
     * @param arg 参数
     * @param map 自定义数据
     * @param value 数值
     */
    public static void logNewEventWithParams(String arg, HashMap<String, Object> map, int... value) {
        // This shares the "app_new_event_" key with logNewEventOnce and logNewEventPair. Whichever
        // of them runs first for a name blocks the other two.
        String key = "app_new_event_" + arg;
        boolean logged = UserAppHelper.getBooleanValue(key, false);

        if (!logged) {
            logEventWithParams(arg, map, value);
            UserAppHelper.putBooleanValue(key, true);
        }
    }

    /**
     * 事件上报实现类--教程开始
     * @param arg 参数
     */
    public static void logTutorialBegin(String arg) {
        // arg is not used; the event is sent with an empty bundle.
        FirebaseAnalyticsUtils.logEvent("tutorial_begin", new Bundle());
    }

    /**
     * 事件上报实现类--数值事件
     * @param arg 参数
     * @param value 整数值
     * @param amount 浮点值
     */
    public static void logRevenue(String arg, int value, double amount) {
        logEventWithParams(arg, valueParams("value", value, "amount", amount));
    }

    /**
     * 事件上报实现类--自定义事件
     * @param arg 参数
     * @param map 自定义数据
     * @param value 数值
     */
    public static void logEventWithParams(String arg, HashMap<String, Object> map, int... value) {
        send(arg, map, null, false);
    }

    /**
     * 事件上报实现类--上报自定义新事件
     * @param arg 参数
     * @param map 自定义数据
     */
    public static void logNewEventMap(String arg, HashMap<String, Object> map) {
        logNewEventWithParams(arg, map, 0);
    }

    /**
     * 事件上报实现类--上报对应值的新事件
     * @param arg1 参数1
     * @param arg2 参数2
     */
    public static void logEventPair(String arg1, String arg2) {
        logNewEventPair(arg1, arg2, 0);
    }

    /**
     * 事件上报实现类--上报对应值的新事件
     * @param arg1 参数1
     * @param arg2 参数2
     * @param value 数值
     */
    public static void logNewEventPair(String arg1, String arg2, int... value) {
        // arg2 is not part of the key. Only the first label ever reported for arg1 gets through.
        String key = "app_new_event_" + arg1;
        boolean logged = UserAppHelper.getBooleanValue(key, false);

        if (!logged) {
            logNewEventValues(arg1, arg2, value);
            UserAppHelper.putBooleanValue(key, true);
        }
    }

    /**
     * 事件上报sdk初始化
     * @param context 上下文
     */
    public static void initTracking(Context context) {
        NdStatisticHelper.initSdk(context);
    }

    /**
     * 事件上报实现类--上报自定义事件
     * @param arg 参数
     * @param map 自定义数据
     */
    public static void logEventMap(String arg, HashMap<String, Object> map) {
        logEventWithParams(arg, map, 0);
    }

    /**
     * 事件上报实现类--上报对应值的事件
     * @param arg1 参数1
     * @param arg2 参数2
     */
    public static void logEventPairDefault(String arg1, String arg2) {
        logNewEventValues(arg1, arg2, 0);
    }

    /**
     * 事件上报实现类--上报自定义事件
     * @param arg 参数
     */
    public static void logEventTag(String arg) {
        logEventWithParams(arg, null);
    }

    /**
     * 事件上报实现类--教程完成
     * @param arg 参数
     */
    public static void logTutorialComplete(String arg) {
        // arg is not used; the event is sent with an empty bundle.
        FirebaseAnalyticsUtils.logEvent("tutorial_complete", new Bundle());
    }

    /**
     * 事件上报实现类--只上报一次的事件标签与值
     * @param arg1 参数1
     * @param arg2 参数2
     * @param value 数值
     */
    public static void logLabelEventWithValue(String arg1, String arg2, int value) {
        // Same key format as logLabelEventOnce, so the two share once-state for a given pair.
        String key = "app_event_" + arg1 + "_label_" + arg2;
        boolean logged = UserAppHelper.getBooleanValue(key, false);
        
        if (!logged) {
            logNewEventValues(arg1, arg2, value);
            UserAppHelper.putBooleanValue(key, true);
        }
    }

    /**
     * 事件上报实现类--上报多个数值
     * @param arg1 参数1
     * @param arg2 参数2
     * @param value 数值
     */
    public static void logNewEventValues(String arg1, String arg2, int... value) {
        logEventWithParams(arg1, valueParams("label", arg2), value);
    }

    /**
     * 事件上报实现类--获得货币
     * @param arg 参数
     * @param value 数值
     */
    public static void logEarnCurrency(String arg, int value) {
        Bundle bundle = new Bundle();
        bundle.putString("virtual_currency_name", arg);
        // value goes into the bundle as an int, unlike the string values in logPostScore.
        bundle.putInt("value", value);
        FirebaseAnalyticsUtils.logEvent("earn_virtual_currency", bundle);
    }

    /**
     * 事件上报实现类--上报事件类型与tag
     * @param arg1 参数1
     * @param arg2 参数2
     */
    public static void logEventLabel(String arg1, String arg2) {
        logEventWithParams(arg1, valueParams("label", arg2));
    }

    /**
     * 事件上报实现类--上报事件
     * @param arg 参数
     */
    public static void logEventRaw(String arg) {
        logEventWithParams(arg, null);
    }

    /**
     * 事件上报-获取设备信息
     * @param context 上下文
     * @return 设备信息
     */
    public static String buildDeviceInfoJson(Context context) {
        try {
            String imei = "";
            JSONObject obj = new JSONObject();
            String deviceId = "";
            
            // Each lookup swallows its own exception. Fallback order is device ID, then the getMac
            // result, then Android ID.
            try {
                deviceId = DeviceInfoHelper.getDeviceId();
            } catch (Exception e) {
            }
            
            try {
                imei = DeviceInfoHelper.getMac();
                // imei holds the getMac result. With org.json, putting a null value removes "mac"
                // rather than storing null.
                obj.put("mac", imei);
            } catch (Exception e) {
            }
            
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = imei;
            }
            
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    deviceId = DeviceInfoHelper.getAndroidId();
                } catch (Exception e) {
                }
            }
            
            // device_id may be an empty string when every lookup fails.
            obj.put("device_id", deviceId);
            return obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null only if building the JSON itself throws.
            return null;
        }
    }

    /**
     * 事件上报实现类--上报单个事件
     * @param arg 参数
     */
    public static void logEventSingle(String arg) {
        logEventWithParams(arg, null);
    }

    /**
     * 初始化
     * @param context 上下文
     */
    public static void initCrashGuard(Context context) {
        // Its only effect is CrashGuard.init.
        CrashGuard.init(context);
    }

    /**
     * 事件上报实现类--上报数据
     * @param context 上下文
     * @param arg 参数
     * @param map 自定义数据
     */
    public static void logEventContext(Context context, String arg, HashMap<String, Object> map) {
        logEventWithParams(arg, map);
    }

    /**
     * 事件上报实现类--花费货币
     * @param arg1 参数1
     * @param arg2 参数2
     */
    public static void logSpendCurrency(String arg1, int arg2) {
        Bundle bundle = new Bundle();
        bundle.putString("virtual_currency_name", arg1);
        bundle.putInt("value", arg2);
        FirebaseAnalyticsUtils.logEvent("spend_virtual_currency", bundle);
    }

    /**
     * 事件上报实现类--获得成就
     * @param arg 参数
     */
    public static void logUnlockAchievement(String arg) {
        Bundle bundle = new Bundle();
        bundle.putString("achievement_id", arg);
        FirebaseAnalyticsUtils.logEvent("unlock_achievement", bundle);
    }

    private static volatile boolean enabled = true;

    /**
     * Turns the hand-on of events to the statistics pipeline on or off.
     */
    public static void setEnabled(boolean enabled) {
        EventReporter3.enabled = enabled;
    }

    /**
     * The app came to the foreground: the queued ad events are sent.
     */
    public static void reportForeground() {
        NdStatisticHelper.resumeUpload();
    }

    /**
     * The app went to the background: the queued events are sent while the process still runs.
     */
    public static void reportBackground(Application app) {
        NdStatisticHelper.pauseUpload();
        NdStatisticHelper.flushBackground();
    }

    /**
     * Hands one event to the statistics pipeline (NdStatisticHelper, which adds the common
     * properties). The game context in the properties is noted by StatisticFilter first. A null
     * time means now; immediately sends the event without waiting for the next batch.
     */
    static void send(String eventName, Map<String, ?> params, Date time, boolean immediately) {
        StatisticFilter.getInstance().filter(eventName, params);
        if (!enabled || TextUtils.isEmpty(eventName)) {
            return;
        }
        // A debug build also hands the event to the self-check log, which sends it while the online
        // switch dl_self_check_switch is on.
        LogCaptureProvider selfCheck = ProviderRegistry.getInstance().getProvider(LogCaptureProvider.class);
        if (selfCheck != null && Logger.isShowLog()) {
            Map<String, String> values = new HashMap<>();
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    values.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            selfCheck.reportEvent(eventName, values);
        }
        String json = (params == null ? new JSONObject() : new JSONObject(params)).toString();
        if (immediately) {
            NdStatisticHelper.trackEventImmediately(eventName, json);
        } else if (time != null) {
            NdStatisticHelper.trackEventWithDate(eventName, json, time);
        } else {
            NdStatisticHelper.trackEvent(eventName, json);
        }
    }

    /**
     * Event properties from alternating keys and values.
     */
    private static HashMap<String, Object> valueParams(Object... keysAndValues) {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return params;
    }
}

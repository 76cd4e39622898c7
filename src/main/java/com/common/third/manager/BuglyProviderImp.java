/*
 * Sets up Bugly crash reporting and adds context to each crash. initBugly reads BUGLY_ID and
 * registers a crash callback. On a crash the callback marks isHappenException, sends an
 * app_exception event with memory and game-state details through onNewEventCrash, and returns
 * extra key-value data for the report. That data combines device, install and game fields, the
 * getMemoryInfo JSON and the extras set through setExceptionExtrasFromGameStatic, which are
 * cleared after each crash.
 */
package com.common.third.manager;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import app.util.UserAppHelper;
import app.util.ApmHelper;
import app.util.ChannelUtil;
import app.util.DisplayUtil;
import app.util.EventReporter3;
import app.util.MemoryUtil;
import app.util.NetworkInfoHelper;
import app.util.OpenTimeTracker;
import app.util.StatisticFilter;
import app.util.ToastHelper;

import com.common.common.ConstantReader;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.route.statistic.bugly.BuglyProvider;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bugly模块
 */

public class BuglyProviderImp implements BuglyProvider {

    /**
     * Divides a KB figure into MB; BYTE_TO_MB is 1048576 for byte figures, so 3221225472 bytes
     * become 3072 MB.
     */
    private static final int KB_TO_MB = 1024;
    private static final int BYTE_TO_MB = KB_TO_MB * 1024;
    /**
     * Length cap applied by getLengthLimitStr to error_msg and error_stack.
     */
    private static final int ERROR_MSG_LIMIT_SIZE = 500;

    /**
     * Set only when a Bugly id exists, so a call without an id can be retried later.
     */
    private boolean isBuglyInit;
    private boolean isHappenException;
    /**
     * Keyed by desc, so a later value replaces an earlier one. Game threads write to it while the
     * crash callback copies and clears it.
     */
    private final ConcurrentHashMap<String, String> gameExceptionExtrasMap = new ConcurrentHashMap<>();

    @Override
    public void reportException(int errType, String errorName, String errMsg, String stackTrace, boolean quit) {
        Logger.LogD("COM-BuglyProvider", "reportException call ");
    }

    @Override
    public void setExceptionExtrasFromGameStatic(String desc, String value) {
        long invokeTimeMills = System.currentTimeMillis();
        String timeStr = formatTimeToAsia(invokeTimeMills);
        // A value "x" is stored as "<yyyy-MM-dd HH:mm:ss>:x" in Shanghai time.
        value = timeStr + ":" + value;
        gameExceptionExtrasMap.put(desc, value);
    }

    /**
     * 将时间戳转换为指定时区的日期格式
     */
    private String formatTimeToAsia(long timeMills) {
        // Uses the fixed Asia/Shanghai zone whatever the device zone is, so the times in reports
        // can be compared.
        return DisplayUtil.formatDateWithPattern(timeMills, "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @Override
    public boolean isHappenException() {
        return isHappenException;

    }

    @Override
    public boolean isSupportAPM() {
        return ApmHelper.isSupportApm(this);
    }

    @Override
    public void postCatchedException(Throwable ex) {
        CrashReport.postCatchedException(ex);
    }

    private String getSafeStr(String str) {
        return str == null ? "" : str;
    }

    @Override
    public void reportActiveEvent(String name, Map map) {
        ApmHelper.reportActiveEvent(this, name, map);
    }

    /**
     * 上报新的事件崩溃
     */
    private void onNewEventCrash(int crashType, String errorName, String errorMessage, String errorStack) {
        // BUGLY_REPORT_EVENT defaults to true. When it is false, crash types 0, 2 and 4 are
        // skipped and all other types are still sent.
        boolean switch_enable = ConstantReader.getAdsContantValueBool("BUGLY_REPORT_EVENT", true);
        if (!switch_enable) {
            if (crashType == 0 || crashType == 2 || crashType == 4) {//只统计部分上报
                return;
            }
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("exception_type", crashType);
        params.put("device_low_memory", MemoryUtil.isLowMemory(UserAppHelper.getApplication()));
        // Byte counts are turned into whole MB before the cast to int.
        long memorySize = DevicesUtils.getTotalMemory(UserAppHelper.getApplication()) / BYTE_TO_MB;
        params.put("device_memory_size", (int) memorySize);
        memorySize = DevicesUtils.getAvailMemory(UserAppHelper.getApplication()) / BYTE_TO_MB;
        params.put("device_avail_memory_size", (int) memorySize);
        params.put("game_name", StatisticFilter.getInstance().getGameName());
        params.put("mode_name", StatisticFilter.getInstance().getModeName());
        params.put("mode_level", StatisticFilter.getInstance().getModeLevel());
        params.put("error_msg", getLengthLimitStr(errorMessage));
        params.put("error_stack", getLengthLimitStr(errorStack));
        EventReporter3.logEventMap("app_exception", params);
    }

    /**
     * Null or empty input returns "". Longer strings keep their first 500 characters, so a
     * 700-character stack becomes 500.
     */
    private String getLengthLimitStr(String originalStr) {
        String finalStr = "";
        if (TextUtils.isEmpty(originalStr)) {
            return finalStr;
        }
        int length = originalStr.length();
        if (length > ERROR_MSG_LIMIT_SIZE) {
            finalStr = originalStr.substring(0, ERROR_MSG_LIMIT_SIZE);
        } else {
            finalStr = originalStr;
        }
        return finalStr;
    }

    @Override
    public void initBugly(Context ctx) {
        // A repeat call after a successful init only logs an error.
        if (isBuglyInit) {
            Logger.LogE("COM-BuglyProvider", "重复初始化Bugly!");
            return;
        }
        String buglyId = ConstantReader.getAdsContantValueString("BUGLY_ID", "");
        if (!TextUtils.isEmpty(buglyId)) {
            isBuglyInit = true;
            Context context = ctx;
            String userId = DevicesUtils.getDeviceId();
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            strategy.setAppChannel(ChannelUtil.getInstance().getChannel());
            strategy.setDeviceModel(Build.MODEL);
            strategy.setDeviceID(userId);
            strategy.setEnableCatchAnrTrace(true);
            strategy.setEnableRecordAnrMainStack(true);
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    // Runs in this order: mark the crash, send the analytics event, then build the
                    // extras map that goes with the report.
                    isHappenException = true;
                    onNewEventCrash(crashType, errorType, errorMessage, errorStack);
                    Map<String, String> map = new ConcurrentHashMap<>();
                    // The install time is formatted in the same Shanghai zone as the game extras.
                    long firstInstallTime = OpenTimeTracker.getInstance().getFirstInstallTime(context);

                    map.put("sys_language", getSafeStr(DevicesUtils.getSystemLanguage(context)));
                    map.put("country", getSafeStr(DevicesUtils.getCountryCode(context)));
                    map.put("install_ver", getSafeStr(OpenTimeTracker.getInstance().getInstallVersion(context)));
                    map.put("install_time", getSafeStr(formatTimeToAsia(firstInstallTime)));
                    map.put("network", getSafeStr(NetworkInfoHelper.getNetworkType(context)));

                    map.put("game_name", getSafeStr(StatisticFilter.getInstance().getGameName()));
                    map.put("mode_name", getSafeStr(StatisticFilter.getInstance().getModeName()));
                    // The extras map takes only strings, so the numeric level is turned into text.
                    map.put("mode_level", String.valueOf(StatisticFilter.getInstance().getModeLevel()));

                    String memoryInfo = getMemoryInfo();
                    map.put("memory_info", memoryInfo);
                    //追加程序运行事件相关的数据
                    map.putAll(gameExceptionExtrasMap);
                    Logger.LogD("CrashReport", map.toString());
                    // Cleared so that extras recorded before one crash are not attached to the
                    // next.
                    gameExceptionExtrasMap.clear();
                    return map;
                }
            });
            // Bugly's debug flag follows UserAppHelper.isDebugBuild.
            CrashReport.initCrashReport(ctx, buglyId, UserAppHelper.isDebugBuild(), strategy);
            CrashReport.setUserId(userId);
            CrashReport.setAllThreadStackEnable(ctx, true, true);
            Logger.LogD("COM-BuglyProvider", "初始化Bugly,BuglyID：" + buglyId + ", 用户ID：" + userId);

        } else {
            // With no id, Bugly is not started and isBuglyInit stays false, so this toast appears
            // on every call.
            ToastHelper.getInstance().showToast(ctx, "注意！！！！！未填写BuglyId！！！！");
        }
    }


    /**
     * 获取内存信息，包括PSS大小，堆内存使用大小，最大堆内存大小，native堆内存使用大小
     */
    private String getMemoryInfo() {
        Debug.MemoryInfo memoryInfo = getDebugMemoryInfo();
        final Runtime runtime = Runtime.getRuntime();
        final long max = runtime.maxMemory();
        // Heap in use is total minus free. Example: 64 MB total with 16 MB free gives
        // heap_use_size 48.
        final long now = runtime.totalMemory() - runtime.freeMemory();
        JSONObject object = new JSONObject();
        try {
            // getTotalPss is in KB, so dividing by 1024 gives MB.
            object.put("pss_size", memoryInfo.getTotalPss() / KB_TO_MB);
            object.put("heap_use_size", (int) (now / BYTE_TO_MB));
            object.put("heap_max_size", (int) (max / BYTE_TO_MB));
            object.put("native_use_size", (int) (Debug.getNativeHeapAllocatedSize() / BYTE_TO_MB));
        } catch (JSONException e) {
            Logger.LogD("CrashReport", "json exception:" + e.getMessage());
        }
        return object.toString();
    }

    private Debug.MemoryInfo getDebugMemoryInfo() {
        // Filled with the current process's memory figures by Debug.getMemoryInfo.
        Debug.MemoryInfo tempInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(tempInfo);
        return tempInfo;
    }
}

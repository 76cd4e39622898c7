/*
 * Optional main-thread stall monitor. run reads the enableAnrMonitor switch and the
 * anrMonitorDelaySec delay, then posts initAnrMonitor. initAnrMonitor starts a repeating timer
 * whose task calls doReleaseANRIntercept. After filtering, doReleaseANRIntercept reports an
 * app_exception event with memory and game details through reportNewEventCrash, which flushes
 * statistics. It then schedules exitApp.
 */
package com.common.tasks;

import android.os.Handler;
import android.os.Looper;

import app.util.ActivityLifecycleTracker;
import app.util.ConditionalTask;
import app.util.CrashGuard;
import app.util.EventReporter3;
import app.util.MemoryUtil;
import app.util.NetworkStateChecker;
import app.util.RepeatTimer;
import app.util.StatisticFilter;
import app.util.UserAppHelper;

import com.common.common.AppType;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger;
import com.common.newstatistic.StatisticsAgent;

import java.util.HashMap;

/**
 * ANR监控
 */
public class AnrMonitorTask extends ConditionalTask {
    private static final String TAG = "Launch-AnrMonitorTask";

    /**
     * Timer precision in milliseconds, as stated by the log in initAnrMonitor.
     */
    private static final int ANR_MONITOR_PRECISION = 1000;

    /**
     * Stall threshold in milliseconds, passed to RepeatTimer next to the precision.
     */
    private static final int ANR_MONITOR_THRESHOLD = 4000;

    /**
     * Sent as the exception_type value of the report.
     */
    private static final int ANR_MONITOR_ANR_TYPE = 7;

    private static final String APP_EXCEPTION_EVENT = "app_exception";

    private static final String APP_EXCEPTION_EVENT_TYPE = "exception_type";

    /**
     * The three device_* keys carry the low-memory flag and the total and available memory values,
     * which reportNewEventCrash scales.
     */
    private static final String DEVICE_LOW_MEMORY = "device_low_memory";

    private static final String DEVICE_MEMORY_SIZE = "device_memory_size";

    private static final String DEVICE_AVAIL_MEMORY_SIZE = "device_avail_memory_size";

    /**
     * This runs on each detected stall. For the APP app type every filter is skipped and the stall
     * is always reported. Other types return early when there is no active network, when the app
     * is in the background, when an exception is already recorded, or when a context exists but
     * the game activity is not resumed.
     */
    private void doReleaseANRIntercept() {
        if (!AppType.APP.name.equals(UserAppHelper.getAppTypeName())) {
            if (!NetworkStateChecker.getInstance().hasActiveNetworkCapabilities(UserAppHelper.getApplication())) {
                Logger.LogD(TAG, "当前处于断网状态，不进行ANR异常捕获");
                return;
            }

            //后台ANR不作处理
            if (ActivityLifecycleTracker.getInstance(UserApp.curApp()).isAppInBackground()) {
                Logger.LogD(TAG, "当前进程处于后台，不进行ANR异常捕获");
                return;
            }

            // 在已发生异常的情况下，不进行ANR异常捕捉
            if (CrashGuard.hasException()) {
                Logger.LogD(TAG, "已发生异常，不进行ANR异常捕获");
                return;
            }

            //在GameAct未在前台时，不应该进行ANR异常捕捉
            if (((UserAppHelper.getInstance().getContext() != null) && (!UserAppHelper.getInstance().isGameActResumed()))) {
                Logger.LogD(TAG, "GameAct不再前台，不进行ANR异常捕获");
                return;
            }

        }
        //处理ANR
        reportNewEventCrash(ANR_MONITOR_ANR_TYPE);

        // Looper.prepare gives the calling thread a Looper, which the no-argument Handler
        // requires. loop then blocks this thread while the posted exitApp runs 200 ms later, after
        // the report has already been flushed.
        Looper.prepare();
        new Handler().postDelayed(() -> {
            //结束当前进程
            UserAppHelper.getInstance().exitApp();
        }, 200);
        Looper.loop();
    }

    /**
     * 初始化 ANR 监控，参数值分别为 1000、4000
     */
    private void initAnrMonitor() {
        Logger.LogD(TAG, "开启ANR监控，监控数据配置参数分别为：precision:" + ANR_MONITOR_PRECISION + "(ms) threshold:" + ANR_MONITOR_THRESHOLD + "（ms）");
        // Repeat is on, so a stall that was filtered out does not stop the monitoring of later
        // stalls.
        final RepeatTimer repeatTimer = new RepeatTimer(ANR_MONITOR_PRECISION, ANR_MONITOR_THRESHOLD);
        repeatTimer.setTask(() -> {
                    Logger.LogD(TAG, "监控到了主线程ANR卡顿");
                    doReleaseANRIntercept();
                })
                .setRepeat(true)
                .start();
    }

    /**
     * 上报ANR异常事件
     */
    private void reportNewEventCrash(int anrType) {
        HashMap<String, Object> param = new HashMap<>();
        param.put(APP_EXCEPTION_EVENT_TYPE, anrType);
        param.put(DEVICE_LOW_MEMORY, MemoryUtil.isLowMemory(UserAppHelper.getApplication()));
        // Memory values are divided by 1024 twice and cast to int; for example, 4294967296 becomes
        // 4096. The same holds for the available-memory value below.
        param.put(DEVICE_MEMORY_SIZE, (int) (DevicesUtils.getTotalMemory(UserAppHelper.getApplication()) / 1024 / 1024));
        param.put(DEVICE_AVAIL_MEMORY_SIZE, (int) (DevicesUtils.getAvailableMemory(UserAppHelper.getApplication()) / 1024 / 1024));
        // Game name, mode name and mode level come from StatisticFilter, so the report shows where
        // in the game the stall happened.
        param.put("game_name", StatisticFilter.getInstance().getGameName());
        param.put("mode_name", StatisticFilter.getInstance().getModeName());
        param.put("mode_level", StatisticFilter.getInstance().getModeLevel());
        EventReporter3.logEventMap(APP_EXCEPTION_EVENT, param);
        // The flush runs at once because the process exit is scheduled right after this call
        // returns.
        StatisticsAgent.getInstance().flush();
    }

    @Override
    public void run() {
        // The switch defaults to off when the constant is absent.
        boolean isStartAnr = ConstantReader.getAdsContantValueBool("enableAnrMonitor", false);
        Logger.LogD(TAG, "Current fetched Anr monitor switcher local " + isStartAnr);
        // For non-APP types, monitoring is dropped unless DevicesUtils counts the device as
        // high-memory. APP types keep the switch as read.
        if (isStartAnr && !AppType.APP.name.equals(UserAppHelper.getAppTypeName()) && !DevicesUtils.isHighMemoryDevice(UserApp.curApp())) {
            Logger.LogD(TAG, "Anr monitor switcher local close for high memory device");
            isStartAnr = false;
        }
        if (isStartAnr) {
            // The delay is in seconds and defaults to 0. For example, 5 gives 5000L ms, and the
            // long literal keeps the product from overflowing int.
            int local = ConstantReader.getAdsContantValueInt("anrMonitorDelaySec", 0);
            Logger.LogD(TAG, "Current fetched local delay time " + local + "(s)");
            // The no-argument Handler binds to the Looper of the thread running run, so that
            // thread must have one.
            new Handler().postDelayed(() -> {
                initAnrMonitor();
            }, local * 1000L);
        } else {
            Logger.LogD(TAG, "Current fetched Anr monitor switcher close,quit anr monitor");
        }
    }
}

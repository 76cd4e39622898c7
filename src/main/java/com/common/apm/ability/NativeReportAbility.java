/*
 * Connects the APM options to a native crash library. init loads the library and starts native
 * handling of crashes and ANRs, and the native side calls back into the static callbacks kept with
 * @Keep. ANR callbacks poll the ActivityManager until this process is reported as not responding,
 * then either report an event with thread and process details or delete the trace file. Native
 * crash callbacks build a crash event from the log file and thread stacks on a worker thread. All
 * callbacks read the config through Apm.getOptionConfig, so Apm.init must have stored a context
 * first.
 */
package com.common.apm.ability;

import abilities.ReportAbility;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import app.util.ApmEvent;
import app.util.ApmInfoCollector;
import app.util.ApmLogger;
import app.util.ApmUtils;
import app.util.ThreadInfoUtil;

import com.common.apm.Apm;
import com.common.apm.interfaces.EventDataReportInterface;
import com.common.apm.option.OptionConfig;

import java.io.File;
import java.util.List;

public class NativeReportAbility extends ReportAbility {

    /**
     * volatile makes the double-checked creation in getInstance hand a fully built object to other
     * threads.
     */
    public static volatile NativeReportAbility instance;
    /**
     * Stays false when the library fails to load or neither feature is enabled, which makes
     * notifyJavaCrashToNative do nothing.
     */
    public boolean nativeInitialized = false;

    public static NativeReportAbility getInstance() {
        if (instance == null) {
            synchronized (NativeReportAbility.class) {
                if (instance == null) {
                    instance = new NativeReportAbility();
                }
            }
        }
        return instance;
    }

    public final void init(OptionConfig optionOptionConfig) {
        optionConfig = optionOptionConfig;
        boolean nativeCrash = optionConfig.isEnableNativeCrash();
        boolean isAnr = optionConfig.isEnableAnr();
        ApmLogger.log("NativeReportAbility", "nativeCrash: " + nativeCrash + " isEnableAnr:" + isAnr, 2);
        if (!optionConfig.isEnableNativeCrash() && !optionConfig.isEnableAnr()) {
            return;
        }

        try {
            // Any Throwable from loading, not only UnsatisfiedLinkError, is logged and ends init
            // without native setup.
            System.loadLibrary("ApmCrash");
        } catch (Throwable ex) {
            ApmLogger.log("NativeReportAbility", "NativeHandler System.loadLibrary failed", 1);
            return;
        }
        Context ctx = optionConfig.getContext();
        // Native logs go under "APM" in the app's files directory. Logcat printing is off here,
        // while signal catching and the main flag are always true.
        nativeInit(Build.VERSION.SDK_INT,
                ctx.getApplicationInfo().nativeLibraryDir,
                ctx.getFilesDir() + "/APM",
                nativeCrash,
                false,
                true,
                isAnr,
                true);
        nativeInitialized = true;
    }

    /**
     * java crash 信号通知
     */
    public final void notifyJavaCrashToNative() {
        // Requires both a successful native init and ANR being enabled; otherwise the Java crash
        // is not passed on.
        if (nativeInitialized && optionConfig.isEnableAnr()) {
            nativeNotifyJavaCrashed();
        }
    }

    @Keep
    private static native int nativeInit(int sdkInt, String dataDirPath, String logDir,
                                        boolean enableNativeCrash, boolean printLogcat, boolean enableSignalCatch, boolean enableAnr, boolean main);

    @Keep
    private static native void nativeNotifyJavaCrashed();

    @Keep
    public static native void nativeTestCrash(int signo);

    @Keep
    private static void traceCallbackBeforeDump() {
        Log.i("NativeReportAbility", "trace fast callback time: " + System.currentTimeMillis());
    }

    @Keep
    private static void traceCallback(String fileName, String nowTime) {
        handleAnrTrace(fileName);
    }

    /**
     * 确认当前进程处于无响应状态后上报 ANR，否则删除 trace 文件
     */
    public static void handleAnrTrace(String fileName) {
        Log.i("NativeReportAbility", "trace slow callback time: " + System.currentTimeMillis());
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        OptionConfig ooptionConfig = Apm.getOptionConfig();
        final Context context = ooptionConfig.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            int currentPid = android.os.Process.myPid();
            // Polls at most 40 times with 500 ms sleeps, about 20 seconds in all, for this pid to
            // show as NOT_RESPONDING; any other error condition for the pid does not count.
            for (long i = 0; i < 40; i++) {
                // 轮询进程错误状态，每次间隔 500ms
                List<ActivityManager.ProcessErrorStateInfo> pis = am.getProcessesInErrorState();
                if (pis != null) {
                    for (ActivityManager.ProcessErrorStateInfo p : pis) {
                        if (p.pid == currentPid) {
                            if (p.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                                // Once the ANR is confirmed, the method returns without deleting
                                // the trace file that the event names. If no report interface is
                                // set, nothing is reported, but the file is still kept.
                                final EventDataReportInterface eventReportInterface = ooptionConfig.getDataReportInterface();
                                if (eventReportInterface != null) {
                                    // 执行上报
                                    ApmUtils.runOnWorkerThread(() -> {
                                        // 采集基本信息
                                        ApmEvent eventBean = new ApmEvent(apm.ApmEventType.ANR, fileName);
                                        eventBean.putAll(ApmInfoCollector.getInstance(ooptionConfig).collectInfo());
                                        eventBean.put("error_process_thread", ApmUtils.getProcessThreadName(context, Looper.getMainLooper().getThread()));
                                        // As in buildNativeCrashEvent, the first argument marks
                                        // the main thread, so an empty thread name is passed.
                                        eventBean.put("error_thread_stack_trace", ThreadInfoUtil.getThreadStackTrace(true, ""));
                                        eventBean.writeLog(context, "processLimits", ThreadInfoUtil.getProcessLimits());
                                        eventBean.writeLog(context, "otherThread", ThreadInfoUtil.getOtherThreadsInfo("main"));
                                        ReportAbility.reportEvent(context, eventBean, ooptionConfig, eventReportInterface, true);
                                    }, "apm_anr_upload", false);
                                }
                                return;
                            }
                        }
                    }
                }
                // An interrupted sleep is ignored and polling simply continues.
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    //ignore
                }
            }
        }
        // Reached when no ActivityManager is available or polling ends without a match, so the
        // unconfirmed trace file is deleted.
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 供native调用，上报native crash事件
     */
    @Keep
    private static void crashCallback(
            String logPath,
            String eventTimestamp, boolean handlingSignal,
            boolean main, String threadName, int tid) {
        // The native arguments are reordered for reportNativeCrash, and handlingSignal is not
        // passed on. eventTimestamp later arrives in buildNativeCrashEvent as its log argument.
        reportNativeCrash(tid, logPath, eventTimestamp, threadName, main);
    }

    public static void reportNativeCrash(final int tid, final String filePath, final String eventTimestamp, final String threadName, final boolean isMainThread) {
        Log.e("NativeReportAbility", "crashCallback: " + filePath + "\n" + eventTimestamp);
        final OptionConfig ooptionConfig = Apm.getOptionConfig();
        final EventDataReportInterface dataDoneCallback = ooptionConfig.getDataReportInterface();
        // Without a log path or a report interface there is nothing to report, so no event is
        // built.
        if (TextUtils.isEmpty(filePath) || dataDoneCallback == null) {
            return;
        }
        ApmUtils.runOnWorkerThread(() -> NativeReportAbility.buildNativeCrashEvent(ooptionConfig, filePath, isMainThread, threadName, tid, eventTimestamp, dataDoneCallback), "apm_native_upload", true);
    }


    public static void buildNativeCrashEvent(OptionConfig ooptionConfig,
                                             String filePath,
                                             boolean isMainThread,
                                             String threadName,
                                             int tid,
                                             String log,
                                             EventDataReportInterface dataDoneCallback) {
        Context context = ooptionConfig.getContext();
        // 采集基本信息
        ApmEvent event = new ApmEvent(apm.ApmEventType.CRASH_NATIVE, filePath);
        event.putAll(ApmInfoCollector.getInstance(ooptionConfig).collectInfo());
        String name = isMainThread ? "main" : threadName;
        // For example, process "app" with pid 4321, the main thread and tid 4321 gives
        // "app(4321)#main(4321)"; for any other thread, threadName replaces "main".
        event.put("error_process_thread", ApmUtils.getProcessName(context) + "(" + android.os.Process.myPid() + ")#" + name + "(" + tid + ")");
        String threadStackTrace = ThreadInfoUtil.getThreadStackTrace(isMainThread, threadName);
        String log1 = log;
        // An empty log argument falls back to the stack text read from the crash file at filePath.
        // Either way, it is followed by a newline and the stack from getThreadStackTrace for the
        // crashed thread.
        if (TextUtils.isEmpty(log1)) {
            log1 = ThreadInfoUtil.readStackTraceFromFile(filePath);
        }
        event.put("error_thread_stack_trace", log1 + "\n" + threadStackTrace);

        // Other threads' info is passed to writeLog under "otherThread", and the crashed thread's
        // name is given where the ANR path gives "main".
        event.writeLog(context, "otherThread", ThreadInfoUtil.getOtherThreadsInfo(threadName));
        ReportAbility.reportEvent(context, event, ooptionConfig, dataDoneCallback, true);
    }
}

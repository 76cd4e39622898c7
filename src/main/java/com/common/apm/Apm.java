/*
 * Sets up and fronts the APM reporting features. init applies the caller's option changes to one
 * shared OptionConfig, stores the context, registers each report ability switched on in it, and
 * resends failed event logs in the background. The public report methods go through checkInit, so
 * calling them before a successful init either throws in debug mode or logs and does nothing. The
 * shared sOptionConfig and the sHasInit flag are the state these methods read.
 */
package com.common.apm;

import apm.AdManager;
import abilities.CrashJavaReportAbility;
import abilities.DefaultReportAbility;
import abilities.ExceptionReportAbility;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import app.util.ActiveEvent;
import app.util.ApmInfoCollector;
import app.util.ApmLogFiles;
import app.util.ApmLogger;
import app.util.ApmUtils;
import app.util.DeviceInfo3;

import com.common.apm.ability.NativeReportAbility;
import com.common.apm.bean.EventBean;
import com.common.apm.interfaces.EventDataReportInterface;
import com.common.apm.interfaces.VoidReturnFunction;
import com.common.apm.option.OptionConfig;

import java.io.File;
import java.util.Map;

@Keep
public class Apm {

    private final static OptionConfig sOptionConfig = new OptionConfig();
    /**
     * Set only after a non-null context is stored, so an init that stopped on a null context can
     * be retried.
     */
    private static boolean sHasInit = false;

    /**
     * 初始化apm参数
     *
     * @param context 应用上下文
     * @param config  参数配置(可以为null)
     */
    public static void init(Context context, VoidReturnFunction<OptionConfig> config) {
        if (!sHasInit) {
            // The option callback runs before the context check, so its changes stay in
            // sOptionConfig even when init then returns early. A retry runs the callback again on
            // the same object.
            if (config != null) {
                config.operate(sOptionConfig);
            }
            if (context == null) {
                if (sOptionConfig.isDebugMode()) {
                    throw new NullPointerException("APM init param error! context is null!");
                } else {
                    Log.e("APM", "APM init param error! context is null!");
                }
                return;
            }
            sOptionConfig.setContext(context);
            sHasInit = true;
            registerAbility();
            checkFailReportLog(context);
        }
    }

    /**
     * 获取参数配置
     */
    public static OptionConfig getOptionConfig() {
        return sOptionConfig;
    }

    /**
     * 注册功能
     */
    private static void registerAbility() {
        DefaultReportAbility.getInstance().init(sOptionConfig);
        if (sOptionConfig.isBigImageReport()) {
            AdManager.getInstance().init(sOptionConfig);
        }
        if (sOptionConfig.isEnableJavaCrash()) {
            // Double-checked creation under the class lock leaves a single shared
            // CrashJavaReportAbility instance.
            if (CrashJavaReportAbility.instance == null) {
                synchronized (CrashJavaReportAbility.class) {
                    if (CrashJavaReportAbility.instance == null) {
                        CrashJavaReportAbility.instance = new CrashJavaReportAbility();
                    }
                }
            }
            CrashJavaReportAbility javaCrashAbility = CrashJavaReportAbility.instance;
            javaCrashAbility.optionConfig = sOptionConfig;
            String message;
            // The registered flag stops a second registration; without it, the saved
            // defaultHandler would become the ability itself.
            if (javaCrashAbility.registered) {
                message = "has registered!";
            } else {
                javaCrashAbility.registered = true;
                ApmLogger.log("CrashJavaReportAbility", "start register", 2);
                // 保存原有的异常处理器后接管未捕获异常
                javaCrashAbility.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(javaCrashAbility);
                message = "end register";
            }
            ApmLogger.log("CrashJavaReportAbility", message, 2);
        }
        // Native setup is needed for either native crashes or ANRs, and NativeReportAbility.init
        // checks both flags again itself.
        if (sOptionConfig.isEnableNativeCrash() || sOptionConfig.isEnableAnr()) {
            NativeReportAbility.getInstance().init(sOptionConfig);
        }
        ExceptionReportAbility.getInstance().optionConfig = sOptionConfig;
    }


    /**
     * 测试 native crash
     */
    public static void nativeTestCrash() {
        NativeReportAbility.nativeTestCrash(0);
    }

    /**
     * 上报 u3d 异常
     */
    public static void reportU3dException(final int pid, final String logDir, final String threadName, final String u3dMessage, final boolean main) {
        if (checkInit()) {
            ExceptionReportAbility.getInstance().reportU3dException(pid, logDir, threadName, u3dMessage, main);
        }
    }

    /**
     * - 检测并上传本地存储的失败事件数据
     *
     */
    private static void checkFailReportLog(final Context context) {
        if (sOptionConfig.getDataReportInterface() == null) {
            return;
        }
        // Failed events are resent on a worker thread, so reading files and reporting happen off
        // the caller's thread.
        ApmUtils.runOnWorkerThread(() -> {
            File[] files = ApmLogFiles.listLogFiles(context);
            if (files == null) {
                return;
            }
            for (File file : files) {
                // The event name is the text before the first underscore, for example
                // "crash_12.log" gives "crash". Names without an underscore are skipped.
                if (file.getName().contains("_")) {
                    String eventName = file.getName().split("_")[0];
                    boolean success = sOptionConfig.getDataReportInterface().eventLogReport(file.getAbsolutePath(), eventName);
                    // Only files that the interface reports as sent are deleted. Others stay on
                    // disk and are tried again by a later init, such as in the next process.
                    if (success) {
                        // 上报成功则删除文件
                        String absolutePath = file.getAbsolutePath();
                        if (!TextUtils.isEmpty(absolutePath)) {
                            File logFile = new File(absolutePath);
                            if (logFile.exists()) {
                                logFile.delete();
                            }
                        }
                    }
                }
            }
        }, "apm_upload_fail", false);
    }

    /**
     * 无返回值自定义事件
     */
    public static void reportActiveEvent(String name, Map<String, Object> map) {
        if (checkInit()) {
            ApmInfoCollector collector = ApmInfoCollector.getInstance(sOptionConfig);
            EventDataReportInterface eventDataReportInterface = collector.config.getDataReportInterface();
            if (eventDataReportInterface == null) {
                Log.i("UniversalDataHelper", "EventDataDoneCallback is null, don't do anything!");
                return;
            }
            // 采集基本信息
            EventBean eventBean = new ActiveEvent(name);
            eventBean.put("apm_version", collector.config.getSDKVersion());
            eventBean.put("_os_version", DeviceInfo3.getOsVersion());
            // Total memory is divided by 1024 twice, so 4294967296 becomes 4096, and the result is
            // then cast to int.
            eventBean.put("_memory_size", (int) (DeviceInfo3.getTotalMemory(collector.config.getContext()) / 1024 / 1024));
            // The caller's map is added after the base fields.
            eventBean.putAll(map);
            // 执行上报
            eventDataReportInterface.eventDataReport(eventBean, false);
        }
    }

    /**
     * 上报自定义java异常
     */
    public static void reportJavaException(Throwable ex) {
        if (checkInit()) {
            ExceptionReportAbility.getInstance().reportJavaException(ex);
        }
    }

    /**
     * 检查是否初始化
     */
    private static boolean checkInit() {
        // Before init, debug mode turns a call into an IllegalStateException. Otherwise it only
        // logs and returns false, so the caller skips its report.
        if (!sHasInit) {
            if (sOptionConfig.isDebugMode()) {
                throw new IllegalStateException("please init APM first!");
            } else {
                Log.d(TAG, "please init APM first!");
            }
            return false;
        }
        return true;
    }

    private static final String TAG = "APM";

}

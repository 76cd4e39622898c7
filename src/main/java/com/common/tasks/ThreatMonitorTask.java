/*
 * Runs a device threat check 30 seconds after run() is called, on a cached thread-pool worker, and
 * reports the result as a "threat_report" event at most once every three days. uploadEvent first
 * checks the last report time stored in shared preferences. It then gathers root and Magisk
 * status, VPN state, JVM proxy properties and two reflection checks on PackageInfo.CREATOR and the
 * PackageManager's mPM field. The file and mount checks write the matching path into
 * detectedThreatPath, which is sent as "msg" and cached in preferences. Once a path is cached,
 * later runs count the device as rooted without scanning again.
 */
package com.common.tasks;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import app.util.UserAppHelper;
import app.util.BackgroundTask;
import app.util.NamedRunnable;
import app.util.EventReporter;
import app.util.NetworkStateChecker;
import app.util.ThreadPools;

import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 威胁监控任务
 * 功能：检测设备是否已Root及Magisk。
 * 特点：将PackageInfo.CREATOR的类加载器与系统类加载器进行对比来检测是否被Hook；
 * 上报内容：Root检测、VPN状态、代理状态、威胁路径、Apk运行环境状态。（最小上报时间间隔：3天）
 */
public class ThreatMonitorTask extends BackgroundTask {
    private static final String TAG                     = "ThreatMonitorTask";
    private static final String SP_BIZ_TAG              = "threat_detection";
    private static final String SP_KEY_LAST_REPORT_TIME = "last_report_time";
    /**
     * 3 × 24 × 60 × 60 = 259,200 seconds; multiplying by 1000L does the last step in long
     * arithmetic, giving 259,200,000 ms.
     */
    private static final long REPORT_INTERVAL_MILLIS = 3 * 24 * 60 * 60 * 1000L; // 3天的毫秒数
    /**
     * Preference key for the cached threat path; while it holds a non-empty value, checkRootStatus
     * returns true without touching the file system.
     */
    private static final String SP_KEY_DETECTED_THREAT_PATH = "detected_threat_path";

    /**
     * Base64 text that decode() turns into '|'-separated file paths, which checkSuFilesExist tests
     * in list order.
     */
    private static final String SU_PATHS = "L3N5c3RlbS9iaW4vc3V8L3N5c3RlbS94YmluL3N1fC9zYmluL3N1fC9zYmluL2RhZW1vbnN1fC9zYmluL2Jhbmtfc3BhfC9zYmluL2JhbmswMzAxfC9zYmluL2JhbmtmcmVlfC9zYmluL2ZyZWViYW5rfC9zYmluL2ZyZWVyb290fC9zYmluL3NwYXBhX3N1fC9zYmluX29yaWd8L3N5c3RlbS8uYmFzaC8uc3N1fC9zeXN0ZW0vYXBwL1N1cGVyVXNlci5hcGt8L3N5c3RlbS9iaW4vLjIyMi8uc3V8L3N5c3RlbS9iaW4vLmV4dC8uc3V8L3N5c3RlbS9iaW4vLmdvb2Qtam9iLy5zdXwvc3lzdGVtL2Jpbi8uc3BhcGEvLnN1fC9zeXN0ZW0veGJpbi9zdWdvdGV8L2RhdGEvZGF0YS9iaW4vc3V8L2RhdGEvZGF0YS9pbi9zdXwvZGF0YS9kYXRhL24vYnN0ay9zdXwvZGF0YS9kYXRhL3hiaW4vc3V8L3Jlcy9zdXwvZGF0YS9sb2NhbC9iaW4vc3V8L2RhdGEvbG9jYWwvc3V8L2RhdGEvbG9jYWwveGJpbi9zdXwvc3lzdGVtL3N1fC9kYXRhL3N1fC9zdS9iaW4vc3V8L3N1L2Jpbi9zdXNofC9zeXN0ZW0vYmluL2ZhaWxzYWZlL3N1fC9zeXN0ZW0vc2Jpbi9zdXwvc3lzdGVtL3NkL3hiaW4vc3V8L3N5c3RlbS94YmluL25veHN1fC92ZW5kb3IvYmluL3N1fC9zeXN0ZW0vZXRjLy5pbnN0YWxsZWRfc3VfZGFlbW9ufC9zeXN0ZW0vZXRjLy5oYXNfc3VfZGFlbW9ufC9zeXN0ZW0veGJpbi9zdWdvdGUtbWtzaHwvc3lzdGVtL3hiaW4vc3Vwb2xpY3l8L3N5c3RlbS9ldGMvaW5pdC5kLzk5U3VwZXJTVURhZW1vbnwvc3lzdGVtLy5zdXBlcnN1fC9wcm9kdWN0L2Jpbi9zdXwvYXBleC9jb20uYW5kcm9pZC5ydW50aW1lL2Jpbi9zdXwvYXBleC9jb20uYW5kcm9pZC5hcnQvYmluL3N1fC9zeXN0ZW1fZXh0L2Jpbi9zdXwvc3lzdGVtL3hiaW4vYnN0ay9zdXwvc3lzdGVtL2FwcC9TdXBlclVzZXIvU3VwZXJVc2VyLmFwa3wvc3lzdGVtL3hiaW4vbXVfYmFrfC9vZG0vYmluL3N1fC92ZW5kb3IveGJpbi9zdXwvc3lzdGVtL2Jpbi8uZXh0L3N1fC9zeXN0ZW0vdXNyL3dlLW5lZWQtcm9vdC9zdXwvY2FjaGUvc3V8L2Rldi9zdXwvc3lzdGVtL2Jpbi9jcGhfc3V8L2Rldi9jb20ua291c2hpa2R1dHRhLnN1cGVydXNlci5kYWVtb258L3N5c3RlbS94YmluL2RhZW1vbnN1fC9zYmluLy5taWFuanV8L3NiaW4vbnZzdXwvc3lzdGVtL2Jpbi8uaGlkL3N1fC9zeXN0ZW0vYWRkb24uZC85OS1tYWdpc2suc2g=";
    /**
     * Base64 text decoded the same way into file paths for the first step of the Magisk check.
     */
    private static final String MAGISK_PATHS = "L3NiaW4vbWFnaXNraW5pdHwvY2FjaGUvLmRpc2FibGVfbWFnaXNrfC9kZXYvbWFnaXNrL2ltZ3wvc2Jpbi8ubWFnaXNrfC9jYWNoZS9tYWdpc2subG9nfC9kYXRhL2FkYi9tYWdpc2t8L3N5c3RlbS9ldGMvaW5pdC9tYWdpc2t8L3N5c3RlbS9ldGMvaW5pdC9tYWdpc2sucmM=";

    /**
     * Last matched file or path, written by checkSingleFile and checkProcFile and read when
     * caching and reporting; it stays empty when nothing matched in this instance.
     */
    private String detectedThreatPath = "";

    // 检查PackageInfo创建器的类加载器是否被Hook
    private boolean checkApkPackageInfoCreator() {
        try {
            // 获取PackageInfo的CREATOR字段
            Field field = PackageInfo.class.getField("CREATOR");
            field.setAccessible(true);
            // CREATOR is a static field, so get is called with a null receiver.
            Object value = field.get(null);
            if (value == null) {
                Logger.LogD(TAG, "PackageInfo.CREATOR is null, skipping check.");
                return false;
            }
            // 获取CREATOR的类加载器
            ClassLoader classLoader = value.getClass().getClassLoader();
            // 获取系统类加载器
            ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
            if (classLoader == null || systemClassLoader == null) {
                Logger.LogD(TAG, "ClassLoader is null, skipping check.");
                return false;
            }
            // 类加载器类型与系统类加载器一致时判定为被Hook
            if (systemClassLoader.getClass().getName().equals(classLoader.getClass().getName())) {
                Logger.LogD(TAG, "Apk签名验证失败！Apk签名方法被替换!");
                return true;
            }
        } catch (Throwable t) {
            // Catching Throwable also covers reflection and linkage errors, and every such failure
            // ends in false.
            Logger.LogD(TAG, "checkApkPackageInfoCreator error: " + t.getMessage(), t);
        }
        return false;
    }

    // 检查指定路径的文件列表是否存在
    private boolean checkFilesExist(String[] paths, String checkTypeName) {
        // Returns at the first existing path, so detectedThreatPath holds the earliest match in
        // list order.
        for (String path : paths) {
            if (checkSingleFile(path, checkTypeName)) {
                return true;
            }
        }
        return false;
    }

    // 检查Magisk是否存在
    private boolean checkMagiskExists() {
        Logger.LogD(TAG, "开始Magisk检测...");
        // 检查Magisk相关文件
        if (checkFilesExist(decode(MAGISK_PATHS), "Magisk文件")) {
            return true;
        }
        // 检查Magisk隐藏列表
        if (checkSingleFile("/sbin/.core/img/.core/hidelist", "Magisk隐藏列表")) {
            return true;
        }
        // 检查/proc/self/mounts中是否有.magisk
        if (checkProcMounts()) {
            return true;
        }
        Logger.LogD(TAG, "未检测到Magisk");
        return false;
    }

    // 检查PackageManager的mPM是否被替换为非系统代理对象
    private boolean checkPMProxy() {
        try {
            PackageManager packageManager = UserAppHelper.getApplication().getPackageManager();
            // getDeclaredField looks only at the runtime class of this PackageManager instance; if
            // that class does not declare mPM, the exception is caught and the result is false.
            Field mPM = packageManager.getClass().getDeclaredField("mPM");
            mPM.setAccessible(true);
            Object pm = mPM.get(packageManager);
            // A null mPM value throws here and ends in false through the catch below.
            String className = pm.getClass().getName();
            // Any class name other than the binder stub proxy counts as a replaced package
            // manager.
            if (!className.isEmpty() && !"android.content.pm.IPackageManager$Stub$Proxy".equals(className)) {
                return true;
            }
        } catch (Exception e) {
            Logger.LogD(TAG, "checkPMProxy error: " + e.getMessage());
        }
        return false;
    }

    // 检查/proc/self/mounts中是否有.magisk
    private boolean checkProcMounts() {
        // 检查/proc/self/mounts中是否有.magisk
        return checkProcFile("/proc/self/mounts", ".magisk");
    }

    // 检查Root状态，优先使用缓存，否则逐类检测
    private boolean checkRootStatus() {
        // 先从缓存获取威胁路径
        String cachedPath = SharedPreferencesUtil.getInstance().getStringWithTag(SP_BIZ_TAG, SP_KEY_DETECTED_THREAT_PATH, "");
        // The cached path is copied back into detectedThreatPath so the report's "msg" still
        // carries it without a new scan.
        if (!cachedPath.isEmpty()) {
            Logger.LogD(TAG, "缓存中存在威胁路径，直接判定为Root: " + cachedPath);
            detectedThreatPath = cachedPath;
            return true;
        }
        // 检查Su文件
        if (checkSuFilesExist() && !detectedThreatPath.isEmpty()) {
            SharedPreferencesUtil.getInstance().setStringWithTag(SP_BIZ_TAG, SP_KEY_DETECTED_THREAT_PATH, detectedThreatPath);
            Logger.LogD(TAG, "Root威胁路径已缓存: " + detectedThreatPath);
            return true;
        }
        // 检查Magisk
        boolean magiskExists = checkMagiskExists();
        if (magiskExists) {
            if (!detectedThreatPath.isEmpty()) {
                SharedPreferencesUtil.getInstance().setStringWithTag(SP_BIZ_TAG, SP_KEY_DETECTED_THREAT_PATH, detectedThreatPath);
                Logger.LogD(TAG, "Magisk威胁路径已缓存: " + detectedThreatPath);
            }
        }
        return magiskExists;
    }

    // 检查单个文件是否存在
    private boolean checkSingleFile(String path, String description) {
        try {
            File file = new File(path);
            if (file.exists()) {
                detectedThreatPath = path;
                Logger.LogD(TAG, "检测到" + description + ": " + path);
                return true;
            }
        } catch (Exception e) {
            // 忽略文件检查异常
            Logger.LogE(TAG, "检查" + description + "路径时发生异常: " + path + ", 错误: " + e.getMessage());
        }
        return false;
    }

    //检查SU文件是否存在
    private boolean checkSuFilesExist() {
        Logger.LogD(TAG, "开始Root检测...");
        if (checkFilesExist(decode(SU_PATHS), "Root文件")) {
            return true;
        }
        Logger.LogD(TAG, "未检测到Root文件");
        return false;
    }

    /**
     * Decodes with the platform default charset and splits on a literal '|'; the backslashes are
     * needed because split takes a regex.
     */
    private String[] decode(String paths) {
        return new String(Base64.decode(paths, Base64.DEFAULT)).split("\\|");
    }

    // 判断系统是否设置了代理
    private boolean isProxy(Context context) {
        boolean isProxy = false;
        // Reads JVM system properties, so only a proxy visible through http.proxyHost and
        // http.proxyPort is detected.
        String proxyAddress = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        int proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        if (!TextUtils.isEmpty(proxyAddress) && proxyPort != -1) {
            isProxy = true;
        }
        return isProxy;
    }

    // 执行一次威胁检测并上报
    private void uploadEvent() {
        long currentTime = System.currentTimeMillis();
        long lastReportTime = SharedPreferencesUtil.getInstance().getLongWithTag(SP_BIZ_TAG, SP_KEY_LAST_REPORT_TIME, 0L);
        // Example: a stored time of 0 (never reported) gives a huge difference and the check runs;
        // a report 2 days ago gives 172,800,000 < 259,200,000 and it skips. A clock set back gives
        // a negative difference, which also skips.
        if (currentTime - lastReportTime < REPORT_INTERVAL_MILLIS) {
            Logger.LogD(TAG, "距离上次上报时间不足3天，跳过本次上报");
            return;
        }
        // The root check runs first because it sets detectedThreatPath, which goes into "msg"
        // below.
        boolean isRoot = checkRootStatus();
        boolean isVpn = NetworkStateChecker.getInstance().isVpnConnected(UserAppHelper.getApplication());
        boolean isProxy = isProxy(UserAppHelper.getApplication());
        boolean isHook = checkApkPackageInfoCreator();
        boolean isProxyStatus = checkPMProxy();
        HashMap<String, Object> params = new HashMap<>();
        params.put("root_check", isRoot);
        params.put("is_vpn_active", isVpn);
        params.put("is_proxy", isProxy);
        params.put("is_package_info_creator_hooked", isHook);
        params.put("is_pm_proxy", isProxyStatus);
        params.put("msg", detectedThreatPath);
        // The timestamp is saved only after this call returns, so an exception here leaves the old
        // time and the next run reports again.
        EventReporter.ul("threat_report", params, 1);
        // 更新上次上报时间
        SharedPreferencesUtil.getInstance().setLongWithTag(SP_BIZ_TAG, SP_KEY_LAST_REPORT_TIME, currentTime);
        Logger.LogD(TAG, "威胁检测事件已上报，" + params);
    }

    @Override
    public void run() {
        // Posting to the main looper delays the work by 30 s, then the cached pool runs the file
        // I/O and reflection off the main thread; run() itself returns at once.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ThreadPools.executeCached(new NamedRunnable(TAG) {
                @Override
                protected void execute() {
                    uploadEvent();
                }
            });
        }, 30000L);
    }

    // 检查指定文件内容中是否包含目标标记
    private boolean checkProcFile(String filePath, String targetMarker) {
        BufferedReader reader = null;
        try {
            // Plain substring matching line by line, stopping at the first line that contains the
            // marker.
            reader = new BufferedReader(new FileReader(filePath));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains(targetMarker)) {
                    detectedThreatPath = filePath;
                    return true;
                }
            }
        } catch (Exception e) {
            // 忽略读取异常
            Logger.LogE(TAG, "读取" + filePath + "时发生异常: " + e.getMessage());
        } finally {
            // The finally block closes the reader on every exit, including the early return on a
            // match.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.LogE(TAG, "关闭" + filePath + "读取器时发生异常: " + e.getMessage());
                }
            }
        }
        return false;
    }
    
}

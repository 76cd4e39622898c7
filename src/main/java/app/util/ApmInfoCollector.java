/*
 * Builds the device and process snapshot attached to APM events. Each collectInfo call returns a
 * new map made of three layers: memory, storage, time-zone and app-state readings taken on every
 * call; threadInfo, filled on the first call; and staticInfo, filled once under the instance lock.
 * Entries from the config's EventDataExtInterface are added last, so on a shared key they replace
 * collected values, and staticInfo in turn replaces threadInfo and the per-call readings. Sizes
 * are whole megabytes, truncated.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.ArrayMap;

import com.common.apm.interfaces.EventDataExtInterface;
import com.common.apm.option.OptionConfig;

import app.util.AppStateTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.TimeZone;

public final class ApmInfoCollector {
    /**
     * Filled once inside synchronized(this) with the SDK version, ABI, pid, OS version and total
     * memory, then reused on every call.
     */
    public ArrayMap staticInfo;
    /**
     * Filled on the first collectInfo call, outside the lock, and never refreshed, so it names the
     * first caller's thread rather than the current one.
     */
    public ArrayMap threadInfo;
    public final OptionConfig config;
    public static volatile ApmInfoCollector instance;

    public ApmInfoCollector(OptionConfig config) {
        this.config = config;
    }

    /**
     * The config is used only by the call that creates the instance; later calls get that first
     * instance whatever config they pass.
     */
    public static ApmInfoCollector getInstance(OptionConfig config) {
        if (instance == null) {
            synchronized (ApmInfoCollector.class) {
                if (instance == null) {
                    instance = new ApmInfoCollector(config);
                }
            }
        }
        return instance;
    }

    public final ArrayMap collectInfo() {
        ArrayMap staticMap;
        if (this.threadInfo == null) {
            Context context = this.config.getContext();
            this.threadInfo = new ArrayMap(2);
            this.threadInfo.put("error_process_thread", ApmUtils.getProcessThreadName(context, Thread.currentThread()));
        }
        synchronized (this) {
            if (this.staticInfo == null) {
                this.staticInfo = new ArrayMap(10);
                Context context2 = this.config.getContext();
                this.staticInfo.put("apm_version", this.config.getSDKVersion());
                String runningCpuAbi = "unKnow";
                try {
                    Object appInfo = context2.getPackageManager().getApplicationInfo(context2.getPackageName(), 0);
                    // primaryCpuAbi is a non-public field read by reflection; if the package or
                    // field lookup fails, the value stays "unKnow".
                    Field field = ApplicationInfo.class.getDeclaredField("primaryCpuAbi");
                    field.setAccessible(true);
                    Object primaryCpuAbi = field.get(appInfo);
                    if (primaryCpuAbi instanceof String) {
                        runningCpuAbi = (String) primaryCpuAbi;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e2) {
                    e2.printStackTrace();
                } catch (NoSuchFieldException e3) {
                    e3.printStackTrace();
                }
                this.staticInfo.put("runing_cpu_abi", runningCpuAbi);
                this.staticInfo.put("process_startup_id", String.valueOf(android.os.Process.myPid()));
                this.staticInfo.put("_os_version", DeviceInfo3.getOsVersion());
                // Bytes are divided by 1048576 (2^20) to give MB, so 4294967296 bytes becomes
                // 4096.
                this.staticInfo.put("_memory_size", (int) (DeviceInfo3.getTotalMemory(context2) / 1048576));
                String cpuAbi = "unKnow";
                try {
                    // Reads the first output line of the getprop command; the finally block
                    // destroys the process and closes the reader, and an IOException leaves
                    // "unKnow".
                    Process process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    try {
                        cpuAbi = reader.readLine();
                    } finally {
                        process.destroy();
                        reader.close();
                    }
                } catch (IOException e4) {
                }
                this.staticInfo.put("_cpu_abi", cpuAbi);
            }
            staticMap = this.staticInfo;
        }
        Context context3 = this.config.getContext();
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        long maxMemory = Runtime.getRuntime().maxMemory();
        long m1= Runtime.getRuntime().totalMemory();
        // Despite the name, this is heap in use: allocated heap minus its free part.
        long freeMemory = m1 - Runtime.getRuntime().freeMemory();
        ArrayMap<String, Object> arrayMap3 = new ArrayMap<>(35);
        String displayName = "GMT+08:00";
        try {
            // Style 0 is TimeZone.SHORT for the non-daylight name; the fixed "GMT+08:00" is used
            // only if an AssertionError is thrown.
            displayName = TimeZone.getDefault().getDisplayName(false, 0);
        } catch (AssertionError e5) {
            e5.printStackTrace();
        }
        arrayMap3.put("zone", displayName);
        ActivityManager.MemoryInfo memoryInfo2 = new ActivityManager.MemoryInfo();
        ((ActivityManager) context3.getSystemService("activity")).getMemoryInfo(memoryInfo2);
        arrayMap3.put("device_avail_memory_size", (int) (memoryInfo2.availMem / 1048576));
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long j = -1;
        long j2 = -1;
        try {
                try {
                    long blockSize = statFs.getBlockSizeLong();
                    j2 = blockSize * statFs.getAvailableBlocksLong();
                } catch (Throwable th) {
                    // j is still -1 here, and -1 / 1048576 truncates to 0, so a failed storage
                    // read is reported as 0 MB.
                    j2 = j;
                }
            } finally {
                arrayMap3.put("avail_storage_size", (int) (j2 / 1048576));
                StatFs statFs2 = new StatFs(Environment.getExternalStorageDirectory().getPath());
                try {
                    try {
                        long blockSize2 = statFs2.getBlockSizeLong();
                        j = blockSize2 * statFs2.getAvailableBlocksLong();
                    } catch (Throwable th2) {
                        // Same fallback as internal storage: a failure becomes -1 bytes, which is
                        // reported as 0 MB.
                        j = -1;
                    }
                } finally {
                    arrayMap3.put("avail_sdcard_size", (int) (j / 1048576));
                    arrayMap3.put("jvm_max_memory_size", (int) (maxMemory / 1048576));
                    arrayMap3.put("jvm_allocation_memory_size", (int) (m1 / 1048576));
                    arrayMap3.put("java_heap_memory_size", (int) (freeMemory / 1048576));
                    // getTotalPss is in kilobytes, so dividing by 1024 gives MB.
                    arrayMap3.put("pss_memory_size", memoryInfo.getTotalPss() / 1024);
                    Debug.MemoryInfo memoryInfo3 = new Debug.MemoryInfo();
                    Debug.getMemoryInfo(memoryInfo3);
                    // Taken from a second memory sample: total PSS plus total shared dirty, both
                    // in kilobytes, converted to MB.
                    arrayMap3.put("vss_memory_size", (memoryInfo3.getTotalPss() + memoryInfo3.getTotalSharedDirty()) / 1024);
                    arrayMap3.put("app_foreground", AppStateTracker.getInstance().foreground);
                    // Elapsed milliseconds since startTime are truncated to whole seconds, for
                    // example 90500 ms gives 90.
                    arrayMap3.put("app_duration", (int) ((SystemClock.elapsedRealtime() - AppStateTracker.getInstance().startTime) / 1000));
                    arrayMap3.putAll(this.threadInfo);
                    // Layers are added in this order so that static values, and then extension
                    // data, win on duplicate keys.
                    arrayMap3.putAll(staticMap);
                    EventDataExtInterface dataExtInterface = this.config.getDataExtInterface();
                    if (dataExtInterface != null) {
                        ArrayMap<String, Object> datas = dataExtInterface.dataExt();
                        if (datas != null) {
                            arrayMap3.putAll(datas);
                        }
                    }
                    return arrayMap3;
                }
            }
        }
}

/*
 * Samples device and process memory figures and reports them as a "performance_info_run" event
 * through EventReporter3, on its own handler thread. A lazily created singleton reads two
 * online-config values once, in its constructor. Only when collection is enabled does it start the
 * thread and handler, so each public entry point checks the enabled flag before it touches the
 * handler. startTimer schedules a message that reposts itself every collectPeriod seconds, and
 * reportSample asks for one immediate sample. Both number their samples with a shared counter that
 * only the handler thread changes.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.common.common.utils.Logger;

import java.util.HashMap;

public class DevicePerformanceMonitor {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed monitor.
     */
    private static volatile DevicePerformanceMonitor instance;
    private String tag = "DevicePerformanceHelper";
    private Handler handler;
    /**
     * Debug.MemoryInfo reports PSS in kilobytes, so dividing by 1024 gives megabytes.
     */
    private int pssUnit = 1024;
    private int megabyte = 1024 * 1024;
    private boolean memoryCollectEnabled;
    /**
     * Sampling interval in seconds, read with a default of 60.
     */
    private int collectPeriod;
    /**
     * Keeps repeated startTimer calls from queueing parallel repeating chains; it is never set
     * back to false.
     */
    private boolean timerRunning;
    /**
     * Goes up by one per periodic or on-demand sample and is sent as the "scenes" value, e.g. the
     * first report carries "0".
     */
    private int sampleCount;

    private DevicePerformanceMonitor() {
        // Any nonzero configured value enables collection; with the default 0 it stays off, and no
        // thread or handler is created.
        memoryCollectEnabled = ConfigValues.getInt(OnlineConfigParams.getOnlineConfigParams("device_performance_collect_enable"), 0) != 0;
        collectPeriod = ConfigValues.getInt(OnlineConfigParams.getOnlineConfigParams("device_performance_collect_period"), 60);
        if (memoryCollectEnabled) {
            HandlerThread handlerThread = new HandlerThread(tag);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 100:
                            reportPerformance(sampleCount++ + "");
                            break;
                        case 101:
                            reportPerformance(sampleCount++ + "");
                            // Reposting after each report turns message 101 into a repeating
                            // timer, e.g. a period of 60 gives one report every 60 seconds.
                            sendEmptyMessageDelayed(101, collectPeriod * 1000L);
                            break;
                        case 102:
                            reportPerformance((String) msg.obj);
                            break;
                    }
                }
            };
        }
    }

    public static DevicePerformanceMonitor getInstance() {
        if (instance == null) {
            synchronized (DevicePerformanceMonitor.class) {
                if (instance == null) {
                    instance = new DevicePerformanceMonitor();
                }
            }
        }
        return instance;
    }

    private void reportPerformance(String sampleTag) {
        HashMap map = new HashMap();
        ActivityManager.MemoryInfo systemMemoryInfo = getSystemMemoryInfo(UserAppHelper.getApplication());
        Debug.MemoryInfo processMemoryInfo = getProcessMemoryInfo();
        long maxMemory = Runtime.getRuntime().maxMemory();
        long usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        // Byte counts are divided by 1 MiB and truncated to int, e.g. 3,221,225,472 bytes of total
        // memory becomes 3072.
        map.put("device_memory_size", (int) (systemMemoryInfo.totalMem / ((long) megabyte)));
        map.put("device_avail_memory_size", (int) (systemMemoryInfo.availMem / ((long) megabyte)));
        map.put("device_low_memory", systemMemoryInfo.lowMemory);
        map.put("app_memory_pss_size", processMemoryInfo.getTotalPss() / pssUnit);
        map.put("app_heap_use_size", (int) (usedMemory / ((long) megabyte)));
        map.put("app_max_heap_size", (int) (maxMemory / ((long) megabyte)));
        map.put("app_native_use_size", (int) (Debug.getNativeHeapAllocatedSize() / ((long) megabyte)));
        // True when Java heap use reaches 85% of the maximum heap, e.g. 448 MB used of 512 MB is
        // 0.875, so true.
        map.put("is_memoey_touch_top", (((float) usedMemory) / ((float) maxMemory)) >= 0.85f);
        map.put("scenes", sampleTag);
        Logger.LogD(tag, "reportDevicePerformance = " + map);
        EventReporter3.logEventMap("performance_info_run", map);
    }

    private Debug.MemoryInfo getProcessMemoryInfo() {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    private ActivityManager.MemoryInfo getSystemMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    public void startTimer() {
        Logger.LogD(tag, "memoryInfoCollectEnable = " + memoryCollectEnabled + ",devicePerformanceCollectPeriod = " + collectPeriod + ",isTimerRunning = " + timerRunning);
        // Only the first enabled call starts the chain, and the first sample arrives one full
        // period later rather than at once.
        if (memoryCollectEnabled && !timerRunning) {
            timerRunning = true;
            handler.sendEmptyMessageDelayed(101, collectPeriod * 1000L);
        }
    }

    public void reportSample() {
        Logger.LogD(tag, "memoryInfoCollectEnable = " + memoryCollectEnabled);
        // When collection is disabled the handler is null, so this guard is what stops the call
        // from failing.
        if (memoryCollectEnabled) {
            handler.sendEmptyMessage(100);
        }
    }
}

/*
 * Static entry points for running work in the background. Two factories build single-thread
 * executors from a CmWorkManagerThreadFactory created with the given tag. The execute methods
 * forward NamedRunnable tasks to the bounded or cached pool of the ThreadPoolManager singleton.
 * initWorkManager passes its settings to CmWorkManager.init.
 */
package app.util;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPools {

    /**
     * Each call, here and in newSingleExecutor, creates a new executor whose thread stays alive
     * until the caller shuts it down.
     */
    public static ScheduledExecutorService newScheduledExecutor(String tag) {
        return Executors.newSingleThreadScheduledExecutor(new CmWorkManagerThreadFactory(tag));
    }

    public static ExecutorService newSingleExecutor(String tag) {
        return Executors.newSingleThreadExecutor(new CmWorkManagerThreadFactory(tag));
    }

    public static void executeBounded(@NonNull NamedRunnable runnable) {
        ThreadPoolManager.getInstance().executeBounded(runnable);
    }

    /**
     * Same as executeBounded: the bounded pool, which hands rejected tasks to the cached pool.
     */
    public static void execute(@NonNull NamedRunnable runnable) {
        executeBounded(runnable);
    }

    public static TimedThreadPoolExecutor getCachedPool() {
        return ThreadPoolManager.getInstance().getCachedPool();
    }

    public static void initWorkManager(boolean isDebug, String samplingRate, EventReporter eventReporter) {
        CmWorkManager.init(isDebug, samplingRate, eventReporter);
    }

    public static void executeCached(@NonNull NamedRunnable runnable) {
        ThreadPoolManager.getInstance().executeCached(runnable);
    }
}

/*
 * Times app startup as a whole and each startup task. start records the wall-clock start and
 * finishStartup computes and logs the total. recordTaskCost logs each task's time and stores it by
 * name. When AppRuntimeConfig.isDebug() is true and a cost reaches the configured threshold, it
 * also posts a toast to the main thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

class StartupTaskTracker {
    private long startTime;
    private long costTime;
    private Map<String, Long> taskCosts = new HashMap<>();
    private Handler mainHandler;

    /**
     * The main-thread handler is created on first use and reused afterwards.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public long getCostTime() {
        return this.costTime;
    }

    public synchronized void recordTaskCost(String taskName, long costTime) {
        LogUtils.logDebug("==TASKER==", "Task-->Startup task %s cost time: %s ms, in thread: %s", taskName, costTime, Thread.currentThread().getName());
        // The comparison is inclusive: with a threshold of 500, a task costing exactly 500 ms
        // already triggers the toast.
        if (costTime >= AppRuntimeConfig.getTaskTimeThreshold()) {
            showDebugToast("Task %s run too long, cost time: %s", taskName, costTime);
        }
        // A repeated task name overwrites the earlier cost.
        taskCosts.put(taskName, costTime);
    }

    private void showDebugToast(final String format, final Object... args) {
        if (AppRuntimeConfig.isDebug()) {
            // Posting to the main looper lets recordTaskCost run on any thread, since the toast is
            // shown on the main thread.
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    String text = args == null ? format : String.format(format, args);
                    Toast.makeText(AppRuntimeConfig.getContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void start() {
        this.startTime = System.currentTimeMillis();
    }

    public synchronized Map<String, Long> getTaskCosts() {
        // Returns the live map itself rather than a copy.
        return this.taskCosts;
    }

    public void finishStartup(String projectName) {
        // If start was never called, startTime is 0 and the result is the full current epoch time
        // in milliseconds.
        this.costTime = System.currentTimeMillis() - startTime;
        LogUtils.logDebug("==Tasker==", "ProjectName " + "【" +projectName  + "】" + "tm start up cost time: %s ms", this.costTime);
    }
}

package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Helpers for the APM package: worker threads for report work and process/thread names for
 * events.
 */
public abstract class ApmUtils {

    /**
     * Runs task on a new thread with the given name; with waitForEnd the caller blocks until the
     * task is done (used on crash paths, where the process may die right after).
     */
    public static void runOnWorkerThread(Runnable task, String threadName, boolean waitForEnd) {
        Thread thread = new Thread(task, threadName);
        thread.start();
        if (waitForEnd) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Name of the current process, from the running processes list, else /proc/self/cmdline,
     * else the package name.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid && !TextUtils.isEmpty(info.processName)) {
                        return info.processName;
                    }
                }
            }
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int len = in.read(buffer);
            int end = 0;
            while (end < len && buffer[end] != 0) {
                end++;
            }
            if (end > 0) {
                return new String(buffer, 0, end, "UTF-8");
            }
        } catch (IOException e) {
            // fall back to the package name
        }
        return context.getPackageName();
    }

    /**
     * "process(pid)#thread(id)", e.g. "app.proc(4321)#main(2)".
     */
    public static String getProcessThreadName(Context context, Thread thread) {
        return getProcessName(context) + "(" + android.os.Process.myPid() + ")#" + thread.getName() + "(" + thread.getId() + ")";
    }
}

package com.jh.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import app.util.NetworkStateChecker2;
import app.util.UserAppHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds ad requests back while the device is offline: a task added with no network waits (one per
 * key, the latest wins) and runs on the main thread once the network is back.
 */
public class AdsNetControllerUtils {
    private static AdsNetControllerUtils instance;

    private final LinkedHashMap<String, TaskCallBackRunnable> pendingTasks = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean callbackRegistered = false;

    /** A request to run once the network is available. */
    public interface TaskCallBackRunnable {
        void taskTimeDown();
    }

    public static synchronized AdsNetControllerUtils getInstance() {
        if (instance == null) {
            instance = new AdsNetControllerUtils();
        }
        return instance;
    }

    /**
     * Whether the network is available. With no application yet it counts as available.
     */
    public boolean getNetStatus() {
        Context context = UserAppHelper.getApplication();
        if (context == null) {
            return true;
        }
        return NetworkStateChecker2.isNetworkAvailable(context);
    }

    /** Whether requests are to stop now because there is no network. */
    public boolean isStopRequestWithNoNet() {
        return !getNetStatus();
    }

    /**
     * Runs the task at once when the network is available; otherwise keeps it under the key
     * (replacing an earlier one) until the network comes back.
     */
    public void addTimeTask(String key, TaskCallBackRunnable task) {
        if (task == null) {
            return;
        }
        if (getNetStatus()) {
            task.taskTimeDown();
            return;
        }
        DAULogger.LogDByDebug("AdsNetControllerUtils no network, wait: " + key);
        synchronized (pendingTasks) {
            pendingTasks.put(key, task);
        }
        registerNetworkCallback();
    }

    private synchronized void registerNetworkCallback() {
        if (callbackRegistered) {
            return;
        }
        Context context = UserAppHelper.getApplication();
        if (context == null) {
            return;
        }
        ConnectivityManager manager = NetworkStateChecker2.getConnectivityManager(context);
        if (manager == null) {
            return;
        }
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        runPendingTasks();
                    }
                });
            }
        });
        callbackRegistered = true;
    }

    private void runPendingTasks() {
        List<TaskCallBackRunnable> tasks;
        synchronized (pendingTasks) {
            tasks = new ArrayList<>(pendingTasks.values());
            pendingTasks.clear();
        }
        for (TaskCallBackRunnable task : tasks) {
            task.taskTimeDown();
        }
    }
}

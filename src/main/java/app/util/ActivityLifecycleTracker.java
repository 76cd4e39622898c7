/*
 * Tracks whether the app is in the foreground or the background by counting started activities
 * inside a set of Application.ActivityLifecycleCallbacks. These callbacks take effect only after
 * the caller registers the object from getLifecycleCallbacks with the Application. When the
 * started count goes from 0 to 1, the background stretch is measured, OnlineTimeAgent is told, and
 * then each registered AppLifecycleObserver is notified; the reverse happens when the count drops
 * back to 0. Created activities are also kept in a list, newest first, for getTopActivity.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.common.common.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActivityLifecycleTracker {
    private static ActivityLifecycleTracker instance;
    private Context context;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; the foreground and
     * background switches fire only on its 0 to 1 and 1 to 0 transitions.
     */
    private int startedActivityCount;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private Set<AppLifecycleObserver> lifecycleListeners = new HashSet<>();
    /**
     * Newest activity sits at index 0; entries are added on create and removed on destroy, so the
     * list also holds activities that are stopped but not destroyed.
     */
    private List<Activity> activityStack = new ArrayList<>();
    /**
     * Starts true, so the app counts as background until the first activity is started.
     */
    private boolean isBackground = true;
    // 起始时间点
    private long backgroundStartTime = 0;
    /**
     * Static, unlike the other state; holds the length in milliseconds of the last completed
     * background stretch and stays 0 until the app has returned to the foreground once.
     */
    private static int backgroundDuration = 0;

    /**
     * 获取 ActivityLifecycleTracker 单例实例
     *
     * @param context 上下文
     * @return ActivityLifecycleTracker 实例
     */
    public static ActivityLifecycleTracker getInstance(Context context) {
        // The first call fixes the context; later calls ignore their argument.
        if (instance == null) {
            instance = new ActivityLifecycleTracker(context);
        }
        return instance;
    }

    /**
     * 构造函数，初始化生命周期回调
     *
     * @param context 上下文
     */
    private ActivityLifecycleTracker(Context context) {
        this.context = context;

        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                logDebug(activity.getClass().getName() + ", onActivityCreated");
                logActivityEvent(activity, "act_onCreate");
                // Inserting at index 0 rather than appending is what lets getTopActivity read the
                // newest activity from the front.
                if (activityStack != null) {
                    // 新创建的 Activity 压入栈顶
                    activityStack.add(0, activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                logDebug(activity.getClass().getName() + ", onActivityDestroyed");
                if (activityStack != null) {
                    // Removal can hit any position, not just the front, since activities may be
                    // destroyed out of order.
                    activityStack.remove(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                logDebug(activity.getClass().getName() + ", onActivityPaused");
                logActivityEvent(activity, "act_onPause");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                logDebug(activity.getClass().getName() + ", onActivityResumed");
                logActivityEvent(activity, "act_onResume");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                logDebug(activity.getClass().getName() + ", onActivitySaveInstanceState");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                logDebug(activity.getClass().getName() + ", onActivityStarted");
                // Checked before the increment so only the first started activity counts as a
                // switch: A started (0 to 1, foreground), B started (1 to 2, nothing), A stopped
                // (2 to 1), B stopped (1 to 0, background).
                if (startedActivityCount == 0) {
                    logDebug("切到前台");
                    isBackground = false;
                    // 结束后台计时并记录后台时长
                    accumulateBackgroundDuration();
                    // 前台时长累计开始计算
                    OnlineTimeAgent.getInstance().onAppForeground();

                    // Listeners run after the duration is stored, so a listener can read
                    // getBackgroundDuration for the stretch that just ended; null entries in the
                    // set are skipped.
                    if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
                        for (AppLifecycleObserver listener : lifecycleListeners) {
                            if (listener != null) {
                                listener.onAppEnterForeground();
                            }
                        }
                    }
                }
                startedActivityCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                logDebug(activity.getClass().getName() + ", onActivityStopped");
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    logDebug(">>>>>>>>>>>>>>>>>>>切到后台" + "  lifecycle");
                    isBackground = true;
                    // 开始计算后台时长
                    startBackgroundTiming();
                    // 前台时长累计结束
                    OnlineTimeAgent.getInstance().onAppBackground();

                    if (lifecycleListeners != null && !lifecycleListeners.isEmpty()) {
                        for (AppLifecycleObserver listener : lifecycleListeners) {
                            if (listener != null) {
                                listener.onAppEnterBackground();
                            }
                        }
                    }

                }
            }
        };
    }

    /**
     * 添加生命周期监听器
     *
     * @param listener 要添加的生命周期监听器
     */
    public void addLifecycleListener(AppLifecycleObserver listener) {
        // HashSet keeps one entry per listener, so adding the same observer twice still notifies
        // it once per switch.
        if (lifecycleListeners == null) {
            lifecycleListeners = new HashSet<>();
        }
        lifecycleListeners.add(listener);
    }

    /**
     * 获取当前栈顶的 Activity
     *
     * @return 栈顶的 Activity
     */
    public Activity getTopActivity() {
        // Returns null when no created activity remains in the list.
        if (activityStack != null && !activityStack.isEmpty()) {
            return activityStack.get(0);
        }
        return null;
    }

    /**
     * 判断当前应用是否在后台
     *
     * @return true 表示应用在后台，false 表示在前台
     */
    public boolean isAppInBackground() {
        return isBackground;
    }

    /**
     * 获取当前的 Activity 栈
     *
     * @return 当前的 Activity 栈
     */
    public List<Activity> getActivityStack() {
        // Returns the live list rather than a copy, so changes made by the caller alter what
        // getTopActivity sees.
        return activityStack;
    }

    /**
     * 获取最近一次的后台时长
     *
     * @return 后台时长（毫秒）
     */
    public int getBackgroundDuration() {
        return backgroundDuration;
    }

    /**
     * 获取应用的 ActivityLifecycleCallbacks 实例
     *
     * @return ActivityLifecycleCallbacks 实例
     */
    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    /**
     * 移除生命周期监听器
     *
     * @param listener 要移除的生命周期监听器
     */
    public void removeLifecycleListener(AppLifecycleObserver listener) {
        if (lifecycleListeners != null && listener != null) {
            lifecycleListeners.remove(listener);
        }
    }

    /**
     * 结束后台计时并记录后台时长
     */
    private void accumulateBackgroundDuration() {
        // backgroundStartTime is 0 until the first background switch, so the foreground switch at
        // cold start leaves the duration unchanged.
        if (backgroundStartTime > 0) {
            long backgroundTime = SystemClock.elapsedRealtime() - backgroundStartTime;
            logDebug("结束后台时长累计计算后台时间：" + backgroundTime);
            // A negative difference is stored as 0. Example: background at 10,000 and foreground
            // at 13,500 stores 3,500 ms; the int cast holds up to 2,147,483,647 ms, about 24.8
            // days.
            if (backgroundTime < 0) {
                backgroundDuration = 0;
            } else {
                // 单位为毫秒
                backgroundDuration = (int) (backgroundTime);
            }
        }
    }

    /**
     * 开始后台时间计算
     */
    private void startBackgroundTiming() {
        logDebug("开始后台时长累计计算");
        // elapsedRealtime keeps counting during deep sleep and is not affected by wall-clock
        // changes.
        backgroundStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Activity 生命周期事件
     */
    private void logActivityEvent(Activity activity, String eventName) {
    }

    /**
     * 日志
     */
    private void logDebug(String logInfo) {
        Logger.LogD("COM-ActivityLifecycleCallbackUtils", logInfo);
    }
}

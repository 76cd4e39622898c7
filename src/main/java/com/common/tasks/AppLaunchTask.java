/*
 * Launch task that starts push, Firebase and activity-lifecycle tracking, choosing one of two
 * setups by channel. Channels whose string contains google take the shorter setup. All others also
 * record the open time, track two launch events and pre-initialize the statistics kit.
 */
package com.common.tasks;

import app.util.ActivityLifecycleTracker;
import app.util.ChannelUtil;
import app.util.ConditionalTask;
import app.util.DbtTracker;
import app.util.FirebaseAnalyticsUtils;
import app.util.NdStatisticHelper;
import app.util.PerformanceTimer;
import app.util.PushSdkInitializer;
import app.util.UserAppHelper;

import com.common.common.UserApp;

public class AppLaunchTask extends ConditionalTask {
    public static final String TAG = "Launch-AppLaunchTask";

    private void initGPTask() {
        //PUSH 统一初始化
        PushSdkInitializer.initOneSignal();
        //初始化FCM
        FirebaseAnalyticsUtils.initializeFirebase(UserApp.curApp());
        //在线时长，Activity生命周期监听
        if (!UserAppHelper.logEnabled) {
            UserApp.curApp().registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance(UserApp.curApp()).getLifecycleCallbacks());
        }
    }

    private void initNonGPTask() {
        //App启动时间
        PerformanceTimer.getInstance().recordTime("app_open", System.currentTimeMillis());
        //初始化FCM
        FirebaseAnalyticsUtils.initFcm();
        FirebaseAnalyticsUtils.initAnalytics(UserApp.curApp());
        //PUSH 统一初始化
        PushSdkInitializer.initOneSignal();
        //在线时长，Activity生命周期监听
        UserApp.curApp().registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance(UserApp.curApp()).getLifecycleCallbacks());
        DbtTracker.trackEvent(DbtTracker.startTotalKey);
        DbtTracker.trackEvent(DbtTracker.applicationKey);
        //打点工具包预初始化
        NdStatisticHelper.preInit(UserApp.curApp());
    }

    @Override
    public void run() {
        // The match is case-sensitive and can fall anywhere in the string; for example,
        // google_play qualifies but Google does not.
        if (ChannelUtil.getInstance().getChannelString().contains("google")) {
            initGPTask();
        } else {
            initNonGPTask();
        }
    }
}

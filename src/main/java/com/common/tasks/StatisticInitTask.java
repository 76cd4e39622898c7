package com.common.tasks;

import android.app.Activity;
import android.text.TextUtils;

import app.util.AppLaunchDay;
import app.util.ChannelReporter;
import app.util.ChannelUtil;
import app.util.ConfigValues;
import app.util.CrashGuard;
import app.util.EventReporter;
import app.util.EventReporter3;
import app.util.FirebaseAnalyticsUtils;
import app.util.IdentifiedBase;
import app.util.InstallReferrerManager;
import app.util.IntentOpenTracker;
import app.util.NdStatisticHelper;
import app.util.OnlineConfigParams;
import app.util.PerformanceTimer;

import com.common.common.UserApp;
import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.utils.DevicesUtils;
import com.common.game.GameActHelper;
import com.common.newstatistic.StatisticsAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class StatisticInitTask extends IdentifiedBase {

    /**
     * Divisor that turns the measured milliseconds into whole seconds in
     * reportStartActPerformance.
     */
    private final long MILLI_SECOND = 1000;
    private static final String NAME = "StatisticInitTask";
    private String START_ACT_PERFORMANCE_EVENT_KEY = "start_act";

    public StatisticInitTask() {
        this(true);
    }

    /**
     * The same flag is passed for both IdentifiedBase options; the no-argument constructor passes
     * true.
     */
    public StatisticInitTask(boolean enableDelayDefault) {
        super(NAME, enableDelayDefault, enableDelayDefault);
    }

    private void initGPTask() {
        NdStatisticHelper.preInit(UserApp.curApp());
        FirebaseAnalyticsUtils.initFcm();
        {
            FirebaseAnalyticsUtils.initAnalytics(UserApp.curApp());
        }

        //统计sdk初始化
        EventReporter3.initEventSdk(UserApp.curApp());
        // 计算GA激活次数
        AppLaunchDay.getInstance().onAppLaunch(UserApp.curApp());
        EventReporter.init();
        // 初始化渠道统计
        ChannelReporter.initReport();
        EventReporter3.initTracking(UserApp.curApp());
        //打点
        reportAppOpenEvent();
        // Besides the immediate report, GameActHelper gets a flag and a runnable that repeats the
        // same app_open report later.
        GameActHelper.sUploadAppOpen = true;
        GameActHelper.sUploadAppOpenRunnable = () -> {
            reportAppOpenEvent();
        };
        reportApmAppOpen();
        //启动安装推荐人管理者
        InstallReferrerManager.getInstance().initReferrer();
    }

    private void initNonGPTask() {
        // 计算GA激活次数
        AppLaunchDay.getInstance().onAppLaunch(UserApp.curApp());
        //统计sdk初始化
        EventReporter3.initEventSdk(UserApp.curApp());
        //启动安装推荐人管理者
        InstallReferrerManager.getInstance().initReferrer();
        // Unlike the Google path, this path gives GameActHelper no runnable, so app_open is
        // reported only here.
        EventReporter3.initTracking(UserApp.curApp());
        reportAppOpenEvent();
        reportApmAppOpen();
        reportStartActPerformance();
        reportDeviceLevel();
    }

    @Override
    public void run() {
        if (ChannelUtil.getInstance().getAppChannel().contains("google")) {
            initGPTask();
        } else {
            initNonGPTask();
        }
    }

    private void reportApmAppOpen() {
        CrashGuard.logApmEvent("app_open_apm", null);
    }

    private void reportAppOpenEvent() {
        // life_first comes from privacy acceptance and day_first from the first-launch-today
        // check; the statistics agent is flushed right after.
        reportNewAppOpenEvent(AppLaunchDay.getInstance().isPrivacyAccepted(), AppLaunchDay.getInstance().isFirstLaunchToday());
        StatisticsAgent.getInstance().flush();
    }

    private void reportDeviceLevel() {
        GameActHelper.gameGetDevicePerformanceScore();
    }

    /**
     * Sends app_open with the launch count, both first flags, ringer mode and media volume. An att
     * flag is added when the online value report_appopen_to_af is non-zero, and the open source
     * and URI come from the launching intent when present. The event is stamped with the current
     * time.
     */
    public static void reportNewAppOpenEvent(boolean lifeFirst, boolean dayFirst) {
        HashMap<String, Object> perm = new HashMap<>();
        perm.put("count", AppLaunchDay.getInstance().getLaunchCount());
        perm.put("life_first", lifeFirst);
        perm.put("day_first", dayFirst);
        perm.put("ringer_mode", DevicesUtils.getRingerMode());
        perm.put("media_volume", DevicesUtils.getMediaVolume());
        if (ConfigValues.getIntValue(OnlineConfigParams.getOnlineConfigParams("report_appopen_to_af"), 0) != 0)
            perm.put("att", Boolean.TRUE);
        //冷启动打点
        Activity curAct = null;
        // The intent comes from the splash activity when the app has one, otherwise from the main
        // activity. If that activity is missing, the open-source fields are left out.
        if (ActivityBootstrap.getInstance().hasSplashAct()) {
            //如果有开屏Act，打点开屏，否则打点主页面
            if (ActivityBootstrap.getInstance().getSplashAct() != null)
                curAct = ActivityBootstrap.getInstance().getSplashAct().getAct();
        } else {
            if (ActivityBootstrap.getInstance().getMainAct() != null)
                curAct = ActivityBootstrap.getInstance().getMainAct().getAct();
        }
        if(curAct != null)
        {
            Map<String, String> openResourceMap = IntentOpenTracker.buildOpenSourceMap(curAct.getIntent());
            if(openResourceMap != null)
            {
                String openSource = openResourceMap.get("open_source");
                String openUri = openResourceMap.get("open_uri");
                // Empty or null values are skipped, so these keys appear only when the tracker
                // found something.
                if(!TextUtils.isEmpty(openSource))
                {
                    perm.put("open_source", openSource);
                }
                if(!TextUtils.isEmpty(openUri))
                {
                    perm.put("open_uri", openUri);
                }
            }
        }
        EventReporter.trackEventWithTime("app_open", perm, new Date(), 0);
    }

    private void reportStartActPerformance() {
        Long durationBetween = PerformanceTimer.getInstance().getDurationBetween("app_open", "start_act");
        // Only durations under 10 seconds are reported, and a null duration is skipped. Division
        // truncates, so 9999 ms gives 9 and is kept, while 10000 ms gives 10 and is dropped.
        if (durationBetween != null && durationBetween / MILLI_SECOND < 10) {
            HashMap<String, Object> perm = new HashMap<>();
            perm.put("count", OnlineConfigParams.getUserLauncherCount());
            perm.put("_duration_ms", durationBetween);
            EventReporter.trackEvent(START_ACT_PERFORMANCE_EVENT_KEY, perm, 0);
        }
    }

}

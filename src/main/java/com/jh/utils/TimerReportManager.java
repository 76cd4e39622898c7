/*
 * Measures how long the app stays in one report type and sends each duration as a timing event
 * through the shared ad event reporter. changeReportType is the only public entry point. It stops
 * any running timer and reports the seconds elapsed since startTime for the outgoing type. It then
 * either records a home state or starts a fixed-delay timer that reports the interval on every
 * tick. All fields are read through the singleton, so callers share one state, and both the timer
 * thread and changeReportType write startTime.
 */
package com.jh.utils;

import app.util.AdEventReporter;
import app.util.ConfigParser;
import app.util.ThreadPools;
import app.util.UserAppHelper;

import com.jh.report.AdsPublicReportUtil;
import com.renralin.constant.ReportConstant;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * des : 上报广告和游戏时长
 */

public class TimerReportManager {
    /**
     * Seconds between periodic reports for most types; types 1 and 3 use 8 instead.
     */
    private static final int REPORT__DEFAULT_TIME_SPACE = 20;

    private static volatile TimerReportManager mInstance;
    private ScheduledExecutorService mServiceTimer = null;

    private int currTime = REPORT__DEFAULT_TIME_SPACE;

    /**
     * Millisecond timestamp of the last type change or timer tick, used to measure the partial
     * interval reported on the next change.
     */
    private long startTime = 0;
    private int currentType = 0;
    private boolean isHome = false;

    /**
     * Whole seconds since startTime (12500 ms gives 12), passed through
     * ConfigParser.parseTimeSpace before it is returned.
     */
    private int getDiffSpaceTime() {
        long dif = (System.currentTimeMillis() - mInstance.startTime) /1000;
        int difSecond = ConfigParser.parseTimeSpace(dif);
        return difSecond;
    }

    public static TimerReportManager getInstance() {
        if (mInstance == null) {
            synchronized (TimerReportManager.class) {
                if (mInstance == null) {
                    mInstance = new TimerReportManager();
                }
            }
        }
        return mInstance;
    }

    private void reportAdAndGameTime(int type, int time) {
        // Durations outside 1 to 22 seconds are dropped, so a 0-second partial interval or a long
        // stretch produces no event.
        if(time < 1 || time > 22){
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("adzType", 1);
        map.put("platformId", 0);
        map.put("adzId", "1");
        map.put("setId", 0);
        map.put("flowGroupId", 0);
        map.put("rotaId", 0);
        map.put("timeType",type);
        map.put("adsTime",time);
        map.put("upType",ReportConstant.UPTYPE_APP_TIME_CONSUMING);
        AdsPublicReportUtil.addAdsCommonParams(map);
        AdEventReporter.getInstance().doReport(map);
    }

    private void shutDownTimer() {
        if (mInstance.mServiceTimer != null && !mInstance.mServiceTimer.isShutdown()) {
            mInstance.mServiceTimer.shutdownNow();
            mInstance.mServiceTimer = null;
        }
    }

    /**
     *
     * Description: 改变类型，上一个类型为-1 时不上报时长
     *
     * @param type 新的上报类型
     * @param isHome 为true时只记录开始时间，不启动定时上报
     */
    public synchronized void changeReportType(int type,boolean isHome) {
        shutDownTimer();
        // The outgoing type is reported only if it is not -1 and the app was not in the home
        // state; currentType starts at 0, so the first call reports for type 0.
        if(mInstance.currentType != -1){
            if(!mInstance.isHome){
                reportAdAndGameTime(mInstance.currentType,getDiffSpaceTime());
            }
        }
        mInstance.startTime = System.currentTimeMillis();
        // In the home state the previous currentType is kept and no timer is started, so the next
        // change reports nothing for that stretch.
        if(isHome){
            mInstance.isHome = true;
            return;
        }else{
            mInstance.currentType = type;
            mInstance.isHome = false;
            mInstance.mServiceTimer = ThreadPools.newScheduledExecutor("ad-gpBid-report");
        }
        mInstance.currTime = REPORT__DEFAULT_TIME_SPACE;
        // Example: type 3 sets currTime to 8, so the first report comes after 8 seconds and each
        // later one 8 seconds after the previous run ends.
        if (mInstance.currentType == 1 || mInstance.currentType == 3) {
            mInstance.currTime = 8;
        }
        mInstance.mServiceTimer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Resetting startTime before the background check means the next type change
                // reports only the time since this tick, even when this tick sent nothing.
                mInstance.startTime = System.currentTimeMillis();
                if (UserAppHelper.isAppInBackground()) {
                    return;
                }
                reportAdAndGameTime(mInstance.currentType, currTime);
            }
        }, currTime, currTime, TimeUnit.SECONDS);
    }

}

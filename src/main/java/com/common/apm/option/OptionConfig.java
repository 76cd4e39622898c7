/*
 * Holds the monitoring settings an application fills in before they are read back through the
 * getters. Most setters return the same instance so calls can be chained, but setDebugMode and
 * setLogcatMaxSize return nothing and end a chain. Crash, native crash and ANR capture start
 * enabled, big image reporting and debug mode start disabled, and a random device id is created
 * per instance. Callbacks for logging, extra event data and event reporting stay null until set.
 */
package com.common.apm.option;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.common.apm.interfaces.EventDataExtInterface;
import com.common.apm.interfaces.EventDataReportInterface;
import com.common.apm.interfaces.ILogger;

import java.util.UUID;

@Keep
public class OptionConfig {

    private boolean debugMode = false;
    private boolean isEnableJavaCrash = true;
    private boolean isEnableNativeCrash = true;
    private boolean isEnableAnr = true;
    private boolean isBigImageReport = false;
    /**
     * Default cap of 20 * 1024 = 20480; setLogcatMaxSize stores any int without checking it.
     */
    private int logcatMaxSize = 20 * 1024;

    private Context mContext;
    /**
     * Each new instance gets its own random id, so two configs differ unless setDeviceId supplies
     * one.
     */
    private String mDeviceId = UUID.randomUUID().toString();
    private ILogger logger;
    private EventDataExtInterface mDataExtInterface;
    private EventDataReportInterface mDataReportInterface;


    public Context getContext() {
        return mContext;
    }

    public EventDataExtInterface getDataExtInterface() {

        return mDataExtInterface;
    }

    public EventDataReportInterface getDataReportInterface() {
        return mDataReportInterface;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public int getLogcatMaxSize() {
        return logcatMaxSize;
    }

    public ILogger getLogger() {
        return logger;
    }

    /**
     * Fixed string, not affected by any setter.
     */
    public String getSDKVersion() {
        return "1.2.2";
    }

    public boolean isBigImageReport() {
        return isBigImageReport;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isEnableAnr() {
        return isEnableAnr;
    }

    public boolean isEnableJavaCrash() {
        return isEnableJavaCrash;
    }

    public boolean isEnableNativeCrash() {
        return isEnableNativeCrash;
    }


    /**
     * 设置是否要上报大图
     */
    public OptionConfig setBigImageReport(boolean bigImageReport) {
        isBigImageReport = bigImageReport;
        return this;
    }

    public OptionConfig setContext(Context context) {
        // Keeps the application context rather than the one passed in; a null argument throws
        // NullPointerException here.
        this.mContext = context.getApplicationContext();
        return this;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public OptionConfig setDeviceId(String deviceId) {
        // Null or empty input falls back to a fresh random UUID, so setDeviceId("") also replaces
        // any id set earlier.
        mDeviceId = TextUtils.isEmpty(deviceId) ? UUID.randomUUID().toString() : deviceId;
        return this;
    }

    public OptionConfig setEnableAnr(boolean enableAnr) {
        isEnableAnr = enableAnr;
        return this;
    }

    public OptionConfig setEnableJavaCrash(boolean enableJavaCrash) {
        isEnableJavaCrash = enableJavaCrash;
        return this;
    }

    public OptionConfig setEnableNativeCrash(boolean enableNativeCrash) {
        isEnableNativeCrash = enableNativeCrash;
        return this;
    }

    public OptionConfig setEventDataExtInterface(EventDataExtInterface extInterface) {
        this.mDataExtInterface = extInterface;
        return this;
    }

    /**
     * 自定义Event上报的内容
     */
    public OptionConfig setEventDataReportListener(EventDataReportInterface extInterface) {
        this.mDataReportInterface = extInterface;
        return this;
    }

    public void setLogcatMaxSize(int logcatMaxSize) {
        this.logcatMaxSize = logcatMaxSize;
    }

    public OptionConfig setLogger(ILogger logger) {
        this.logger = logger;
        return this;
    }

}

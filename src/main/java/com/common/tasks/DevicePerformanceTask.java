/*
 * Conditional launch task that logs its start and reports one sample from the device performance
 * monitor.
 */
package com.common.tasks;

import app.util.ConditionalTask;
import app.util.DevicePerformanceMonitor;

import com.common.common.utils.Logger;

/**
 * app启动阶段的设备性能监控
 */
public class DevicePerformanceTask extends ConditionalTask {

    private String TAG = "Launch-Game-DevicePerformanceTask";

    @Override
    public void run() {
        Logger.LogD(TAG, "DevicePerformanceTask start !");
        DevicePerformanceMonitor.getInstance().reportSample();
    }
}

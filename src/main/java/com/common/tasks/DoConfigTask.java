/*
 * Conditional launch task that runs the upgrade check between two log lines. The end line is
 * logged only after checkUpgrade returns.
 */
package com.common.tasks;

import app.util.ConditionalTask;
import app.util.UpgradeChecker;

import com.common.common.utils.Logger;

/**
 * 检查更新
 */
public class DoConfigTask extends ConditionalTask {

    public static final String TAG = "Launch-DoConfigTask";

    @Override
    public void run() {
        Logger.LogD(TAG, "开始检查更新");
        UpgradeChecker.checkUpgrade();
        Logger.LogD(TAG, "结束检查更新");
    }
}

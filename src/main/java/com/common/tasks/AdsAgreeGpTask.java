/*
 * Priority task that runs the post-cold-launch ads initialization with the application context,
 * then logs the thread that finished it.
 */
package com.common.tasks;

import app.util.PriorityTask;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.Logger;

/**
 * 同意广告隐私配置及初始化AdsManager(Gp包专属)
 */
public class AdsAgreeGpTask extends PriorityTask {

    private String TAG = "Launch-AdsAgreeTask";

    @Override
    public void run() {
        AdsManagerHelper.getInstance().initAdsAfterColdLaunch(UserApp.curApp().getApplicationContext());
        // The thread is logged so that debug output shows which launch thread ran the task.
        Logger.LogD(TAG, "AdsAgreeTask finish " + Thread.currentThread());
    }
}

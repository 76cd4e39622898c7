/*
 * Background task that initializes the ads manager with the current app, then logs the thread that
 * finished it.
 */
package com.common.tasks;

import app.util.BackgroundTask;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.Logger;

/**
 * 同意广告隐私配置及初始化AdsManager(Oversea包专属)
 */
public class AdsAgreeOverseaTask extends BackgroundTask {

    /**
     * This is the same tag string as in AdsAgreeTask, so log lines from both tasks read alike.
     */
    private String TAG = "Launch-AdsAgreeTask";

    @Override
    public void run() {
        AdsManagerHelper.getInstance().initAds(UserApp.curApp());
        Logger.LogD(TAG, "AdsAgreeTask finish " + Thread.currentThread());
    }
}

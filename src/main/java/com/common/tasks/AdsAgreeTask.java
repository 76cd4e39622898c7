/*
 * Priority task that initializes ads twice: once with the app object, and again with the current
 * activity when one is tracked. It then logs the thread.
 */
package com.common.tasks;

import app.util.FinishableActivity;
import app.util.PriorityTask;

import com.common.common.UserApp;
import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.Logger;

/**
 * 同意广告隐私配置及初始化AdsManager
 */
public class AdsAgreeTask extends PriorityTask {

    private String TAG = "Launch-AdsAgreeTask";

    @Override
    public void run() {
        AdsManagerHelper.getInstance().initAds(UserApp.curApp());
        // The activity pass is skipped when there is no reference or it no longer holds an
        // activity, which leaves only the app-level init.
        FinishableActivity act = ActivityBootstrap.getInstance().getCurrentActRef();
        if (act != null && act.getAct() != null) {
            AdsManagerHelper.getInstance().initAds(act.getAct());
        }
        Logger.LogD(TAG, "initAdsInAllProcess finish " + Thread.currentThread());
    }
}

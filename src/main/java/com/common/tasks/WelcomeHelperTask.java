/*
 * A conditional launch task that runs only while ActivityBootstrap has a current activity. It
 * starts the splash flow through WelcomeActRoute and keeps the task chain waiting until the splash
 * callback fires. Success and failure both end by calling notifyWaitFinish.
 */
package com.common.tasks;

import app.util.ConditionalTask;
import app.util.FinishableActivity;
import app.util.PrivacyHelper;

import com.common.common.UserApp;
import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.utils.Logger;
import com.common.route.WelcomeActRoute;

/**
 * 存在当前页面时启动闪屏任务，并在闪屏回调后通知任务完成
 */

public class WelcomeHelperTask extends ConditionalTask {

    public static final String TAG = "Launch-WelcomeHelperTask";

    /**
     * Set to true only once run() gets a current activity; waitForNotifyFinish returns it, so the
     * dispatcher waits for notifyWaitFinish only in that case.
     */
    private boolean canDelayTask = false;

    @Override
    protected boolean getCanRunCondition() {
        return ActivityBootstrap.getInstance().getCurrentActivity() != null;
    }


    @Override
    protected void notifyNotRunConditionMakeEffect() {
        Logger.LogD("TaskerDispatcher", "Meet condition of skip task，【" + mName + "】.");
    }

    @Override
    public void run() {
        // The activity is read again because it may be gone since getCanRunCondition; on null,
        // run() returns with canDelayTask still false, so nothing waits.
        FinishableActivity act = (FinishableActivity) ActivityBootstrap.getInstance().getCurrentActivity();
        if (act == null) {
            return;
        }
        canDelayTask = true;
        // The callback is registered before startSplashTask so that even an immediate completion
        // reaches it.
        WelcomeActRoute.getInstance().setSplashCallback(new WelcomeActRoute.WelcomeActCompleteInterface() {
            @Override
            public void onSuccess() {
                executeNext(true);
            }

            @Override
            public void onFail() {
                executeNext(false);
            }
        });
        WelcomeActRoute.getInstance().startSplashTask();
    }

    private void executeNext(boolean isSuccess) {
        UserApp.LogD(TAG, isSuccess ? "onSuccess" : "fail");
        PrivacyHelper.noop();
        // Both outcomes arrive here, so a failed splash still releases the waiting task chain.
        notifyWaitFinish();
    }

    @Override
    protected boolean waitForNotifyFinish() {
        return canDelayTask;
    }
}

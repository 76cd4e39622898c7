/*
 * Shows the privacy confirmation page on the main activity during launch. It then asks to wait
 * until the page's callback calls notifyWaitFinish. The run condition skips the task, with a log
 * line, when there is no main activity.
 */
package com.common.tasks;

import app.util.ConditionalTask;
import app.util.FinishableActivity;
import app.util.PrivacyHelper;

import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.managers.PrivacyDelegate;
import com.common.common.utils.Logger;

public class EnterConfirmPageTask extends ConditionalTask {
    public static final String TAG = "Launch-EnterConfirmPageTask";
    /**
     * Set only once run finds a main activity and registers the callback. So waitForNotifyFinish
     * asks to wait only when a notifyWaitFinish call is pending.
     */
    private boolean canDelayTask = false;

    @Override
    protected boolean getCanRunCondition() {
        return (ActivityBootstrap.getInstance().getMainAct() != null);
    }

    @Override
    protected void notifyNotRunConditionMakeEffect() {
        Logger.LogD("TaskerDispatcher", "Meet condition of skip task【" + mName + "】.");
    }

    @Override
    public void run() {
        FinishableActivity tAct = ActivityBootstrap.getInstance().getMainAct();
        if (tAct != null) {
            canDelayTask = true;
            PrivacyHelper.setupPrivacy(tAct.getAct(), new PrivacyDelegate() {
                @Override
                public void onComplete(int code, String msg) {
                    Logger.LogD(TAG, "enterConfirmPage callback");
                    // Releases the wait whatever code and message the page reports.
                    notifyWaitFinish();
                }
            });
        }
    }

    @Override
    protected boolean waitForNotifyFinish() {
        return canDelayTask;
    }
}

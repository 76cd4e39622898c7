/*
 * Launch task that shows the age dialog on the active activity and keeps the task open until the
 * dialog reports that it closed. Both the run condition and run pick the reference by game mode:
 * the game activity in game mode, otherwise the current one. canDelayTask links run to
 * waitForNotifyFinish, and the callback's notifyWaitFinish ends the wait.
 */
package com.common.tasks;

import android.app.Activity;

import app.util.AgeHelper;
import app.util.ConditionalTask;

import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.utils.Logger;
import com.common.route.age.ShowAgeCallBack;

/**
 * 在GDPR后显示年龄弹窗，弹窗关闭后结束任务
 */
public class AgeShowTask extends ConditionalTask {
    private static final String TAG = "Launch--AgeShowTask";

    /**
     * This becomes true only once a dialog is actually shown, and stays false otherwise.
     */
    private boolean canDelayTask = false;

    @Override
    protected boolean getCanRunCondition() {
        if (ActivityBootstrap.getInstance().isGameMode()) {
            return ActivityBootstrap.getInstance().getGameActRef() != null;
        } else {
            return ActivityBootstrap.getInstance().getCurrentActRef() != null;
        }
    }

    @Override
    protected void notifyNotRunConditionMakeEffect() {
        // 已满足不执行条件，跳过当前延时任务。
        Logger.LogD("TaskerDispatcher", "Meet condition of skip task，【" + mName + "】.");
    }

    @Override
    public void run() {
        // Calling getAct directly relies on getCanRunCondition having found the chosen reference
        // non-null.
        Activity act;
        if (ActivityBootstrap.getInstance().isGameMode()) {
            act = ActivityBootstrap.getInstance().getGameActRef().getAct();
        } else {
            act = ActivityBootstrap.getInstance().getCurrentActRef().getAct();
        }
        if (act != null) {
            // The flag is set before showAge is called, so a wait is already requested when the
            // dialog opens.
            canDelayTask = true;
            AgeHelper.showAge(act, "2", new ShowAgeCallBack() {
                @Override
                public void ageFinish(String s, Boolean aBoolean) {
                    Logger.LogD("GDPR后显示弹窗，关闭回调");
                    notifyWaitFinish();
                }
            });
        }
    }

    @Override
    protected boolean waitForNotifyFinish() {
        // This is false when the reference held no activity, so no wait is requested and no
        // callback is expected.
        return canDelayTask;
    }
}

package com.common.tasks;

import app.util.ConditionalTask;
import app.util.FinishableActivity;
import app.util.PrivacyHelper;

import com.common.common.UserApp;
import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.managers.PrivacyDelegate;
import com.common.common.utils.Logger;

public class PrivacyTask extends ConditionalTask {

    private String TAG = "Launch-PrivacyTask";

    /**
     * The main activity may already be gone, so it is finished only when present; the app exit
     * runs in either case.
     */
    private void exitApp() {
        UserApp.LogD(TAG, "隐私政策协议弹框，用户选择不同意，并且平台要求退出App");
        if (ActivityBootstrap.getInstance().getMainAct() != null) {
            ActivityBootstrap.getInstance().getMainAct().finishAct();
        }
        UserApp.curApp().doAppExit();
    }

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
            PrivacyHelper.init(tAct.getAct(), new PrivacyDelegate() {
                @Override
                public void onComplete(int code, String msg) {
                    UserApp.LogD(TAG, "隐私政策协议弹框完成,code:" + code + ",msg:" + msg);
                    if (code == 0) {
                        exitApp();
                    } else {
                        UserApp.curApp().initAfterPrivacy();
                        notifyWaitFinish();
                    }
                }
            });
        }
    }

    @Override
    protected boolean waitForNotifyFinish() {
        // Always true, unlike the tasks that use a flag. The wait is released only by the
        // callback's non-zero branch.
        return true;
    }
}

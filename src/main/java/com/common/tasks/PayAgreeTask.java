package com.common.tasks;

import app.util.ConditionalTask;
import app.util.FinishableActivity;

import com.common.ad.PayManagerTemplate;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityBootstrap;

public class PayAgreeTask extends ConditionalTask {

    private String TAG = "Launch-PayAgreeTask";

    @Override
    public void run() {
        PayManagerTemplate.getInstance().initAfterPrivac(UserApp.curApp());

        FinishableActivity tAct = ActivityBootstrap.getInstance().getMainAct();
        // No run condition guards this task, so a missing activity skips only the second step.
        if (tAct != null && tAct.getAct() != null) {
            PayManagerTemplate.getInstance().initInStartAct(tAct.getAct());
        }
    }
}

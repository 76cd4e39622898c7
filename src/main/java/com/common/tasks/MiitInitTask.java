package com.common.tasks;

import app.util.MiitHelper;
import app.util.PriorityTask;

import com.common.common.UserApp;

public class MiitInitTask extends PriorityTask {

    @Override
    public void run() {
        // Uses the application context, so no activity is needed.
        MiitHelper.initMiit(UserApp.curApp());
    }
}

package com.common.tasks;

import app.util.ConditionalTask;

import com.common.ad.PayManagerTemplate;
import com.common.common.UserApp;

public class PayInitTask extends ConditionalTask {

    private String TAG = "Launch-PayInitTask";

    @Override
    public void run() {
        // Application-level pay init, separate from the post-privacy init in PayAgreeTask.
        PayManagerTemplate.getInstance().initInApplication(UserApp.curApp());
    }
}

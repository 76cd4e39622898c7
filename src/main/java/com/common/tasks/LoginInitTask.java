package com.common.tasks;

import app.util.AccountLoginBridge;
import app.util.ConditionalTask;

import com.common.common.UserApp;

public class LoginInitTask extends ConditionalTask {

    private String TAG = "Launch-LoginInitTask";

    @Override
    public void run() {
        // Uses the application context, so no activity is needed.
        AccountLoginBridge.initAccount(UserApp.curApp());
    }
}

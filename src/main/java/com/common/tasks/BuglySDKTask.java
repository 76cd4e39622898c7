package com.common.tasks;

import app.util.EventReporter3;
import app.util.PriorityTask;

import com.common.common.UserApp;

public class BuglySDKTask extends PriorityTask {

    @Override
    public void run() {
        // Only starts CrashGuard (the crash reporter) with the app context.
        EventReporter3.initCrashGuard(UserApp.curApp());
    }
}

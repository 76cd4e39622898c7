package com.common.tasks;

import app.util.EventReporter3;
import app.util.PriorityTask;

import com.common.common.UserApp;

public class BuglySDKTask extends PriorityTask {

    @Override
    public void run() {
        // Only prepares EventReporter3 preferences with the app context.
        EventReporter3.initPrefs(UserApp.curApp());
    }
}

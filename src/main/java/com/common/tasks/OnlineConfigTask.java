package com.common.tasks;

import app.util.PriorityTask;
import app.util.UattStorage;

public class OnlineConfigTask extends PriorityTask {

    private String TAG = "Launch-OnlineConfigTask";

    @Override
    public void run() {
        //配置加载任务
        UattStorage.getConfig("");
        // Runs after the fetch; swapping the two would clear the config before it is read.
        UattStorage.clearConfig();
    }
}

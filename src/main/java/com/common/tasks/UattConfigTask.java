package com.common.tasks;

import app.util.PriorityTask;
import app.util.UattConfigHelper;

/**
 * Its only work is UattConfigHelper.init().
 */
public class UattConfigTask extends PriorityTask {

    private String TAG = "Launch-UattConfigTask";

    @Override
    public void run() {
        UattConfigHelper.init();
    }
}

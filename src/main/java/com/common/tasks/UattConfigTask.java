package com.common.tasks;

import app.core.util.PriorityTask;
import app.core.util.UattConfigHelper;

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

/*
 * A launch task, extending PriorityTask, whose run() only calls UattProvider.init().
 */
package com.common.tasks;

import app.util.PriorityTask;
import app.util.UattProvider;

/**
 * Its only work is UattProvider.init().
 */
public class UattConfigTask extends PriorityTask {

    private String TAG = "Launch-UattConfigTask";

    @Override
    public void run() {
        UattProvider.init();
    }
}

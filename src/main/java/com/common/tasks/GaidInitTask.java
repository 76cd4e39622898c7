package com.common.tasks;

import app.util.GaidHelper;
import app.util.PriorityTask;

/**
 * Initializes the GAID helper; this class passes it no context or activity.
 */
public class GaidInitTask extends PriorityTask {

    @Override
    public void run() {
        GaidHelper.init();
    }
}

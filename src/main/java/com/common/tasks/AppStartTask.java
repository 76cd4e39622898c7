/*
 * Priority task that installs the QueuedWork ANR hook and then initializes the online-time agent,
 * in that order.
 */
package com.common.tasks;

import app.util.OnlineTimeAgent;
import app.util.PriorityTask;
import app.util.QueuedWorkHook;

public class AppStartTask extends PriorityTask {

    private String TAG = "Launch-AppStartTask";

    @Override
    public void run() {
        QueuedWorkHook.hookQueuedWorkAnr();
        OnlineTimeAgent.getInstance().init();
    }
}

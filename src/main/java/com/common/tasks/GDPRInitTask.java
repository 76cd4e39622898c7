package com.common.tasks;

import app.util.ConditionalTask;
import app.util.GdprFacade;

import com.common.common.UserApp;

public class GDPRInitTask extends ConditionalTask {

    @Override
    public void run() {
        // Uses the application context, so no activity is needed.
        GdprFacade.initGdpr(UserApp.curApp());
    }
}

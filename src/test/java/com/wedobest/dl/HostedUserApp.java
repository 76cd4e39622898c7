package com.wedobest.dl;

import com.common.common.UserApp;

/**
 * UserApp as Robolectric hosts it: Robolectric calls onTerminate after each run, which Android never
 * does on a device, and UserApp's onTerminate ends the process, which here would end the test JVM.
 */
public class HostedUserApp extends UserApp {

    @Override
    public void onTerminate() {
    }
}

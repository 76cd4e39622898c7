package com.wedobest.dl;

import android.content.Context;

import com.common.common.UserApp;
import com.renralin.core.AdsConstant;

import servers.MakerServers;

/**
 * UserApp as Robolectric hosts it: Robolectric calls onTerminate after each run, which Android never
 * does on a device, and UserApp's onTerminate ends the process, which here would end the test JVM.
 * Before the app starts, the server settings point at the servers' stand-in on this machine.
 */
public class HostedUserApp extends UserApp {

    @Override
    protected void attachBaseContext(Context base) {
        try {
            String url = MakerServers.start().url();
            AdsConstant.ONLINE_CONFIG_SERVER = url;
            AdsConstant.ADS_CONFIG_SERVER = url;
            AdsConstant.BID_SERVER = url;
            AdsConstant.NDS_SEND_TO_TEST_SERVER = true;
            AdsConstant.NDS_EVENT_TEST_SERVER = url;
            AdsConstant.NDS_INFO_TEST_SERVER = url;
            AdsConstant.IP_LOCATION_SERVER = url;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }

    @Override
    public void onTerminate() {
    }
}

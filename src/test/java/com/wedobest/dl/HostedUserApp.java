package com.wedobest.dl;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.common.common.UserApp;
import com.inmobi.sdk.InMobiSdk;
import com.mbridge.msdk.MBridgeSDK;
import com.renralin.core.AdsConstant;

import minigame.MiniGamePlatform;
import servers.MakerServers;

/**
 * UserApp as Robolectric hosts it: Robolectric calls onTerminate after each run, which Android never
 * does on a device, and UserApp's onTerminate ends the process, which here would end the test JVM.
 * Before the app starts, the server settings (and the ad SDK stand-ins' creative hosts and the
 * mini-game platform's server) point at
 * the servers' stand-in on this machine, and the manifest's install-time permissions are granted,
 * as Android grants them at install (Robolectric grants none and knows no protection levels).
 */
public class HostedUserApp extends UserApp {

    @Override
    protected void attachBaseContext(Context base) {
        try {
            String url = MakerServers.start().url();
            AdsConstant.ONLINE_CONFIG_SERVER = url;
            AdsConstant.ADS_CONFIG_SERVER = url;
            AdsConstant.BID_SERVER = url;
            AdsConstant.PAY_SERVER = url;
            AdsConstant.PAY_NEW_SERVER = url;
            AdsConstant.REDEEM_SERVER = url;
            AdsConstant.RANK_LIST_SERVER = url;
            AdsConstant.CLOUD_ARCHIVE_SERVER = url;
            AdsConstant.FEEDBACK_SERVER = url;
            AdsConstant.SELF_CHECK_LOG_SERVER = url;
            AdsConstant.NDS_SEND_TO_TEST_SERVER = true;
            AdsConstant.NDS_EVENT_TEST_SERVER = url;
            AdsConstant.NDS_INFO_TEST_SERVER = url;
            AdsConstant.ANNOUNCEMENT_SERVER = url;
            AdsConstant.ANNOUNCEMENT_IMAGE_SERVER = url;
            AdsConstant.IP_LOCATION_SERVER = url;
            MBridgeSDK.creativeHost = url;
            PAGSdk.creativeHost = url;
            InMobiSdk.creativeHost = url;
            MiniGamePlatform.server = url;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
        org.robolectric.Shadows.shadowOf(this).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.VIBRATE);
    }

    @Override
    public void onTerminate() {
    }
}

package com.common.game;

import android.content.Intent;

import com.google.android.gms.ads.MobileAds;
import com.jh.sdk.AdChainTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import servers.MakerServers;

import static com.jh.sdk.AdChainTest.heard;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AdMob's splash over the welcome screen before the game, and its hot splash on the return to
 * the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    static boolean shown(String adzCode) {
        synchronized (MakerServers.RECEIVED) {
            for (String line : MakerServers.RECEIVED) {
                if (line.startsWith("event dbt_ad_show") && line.contains("\"adzCode\":\"" + adzCode + "\"")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theSplashShowsBeforeTheGameAndTheHotSplashOnReturn() throws Exception {
        AdChainTest.cacheConfig(AdChainTest.adzConfig("1",
                "{\"zkey\":\"SPLASH\",\"zoneType\":2,\"adzId\":\"103\",\"rotaId\":1003,\"idsInfo\":["
                        + "{\"platformId\":108,\"idVals\":\"splash-unit\",\"priority\":1,\"percent\":100,\"groupId\":1}],\"bidIdsInfos\":[]}",
                "{\"zkey\":\"SPLASH2\",\"zoneType\":2,\"adzId\":\"107\",\"rotaId\":1007,\"idsInfo\":["
                        + "{\"platformId\":108,\"idVals\":\"hot-splash-unit\",\"priority\":1,\"percent\":100,\"groupId\":1}],\"bidIdsInfos\":[]}"));
        // No spacing between a return to the foreground and the hot splash.
        MakerServers.start().setData("online-params.json", "{\"chapin_time_v2\":\"0\"}");
        MobileAds.paidValueMicros = 1500;
        // The welcome screen opens the game screen once the splash has closed, and is gone.
        ActivityController<WelcomeGameAct> welcome = Robolectric.buildActivity(WelcomeGameAct.class).setup();
        StartTest.settle();
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertNotNull("the welcome screen opens the game screen", next);
        ActivityController<GameAct> game = Robolectric.buildActivity(GameAct.class, next).setup();
        welcome.pause().stop().destroy();
        game.windowFocusChanged(true);
        StartTest.settle();
        GameAct.HEARD.clear();
        game.pause().stop();
        StartTest.settle();
        game.start().resume();
        StartTest.settle();
        assertTrue(GameAct.HEARD.toString(), heard("adECPMCallBack(2, 0.0015)"));
        assertTrue(MakerServers.RECEIVED.toString(), shown("SPLASH"));
    }
}

package com.common.game;

import android.content.Intent;

import com.jh.sdk.AdChainTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import servers.MakerServers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pangle's splash (an app open ad, on the Pangle stand-in) over the welcome screen before the
 * game; a row with no placement falls through to the next group.
 */
@RunWith(RobolectricTestRunner.class)
public class PangleSplashTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    @Test
    public void aRowWithNoPlacementFallsThroughAndThePangleSplashShows() throws Exception {
        AdChainTest.cacheConfig(AdChainTest.adzConfig("1",
                "{\"zkey\":\"SPLASH\",\"zoneType\":2,\"adzId\":\"103\",\"rotaId\":1003,\"idsInfo\":["
                        + "{\"platformId\":63501,\"idVals\":\"pangle-app,\",\"priority\":1,\"percent\":100,\"groupId\":1},"
                        + "{\"platformId\":63502,\"idVals\":\"pangle-app,splash-placement\",\"priority\":1,\"percent\":100,\"groupId\":2}],\"bidIdsInfos\":[]}"));
        // The welcome screen opens the game screen once the splash has closed.
        ActivityController<WelcomeGameAct> welcome = Robolectric.buildActivity(WelcomeGameAct.class).setup();
        StartTest.settle();
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertNotNull("the welcome screen opens the game screen", next);
        ActivityController<GameAct> game = Robolectric.buildActivity(GameAct.class, next).setup();
        welcome.pause().stop().destroy();
        game.windowFocusChanged(true);
        StartTest.settle();
        // the statistics go out when the app goes to the background
        game.pause().stop();
        StartTest.settle();
        // the splash of the second group's row shows, so the first row's load failed
        assertTrue(MakerServers.RECEIVED.toString(), shown(63502));
    }

    private static boolean shown(int platId) {
        synchronized (MakerServers.RECEIVED) {
            for (String line : MakerServers.RECEIVED) {
                if (line.startsWith("event dbt_ad_show ") && line.contains("\"adzCode\":\"SPLASH\"")
                        && line.contains("\"platId\":" + platId + ",")) {
                    return true;
                }
            }
        }
        return false;
    }
}

package com.jh.sdk;

import android.content.Intent;

import com.common.game.GameAct;
import com.common.game.StartTest;
import com.common.game.WelcomeGameAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import servers.MakerServers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Vungle's splash over the welcome screen, on the Vungle SDK's stand-in: a row with no placement
 * falls through to the next, whose splash shows and closes before the game screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VungleSplashTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    static boolean received(String event, String platId) {
        synchronized (MakerServers.RECEIVED) {
            for (String line : MakerServers.RECEIVED) {
                if (line.startsWith("event " + event + " ") && line.contains("\"adzCode\":\"SPLASH\"")
                        && line.contains("\"platId\":" + platId + ",")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anEmptyPlacementFallsThroughAndTheNextVungleSplashShowsBeforeTheGame() throws Exception {
        // Two rows of Vungle (platform 111); the first has no placement.
        AdChainTest.cacheConfig(AdChainTest.adzConfig("1",
                "{\"zkey\":\"SPLASH\",\"zoneType\":2,\"adzId\":\"103\",\"rotaId\":1003,\"idsInfo\":["
                        + "{\"platformId\":11101,\"idVals\":\"vungle-app,\",\"priority\":1,\"percent\":100,\"groupId\":1},"
                        + "{\"platformId\":11102,\"idVals\":\"vungle-app,splash-placement\",\"priority\":1,\"percent\":100,\"groupId\":2}],\"bidIdsInfos\":[]}"));
        ActivityController<WelcomeGameAct> welcome = Robolectric.buildActivity(WelcomeGameAct.class).setup();
        StartTest.settle();
        // The welcome screen opens the game screen once the splash has closed.
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertNotNull("the welcome screen opens the game screen", next);
        ActivityController<GameAct> game = Robolectric.buildActivity(GameAct.class, next).setup();
        welcome.pause().stop().destroy();
        game.windowFocusChanged(true);
        StartTest.settle();
        game.pause().stop();
        for (int i = 0; i < 10 && !received("dbt_ad_show", "11102"); i++) {
            StartTest.settle();
        }
        assertTrue(MakerServers.RECEIVED.toString(), received("dbt_ad_show", "11102"));
        assertFalse(MakerServers.RECEIVED.toString(), received("dbt_ad_show", "11101"));
    }
}

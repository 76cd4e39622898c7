package com.jh.sdk;

import com.common.game.GameAct;
import com.common.game.GameActHelper;
import com.common.game.StartTest;
import com.maticoo.sdk.ad.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jh.sdk.AdChainTest.heard;
import static org.junit.Assert.assertTrue;

/**
 * LevelPlay on its real SDK, whose start reaches no server here: the interstitial slot's LevelPlay
 * row gets no answer, and once its time is up the slot falls through to zMaticoo.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayFallThroughTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    @Test
    public void theInterstitialFallsThroughLevelPlayToZMaticoo() throws Exception {
        // A row is given the slot's rotaTimeout to answer: 30 s, the least the controllers take
        // (and only with a reqTimeout of 100 s or more).
        AdChainTest.cacheConfig(AdChainTest.adzConfig("1", "{\"zkey\":\"INTERSTITAL\",\"zoneType\":1,\"adzId\":\"102\",\"rotaId\":1002,\"rotaTimeout\":30,\"reqTimeout\":100,\"idsInfo\":["
                + "{\"platformId\":734,\"idVals\":\"a1b2c3d4,interstitial-unit\",\"priority\":1,\"percent\":100,\"groupId\":1},"
                + "{\"platformId\":258,\"idVals\":\"YOUR_APP_KEY,YOUR_INTERSTITIAL_PLACEMENT_ID\",\"priority\":1,\"percent\":100,\"groupId\":2}],"
                + "\"bidIdsInfos\":[]}"));
        StartTest.startToGame();
        for (int i = 0; i < 90 && !InterstitialAd.isReady("YOUR_INTERSTITIAL_PLACEMENT_ID"); i++) {
            StartTest.settle();
        }
        GameAct.HEARD.clear();
        GameActHelper.showInterstitialStatic("level_end");
        StartTest.settle();
        assertTrue(GameAct.HEARD.toString(), heard("showInterstitialCloseCallback("));
    }
}

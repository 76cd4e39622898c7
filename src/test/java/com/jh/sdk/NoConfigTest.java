package com.jh.sdk;

import com.common.game.GameAct;
import com.common.game.GameActHelper;
import com.common.game.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jh.sdk.AdChainTest.heard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A slot the config leaves out answers the game with a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class NoConfigTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    @Test
    public void aSlotWithNoConfigAnswersAFailure() throws Exception {
        AdChainTest.cacheConfig(AdChainTest.adzConfig("1", AdChainTest.asset("1002.json")));
        StartTest.startToGame();
        assertEquals("[INTERSTITAL]", DAUAdzManager.getInstance().adzConfigs.keySet().toString());
        assertFalse(GameActHelper.isVideoReadyStatic());
        GameAct.HEARD.clear();
        GameActHelper.showVideoStatic(2);
        StartTest.settle();
        assertTrue(GameAct.HEARD.toString(), heard("afterVideoFailed(2)"));
    }
}

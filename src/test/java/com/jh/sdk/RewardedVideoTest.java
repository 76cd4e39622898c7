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
 * The rewarded video shown from the bridge, and its reward in the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    @Test
    public void theRewardedVideoRewardReachesTheEngine() throws Exception {
        StartTest.startToGame();
        assertTrue(GameActHelper.isVideoReadyStatic());
        GameAct.HEARD.clear();
        GameActHelper.showVideoStatic(3);
        StartTest.settle();
        assertTrue(GameAct.HEARD.toString(), heard("afterVideo(3, "));
        assertFalse(GameAct.HEARD.toString(), heard("afterVideoFailed("));
    }
}

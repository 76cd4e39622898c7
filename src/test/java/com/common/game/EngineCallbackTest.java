package com.common.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * A result the engine asks the bridge for comes back through UserGameHelper to the callback the
 * engine registered.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineCallbackTest {

    @Test
    public void theGivenGiftAnswerReachesTheEngine() throws Exception {
        StartTest.startToGame();
        GameAct.HEARD.clear();
        GameActHelper.getQryGivenGiftStatic();
        StartTest.settle();
        boolean heard = false;
        for (String line : GameAct.HEARD) {
            heard |= line.startsWith("getQryGivenGiftByPlatCallback(");
        }
        assertTrue(GameAct.HEARD.toString(), heard);
    }
}

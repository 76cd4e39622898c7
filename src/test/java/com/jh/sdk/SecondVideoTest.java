package com.jh.sdk;

import com.common.game.GameAct;
import com.common.game.GameActHelper;
import com.common.game.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.jh.sdk.AdChainTest.heard;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A shown ad is spent: the waterfall row that showed it loads again, and its next video rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondVideoTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    @Test
    public void aSecondVideoOnTheSameRowIsRewardedOnceTheRowHasLoadedAgain() throws Exception {
        StartTest.startToGame();
        GameActHelper.showVideoStatic(21);
        StartTest.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        StartTest.settle();
        GameAct.HEARD.clear();
        GameActHelper.showVideoStatic(22);
        StartTest.settle();
        assertTrue(GameAct.HEARD.toString(), heard("afterVideo(22, "));
        assertFalse(GameAct.HEARD.toString(), heard("afterVideoFailed("));
    }
}

package com.common.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * An effect the engine plays from the game screen: the shipped asset loads into the SoundPool and
 * then plays, so the engine gets its stream id.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundEffectTest {

    @Test
    public void shippedEffectPlays() throws Exception {
        StartTest.startToGame();
        // the first call loads the effect (and plays it once loaded)
        GameActHelper.playEffect("click.mp3", false);
        StartTest.settle();
        assertTrue("a stream id", GameActHelper.playEffect("click.mp3", false) > 0);
    }
}

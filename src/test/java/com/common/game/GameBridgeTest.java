package com.common.game;

import com.common.common.utils.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The game bridge: the engine's first scene runs the GAME tasks once, however often it is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {

    @Test
    public void firstSceneRunsTheGameTasksOnce() throws Exception {
        Logger.showLog = true;
        StartTest.startToGame();
        GameActHelper.gameFirstSenceLoadEnd();
        StartTest.settle();
        assertEquals(1, StartTest.projectStarts("GAME"));
    }
}

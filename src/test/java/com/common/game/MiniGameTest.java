package com.common.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import servers.MakerServers;

import static org.junit.Assert.assertEquals;

/**
 * The engine launches mini games from the game box: a game the platform's server knows is
 * downloaded into the app's files and launched; an unknown one fails with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniGameTest {

    @Test
    public void aKnownGameIsDownloadedAndLaunchedAnUnknownOneFails() throws Exception {
        StartTest.startToGame();
        MakerServers.start().setData("mini-games.json", "{\"2002\":{\"name\":\"Stack\",\"files\":{\"index.html\":\"<canvas></canvas>\"}}}");
        GameAct.HEARD.clear();
        GameActHelper.launcherMiniGame("2002");
        assertEquals("launcherMiniGameCallback(0, )", GameServicesTest.heard("launcherMiniGameCallback("));
        File index = new File(RuntimeEnvironment.getApplication().getFilesDir(), "minigame/2002/index.html");
        assertEquals("<canvas></canvas>", new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8));
        GameAct.HEARD.clear();
        GameActHelper.launcherMiniGame("9999");
        assertEquals("launcherMiniGameCallback(-1, no mini game 9999)", GameServicesTest.heard("launcherMiniGameCallback("));
    }
}

package com.common.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import servers.MakerServers;

import static org.junit.Assert.assertTrue;

/**
 * An exception the engine reports reaches the statistics server: at once as an apm_event, and with
 * the next batch as an app_exception, each carrying the engine's message.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportExceptionTest {

    private static boolean received(String event, String text) {
        synchronized (MakerServers.RECEIVED) {
            for (String line : MakerServers.RECEIVED) {
                if (line.startsWith("event " + event + " ") && line.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void reportedExceptionReachesTheStatisticsServer() throws Exception {
        StartTest.startToGame();
        GameActHelper.reportException(3, "score table is nil", "at Level.update(level.lua:42)", "level.lua", false);
        for (int i = 0; i < 20 && !(received("app_exception", "score table is nil") && received("apm_event", "score table is nil")); i++) {
            Thread.sleep(500);
            ShadowLooper.idleMainLooper(35, TimeUnit.SECONDS);
        }
        assertTrue("apm_event with the message", received("apm_event", "score table is nil"));
        assertTrue("app_exception with the message", received("app_exception", "score table is nil"));
    }
}

package com.common.game;

import android.Manifest;
import android.content.Context;
import android.os.Vibrator;

import com.common.sdk.GameHelper;

import java.util.concurrent.ThreadPoolExecutor;

import app.util.ThreadPools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game bridge once the game screen is up: reading a parameter leaves the server zone's time;
 * without the VIBRATE permission no call vibrates; reading the clipboard frees its pool thread.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeOnTheGameScreenTest {

    @Test
    public void readingAParameterLeavesTheServerZoneTime() throws Exception {
        StartTest.startToGame();
        GameHelper.getOnlineConfigParams("CommentType");
        assertNotEquals(0L, GameHelper.getServerTimeByServerTimeZoneStatic());
    }

    @Test
    public void withoutThePermissionNoCallVibrates() throws Exception {
        StartTest.startToGame();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.VIBRATE);
        GameActHelper.vibrateStatic(100, 0);
        GameActHelper.vibrateStatic(100, 0);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void readingTheClipboardFreesItsPoolThread() throws Exception {
        StartTest.startToGame();
        GameActHelper.getClipboardMsg();
        ThreadPoolExecutor pool = ThreadPools.getCachedPool();
        for (int i = 0; pool.getActiveCount() > 0 && i < 50; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, pool.getActiveCount());
    }
}

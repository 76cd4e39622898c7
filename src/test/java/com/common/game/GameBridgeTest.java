package com.common.game;

import android.content.Context;
import android.os.SystemClock;

import com.common.common.utils.Logger;
import com.common.sdk.GameHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The game bridge: the engine's first scene runs the GAME tasks once, however often it is reported;
 * the system language's code tells a language's countries apart; before the online config answers,
 * the server time comes from the last calibration.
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

    @Test
    public void systemLanguageTellsTheCountryApart() {
        String[] locales = {"zh-rCN", "zh-rTW", "es-rMX", "pt-rBR"};
        int[] codes = {1, 2, 7, 13};
        for (int i = 0; i < locales.length; i++) {
            RuntimeEnvironment.setQualifiers(locales[i]);
            assertEquals(locales[i], codes[i], GameActHelper.getSystemLanguage());
        }
    }

    @Test
    public void serverTimeComesFromTheLastCalibration() {
        long serverTime = 1500000000000L;
        RuntimeEnvironment.getApplication().getSharedPreferences("SERVERTIME_DATA", Context.MODE_PRIVATE).edit()
                .putLong("fallback_server_time_cache_v1_server", serverTime)
                .putLong("fallback_server_time_cache_v1_mono", SystemClock.elapsedRealtime())
                .putLong("fallback_server_time_cache_v1_wall", System.currentTimeMillis())
                .commit();
        assertEquals(serverTime, GameHelper.getServerTimeStatic());
    }
}

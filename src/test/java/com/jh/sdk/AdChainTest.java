package com.jh.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.common.game.GameAct;
import com.common.game.GameActHelper;
import com.common.game.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import servers.MakerServers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's ad calls through the bridge, the own mediation and the zMaticoo adapters on their
 * stand-in, and each outcome back to the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class AdChainTest {

    @Before
    public void online() {
        goOnline();
    }

    /** The device is online (the ad core holds its requests while it is not). */
    public static void goOnline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    public static String asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** An ad config of the given slots (rota file texts), as the config server answers it. */
    public static String adzConfig(String cfgVer, String... adzs) {
        return "{\"code\":\"0\",\"appId\":\"1000\",\"cfgVer\":\"" + cfgVer + "\",\"adzs\":[" + String.join(",", adzs) + "]}";
    }

    /**
     * Leaves the config as a former start cached it, so this start reads it instead of the assets,
     * and has the config server (the servers' stand-in) serve the same.
     */
    public static void cacheConfig(String config) throws Exception {
        MakerServers.start().setData("adz-config.json", config);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "AdzConfig.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(config.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static boolean heard(String prefix) {
        synchronized (GameAct.HEARD) {
            for (String line : GameAct.HEARD) {
                if (line.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theInterstitialShowsAndTheGameHearsItsClose() throws Exception {
        StartTest.startToGame();
        GameAct.HEARD.clear();
        GameActHelper.showInterstitialStatic("level_end");
        StartTest.settle();
        assertTrue(GameAct.HEARD.toString(), heard("showInterstitialCloseCallback("));
    }
}

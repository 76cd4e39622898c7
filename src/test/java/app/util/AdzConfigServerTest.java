package app.util;

import android.os.Looper;

import com.jh.sdk.AdChainTest;
import com.jh.sdk.DAUAdzManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servers.MakerServers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The config server's answer (the servers' stand-in, set through ADS_CONFIG_SERVER) replaces the
 * slots and is cached.
 */
@RunWith(RobolectricTestRunner.class)
public class AdzConfigServerTest {

    /** Starts the ad core against the servers' stand-in, serving the given config. */
    static void startServing(String config) throws Exception {
        MakerServers.start().setData("adz-config.json", config);
        DAUAdzManager.getInstance().initConfig(RuntimeEnvironment.getApplication());
        DAUAdzManager.getInstance().startSynNetConfig(RuntimeEnvironment.getApplication());
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aServedConfigReplacesTheSlotsAndIsCached() throws Exception {
        startServing(AdChainTest.adzConfig("7", AdChainTest.asset("1005.json")));
        waitFor(() -> DAUAdzManager.getInstance().adzConfigs.size() == 1);
        assertEquals("[VIDEO]", DAUAdzManager.getInstance().adzConfigs.keySet().toString());
        assertEquals("7", AdzConfigManager.getInstance().readConfigFile(RuntimeEnvironment.getApplication()).getCfgVer());
    }
}

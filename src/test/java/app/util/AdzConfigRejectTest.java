package app.util;

import com.jh.sdk.AdChainTest;
import com.jh.sdk.DAUAdzManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servers.MakerServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An answer whose code does not mark a new config changes neither the slots nor the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class AdzConfigRejectTest {

    @Test
    public void anAnswerWithAnotherCodeIsNotApplied() throws Exception {
        startAndWait(AdChainTest.adzConfig("7", AdChainTest.asset("1005.json")).replace("\"code\":\"0\"", "\"code\":\"2\""));
        assertEquals(6, DAUAdzManager.getInstance().adzConfigs.size());
        assertTrue(!"7".equals(AdzConfigManager.getInstance().readConfigFile(RuntimeEnvironment.getApplication()).getCfgVer()));
    }

    private static void startAndWait(String answer) throws Exception {
        AdzConfigServerTest.startServing(answer);
        AdzConfigServerTest.waitFor(() -> MakerServers.received("adz config"));
    }
}

package app.util;

import com.jh.config.DAUAdzBaseConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A first start reads the shipped ad config (app.json and the rota files its rules pick) into slot
 * configs and caches it in the app's files.
 */
@RunWith(RobolectricTestRunner.class)
public class AdzConfigTest {

    @Test
    public void aFirstStartReadsTheShippedSlotsAndCachesThem() {
        Map<String, DAUAdzBaseConfig> slots = AdzConfigLoader.getInstance().readLocalConfig(RuntimeEnvironment.getApplication());
        assertTrue(slots.keySet().toString(), slots.keySet().containsAll(Arrays.asList("BANNER", "INTERSTITAL", "VIDEO", "SPLASH", "NATIVE_BIG", "ICON")));
        assertEquals(258, slots.get("INTERSTITAL").adPlatDistribConfigs.get(0).platId);
        assertEquals("1000", AdzConfigManager.getInstance().readConfigFile(RuntimeEnvironment.getApplication()).getAppId());
    }
}

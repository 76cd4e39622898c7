package app.util;

import com.google.gson.Gson;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.sdk.AdChainTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import gson.config.bean.local.AdzConfig;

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

    @Test
    public void aCustomParamWithEscapedQuotesIsRead() throws Exception {
        String slot = AdChainTest.asset("1005.json").replace("\"adzId\"", "\"customParam\":\"{\\\\\\\"int_video_lifetime\\\\\\\":\\\\\\\"30\\\\\\\"}\",\"adzId\"");
        AdzConfig config = new Gson().fromJson(AdChainTest.adzConfig("7", slot), AdzConfig.class);
        Map<String, DAUAdzBaseConfig> slots = AdzConfigLoader.getInstance().buildConfigMapFrom(config);
        assertEquals("30", slots.get("VIDEO").customParams.get("int_video_lifetime"));
    }
}

package app.util;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servers.MakerServers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Online parameters: what the online-config server (the servers' stand-in) serves, and the default
 * for a key it does not serve.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {

    @Test
    public void getOnlineConfigParamsAnswersTheServedValueAndTheDefaultForOthers() throws Exception {
        MakerServers.start().setData("online-params.json", "{\"CommentType\":\"2\"}");
        OnlineConfigHelper.reloadConfig();
        for (int i = 0; i < 100 && !"2".equals(OnlineConfig.getOnlineConfigParams("CommentType")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("2", OnlineConfig.getOnlineConfigParams("CommentType"));
        assertEquals("", OnlineConfig.getOnlineConfigParams("NotServed"));
    }
}

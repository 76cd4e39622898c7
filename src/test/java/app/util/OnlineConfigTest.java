package app.util;

import android.content.Context;
import android.os.Looper;

import com.common.game.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ConcurrentHashMap;

import servers.MakerServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Online parameters: what the online-config server (the servers' stand-in) serves, and the default
 * for a key it does not serve; an event that the stored OSS file nds_event_filter names is not
 * reported.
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

    @Test
    public void anEventThatTheOssFilterNamesIsNotReported() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigLog.writeFile(context, "nds-filter", ConfigLog.encryptParams("[\"level_skip\"]"));
        ConfigLog.writeFile(context, "RCFOSSConfigMapper", "{\"nds_event_filter\":\"nds-filter\"}");
        OssConfigDownloader.loadOssConfig(new ConcurrentHashMap<String, String>());
        StartTest.startToGame();
        NdStatisticHelper.trackEvent("level_skip", "{}");
        NdStatisticHelper.trackEvent("level_done", "{}");
        NdStatisticHelper.pauseUpload();
        for (int i = 0; i < 100 && !MakerServers.received("event level_done "); i++) {
            StartTest.settle();
        }
        assertTrue(MakerServers.received("event level_done "));
        assertFalse(MakerServers.received("event level_skip "));
    }
}

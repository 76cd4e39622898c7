package com.jh.sdk;

import com.common.game.GameAct;
import com.common.game.GameActHelper;
import com.common.game.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import servers.MakerServers;

import static com.jh.sdk.AdChainTest.heard;
import static org.junit.Assert.assertTrue;

/**
 * Moloco's rewarded video through the bridge: the S2S row bids with the Moloco SDK's token, wins,
 * loads from the bid's payload and shows; the engine hears the reward.
 */
@RunWith(RobolectricTestRunner.class)
public class MolocoVideoTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    @Test
    public void theWonMolocoVideoRewardsTheEngine() throws Exception {
        // The SDK answers the bid token on the main looper, which the test runs in steps: the
        // round waits up to a second for it (the slot's moloco_token_wait_time).
        AdChainTest.cacheConfig(AdChainTest.adzConfig("4", "{\"zkey\":\"VIDEO\",\"zoneType\":4,\"adzId\":\"105\",\"rotaId\":1005,\"bidTime0ut\":5,"
                + "\"customParam\":\"{\\\"moloco_token_wait_time\\\":\\\"1000\\\"}\",\"idsInfo\":[],"
                + "\"bidIdsInfos\":[{\"platformId\":41501,\"idVals\":\"MOLOCO_APP_KEY,MOLOCO_VIDEO_UNIT\",\"floorPrice\":\"0.004\"}]}"));
        StartTest.startToGame();
        // the first round finds the SDK not started yet (the adapter starts it then); the core
        // asks again later
        for (int i = 0; i < 40 && !GameActHelper.isVideoReadyStatic(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            StartTest.settle();
        }
        GameAct.HEARD.clear();
        GameActHelper.showVideoStatic(3);
        StartTest.settle();
        assertTrue(GameAct.HEARD.toString(), heard("afterVideo(3, "));
        assertTrue(MakerServers.RECEIVED.toString(), MakerServers.received("win 41501"));
    }
}

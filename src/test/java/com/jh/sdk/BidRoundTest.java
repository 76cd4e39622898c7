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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A server-side bid round: two zMaticoo S2S rows of the video slot bid through the bid server (the
 * servers' stand-in), the higher bid's ad shows, and the win and loss notices reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BidRoundTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    @Test
    public void theHigherBidShowsAndTheWinAndLossNoticesArrive() throws Exception {
        AdChainTest.cacheConfig(AdChainTest.adzConfig("3", "{\"zkey\":\"VIDEO\",\"zoneType\":4,\"adzId\":\"105\",\"rotaId\":1005,\"bidTime0ut\":5,\"idsInfo\":[],"
                + "\"bidIdsInfos\":[{\"platformId\":25601,\"idVals\":\"YOUR_APP_KEY,LOW_PLACEMENT\",\"floorPrice\":\"0.002\"},"
                + "{\"platformId\":25602,\"idVals\":\"YOUR_APP_KEY,HIGH_PLACEMENT\",\"floorPrice\":\"0.005\"}]}"));
        StartTest.startToGame();
        // the first round finds the SDK not started yet (the adapters start it then); the core
        // asks again later
        for (int i = 0; i < 40 && !GameActHelper.isVideoReadyStatic(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            StartTest.settle();
        }
        GameAct.HEARD.clear();
        GameActHelper.showVideoStatic(3);
        StartTest.settle();
        assertTrue(GameAct.HEARD.toString(), heard("afterVideo(3, "));
        assertTrue(MakerServers.RECEIVED.toString(), MakerServers.received("bid 25601 price 0.002"));
        assertTrue(MakerServers.RECEIVED.toString(), MakerServers.received("win 25602"));
        assertTrue(MakerServers.RECEIVED.toString(), MakerServers.received("loss 25601"));
        assertFalse(MakerServers.RECEIVED.toString(), MakerServers.received("win 25601"));
    }
}

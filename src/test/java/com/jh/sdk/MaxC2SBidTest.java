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
 * A client-side bid round of two MAX rows (platform 859) of the video slot: each row passes its
 * floor to MAX (SetMaxIdPrice), each ad's price is what MAX reports for it, and the higher one
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MaxC2SBidTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    static boolean shown(int platId) {
        synchronized (MakerServers.RECEIVED) {
            for (String line : MakerServers.RECEIVED) {
                if (line.startsWith("event dbt_ad_show") && line.contains("\"platId\":" + platId + ",")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theHigherPricedRowShows() throws Exception {
        AdChainTest.cacheConfig(AdChainTest.adzConfig("2", "{\"zkey\":\"VIDEO\",\"zoneType\":4,\"adzId\":\"105\",\"rotaId\":1005,\"bidTime0ut\":5,"
                + "\"customParam\":\"{\\\"SetMaxIdPrice\\\":\\\"1\\\"}\",\"idsInfo\":[],"
                + "\"bidIdsInfos\":[{\"platformId\":85901,\"idVals\":\"low-unit\",\"floorPrice\":\"0.002\"},"
                + "{\"platformId\":85902,\"idVals\":\"high-unit\",\"floorPrice\":\"0.005\"}]}"));
        StartTest.startToGame();
        for (int i = 0; i < 40 && !GameActHelper.isVideoReadyStatic(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            StartTest.settle();
        }
        GameAct.HEARD.clear();
        GameActHelper.showVideoStatic(3);
        StartTest.settle();
        assertTrue(GameAct.HEARD.toString(), heard("afterVideo(3, "));
        assertTrue(GameAct.HEARD.toString(), heard("adECPMCallBack(4, 0.005)"));
        assertTrue(MakerServers.RECEIVED.toString(), shown(85902));
        assertFalse(MakerServers.RECEIVED.toString(), shown(85901));
    }
}

package com.jh.sdk;

import com.applovin.sdk.AppLovinSdk;
import com.common.game.GameAct;
import com.common.game.GameActHelper;
import com.common.game.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.jh.sdk.AdChainTest.heard;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A rewarded video of MAX as the mediation (union type 3, MaxAdsManager) through the bridge, on
 * the AppLovin stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MaxVideoTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    @Test
    public void theRewardAndTheRevenueReachTheEngine() throws Exception {
        AdChainTest.cacheConfig(AdChainTest.adzConfig("1", "{\"zkey\":\"VIDEO\",\"zoneType\":4,\"adzId\":\"105\",\"rotaId\":1005,"
                + "\"jhType\":3,\"jhId\":\"max-video-unit\",\"idsInfo\":[],\"bidIdsInfos\":[]}"));
        AppLovinSdk.adRevenue = 0.004;
        StartTest.startToGame();
        // the video loads once the SDK has started
        for (int i = 0; i < 20 && !GameActHelper.isVideoReadyStatic(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            StartTest.settle();
        }
        GameAct.HEARD.clear();
        GameActHelper.showVideoStatic(3);
        StartTest.settle();
        assertTrue(GameAct.HEARD.toString(), heard("afterVideo(3, "));
        assertFalse(GameAct.HEARD.toString(), heard("afterVideoFailed("));
        assertTrue(GameAct.HEARD.toString(), heard("adECPMCallBack(4, 0.004)"));
    }
}

package com.jh.sdk;

import com.common.game.GameAct;
import com.common.game.GameActHelper;
import com.common.game.StartTest;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jh.sdk.AdChainTest.heard;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * AdMob's rewarded video through the bridge, on the Google Mobile Ads stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobVideoTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    @Test
    public void aSlotWithNoUnitFallsThroughAndTheNextRowsRewardAndValueReachTheEngine() throws Exception {
        // Two rows of AdMob (platform 108); the first has no ad unit, so the second group is asked.
        AdChainTest.cacheConfig(AdChainTest.adzConfig("1", "{\"zkey\":\"VIDEO\",\"zoneType\":4,\"adzId\":\"105\",\"rotaId\":1005,\"idsInfo\":["
                + "{\"platformId\":10801,\"idVals\":\"\",\"priority\":1,\"percent\":100,\"groupId\":1},"
                + "{\"platformId\":10802,\"idVals\":\"video-unit\",\"priority\":1,\"percent\":100,\"groupId\":2}],"
                + "\"bidIdsInfos\":[]}"));
        MobileAds.paidValueMicros = 1500;
        StartTest.startToGame();
        assertTrue(GameActHelper.isVideoReadyStatic());
        GameAct.HEARD.clear();
        GameActHelper.showVideoStatic(3);
        StartTest.settle();
        assertTrue(GameAct.HEARD.toString(), heard("afterVideo(3, "));
        assertFalse(GameAct.HEARD.toString(), heard("afterVideoFailed("));
        assertTrue(GameAct.HEARD.toString(), heard("adECPMCallBack(4, 0.0015)"));
    }
}

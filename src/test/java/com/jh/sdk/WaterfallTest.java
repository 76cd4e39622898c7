package com.jh.sdk;

import com.common.game.GameAct;
import com.common.game.GameActHelper;
import com.common.game.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jh.sdk.AdChainTest.heard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The waterfall: a network that fails its load hands the slot to the next group.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    @Test
    public void theWaterfallFallsThroughAFailingNetworkToTheNext() throws Exception {
        // Two rows of platform 258 (two trailing digits tell them apart); the first has no
        // placement, so its load fails and the second group is asked.
        AdChainTest.cacheConfig(AdChainTest.adzConfig("1", "{\"zkey\":\"INTERSTITAL\",\"zoneType\":1,\"adzId\":\"102\",\"rotaId\":1002,\"idsInfo\":["
                + "{\"platformId\":25801,\"idVals\":\"YOUR_APP_KEY,\",\"priority\":1,\"percent\":100,\"groupId\":1},"
                + "{\"platformId\":25802,\"idVals\":\"YOUR_APP_KEY,YOUR_INTERSTITIAL_PLACEMENT_ID\",\"priority\":1,\"percent\":100,\"groupId\":2}],"
                + "\"bidIdsInfos\":[]}"));
        StartTest.startToGame();
        GameAct.HEARD.clear();
        GameActHelper.showInterstitialStatic("level_end");
        StartTest.settle();
        assertTrue(GameAct.HEARD.toString(), heard("showInterstitialCloseCallback("));
    }
}

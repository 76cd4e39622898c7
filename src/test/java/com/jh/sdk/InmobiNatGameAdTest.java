package com.jh.sdk;

import android.view.View;
import android.widget.TextView;

import com.common.game.GameAct;
import com.common.game.GameActHelper;
import com.common.game.StartTest;
import com.inmobi.sdk.InMobiSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;

/**
 * The native game ad through the bridge: InMobi's card over the game screen, when the ad's icon
 * cannot be fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class InmobiNatGameAdTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    @Test
    public void theInmobiCardShowsWhenItsIconCannotBeFetched() throws Exception {
        // nothing listens on this port: the icon's download fails
        InMobiSdk.creativeHost = "http://127.0.0.1:9";
        AdChainTest.cacheConfig(AdChainTest.adzConfig("1", "{\"zkey\":\"NATIVE_BIG\",\"zoneType\":3,\"adzId\":\"104\",\"rotaId\":1004,\"idsInfo\":["
                + "{\"platformId\":10701,\"idVals\":\"inmobi-account,1234\",\"priority\":1,\"percent\":100,\"groupId\":1}],"
                + "\"bidIdsInfos\":[]}"));
        ActivityController<GameAct> game = StartTest.startToGame();
        GameActHelper.showNatGameAd(0, 0, 600, 800);
        View screen = game.get().getWindow().getDecorView();
        TextView title = null;
        for (int i = 0; i < 40 && title == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            StartTest.settle();
            title = NatGameAdTest.find(screen, TextView.class, "InMobi 1234");
        }
        assertNotNull("the card shows the ad's title", title);
    }
}
